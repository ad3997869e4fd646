/*
 * Feeds a sectioned list of open holdings followed by futures contracts, with both section headers
 * pinned by PinnedSectionListView. The setters swap in the two data lists. getCount, getItem,
 * getItemViewType and getView all derive the same row layout from the holdings size. With no
 * holdings the list is the futures header plus the contracts; otherwise it is a holdings header,
 * the holdings, the futures header and then the contracts. getView binds each row by its type: it
 * computes the percentage change for contracts and the summed floating income for the holdings
 * header, and colours gains red and losses green.
 */
package com.sellavan.stock.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavan.stock.R;
import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.bean.ContractBean;
import com.sellavan.stock.bean.HoldPositionBean;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.StringUtils;
import com.sellavan.stock.util2.ViewUtils;
import com.sellavan.stock.view.activity.HoldPositionActivity;
import com.sellavan.stock.view.customview.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 持仓与期货合约列表适配器，两种头部可固定
 */
public class FuturesHoldPositionAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionTypeChecker {
    /**
     * Used for inflation, and cast to BaseActivity in the holdings header click handler to start
     * the holdings screen.
     */
    private Context context;
    /**
     * Passed on to the holdings screen; a value of 1 also switches the futures header title to the
     * simulated caption.
     */
    private int tradeType;
    /**
     * Both lists start empty so the counts work before any data arrives; their sizes decide the
     * whole row layout.
     */
    private List<HoldPositionBean> holdPositions = new ArrayList<>();
    private List<ContractBean> contracts = new ArrayList<>();

    /**
     * The four view types must stay 0 to 3, because getViewTypeCount reports 4 and ListView
     * indexes its recycle bins by these values.
     */
    public static final int TYPE_FUTURES_HEADER = 0;
    public static final int TYPE_FUTURES_ITEM = 1;
    public static final int TYPE_HOLD_HEADER = 2;//持仓
    public static final int TYPE_HOLD_ITEM = 3;

    /**
     * Colours are resolved once here through the application instance, so getView does not look
     * them up per row.
     */
    private int redColor;
    private int greenColor;
    private int ascendBackgroundColor, descendBackgroundColor;
    private int ascendTextColor, descendTextColor;
    /**
     * Colour names rather than packed ints, because they are spliced into the font tags of the
     * HTML shown in the holdings header.
     */
    private String redColorName;
    private String greenColorName;

    public FuturesHoldPositionAdapter(Context context, int tradeType) {
        this.context = context;
        this.tradeType = tradeType;
        redColor = ContextCompat.getColor(MyApp.instance, R.color.text_color_red);
        greenColor = ContextCompat.getColor(MyApp.instance, R.color.colorGreen);
        ascendBackgroundColor = ContextCompat.getColor(MyApp.instance, R.color.squareColorAscend);
        descendBackgroundColor = ContextCompat.getColor(MyApp.instance, R.color.squareColorDescend);
        ascendTextColor = ContextCompat.getColor(MyApp.instance, R.color.textColorAscend);
        descendTextColor = ContextCompat.getColor(MyApp.instance, R.color.textColorDescend);
        redColorName = context.getResources().getString(R.string.color_red);
        greenColorName = context.getResources().getString(R.string.color_green);
    }

    /**
     * The list is kept by reference and no refresh is triggered here, so callers must notify the
     * adapter after setting either list.
     */
    public void setHoldPositions(List<HoldPositionBean> holdPositions) {
        this.holdPositions = holdPositions;
    }

    public void setContracts(List<ContractBean> contracts) {
        this.contracts = contracts;
    }

    /**
     * Only the two header types are pinned, so the section header last scrolled past stays at the
     * top.
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        switch (viewType) {
            case TYPE_FUTURES_HEADER:
            case TYPE_HOLD_HEADER:
                return true;
            default:
                return false;
        }
    }

    @Override
    public int getCount() {
        // One extra row for the futures header, plus one more for the holdings header when
        // holdings exist; 2 holdings and 3 contracts give 7 rows, while 0 holdings and 3 contracts
        // give 4.
        return holdPositions.size() == 0 ?
                contracts.size() + 1 : contracts.size() + holdPositions.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        // Mirrors getItemViewType: header rows return null and data rows are offset past the
        // headers before them. With 2 holdings, position 1 maps to holdings index 0 and position 5
        // to contracts index 5 - 2 - 2 = 1.
        int holdCount = holdPositions.size();
        if (holdCount == 0) {
            if (position == 0)
                return null;
            else
                return contracts.get(position - 1);
        } else {
            if (position == 0)
                return null;
            else if (position > 0 && position < holdCount + 1)
                return holdPositions.get(position - 1);
            else if (position == holdCount + 1)
                return null;
            else
                return contracts.get(position - holdCount - 2);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Same boundaries as getCount and getItem; with 2 holdings, position 0 is the holdings
        // header, 1 and 2 are holdings, 3 is the futures header and 4 onward are contracts.
        int holdCount = holdPositions.size();
        if (holdCount == 0) {
            if (position == 0)
                return TYPE_FUTURES_HEADER;
            else
                return TYPE_FUTURES_ITEM;
        } else {
            if (position == 0)
                return TYPE_HOLD_HEADER;
            else if (position > 0 && position < holdCount + 1)
                return TYPE_HOLD_ITEM;
            else if (position == holdCount + 1)
                return TYPE_FUTURES_HEADER;
            else
                return TYPE_FUTURES_ITEM;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int holdCount = holdPositions.size();

        switch (getItemViewType(position)) {
            case TYPE_FUTURES_HEADER:
                // A recycled view is reused only when its first child is a TextView, which marks a
                // futures header; tradeType is fixed per adapter, so such a view already has its
                // title and binding is skipped.
                if (convertView != null && ((ViewGroup) convertView).getChildAt(0) instanceof TextView) {
                    break;
                } else
                    convertView = LayoutInflater.from(context).inflate(R.layout.view_float_header, null);
                TextView tv_future_title = ViewUtils.findViewCached(convertView, R.id.tv_future_title);
                // Other trade types keep the title defined in the layout.
                if (tradeType == 1)
                    tv_future_title.setText("期货（模拟）");
                break;

            case TYPE_FUTURES_ITEM:
                if (convertView == null)
                    convertView = View.inflate(context, R.layout.item_futures_lists, null);
                TextView futures_name = ViewUtils.findViewCached(convertView, R.id.tv_futures_name);
                TextView tv_closed = ViewUtils.findViewCached(convertView, R.id.tv_closed);
                TextView futures_last_price = ViewUtils.findViewCached(convertView, R.id.tv_futures_last_price);
                TextView futures_float_updown = ViewUtils.findViewCached(convertView, R.id.tv_futures_float_up_down);
                TextView futures_id = ViewUtils.findViewCached(convertView, R.id.tv_futures_id);
                // Subtracts the rows above the first contract: the futures header alone when there
                // are no holdings, otherwise also the holdings header and the holdings. With 2
                // holdings, position 5 gives 5 - 3 - 1 = 1.
                ContractBean contractBean = contracts.get(position - (holdCount == 0 ? holdCount : holdCount + 1) - 1);
                futures_name.setText(contractBean.InstrumentName);
                futures_id.setText(contractBean.InstrumentId.toUpperCase());
                futures_last_price.setText(StringUtils.formatDecimalPlaces(contractBean.lastPrice, contractBean.PriceDigit));
                // A zero previous close would divide by zero, so "--" is shown and the stored
                // md_zhang_die_fu keeps its earlier value for the colour check below.
                if (contractBean.yesterdayClose == 0) {
                    futures_float_updown.setText("--");
                } else {
                    // Percent change against the previous close, written back into the bean; last
                    // 105 and previous close 100 give (105 - 100) * 100 / 100 = 5, shown as 5.00%.
                    contractBean.md_zhang_die_fu = (contractBean.lastPrice - contractBean.yesterdayClose) * 100 / contractBean.yesterdayClose;
                    futures_float_updown.setText(StringUtils.formatTwoDecimals(contractBean.md_zhang_die_fu) + "%");
                }

                // Zero change counts as a rise, so unchanged contracts use the ascending colours.
                if (contractBean.md_zhang_die_fu >= 0) {
                    futures_last_price.setTextColor(redColor);
                    futures_float_updown.setTextColor(ascendTextColor);
                    futures_float_updown.setBackgroundColor(ascendBackgroundColor);
                } else {
                    futures_last_price.setTextColor(greenColor);
                    futures_float_updown.setTextColor(descendTextColor);
                    futures_float_updown.setBackgroundColor(descendBackgroundColor);
                }
                break;

            case TYPE_HOLD_HEADER:
                // The header total is the floating income of every holding, recomputed each time
                // the header is bound.
                double totalFloat = 0;
                for (HoldPositionBean holdPositionBean : holdPositions) {
                    totalFloat += holdPositionBean.calculateFloatingIncome;
                }

                Spanned totalFloatText;
                // Non-negative totals get an explicit plus sign in red; negative totals show the
                // number's own minus in green, and both are followed by a grey unit label.
                if (totalFloat >= 0) {
                    totalFloatText = Html.fromHtml("<font color='" + redColorName + "'>" + "+" + StringUtils.formatTwoDecimals(totalFloat) + "</font><font color='#6B6B6B'>元</font>");
                } else {
                    totalFloatText = Html.fromHtml("<font color='" + greenColorName + "'>" + StringUtils.formatTwoDecimals(totalFloat) + "</font><font color='#6B6B6B'>元</font>");
                }
                // A recycled view is kept only when its first child is a RelativeLayout, which
                // marks a holdings header; either way the text and listener are rebound, because
                // the total changes.
                if (convertView != null && ((ViewGroup) convertView).getChildAt(0) instanceof RelativeLayout) {
                } else
                    convertView = LayoutInflater.from(context).inflate(R.layout.view_hold_header, null);

                TextView tv_float_profit_loss = ViewUtils.findViewCached(convertView, R.id.tv_float_profit_loss);
                View tv_check_hold_position = ViewUtils.findViewCached(convertView, R.id.tv_check_hold_position);
                tv_float_profit_loss.setText(totalFloatText);
                Logger.logInfo("totalFloat=" + totalFloat);
                // The listener is replaced on every bind and passes tradeType, so the holdings
                // screen opens in the same trading mode; the context must be a BaseActivity for
                // the cast.
                tv_check_hold_position.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("tradeType", tradeType);
                        ((BaseActivity) context).startActivity(HoldPositionActivity.class, bundle);
                    }
                });
                break;
            case TYPE_HOLD_ITEM:
                if (convertView == null)
                    convertView = View.inflate(context, R.layout.item_hold_position, null);
                // Holdings start right after the header at position 0, so position 1 maps to index
                // 0.
                HoldPositionBean holdPositionBean = holdPositions.get(position - 1);
                TextView tv_trade_name = ViewUtils.findViewCached(convertView, R.id.tv_trade_name);
                TextView tv_trade_code = ViewUtils.findViewCached(convertView, R.id.tv_trade_code);
                TextView tv_trade_last_price = ViewUtils.findViewCached(convertView, R.id.tv_trade_last_price);
                TextView tv_trade_hold_count = ViewUtils.findViewCached(convertView, R.id.tv_trade_hold_position_count);
                TextView tv_trade_float_count = ViewUtils.findViewCached(convertView, R.id.tv_trade_float_loss_profit);
                TextView line_bg = (TextView) convertView.findViewById(R.id.line_bg);
                // The divider is hidden only on the last holding row, whose position equals the
                // holdings count.
                line_bg.setVisibility(position == holdPositions.size() ? View.INVISIBLE : View.VISIBLE);
                tv_trade_name.setText(holdPositionBean.commodity);
                tv_trade_code.setText(holdPositionBean.contCode.toUpperCase());
                // When there is no positive current price, the opening price is shown instead.
                if (holdPositionBean.price > 0) {
                    tv_trade_last_price.setText(StringUtils.formatDecimalPlaces(holdPositionBean.price, holdPositionBean.priceDigit));
                } else {
                    tv_trade_last_price.setText(StringUtils.formatDecimalPlaces(holdPositionBean.opPrice, holdPositionBean.priceDigit));
                }
                // Volume followed by direction: isBuy equal to 1 shows long, any other value
                // short.
                tv_trade_hold_count.setText(holdPositionBean.volume + "/" + (holdPositionBean.isBuy == 1 ? "多" : "空"));

                // A zero opening price shows a waiting-to-buy label in place of the income.
                if (holdPositionBean.opPrice == 0)
                    tv_trade_float_count.setText("等待买入");
                else
                    tv_trade_float_count.setText(StringUtils.formatTwoDecimals(holdPositionBean.calculateFloatingIncome));

                // Price and income colours follow the income sign, with zero counted as a gain;
                // the volume cell is coloured by direction.
                tv_trade_float_count.setTextColor(holdPositionBean.calculateFloatingIncome >= 0 ? redColor : greenColor);
                tv_trade_last_price.setTextColor(holdPositionBean.calculateFloatingIncome >= 0 ? redColor : greenColor);
                tv_trade_hold_count.setTextColor(holdPositionBean.isBuy == 1 ? redColor : greenColor);
                break;
        }
        return convertView;
    }
}
