/*
 * Lists balance changes with their type, time and a signed amount colored by direction. The
 * integer part is drawn larger than the decimals through HTML big and small tags.
 */
package com.sellavan.stock.adapter;

import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellavan.stock.R;
import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.bean.MoneyDetailBean;
import com.sellavan.stock.util.StringUtils;
import com.sellavan.stock.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 余额明细列表项 adapter。
 */
public class MoneyDetailAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount works before setDetails; setDetails keeps the caller's list and
     * redraws.
     */
    private List<MoneyDetailBean.ListBean> details = new ArrayList<>();
    private int colorAscend;
    private int colorDescend;

    /**
     * Both colors are resolved once, from the application instance.
     */
    public MoneyDetailAdapter() {
        colorAscend = ContextCompat.getColor(MyApp.instance, R.color.ColorAscend);
        colorDescend = ContextCompat.getColor(MyApp.instance, R.color.ColorDescend);
    }

    public void setDetails(List<MoneyDetailBean.ListBean> details) {
        this.details = details;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_money_detail, null);
        }
        TextView tradeType = ViewUtils.findViewCached(convertView, R.id.tv_trade_type);
        TextView tradeTime = ViewUtils.findViewCached(convertView, R.id.tv_trade_time);
        TextView tradeAmount = ViewUtils.findViewCached(convertView, R.id.tv_trade_amount);
        MoneyDetailBean.ListBean bean = details.get(position);
        tradeType.setText(bean.TradeType);
        tradeTime.setText(bean.CreateDate);
        // Variable must parse as a number; zero takes the ascending color but gets no plus sign
        // below.
        double var = Double.parseDouble(bean.Variable);
        if (var >= 0) {
            tradeAmount.setTextColor(colorAscend);
        } else {
            tradeAmount.setTextColor(colorDescend);
        }
        // If formatting gives 12.50, the text is <big>+12</big><small>.50</small>; for -3.20 the
        // minus stays in the big part as -3. The split expects the formatted amount to contain a
        // dot.
        String amount = StringUtils.formatWithPattern(var, "0.00");
        int index = amount.indexOf(".");
        tradeAmount.setText(Html.fromHtml("<big>" + (var > 0 ? "+" : "") + amount.substring(0, index) + "</big>"
                        + "<small>" + amount.substring(index, amount.length()) + "</small>")
        );

        return convertView;
    }

}
