/*
 * Fills the fragment's view fields from the layout and clears them again. bind looks up each id
 * under source, casts the view to its field's type and stores it, and unbind sets the same fifteen
 * fields back to null so the fragment holds no view references afterwards.
 */
package com.sellavan.stock.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.sellavan.stock.R;

public class KLineFragment$$ViewBinder<T extends KLineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls works the same way. findRequiredView fails with an error naming the quoted
   * field when the id is absent under source, and castView fails with that name when the view has
   * the wrong type. The quoted strings only label these errors. One missing id stops binding at
   * that step, so the later fields stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_minute, "field 'mRbMinute'");
    target.mRbMinute = finder.castView(view, R.id.rb_minute, "field 'mRbMinute'");
    view = finder.findRequiredView(source, R.id.rb_day_kline, "field 'mRbDayKline'");
    target.mRbDayKline = finder.castView(view, R.id.rb_day_kline, "field 'mRbDayKline'");
    view = finder.findRequiredView(source, R.id.rb_5_minute, "field 'mRb5Minute'");
    target.mRb5Minute = finder.castView(view, R.id.rb_5_minute, "field 'mRb5Minute'");
    view = finder.findRequiredView(source, R.id.rb_15_minute, "field 'mRb15Minute'");
    target.mRb15Minute = finder.castView(view, R.id.rb_15_minute, "field 'mRb15Minute'");
    view = finder.findRequiredView(source, R.id.rb_60_minute, "field 'mRb60Minute'");
    target.mRb60Minute = finder.castView(view, R.id.rb_60_minute, "field 'mRb60Minute'");
    view = finder.findRequiredView(source, R.id.rg_select_kline_type, "field 'mRgSelectKlineType'");
    target.mRgSelectKlineType = finder.castView(view, R.id.rg_select_kline_type, "field 'mRgSelectKlineType'");
    view = finder.findRequiredView(source, R.id.klv_kline_minute, "field 'klv_kline_minute'");
    target.klv_kline_minute = finder.castView(view, R.id.klv_kline_minute, "field 'klv_kline_minute'");
    view = finder.findRequiredView(source, R.id.tv_bean_details, "field 'tv_bean_details'");
    target.tv_bean_details = finder.castView(view, R.id.tv_bean_details, "field 'tv_bean_details'");
    view = finder.findRequiredView(source, R.id.tv_market_bean_details, "field 'tv_market_bean_details'");
    target.tv_market_bean_details = finder.castView(view, R.id.tv_market_bean_details, "field 'tv_market_bean_details'");
    view = finder.findRequiredView(source, R.id.iv_cross_control, "field 'iv_cross_control'");
    target.iv_cross_control = finder.castView(view, R.id.iv_cross_control, "field 'iv_cross_control'");
    view = finder.findRequiredView(source, R.id.iv_full_screen, "field 'iv_full_screen'");
    target.iv_full_screen = finder.castView(view, R.id.iv_full_screen, "field 'iv_full_screen'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tv_description'");
    target.tv_description = finder.castView(view, R.id.tv_description, "field 'tv_description'");
    view = finder.findRequiredView(source, R.id.progressBar_activity_contract_detail, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar_activity_contract_detail, "field 'progressBar'");
    // lineChatView fills chatView and tspView fills touchView. The fragment later links touchView
    // to both chatView and klv_kline_minute, so all three must be bound before initViews runs.
    view = finder.findRequiredView(source, R.id.lineChatView, "field 'chatView'");
    target.chatView = finder.castView(view, R.id.lineChatView, "field 'chatView'");
    view = finder.findRequiredView(source, R.id.tspView, "field 'touchView'");
    target.touchView = finder.castView(view, R.id.tspView, "field 'touchView'");
  }

  /**
   * Clears exactly the fields that bind sets. A field added to bind but left out here would keep
   * its view reachable after unbind.
   */
  @Override public void unbind(T target) {
    target.mRbMinute = null;
    target.mRbDayKline = null;
    target.mRb5Minute = null;
    target.mRb15Minute = null;
    target.mRb60Minute = null;
    target.mRgSelectKlineType = null;
    target.klv_kline_minute = null;
    target.tv_bean_details = null;
    target.tv_market_bean_details = null;
    target.iv_cross_control = null;
    target.iv_full_screen = null;
    target.tv_description = null;
    target.progressBar = null;
    target.chatView = null;
    target.touchView = null;
  }
}
