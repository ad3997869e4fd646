/*
 * Lists transaction records one row per record, showing the date and time split from the creation
 * timestamp, the amount, the reference number and the status.
 */
package com.sellavan.stock.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellavan.stock.R;
import com.sellavan.stock.bean.RecordBean;
import com.sellavan.stock.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends BaseAdapter {

    private List<RecordBean.ListBean> records = new ArrayList<>();

    /**
     * Replacing the list refreshes the view at once, so callers need no separate notify.
     */
    public void setRecords(List<RecordBean.ListBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int i) {
        return records.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Rows are recycled; the views inside are looked up through ViewUtils.findViewCached on
        // every bind.
        if (view == null)
            view = View.inflate(viewGroup.getContext(), R.layout.item_record, null);
        TextView tvDate = ViewUtils.findViewCached(view, R.id.tv_trade_date);
        TextView tvTime = ViewUtils.findViewCached(view, R.id.tv_trade_time);
        TextView tvAmount = ViewUtils.findViewCached(view, R.id.tv_trade_amount);
        TextView tvNumber = ViewUtils.findViewCached(view, R.id.tv_trade_number);
        TextView tvStutas = ViewUtils.findViewCached(view, R.id.tv_trade_status);
        RecordBean.ListBean record = records.get(i);

        // CreateTime must contain a space: the text before it fills the date cell and the next
        // space-separated part fills the time cell.
        tvDate.setText(record.CreateTime.split(" ")[0]);
        tvTime.setText(record.CreateTime.split(" ")[1]);
        // The amount is shown as given, between a yuan sign and the unit.
        tvAmount.setText("¥"+record.Variable+"元");
        tvNumber.setText(record.Reference);
        tvStutas.setText(record.TradeStatus);
        return view;
    }
}
