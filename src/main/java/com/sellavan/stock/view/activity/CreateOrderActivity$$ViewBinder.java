/*
 * Connects CreateOrderActivity's view fields and click handling to the layout found through the
 * finder. bind walks a fixed list of layout ids. For each id it looks the view up in source, casts
 * it to the field's type and stores it on the target. For ten of the ids it also attaches a
 * debounced click listener that forwards to the single target.onClick(View). unbind clears the
 * same 24 fields, so bind must run before any of those fields are read, and unbind only after the
 * activity is done with them.
 */
package com.sellavan.stock.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;

/**
 * Typed to T so the binder also accepts subclasses of CreateOrderActivity. Because it writes
 * target.field directly, every bound field must be visible from this package, not private.
 */
public class CreateOrderActivity$$ViewBinder<T extends CreateOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is declared final because the anonymous click listeners below capture it and call back
   * into it long after bind returns.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached before the next
    // findRequiredView overwrites view.
    View view;
    // findRequiredView throws when the id is absent from source, naming the field by the quoted
    // description. A layout missing any of these ids stops binding at that id and leaves all later
    // fields unset.
    view = finder.findRequiredView(source, R.id.rl_title_bar, "field 'mRlTitleBar'");
    // castView infers its return type from the field being assigned. A view of the wrong class
    // raises an exception naming the same field rather than a bare cast error.
    target.mRlTitleBar = finder.castView(view, R.id.rl_title_bar, "field 'mRlTitleBar'");
    view = finder.findRequiredView(source, R.id.tv_select_volume, "field 'mTvSelectVolume'");
    target.mTvSelectVolume = finder.castView(view, R.id.tv_select_volume, "field 'mTvSelectVolume'");
    view = finder.findRequiredView(source, R.id.tv_select_stop_loss, "field 'mTvSelectStopLoss'");
    target.mTvSelectStopLoss = finder.castView(view, R.id.tv_select_stop_loss, "field 'mTvSelectStopLoss'");
    // The description names both a field and a method because this id is stored and also wired to
    // onClick. One lookup serves both.
    view = finder.findRequiredView(source, R.id.ivLeft_title_bar, "field 'ivLeftTitleBar' and method 'onClick'");
    target.ivLeftTitleBar = finder.castView(view, R.id.ivLeft_title_bar, "field 'ivLeftTitleBar'");
    // DebouncingOnClickListener lets a click through and ignores further clicks until its
    // re-enable post has run on the main thread. A fast double tap on this icon therefore calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in bind forwards to this same method with the tapped view, so onClick has
        // to tell the ten click sources apart by the view it receives.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitle_title_bar, "field 'tvTitleTitleBar'");
    target.tvTitleTitleBar = finder.castView(view, R.id.tvTitle_title_bar, "field 'tvTitleTitleBar'");
    view = finder.findRequiredView(source, R.id.tv_expendable_money_activity_create_order, "field 'tvExpendableMoneyActivityCreateOrder'");
    target.tvExpendableMoneyActivityCreateOrder = finder.castView(view, R.id.tv_expendable_money_activity_create_order, "field 'tvExpendableMoneyActivityCreateOrder'");
    // The recharge text is kept as a field and made clickable, like the back icon above and the
    // coupon selector further down.
    view = finder.findRequiredView(source, R.id.tv_recharge_activity_create_order, "field 'tvRechargeActivityCreateOrder' and method 'onClick'");
    target.tvRechargeActivityCreateOrder = finder.castView(view, R.id.tv_recharge_activity_create_order, "field 'tvRechargeActivityCreateOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_contract_name_activity_create_order, "field 'tvContractNameActivityCreateOrder'");
    target.tvContractNameActivityCreateOrder = finder.castView(view, R.id.tv_contract_name_activity_create_order, "field 'tvContractNameActivityCreateOrder'");
    view = finder.findRequiredView(source, R.id.tv_close_time_activity_create_order, "field 'tvCloseTimeActivityCreateOrder'");
    target.tvCloseTimeActivityCreateOrder = finder.castView(view, R.id.tv_close_time_activity_create_order, "field 'tvCloseTimeActivityCreateOrder'");
    view = finder.findRequiredView(source, R.id.tv_stop_profit_activity_create_order, "field 'tvStopProfitActivityCreateOrder'");
    target.tvStopProfitActivityCreateOrder = finder.castView(view, R.id.tv_stop_profit_activity_create_order, "field 'tvStopProfitActivityCreateOrder'");
    view = finder.findRequiredView(source, R.id.rb_current_price_activity_create_order, "field 'rbCurrentPriceActivityCreateOrder'");
    target.rbCurrentPriceActivityCreateOrder = finder.castView(view, R.id.rb_current_price_activity_create_order, "field 'rbCurrentPriceActivityCreateOrder'");
    view = finder.findRequiredView(source, R.id.tv_current_price_activity_create_order, "field 'tvCurrentPriceActivityCreateOrder'");
    target.tvCurrentPriceActivityCreateOrder = finder.castView(view, R.id.tv_current_price_activity_create_order, "field 'tvCurrentPriceActivityCreateOrder'");
    view = finder.findRequiredView(source, R.id.rb_limit_price_activity_create_order, "field 'rbLimitPriceActivityCreateOrder'");
    target.rbLimitPriceActivityCreateOrder = finder.castView(view, R.id.rb_limit_price_activity_create_order, "field 'rbLimitPriceActivityCreateOrder'");
    view = finder.findRequiredView(source, R.id.et_limited_price_activity_create_order, "field 'etLimitedPriceActivityCreateOrder'");
    target.etLimitedPriceActivityCreateOrder = finder.castView(view, R.id.et_limited_price_activity_create_order, "field 'etLimitedPriceActivityCreateOrder'");
    view = finder.findRequiredView(source, R.id.tv_trade_fee_activity_create_order, "field 'tvTradeFeeActivityCreateOrder'");
    target.tvTradeFeeActivityCreateOrder = finder.castView(view, R.id.tv_trade_fee_activity_create_order, "field 'tvTradeFeeActivityCreateOrder'");
    view = finder.findRequiredView(source, R.id.tv_risk_money_activity_create_order, "field 'tvRiskMoneyActivityCreateOrder'");
    target.tvRiskMoneyActivityCreateOrder = finder.castView(view, R.id.tv_risk_money_activity_create_order, "field 'tvRiskMoneyActivityCreateOrder'");
    view = finder.findRequiredView(source, R.id.tv_ensure_activity_create_order, "field 'tvEnsureActivityCreateOrder'");
    target.tvEnsureActivityCreateOrder = finder.castView(view, R.id.tv_ensure_activity_create_order, "field 'tvEnsureActivityCreateOrder'");
    view = finder.findRequiredView(source, R.id.tv_total_money_activity_create_order, "field 'tvTotalMoneyActivityCreateOrder'");
    target.tvTotalMoneyActivityCreateOrder = finder.castView(view, R.id.tv_total_money_activity_create_order, "field 'tvTotalMoneyActivityCreateOrder'");
    // The coupon selector is the third field that also gets a click handler, attached before the
    // next lookup replaces view.
    view = finder.findRequiredView(source, R.id.tv_select_coupon_activity_create_order, "field 'tvSelectCouponActivityCreateOrder' and method 'onClick'");
    target.tvSelectCouponActivityCreateOrder = finder.castView(view, R.id.tv_select_coupon_activity_create_order, "field 'tvSelectCouponActivityCreateOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_current_price_activity_create_order, "field 'mRlCurrentPrice'");
    target.mRlCurrentPrice = finder.castView(view, R.id.rl_current_price_activity_create_order, "field 'mRlCurrentPrice'");
    view = finder.findRequiredView(source, R.id.rl_limit_price_activity_create_order, "field 'mRlLimitPrice'");
    target.mRlLimitPrice = finder.castView(view, R.id.rl_limit_price_activity_create_order, "field 'mRlLimitPrice'");
    view = finder.findRequiredView(source, R.id.tv_limit_price_activity_create_order, "field 'tvLimitPriceActivityCreateOrder'");
    target.tvLimitPriceActivityCreateOrder = finder.castView(view, R.id.tv_limit_price_activity_create_order, "field 'tvLimitPriceActivityCreateOrder'");
    view = finder.findRequiredView(source, R.id.tv_money_type_activity_create_order, "field 'tvMoneyTypeActivityCreateOrder'");
    target.tvMoneyTypeActivityCreateOrder = finder.castView(view, R.id.tv_money_type_activity_create_order, "field 'tvMoneyTypeActivityCreateOrder'");
    view = finder.findRequiredView(source, R.id.rl_money_type_activity_create_order, "field 'rlMoneyTypeActivityCreateOrder'");
    target.rlMoneyTypeActivityCreateOrder = finder.castView(view, R.id.rl_money_type_activity_create_order, "field 'rlMoneyTypeActivityCreateOrder'");
    // From here on the ids are bound only for clicks and stored in no field. unbind has nothing to
    // clear for these seven views, and their listeners stay on the views.
    view = finder.findRequiredView(source, R.id.fl_select_volume, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_select_stop_loss, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Five ids named with _signification_activity_create_order follow the same click-only pattern,
    // each reaching onClick with its own view.
    view = finder.findRequiredView(source, R.id.tv_stop_loss_signification_activity_create_order, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_stop_profit_signification_activity_create_order, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_trade_fee_signification_activity_create_order, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_risk_money_signification_activity_create_order, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_coupon_signification_activity_create_order, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears exactly the fields set in bind, in the same order, so any read of them after this call
   * gets null. The views themselves are left as they are.
   */
  @Override
  public void unbind(T target) {
    // A field added to bind needs a matching null here, and a field removed there must be removed
    // here, to keep the two lists in step.
    target.mRlTitleBar = null;
    target.mTvSelectVolume = null;
    target.mTvSelectStopLoss = null;
    target.ivLeftTitleBar = null;
    target.tvTitleTitleBar = null;
    target.tvExpendableMoneyActivityCreateOrder = null;
    target.tvRechargeActivityCreateOrder = null;
    target.tvContractNameActivityCreateOrder = null;
    target.tvCloseTimeActivityCreateOrder = null;
    target.tvStopProfitActivityCreateOrder = null;
    target.rbCurrentPriceActivityCreateOrder = null;
    target.tvCurrentPriceActivityCreateOrder = null;
    target.rbLimitPriceActivityCreateOrder = null;
    target.etLimitedPriceActivityCreateOrder = null;
    target.tvTradeFeeActivityCreateOrder = null;
    target.tvRiskMoneyActivityCreateOrder = null;
    target.tvEnsureActivityCreateOrder = null;
    target.tvTotalMoneyActivityCreateOrder = null;
    target.tvSelectCouponActivityCreateOrder = null;
    target.mRlCurrentPrice = null;
    target.mRlLimitPrice = null;
    target.tvLimitPriceActivityCreateOrder = null;
    target.tvMoneyTypeActivityCreateOrder = null;
    target.rlMoneyTypeActivityCreateOrder = null;
  }
}
