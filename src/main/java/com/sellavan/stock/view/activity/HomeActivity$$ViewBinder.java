/*
 * Connects HomeActivity's six annotated view fields to the inflated layout for ButterKnife. bind
 * looks up each view by id in source through the finder, casts it to the field's declared type and
 * stores it on the target. unbind sets the same six fields back to null, so the activity no longer
 * holds the views after teardown. bind must run after the layout is set, because findRequiredView
 * fails when an id is missing; the string argument names the field in that failure message.
 */
package com.sellavan.stock.view.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.sellavan.stock.R;
import com.sellavan.stock.view.customview.NoScrollViewPager;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for every lookup. Each field is assigned on its own, so the
   * order of the six assignments carries no dependency.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_view_pager, "field 'mainViewPager'");
    target.mainViewPager = finder.castView(view, R.id.main_view_pager, "field 'mainViewPager'");
    view = finder.findRequiredView(source, R.id.rb_home_activity_main, "field 'rbHomeActivityMain'");
    target.rbHomeActivityMain = finder.castView(view, R.id.rb_home_activity_main, "field 'rbHomeActivityMain'");
    view = finder.findRequiredView(source, R.id.rb_stock_operation_activity_main, "field 'rbStockOperationActivityMain'");
    target.rbStockOperationActivityMain = finder.castView(view, R.id.rb_stock_operation_activity_main, "field 'rbStockOperationActivityMain'");
    view = finder.findRequiredView(source, R.id.rb_mine_activity_main, "field 'rbMineActivityMain'");
    target.rbMineActivityMain = finder.castView(view, R.id.rb_mine_activity_main, "field 'rbMineActivityMain'");
    view = finder.findRequiredView(source, R.id.rg_tab_activity_main, "field 'rgTabActivityMain'");
    target.rgTabActivityMain = finder.castView(view, R.id.rg_tab_activity_main, "field 'rgTabActivityMain'");
    view = finder.findRequiredView(source, R.id.rb_news_activity_main, "field 'rbNewsActivityMain'");
    target.rbNewsActivityMain = finder.castView(view, R.id.rb_news_activity_main, "field 'rbNewsActivityMain'");
  }

  @Override public void unbind(T target) {
    target.mainViewPager = null;
    target.rbHomeActivityMain = null;
    target.rbStockOperationActivityMain = null;
    target.rbMineActivityMain = null;
    target.rgTabActivityMain = null;
    target.rbNewsActivityMain = null;
  }
}
