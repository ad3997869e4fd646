/*
 * Connects HoldPositionActivity's view fields to the views found in a finder's source by resource
 * id, and sends clicks on the back icon and the rotate icon to the activity's onClick. bind looks
 * up each required view, casts it to the field's type and stores it in the target. unbind sets the
 * same thirteen fields back to null so the activity stops holding the views. bind needs the
 * activity's layout already set, because every lookup is required and none may come back empty.
 */
package com.sellavan.stock.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;

public class HoldPositionActivity$$ViewBinder<T extends HoldPositionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // mViewTitleBar is stored without a cast because its field type is plain View. The quoted
    // description names the field in the error raised when the id is missing from the source.
    view = finder.findRequiredView(source, R.id.view_location, "field 'mViewTitleBar'");
    target.mViewTitleBar = view;
    // The description names both the field and onClick because this one view gets a field and a
    // click listener.
    view = finder.findRequiredView(source, R.id.ivLeft_title_bar, "field 'ivLeftTitleBar' and method 'onClick'");
    target.ivLeftTitleBar = finder.castView(view, R.id.ivLeft_title_bar, "field 'ivLeftTitleBar'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled. It then passes the clicked view to target.onClick, which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitle_title_bar, "field 'tvTitleTitleBar'");
    target.tvTitleTitleBar = finder.castView(view, R.id.tvTitle_title_bar, "field 'tvTitleTitleBar'");
    // ivRotateBar gets the same onClick route as the back icon, but the activity's onClick takes
    // no action for this id.
    view = finder.findRequiredView(source, R.id.iv_rotate_bar, "field 'ivRotateBar' and method 'onClick'");
    target.ivRotateBar = finder.castView(view, R.id.iv_rotate_bar, "field 'ivRotateBar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tvRight_title_bar, "field 'tvRightTitleBar'");
    target.tvRightTitleBar = finder.castView(view, R.id.tvRight_title_bar, "field 'tvRightTitleBar'");
    view = finder.findRequiredView(source, R.id.rb_hold_position_activity_hold_position, "field 'rbHoldPositionActivityHoldPosition'");
    target.rbHoldPositionActivityHoldPosition = finder.castView(view, R.id.rb_hold_position_activity_hold_position, "field 'rbHoldPositionActivityHoldPosition'");
    view = finder.findRequiredView(source, R.id.rb_settlement_activity_hold_position, "field 'rbSettlementActivityHoldPosition'");
    target.rbSettlementActivityHoldPosition = finder.castView(view, R.id.rb_settlement_activity_hold_position, "field 'rbSettlementActivityHoldPosition'");
    view = finder.findRequiredView(source, R.id.rg_tab_activity_hold_position, "field 'rgTabActivityHoldPosition'");
    target.rgTabActivityHoldPosition = finder.castView(view, R.id.rg_tab_activity_hold_position, "field 'rgTabActivityHoldPosition'");
    view = finder.findRequiredView(source, R.id.img_hold_position_indicator, "field 'imgHoldPositionIndicator'");
    target.imgHoldPositionIndicator = finder.castView(view, R.id.img_hold_position_indicator, "field 'imgHoldPositionIndicator'");
    view = finder.findRequiredView(source, R.id.img_settlement_indicator, "field 'imgSettlementIndicator'");
    target.imgSettlementIndicator = finder.castView(view, R.id.img_settlement_indicator, "field 'imgSettlementIndicator'");
    view = finder.findRequiredView(source, R.id.fl_container_activity_hold_position, "field 'flContainerActivityHoldPosition'");
    target.flContainerActivityHoldPosition = finder.castView(view, R.id.fl_container_activity_hold_position, "field 'flContainerActivityHoldPosition'");
    view = finder.findRequiredView(source, R.id.ll_hold_position, "field 'llHoldPosition'");
    target.llHoldPosition = finder.castView(view, R.id.ll_hold_position, "field 'llHoldPosition'");
    view = finder.findRequiredView(source, R.id.view_pager_activity_hold_position, "field 'viewPagerActivityHoldPosition'");
    target.viewPagerActivityHoldPosition = finder.castView(view, R.id.view_pager_activity_hold_position, "field 'viewPagerActivityHoldPosition'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order. The click listeners that bind
   * attached stay on the views.
   */
  @Override public void unbind(T target) {
    target.mViewTitleBar = null;
    target.ivLeftTitleBar = null;
    target.tvTitleTitleBar = null;
    target.ivRotateBar = null;
    target.tvRightTitleBar = null;
    target.rbHoldPositionActivityHoldPosition = null;
    target.rbSettlementActivityHoldPosition = null;
    target.rgTabActivityHoldPosition = null;
    target.imgHoldPositionIndicator = null;
    target.imgSettlementIndicator = null;
    target.flContainerActivityHoldPosition = null;
    target.llHoldPosition = null;
    target.viewPagerActivityHoldPosition = null;
  }
}
