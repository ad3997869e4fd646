/*
 * Wires HoldPositionFragment to its layout. bind finds six required views in source by id, casts
 * each one to its field's type and assigns it; unbind sets the same six fields back to null. The
 * binder assigns the fields directly, so they must stay package-private in the fragment and the
 * binder must stay in the same package. Each quoted string names the field in the error
 * ButterKnife raises when a required view is missing from the layout.
 */
package com.sellavan.stock.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.sellavan.stock.R;

public class HoldPositionFragment$$ViewBinder<T extends com.sellavan.stock.view.fragment.HoldPositionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrame'");
    target.ptrFrame = finder.castView(view, R.id.ptr_frame, "field 'ptrFrame'");
    view = finder.findRequiredView(source, R.id.lv_fragment_hold_position, "field 'lvFragmentHoldPosition'");
    target.lvFragmentHoldPosition = finder.castView(view, R.id.lv_fragment_hold_position, "field 'lvFragmentHoldPosition'");
    view = finder.findRequiredView(source, R.id.tv_create_hold_position_fragment_hold_position, "field 'tvCreateHoldPositionFragmentHoldPosition'");
    target.tvCreateHoldPositionFragmentHoldPosition = finder.castView(view, R.id.tv_create_hold_position_fragment_hold_position, "field 'tvCreateHoldPositionFragmentHoldPosition'");
    view = finder.findRequiredView(source, R.id.ll_fragment_hold_position, "field 'llFragmentHoldPosition'");
    target.llFragmentHoldPosition = finder.castView(view, R.id.ll_fragment_hold_position, "field 'llFragmentHoldPosition'");
    view = finder.findRequiredView(source, R.id.ll_data_fragment_hold_position, "field 'll_data_fragment_hold_position'");
    target.ll_data_fragment_hold_position = finder.castView(view, R.id.ll_data_fragment_hold_position, "field 'll_data_fragment_hold_position'");
    // The id tv_all_loss_profit is stored in tvTotalLossProfit, so the id and field names differ
    // here.
    view = finder.findRequiredView(source, R.id.tv_all_loss_profit, "field 'tvTotalLossProfit'");
    target.tvTotalLossProfit = finder.castView(view, R.id.tv_all_loss_profit, "field 'tvTotalLossProfit'");
  }

  /**
   * After this the fragment holds no references to these views, and using any of them before the
   * next bind throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.ptrFrame = null;
    target.lvFragmentHoldPosition = null;
    target.tvCreateHoldPositionFragmentHoldPosition = null;
    target.llFragmentHoldPosition = null;
    target.ll_data_fragment_hold_position = null;
    target.tvTotalLossProfit = null;
  }
}
