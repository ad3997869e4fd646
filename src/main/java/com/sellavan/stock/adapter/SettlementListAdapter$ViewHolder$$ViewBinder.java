/*
 * Connects the view fields of SettlementListAdapter.ViewHolder to the views of an inflated
 * settlement row. bind receives a finder and the row as source, looks up each required id, casts
 * the view to the field's type and stores it on the holder. unbind sets the same fields back to
 * null. The ids and fields here must stay in step with the @Bind annotations on ViewHolder, and
 * the holder's sellItemsContainer and listBean are left for the adapter to set.
 */
package com.sellavan.stock.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sellavan.stock.R;

public class SettlementListAdapter$ViewHolder$$ViewBinder<T extends SettlementListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every pair of calls uses findRequiredView, which throws with the quoted field description when
   * the id is absent from the row layout, so a layout lacking any of these eighteen views stops
   * binding at that point.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries each found view into castView.
    View view;
    view = finder.findRequiredView(source, R.id.tv_contract_name_item_hold_position, "field 'tvContractName'");
    // castView casts to the type of the field being assigned, so a layout view of a different type
    // fails here rather than later in getView.
    target.tvContractName = finder.castView(view, R.id.tv_contract_name_item_hold_position, "field 'tvContractName'");
    view = finder.findRequiredView(source, R.id.tv_contract_number_item_hold_position, "field 'tvContractNumber'");
    target.tvContractNumber = finder.castView(view, R.id.tv_contract_number_item_hold_position, "field 'tvContractNumber'");
    // tvSettleDesc is a TextView bound to this id; the adapter writes the settle description and
    // the buy-failed text into it.
    view = finder.findRequiredView(source, R.id.img_update_stop_profit_loss_item_hold_position, "field 'tvSettleDesc'");
    target.tvSettleDesc = finder.castView(view, R.id.img_update_stop_profit_loss_item_hold_position, "field 'tvSettleDesc'");
    view = finder.findRequiredView(source, R.id.tv_volume_item_hold_position_list, "field 'tvVolume'");
    target.tvVolume = finder.castView(view, R.id.tv_volume_item_hold_position_list, "field 'tvVolume'");
    view = finder.findRequiredView(source, R.id.tv_stop_profit_item_hold_position_list, "field 'tvStopProfit'");
    target.tvStopProfit = finder.castView(view, R.id.tv_stop_profit_item_hold_position_list, "field 'tvStopProfit'");
    view = finder.findRequiredView(source, R.id.tv_stop_loss_item_hold_position_list, "field 'tvStopLoss'");
    target.tvStopLoss = finder.castView(view, R.id.tv_stop_loss_item_hold_position_list, "field 'tvStopLoss'");
    view = finder.findRequiredView(source, R.id.tv_order_time_item_hold_position_list, "field 'tv_order_time'");
    target.tv_order_time = finder.castView(view, R.id.tv_order_time_item_hold_position_list, "field 'tv_order_time'");
    view = finder.findRequiredView(source, R.id.tv_profit_loss_item_hold_position_list, "field 'tvProfitLoss'");
    target.tvProfitLoss = finder.castView(view, R.id.tv_profit_loss_item_hold_position_list, "field 'tvProfitLoss'");
    view = finder.findRequiredView(source, R.id.tv_buy_price_item_hold_position_list, "field 'tvBuyPrice'");
    target.tvBuyPrice = finder.castView(view, R.id.tv_buy_price_item_hold_position_list, "field 'tvBuyPrice'");
    view = finder.findRequiredView(source, R.id.tv_deal_price_item_hold_position_list, "field 'tvDealPrice'");
    target.tvDealPrice = finder.castView(view, R.id.tv_deal_price_item_hold_position_list, "field 'tvDealPrice'");
    view = finder.findRequiredView(source, R.id.tv_declaration_type_item_settlement, "field 'tvDeclarationType'");
    target.tvDeclarationType = finder.castView(view, R.id.tv_declaration_type_item_settlement, "field 'tvDeclarationType'");
    view = finder.findRequiredView(source, R.id.tv_declaration_time_item_settlement, "field 'tvDeclarationTime'");
    target.tvDeclarationTime = finder.castView(view, R.id.tv_declaration_time_item_settlement, "field 'tvDeclarationTime'");
    view = finder.findRequiredView(source, R.id.tv_settlement_time_item_settlement, "field 'tvSettlementTime'");
    target.tvSettlementTime = finder.castView(view, R.id.tv_settlement_time_item_settlement, "field 'tvSettlementTime'");
    // frameLayout is the detail area that updateSpreadState shows when a row is expanded and hides
    // when it is collapsed.
    view = finder.findRequiredView(source, R.id.fl_settlement_declaration_detail, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.fl_settlement_declaration_detail, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.tv_check_for_details_item_settlement, "field 'tv_check_for_details'");
    target.tv_check_for_details = finder.castView(view, R.id.tv_check_for_details_item_settlement, "field 'tv_check_for_details'");
    view = finder.findRequiredView(source, R.id.tv_settlement_type, "field 'tvSettlementType'");
    target.tvSettlementType = finder.castView(view, R.id.tv_settlement_type, "field 'tvSettlementType'");
    // The two floating stop-loss views are bound like the rest; the adapter hides them for rows
    // whose LossType is not positive.
    view = finder.findRequiredView(source, R.id.tv_float_point_item_hold_position_list, "field 'tvFloatPoint'");
    target.tvFloatPoint = finder.castView(view, R.id.tv_float_point_item_hold_position_list, "field 'tvFloatPoint'");
    view = finder.findRequiredView(source, R.id.tv_float_stop_loss_price_item_hold_position_list, "field 'tvFloatStopLossPrice'");
    target.tvFloatStopLossPrice = finder.castView(view, R.id.tv_float_stop_loss_price_item_hold_position_list, "field 'tvFloatStopLossPrice'");
  }

  /**
   * Drops every view reference that bind set, so the holder no longer keeps the row's views;
   * sellItemsContainer and listBean are not touched.
   */
  @Override
  public void unbind(T target) {
    target.tvContractName = null;
    target.tvContractNumber = null;
    target.tvSettleDesc = null;
    target.tvVolume = null;
    target.tvStopProfit = null;
    target.tvStopLoss = null;
    target.tv_order_time = null;
    target.tvProfitLoss = null;
    target.tvBuyPrice = null;
    target.tvDealPrice = null;
    target.tvDeclarationType = null;
    target.tvDeclarationTime = null;
    target.tvSettlementTime = null;
    target.frameLayout = null;
    target.tv_check_for_details = null;
    target.tvSettlementType = null;
    target.tvFloatPoint = null;
    target.tvFloatStopLossPrice = null;
  }
}
