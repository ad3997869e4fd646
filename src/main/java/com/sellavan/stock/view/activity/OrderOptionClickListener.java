/*
 * Handles taps in an option grid that picks either the lot count (optionType 0) or the stop-loss
 * choice (optionType 1) for CreateOrderActivity. An in-range tap closes the activity's popup. A
 * changed choice is applied at once, or, when the presenter reports hasVolume, only after the user
 * confirms a warning that the coupon will be dropped. Applying moves the grid check, copies the
 * item text into selectView, stores the index on the activity and reports the indices to the
 * presenter.
 */
package com.sellavan.stock.view.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.sellavan.stock.adapter.TradeLotsAdapter;
import com.sellavan.stock.view.customview.MessageDialog;

import java.util.List;

class OrderOptionClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        // For example, with 5 options a tap at position 5 puts the check back on the stored index
        // for this type and leaves the popup open.
        if (position >= options.size()) {// 超出选项范围：恢复之前的选中项
            gridView.setItemChecked((optionType == 0) ? activity.selectedVolumeIndex
                    : activity.selectedStopLossIndex, true);
        } else {
            // The popup closes on any in-range tap, even a repeat of the current choice, which
            // then changes nothing else.
            activity.popupWindow.dismiss();
            int previousValue = (optionType == 0) ? activity.selectedVolumeIndex
                    : activity.selectedStopLossIndex;
            if (position != previousValue) {// 选择值与之前不同
                if (activity.presenter.hasVolume) {    //使用了优惠券
                    // If the dialog is not confirmed, neither stored index nor the coupon label
                    // changes.
                    new MessageDialog(activity)
                            .setMessage("重新选择手数或止损金额将会使当前的优惠券失效")
                            .setOnDialogClickListener(new MessageDialog.OnDialogClickListener() {
                                /**
                                 * 请重新确认是否修改/取消修改
                                 */
                                @Override
                                public void onClick(View dialogView, MessageDialog dialog) {
                                    activity.tvSelectCouponActivityCreateOrder.setText("请选择优惠券");
                                    // The tapped item view is cast to TextView, so the grid's
                                    // items must be TextViews.
                                    selectOption((TextView) view,position);
                                }
                            }).asConfirmDialog().showDialog();
                } else {
                    selectOption((TextView) view,position);
                }

            }
        }
    }

    /**选中某一选项时的操作*/
    final void selectOption(TextView view,int position){
        gridView.setItemChecked(position, true);
        adapter.notifyDataSetChanged();
        String optionText = view.getText().toString();
        selectView.setText(optionText);

        if (optionType == 0) {// 手数类型
            activity.selectedVolumeIndex = position;// 更新选择位置
           // A volume change passes both current indices to the presenter.
           activity.presenter.onVolumeSelected(activity.selectedVolumeIndex,activity.selectedStopLossIndex);
        }
        if (optionType == 1) {// 止损类型
            activity.selectedStopLossIndex = position;
            // A stop-loss change passes -1 in the volume slot instead of the stored volume index.
            activity.presenter.onVolumeSelected(-1, activity.selectedStopLossIndex);

        }
    }

    final CreateOrderActivity activity;
    final List options;
    final GridView gridView;
    final int optionType;
    final TradeLotsAdapter adapter;
    final TextView selectView;

    OrderOptionClickListener(CreateOrderActivity activity, List options, GridView gridView, int optionType, TradeLotsAdapter adapter, TextView selectView) {
        this.activity = activity;
        this.options = options;
        this.gridView = gridView;
        this.optionType = optionType;
        this.adapter = adapter;
        this.selectView = selectView;
    }

}
