/*
 * Feeds a list view with futures contract rows, one ContractBean per row. getView reuses or
 * inflates the row layout, then binds the name, the upper-cased id and the price formatted to the
 * bean's digit count. It also computes a percentage change and colours the price and change by
 * that change's sign.
 */
package com.sellavan.stock.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellavan.stock.R;
import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.bean.ContractBean;
import com.sellavan.stock.util.StringUtils;
import com.sellavan.stock.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ContractAdapter extends BaseAdapter {
    /**
     * Reassigned on every getView call, so these fields only ever point at the row being bound at
     * that moment.
     */
    TextView nameView;
    TextView closedView;
    TextView lastPriceView;
    TextView changeView;
    TextView idView;
    private List<ContractBean> contracts = new ArrayList<>();

    public void setData(List<ContractBean> contracts) {
        this.contracts = contracts;
    }

    @Override
    public int getCount() {
        return contracts.size();
    }

    @Override
    public Object getItem(int position) {
        return contracts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_futures_lists, null);
        }
        nameView = ViewUtils.findViewCached(convertView, R.id.tv_futures_name);
        closedView = ViewUtils.findViewCached(convertView, R.id.tv_closed);
        lastPriceView = ViewUtils.findViewCached(convertView, R.id.tv_futures_last_price);
        changeView = ViewUtils.findViewCached(convertView, R.id.tv_futures_float_up_down);
        idView = ViewUtils.findViewCached(convertView, R.id.tv_futures_id);

        ContractBean bean = contracts.get(position);

        nameView.setText(bean.InstrumentName);
        // A TradeStatus of 1 hides the closed marker; any other value shows it.
        if (bean.TradeStatus == 1) {
            closedView.setVisibility(View.GONE);
        } else {
            closedView.setVisibility(View.VISIBLE);
        }
        idView.setText(bean.InstrumentId.toUpperCase());
        lastPriceView.setText(StringUtils.formatDecimalPlaces(bean.lastPrice, bean.PriceDigit));
        // With no opening price the change reads "--" and md_zhang_die_fu keeps whatever the bean
        // already held, which still picks the colour below. Otherwise lastPrice 105 against
        // yesterdayClose 100 gives (105 - 100) * 100 / 100 = 5, stored back on the bean.
        if (bean.openPrice == 0) {
            changeView.setText("--");
        } else {
            bean.md_zhang_die_fu = ((bean.lastPrice - bean.yesterdayClose) * 100 / bean.yesterdayClose);
            changeView.setText(StringUtils.formatTwoDecimals(bean.md_zhang_die_fu) + "%");
        }
        // A zero or positive change uses the primary colour and a negative one uses green, for
        // both the price text and the change background.
        if (bean.md_zhang_die_fu >= 0) {
            lastPriceView.setTextColor(primaryColor);
            changeView.setBackgroundColor(primaryColor);
        } else {
            lastPriceView.setTextColor(greenColor);
            changeView.setBackgroundColor(greenColor);
        }
        return convertView;
    }
    /**
     * Resolved from MyApp.instance when the adapter is constructed, so the application instance
     * must already exist by then.
     */
    private int primaryColor = MyApp.instance.getResources().getColor(R.color.colorPrimary);
    private int greenColor = MyApp.instance.getResources().getColor(R.color.colorGreen);

}
