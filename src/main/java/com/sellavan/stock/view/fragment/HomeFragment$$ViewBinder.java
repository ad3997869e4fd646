/*
 * Binds HomeFragment to its layout. bind looks up each required view by id, stores fourteen of
 * them in the fragment's fields and attaches click handlers. Eight views send their clicks to
 * target.onClick, five of them without being stored, so onClick must tell them apart by view id.
 * The market list sends its item clicks to target.onItemClick. unbind nulls the fourteen fields
 * but leaves the listeners on the views, and those listeners keep a reference to target.
 */
package com.sellavan.stock.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.sellavan.stock.R;

public class HomeFragment$$ViewBinder<T extends com.sellavan.stock.view.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrame'");
    target.ptrFrame = finder.castView(view, R.id.ptr_frame, "field 'ptrFrame'");
    view = finder.findRequiredView(source, R.id.tvTitle_title_bar, "field 'tvTitleTitleBar'");
    target.tvTitleTitleBar = finder.castView(view, R.id.tvTitle_title_bar, "field 'tvTitleTitleBar'");
    view = finder.findRequiredView(source, R.id.convenient_banner_home_fragment, "field 'convenientBannerHomeFragment'");
    target.convenientBannerHomeFragment = finder.castView(view, R.id.convenient_banner_home_fragment, "field 'convenientBannerHomeFragment'");
    // The description names both the field and the method, so the error for a missing view covers
    // both uses.
    view = finder.findRequiredView(source, R.id.tv_message_center_tab_home, "field 'tvMessageCenter' and method 'onClick'");
    target.tvMessageCenter = finder.castView(view, R.id.tv_message_center_tab_home, "field 'tvMessageCenter'");
    // ButterKnife's DebouncingOnClickListener drops clicks that follow each other too closely, so
    // a quick double tap runs onClick only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.futures_buy_amount, "field 'futuresBuyAmount'");
    target.futuresBuyAmount = finder.castView(view, R.id.futures_buy_amount, "field 'futuresBuyAmount'");
    view = finder.findRequiredView(source, R.id.float_profit_and_loss, "field 'floatProfitAndLoss'");
    target.floatProfitAndLoss = finder.castView(view, R.id.float_profit_and_loss, "field 'floatProfitAndLoss'");
    view = finder.findRequiredView(source, R.id.home_real_trade_market_listView, "field 'homeRealTradeMarketListView' and method 'onItemClick'");
    // The view is cast to AdapterView only to attach the item listener, which passes parent, view,
    // position and id unchanged to target.onItemClick; plain click handling is not used for this
    // list.
    target.homeRealTradeMarketListView = finder.castView(view, R.id.home_real_trade_market_listView, "field 'homeRealTradeMarketListView'");
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.home_scroll_view, "field 'homeScrollView'");
    target.homeScrollView = finder.castView(view, R.id.home_scroll_view, "field 'homeScrollView'");
    // The id rl_trade_hold_position_menu is stored in tradeHoldPositionMenu; ids and field names
    // do not always match, so search by id when changing the layout.
    view = finder.findRequiredView(source, R.id.rl_trade_hold_position_menu, "field 'tradeHoldPositionMenu'");
    target.tradeHoldPositionMenu = finder.castView(view, R.id.rl_trade_hold_position_menu, "field 'tradeHoldPositionMenu'");
    view = finder.findRequiredView(source, R.id.iv_voice_notice_fragment_home, "field 'ivVoiceNoticeFragmentHome'");
    target.ivVoiceNoticeFragmentHome = finder.castView(view, R.id.iv_voice_notice_fragment_home, "field 'ivVoiceNoticeFragmentHome'");
    view = finder.findRequiredView(source, R.id.tv_notice_content_fragment_home, "field 'tvNoticeContentFragmentHome'");
    target.tvNoticeContentFragmentHome = finder.castView(view, R.id.tv_notice_content_fragment_home, "field 'tvNoticeContentFragmentHome'");
    view = finder.findRequiredView(source, R.id.ll_notice_fragment_home, "field 'llNoticeFragmentHome'");
    target.llNoticeFragmentHome = finder.castView(view, R.id.ll_notice_fragment_home, "field 'llNoticeFragmentHome'");
    // The title bar's right text and left icon are stored and also routed to the shared onClick.
    view = finder.findRequiredView(source, R.id.tvRight_title_bar, "field 'tvRightTitleBar' and method 'onClick'");
    target.tvRightTitleBar = finder.castView(view, R.id.tvRight_title_bar, "field 'tvRightTitleBar'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivLeft_title_bar, "field 'ivLeftTitleBar' and method 'onClick'");
    target.ivLeftTitleBar = finder.castView(view, R.id.ivLeft_title_bar, "field 'ivLeftTitleBar'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // From here on, views are looked up only to attach click handlers and are not stored.
    // findRequiredView still fails if the layout lacks one of them, so removing such a view from
    // the layout also requires removing its lookup here.
    view = finder.findRequiredView(source, R.id.tv_real_trade_tab_home, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_simulated_trade_tab_home, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_declaration_tab_home, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_voice_cancel_notice, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_check_hold_position, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears the fourteen stored fields; the five click-only views have no field to clear, and no
   * listener attached in bind is removed.
   */
  @Override public void unbind(T target) {
    target.ptrFrame = null;
    target.tvTitleTitleBar = null;
    target.convenientBannerHomeFragment = null;
    target.tvMessageCenter = null;
    target.futuresBuyAmount = null;
    target.floatProfitAndLoss = null;
    target.homeRealTradeMarketListView = null;
    target.homeScrollView = null;
    target.tradeHoldPositionMenu = null;
    target.ivVoiceNoticeFragmentHome = null;
    target.tvNoticeContentFragmentHome = null;
    target.llNoticeFragmentHome = null;
    target.tvRightTitleBar = null;
    target.ivLeftTitleBar = null;
  }
}
