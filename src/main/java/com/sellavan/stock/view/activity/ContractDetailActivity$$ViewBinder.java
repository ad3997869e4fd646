/*
 * Copies the views of a contract detail layout into fields of a ContractDetailActivity and later
 * clears them. bind finds each view by resource id inside the given source and casts it to the
 * field's type. unbind writes null into the same fields so the target stops holding those views.
 * The layout must already be in place before bind runs. Any field added to one method needs a
 * matching line in the other, or it will either stay unset or keep a stale view.
 */
package com.sellavan.stock.view.activity;

import butterknife.ButterKnife;

import com.sellavan.stock.R;

/**
 * Generic over T so the same binder serves ContractDetailActivity and any subclass of it.
 * ButterKnife finds this class by the $$ViewBinder suffix added to the target's class name.
 */
public class ContractDetailActivity$$ViewBinder<T extends ContractDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each line pairs findRequiredView, which throws an IllegalStateException naming the field when
   * the id is absent from source, with castView, which throws the same way when the view has the
   * wrong type. A single layout mismatch therefore aborts the whole bind and leaves the fields
   * assigned before it set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Title bar ids such as ivLeft_title_bar are shared with other screens' binders, and each
    // binder resolves them inside its own source.
    target.mRlTitleBar = finder.castView(finder.findRequiredView(source, R.id.rl_title_bar, "field 'mRlTitleBar'"), R.id.rl_title_bar, "field 'mRlTitleBar'");
    target.mIvLeftTitleBar = finder.castView(finder.findRequiredView(source, R.id.ivLeft_title_bar, "field 'mIvLeftTitleBar'"), R.id.ivLeft_title_bar, "field 'mIvLeftTitleBar'");
    target.mTvTitleTitleBar = finder.castView(finder.findRequiredView(source, R.id.tvTitle_title_bar, "field 'mTvTitleTitleBar'"), R.id.tvTitle_title_bar, "field 'mTvTitleTitleBar'");
    target.mIvRotateBar = finder.castView(finder.findRequiredView(source, R.id.iv_rotate_bar, "field 'mIvRotateBar'"), R.id.iv_rotate_bar, "field 'mIvRotateBar'");
    target.mTvRightTitleBar = finder.castView(finder.findRequiredView(source, R.id.tvRight_title_bar, "field 'mTvRightTitleBar'"), R.id.tvRight_title_bar, "field 'mTvRightTitleBar'");
    target.mTvContractName = finder.castView(finder.findRequiredView(source, R.id.tv_contract_name, "field 'mTvContractName'"), R.id.tv_contract_name, "field 'mTvContractName'");
    target.mTvContractCode = finder.castView(finder.findRequiredView(source, R.id.tv_contract_code, "field 'mTvContractCode'"), R.id.tv_contract_code, "field 'mTvContractCode'");
    // The resource id is spelled tv_last_prcie, so renaming it in the layout requires the same
    // change on both uses in this line.
    target.mTvLastPrice = finder.castView(finder.findRequiredView(source, R.id.tv_last_prcie, "field 'mTvLastPrice'"), R.id.tv_last_prcie, "field 'mTvLastPrice'");
    target.mTvIncrease = finder.castView(finder.findRequiredView(source, R.id.tv_increase, "field 'mTvIncrease'"), R.id.tv_increase, "field 'mTvIncrease'");
    target.mTvIncreasePercent = finder.castView(finder.findRequiredView(source, R.id.tv_increase_percent, "field 'mTvIncreasePercent'"), R.id.tv_increase_percent, "field 'mTvIncreasePercent'");
    target.mTvHighest = finder.castView(finder.findRequiredView(source, R.id.tv_highest, "field 'mTvHighest'"), R.id.tv_highest, "field 'mTvHighest'");
    target.mTvTodayOpen = finder.castView(finder.findRequiredView(source, R.id.tv_today_open, "field 'mTvTodayOpen'"), R.id.tv_today_open, "field 'mTvTodayOpen'");
    target.mTvTotalTrade = finder.castView(finder.findRequiredView(source, R.id.tv_day_increase_percent, "field 'mTvTotalTrade'"), R.id.tv_day_increase_percent, "field 'mTvTotalTrade'");
    target.mTvLowest = finder.castView(finder.findRequiredView(source, R.id.tv_lowest, "field 'mTvLowest'"), R.id.tv_lowest, "field 'mTvLowest'");
    target.mTvYesterdayClose = finder.castView(finder.findRequiredView(source, R.id.tv_yesterday_close, "field 'mTvYesterdayClose'"), R.id.tv_yesterday_close, "field 'mTvYesterdayClose'");
    target.mTvTotalVolume = finder.castView(finder.findRequiredView(source, R.id.tv_total_volume, "field 'mTvTotalVolume'"), R.id.tv_total_volume, "field 'mTvTotalVolume'");
    target.mRlKlineFragmentContainer = finder.castView(finder.findRequiredView(source, R.id.rl_kline_fragment_container, "field 'mRlKlineFragmentContainer'"), R.id.rl_kline_fragment_container, "field 'mRlKlineFragmentContainer'");
    target.mTvBalance = finder.castView(finder.findRequiredView(source, R.id.tv_balance, "field 'mTvBalance'"), R.id.tv_balance, "field 'mTvBalance'");
    target.mTvRecharge = finder.castView(finder.findRequiredView(source, R.id.tv_recharge, "field 'mTvRecharge'"), R.id.tv_recharge, "field 'mTvRecharge'");
    target.mTvBidPrice = finder.castView(finder.findRequiredView(source, R.id.tv_bid_price, "field 'mTvBidPrice'"), R.id.tv_bid_price, "field 'mTvBidPrice'");
    target.mTvBidVolume = finder.castView(finder.findRequiredView(source, R.id.tv_bid_volume, "field 'mTvBidVolume'"), R.id.tv_bid_volume, "field 'mTvBidVolume'");
    target.mTvAskPrice = finder.castView(finder.findRequiredView(source, R.id.tv_ask_price, "field 'mTvAskPrice'"), R.id.tv_ask_price, "field 'mTvAskPrice'");
    target.mTvAskVolume = finder.castView(finder.findRequiredView(source, R.id.tv_ask_volume, "field 'mTvAskVolume'"), R.id.tv_ask_volume, "field 'mTvAskVolume'");
    // Stored straight from findRequiredView with no separate castView call, unlike every other
    // field in this method.
    target.mTvHoldPosition = finder.findRequiredView(source, R.id.tv_hold_position, "field 'mTvHoldPosition'");
    target.mTvHoldPositionNum = finder.castView(finder.findRequiredView(source, R.id.tv_hold_position_num, "field 'mTvHoldPositionNum'"), R.id.tv_hold_position_num, "field 'mTvHoldPositionNum'");
    target.mTvBuyIncrease = finder.castView(finder.findRequiredView(source, R.id.tv_buy_increase, "field 'mTvBuyIncrease'"), R.id.tv_buy_increase, "field 'mTvBuyIncrease'");
    target.mTvBuyDecrease = finder.castView(finder.findRequiredView(source, R.id.tv_buy_decrease, "field 'mTvBuyDecrease'"), R.id.tv_buy_decrease, "field 'mTvBuyDecrease'");
    target.tvTotalProfitLoss = finder.castView(finder.findRequiredView(source, R.id.tv_total_profit_loss, "field 'tvTotalProfitLoss'"), R.id.tv_total_profit_loss, "field 'tvTotalProfitLoss'");
    // rlUnavailable, tvUnavailable and tvNextTime come from the ask_bid_unavailable and
    // ask_bid_next_time ids, alongside the ll_ask_bid container bound after them. All four ids are
    // required, so each must exist in the layout.
    target.rlUnavailable = finder.castView(finder.findRequiredView(source, R.id.rl_ask_bid_unavailable, "field 'rlUnavailable'"), R.id.rl_ask_bid_unavailable, "field 'rlUnavailable'");
    target.tvUnavailable = finder.castView(finder.findRequiredView(source, R.id.tv_ask_bid_unavailable, "field 'tvUnavailable'"), R.id.tv_ask_bid_unavailable, "field 'tvUnavailable'");
    target.tvNextTime = finder.castView(finder.findRequiredView(source, R.id.tv_ask_bid_next_time, "field 'tvNextTime'"), R.id.tv_ask_bid_next_time, "field 'tvNextTime'");
    target.llAskBid = finder.castView(finder.findRequiredView(source, R.id.ll_ask_bid, "field 'llAskBid'"), R.id.ll_ask_bid, "field 'llAskBid'");
    // level1 to level5 are five separate required ids rather than a list. Changing how many of
    // them the layout has means editing these lines and the matching nulls in unbind.
    target.level1 = finder.castView(finder.findRequiredView(source, R.id.level1, "field 'level1'"), R.id.level1, "field 'level1'");
    target.level2 = finder.castView(finder.findRequiredView(source, R.id.level2, "field 'level2'"), R.id.level2, "field 'level2'");
    target.level3 = finder.castView(finder.findRequiredView(source, R.id.level3, "field 'level3'"), R.id.level3, "field 'level3'");
    target.level4 = finder.castView(finder.findRequiredView(source, R.id.level4, "field 'level4'"), R.id.level4, "field 'level4'");
    target.level5 = finder.castView(finder.findRequiredView(source, R.id.level5, "field 'level5'"), R.id.level5, "field 'level5'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the target no longer references views
   * of a discarded layout. It does no lookups and cannot fail on a missing id.
   */
  @Override public void unbind(T target) {
    target.mRlTitleBar = null;
    target.mIvLeftTitleBar = null;
    target.mTvTitleTitleBar = null;
    target.mIvRotateBar = null;
    target.mTvRightTitleBar = null;
    target.mTvContractName = null;
    target.mTvContractCode = null;
    target.mTvLastPrice = null;
    target.mTvIncrease = null;
    target.mTvIncreasePercent = null;
    target.mTvHighest = null;
    target.mTvTodayOpen = null;
    target.mTvTotalTrade = null;
    target.mTvLowest = null;
    target.mTvYesterdayClose = null;
    target.mTvTotalVolume = null;
    target.mRlKlineFragmentContainer = null;
    target.mTvBalance = null;
    target.mTvRecharge = null;
    target.mTvBidPrice = null;
    target.mTvBidVolume = null;
    target.mTvAskPrice = null;
    target.mTvAskVolume = null;
    target.mTvHoldPosition = null;
    target.mTvHoldPositionNum = null;
    target.mTvBuyIncrease = null;
    target.mTvBuyDecrease = null;
    target.tvTotalProfitLoss = null;
    target.rlUnavailable = null;
    target.tvUnavailable = null;
    target.tvNextTime = null;
    target.llAskBid = null;
    target.level1 = null;
    target.level2 = null;
    target.level3 = null;
    target.level4 = null;
    target.level5 = null;
  }
}
