/*
 * Connects UpdateStopProfitLossActivity to its inflated layout. bind looks up 24 views by resource
 * id and casts each into a field on the target. Six views get a debounced click listener that
 * forwards to the target's single onClick, which receives the clicked view as its only argument.
 * Every lookup is required, so a missing id throws during bind. unbind clears exactly the 24
 * fields that bind set.
 */
package com.sellavan.stock.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;

/**
 * T may be any subclass of the activity, because only its fields and onClick are accessed.
 */
public class UpdateStopProfitLossActivity$$ViewBinder<T extends UpdateStopProfitLossActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Lookups run in order and independently. If one throws, fields assigned before it stay set and
   * the later ones stay null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused so that each clickable view can be stored in its field and given a listener after a
    // single lookup.
    View view;
    // The description names both a field and a method because this view is stored and also made
    // clickable.
    view = finder.findRequiredView(source, R.id.ivLeft_title_bar, "field 'ivLeftTitleBar' and method 'onClick'");
    target.ivLeftTitleBar = finder.castView(view, R.id.ivLeft_title_bar, "field 'ivLeftTitleBar'");
    // The debounced listener drops a click that follows another too quickly, so one tap cannot run
    // onClick twice.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
      });
    // These views are stored as fields only, with no listener. The activity reads or writes them
    // itself.
    target.tvTitleTitleBar = finder.castView(finder.findRequiredView(source, R.id.tvTitle_title_bar, "field 'tvTitleTitleBar'"), R.id.tvTitle_title_bar, "field 'tvTitleTitleBar'");
    target.tvContractNameLastPriceUpdate = finder.castView(finder.findRequiredView(source, R.id.tv_contract_name_last_price_update, "field 'tvContractNameLastPriceUpdate'"), R.id.tv_contract_name_last_price_update, "field 'tvContractNameLastPriceUpdate'");
    target.tvBuyVolumeUpdate = finder.castView(finder.findRequiredView(source, R.id.tv_buy_volume_update, "field 'tvBuyVolumeUpdate'"), R.id.tv_buy_volume_update, "field 'tvBuyVolumeUpdate'");
    target.tvProfitUpdate = finder.castView(finder.findRequiredView(source, R.id.tv_profit_update, "field 'tvProfitUpdate'"), R.id.tv_profit_update, "field 'tvProfitUpdate'");
    // The two radio buttons, rbSchemeOne and rbSchemeTwo, are bound as fields only, and no
    // listener is attached to them here.
    target.rbSchemeOneActivityUpdateStopProfitLoss = finder.castView(finder.findRequiredView(source, R.id.rb_scheme_one_activity_update_stop_profit_loss, "field 'rbSchemeOneActivityUpdateStopProfitLoss'"), R.id.rb_scheme_one_activity_update_stop_profit_loss, "field 'rbSchemeOneActivityUpdateStopProfitLoss'");
    target.stopProfitReferencePrice = finder.castView(finder.findRequiredView(source, R.id.stop_profit_reference_price, "field 'stopProfitReferencePrice'"), R.id.stop_profit_reference_price, "field 'stopProfitReferencePrice'");
    target.stopProfitPrice = finder.castView(finder.findRequiredView(source, R.id.stop_profit_price, "field 'stopProfitPrice'"), R.id.stop_profit_price, "field 'stopProfitPrice'");
    target.etLossProfitPointActivityUpdateStopProfitLoss = finder.castView(finder.findRequiredView(source, R.id.et_loss_profit_point_activity_update_stop_profit_loss, "field 'etLossProfitPointActivityUpdateStopProfitLoss'"), R.id.et_loss_profit_point_activity_update_stop_profit_loss, "field 'etLossProfitPointActivityUpdateStopProfitLoss'");
    target.lossProfitReferencePrice = finder.castView(finder.findRequiredView(source, R.id.loss_profit_reference_price, "field 'lossProfitReferencePrice'"), R.id.loss_profit_reference_price, "field 'lossProfitReferencePrice'");
    target.lossProfitPrice = finder.castView(finder.findRequiredView(source, R.id.loss_profit_price, "field 'lossProfitPrice'"), R.id.loss_profit_price, "field 'lossProfitPrice'");
    target.rbSchemeTwoActivityUpdateStopProfitLoss = finder.castView(finder.findRequiredView(source, R.id.rb_scheme_two_activity_update_stop_profit_loss, "field 'rbSchemeTwoActivityUpdateStopProfitLoss'"), R.id.rb_scheme_two_activity_update_stop_profit_loss, "field 'rbSchemeTwoActivityUpdateStopProfitLoss'");
    // The subtract and plus views on either side of etFloatPoint are both stored and made
    // clickable. Both route to the same onClick.
    view = finder.findRequiredView(source, R.id.tv_subtract_float_activity_update_stop_profit_loss, "field 'tvSubtractFloatActivityUpdateStopProfitLoss' and method 'onClick'");
    target.tvSubtractFloatActivityUpdateStopProfitLoss = finder.castView(view, R.id.tv_subtract_float_activity_update_stop_profit_loss, "field 'tvSubtractFloatActivityUpdateStopProfitLoss'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
      });
    // The float-point input sits between the subtract and plus buttons and is bound as a plain
    // field.
    target.etFloatPointActivityUpdateStopProfitLoss = finder.castView(finder.findRequiredView(source, R.id.et_float_point_activity_update_stop_profit_loss, "field 'etFloatPointActivityUpdateStopProfitLoss'"), R.id.et_float_point_activity_update_stop_profit_loss, "field 'etFloatPointActivityUpdateStopProfitLoss'");
    view = finder.findRequiredView(source, R.id.tv_plus_float_activity_update_stop_profit_loss, "field 'tvPlusFloatActivityUpdateStopProfitLoss' and method 'onClick'");
    target.tvPlusFloatActivityUpdateStopProfitLoss = finder.castView(view, R.id.tv_plus_float_activity_update_stop_profit_loss, "field 'tvPlusFloatActivityUpdateStopProfitLoss'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
      });
    target.etLossPointActivityUpdateStopProfitLoss = finder.castView(finder.findRequiredView(source, R.id.et_loss_point_activity_update_stop_profit_loss, "field 'etLossPointActivityUpdateStopProfitLoss'"), R.id.et_loss_point_activity_update_stop_profit_loss, "field 'etLossPointActivityUpdateStopProfitLoss'");
    target.tvMinimumPrice = finder.castView(finder.findRequiredView(source, R.id.tv_minimum_price, "field 'tvMinimumPrice'"), R.id.tv_minimum_price, "field 'tvMinimumPrice'");
    target.tvLossMoneyActivityUpdateStopProfitLoss = finder.castView(finder.findRequiredView(source, R.id.tv_loss_money_activity_update_stop_profit_loss, "field 'tvLossMoneyActivityUpdateStopProfitLoss'"), R.id.tv_loss_money_activity_update_stop_profit_loss, "field 'tvLossMoneyActivityUpdateStopProfitLoss'");
    // llSchemeOne and llSchemeTwo use the ids ll_scheme_one and ll_scheme_two. These differ from
    // the clickable ll_scheme_one_activity_update_stop_profit_loss and
    // ll_scheme_two_activity_update_stop_profit_loss ids bound at the end of bind.
    target.llSchemeOne = finder.castView(finder.findRequiredView(source, R.id.ll_scheme_one, "field 'llSchemeOne'"), R.id.ll_scheme_one, "field 'llSchemeOne'");
    target.llSchemeTwo = finder.castView(finder.findRequiredView(source, R.id.ll_scheme_two, "field 'llSchemeTwo'"), R.id.ll_scheme_two, "field 'llSchemeTwo'");
    target.etStopProfitPointActivityUpdateStopProfitLoss = finder.castView(finder.findRequiredView(source, R.id.et_stop_profit_point_activity_update_stop_profit_loss, "field 'etStopProfitPointActivityUpdateStopProfitLoss'"), R.id.et_stop_profit_point_activity_update_stop_profit_loss, "field 'etStopProfitPointActivityUpdateStopProfitLoss'");
    target.tvFloatStopLossPrice = finder.castView(finder.findRequiredView(source, R.id.tv_float_stop_loss_price, "field 'tvFloatStopLossPrice'"), R.id.tv_float_stop_loss_price, "field 'tvFloatStopLossPrice'");
    // The confirm view is stored and also forwards its clicks to onClick.
    view = finder.findRequiredView(source, R.id.confirm_update_stop_loss_profit_activity_update_stop_profit_loss, "field 'confirmUpdateStopLossProfitActivityUpdateStopProfitLoss' and method 'onClick'");
    target.confirmUpdateStopLossProfitActivityUpdateStopProfitLoss = finder.castView(view, R.id.confirm_update_stop_loss_profit_activity_update_stop_profit_loss, "field 'confirmUpdateStopLossProfitActivityUpdateStopProfitLoss'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
      });
    // The field is named tvLastPriceUpdate but is looked up by tv_last_price_last_price_update, so
    // any rename must keep the layout id in step.
    target.tvLastPriceUpdate = finder.castView(finder.findRequiredView(source, R.id.tv_last_price_last_price_update, "field 'tvLastPriceUpdate'"), R.id.tv_last_price_last_price_update, "field 'tvLastPriceUpdate'");
    // These last two rows are click-only. They have no field, so nothing about them appears in
    // unbind.
    view = finder.findRequiredView(source, R.id.ll_scheme_one_activity_update_stop_profit_loss, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
      });
    view = finder.findRequiredView(source, R.id.ll_scheme_two_activity_update_stop_profit_loss, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
      });
  }

  /**
   * Nulls the same 24 fields that bind assigned, so any field added to bind needs a matching line
   * here. Listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.ivLeftTitleBar = null;
    target.tvTitleTitleBar = null;
    target.tvContractNameLastPriceUpdate = null;
    target.tvBuyVolumeUpdate = null;
    target.tvProfitUpdate = null;
    target.rbSchemeOneActivityUpdateStopProfitLoss = null;
    target.stopProfitReferencePrice = null;
    target.stopProfitPrice = null;
    target.etLossProfitPointActivityUpdateStopProfitLoss = null;
    target.lossProfitReferencePrice = null;
    target.lossProfitPrice = null;
    target.rbSchemeTwoActivityUpdateStopProfitLoss = null;
    target.tvSubtractFloatActivityUpdateStopProfitLoss = null;
    target.etFloatPointActivityUpdateStopProfitLoss = null;
    target.tvPlusFloatActivityUpdateStopProfitLoss = null;
    target.etLossPointActivityUpdateStopProfitLoss = null;
    target.tvMinimumPrice = null;
    target.tvLossMoneyActivityUpdateStopProfitLoss = null;
    target.llSchemeOne = null;
    target.llSchemeTwo = null;
    target.etStopProfitPointActivityUpdateStopProfitLoss = null;
    target.tvFloatStopLossPrice = null;
    target.confirmUpdateStopLossProfitActivityUpdateStopProfitLoss = null;
    target.tvLastPriceUpdate = null;
  }
}
