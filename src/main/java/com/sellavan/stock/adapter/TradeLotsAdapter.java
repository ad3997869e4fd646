/*
 * Supplies a grid of lot-size choices and appends blank cells so the item count is a multiple of
 * four. The padding count is fixed in the constructor from the list size. Real entries get a text
 * cell with an optional unit suffix and a fixed height; padding positions get an empty layout.
 */
package com.sellavan.stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellavan.stock.R;
import com.sellavan.stock.util.DensityUtil;
import com.sellavan.stock.util2.ViewUtils;

import java.util.List;

/**
 * 确定手数adapter，不足一行4个时用空白项补齐
 */
public class TradeLotsAdapter extends BaseAdapter {
    Context context;
    List<String> lots;
    private final int paddingCount;
    /**
     * 0 "手"
     * 1 ""
     */
    public int lotUnitMode = 1;

    public TradeLotsAdapter(Context context, List<String> lots) {
        this.context = context;
        // Six lots leave a remainder of 2, so 2 blank cells complete the row; eight lots need
        // none. Padding is computed once, so the list must not change size afterwards.
        int remainder = lots.size() % 4;
        paddingCount = remainder == 0 ? 0 : 4 - remainder;
        this.lots = lots;
    }

    @Override
    public int getCount() {
        return lots.size() + paddingCount;
    }

    @Override
    public Object getItem(int position) {
        return lots.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A new view is inflated on every call and convertView is ignored, so a real cell and a
        // blank cell never swap layouts through recycling.
        if (position < lots.size()) {
            view = View.inflate(context, R.layout.item_trade_lots, null);
            TextView count = ViewUtils.findViewCached(view, R.id.tv_item_trade_lots);
            count.setText(lots.get(position) + (lotUnitMode == 0 ? "手" : ""));
            // Each label gets a fixed height of 50 dp, converted to pixels for the current screen.
            count.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 50.0F)));
        } else {
            view = View.inflate(context, R.layout.item_trade_lots_space, null);
        }
        return view;
    }
}
