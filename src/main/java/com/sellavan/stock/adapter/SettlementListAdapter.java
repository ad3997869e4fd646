/*
 * Turns a list of settlement records into rows showing contract, direction, volume, prices, stop
 * levels, times and result, each able to expand into a list of its closing trades. setSettlements
 * stores the list and fills each record's price precision from HoldPositionManager. getView binds
 * a recycled row through a ViewHolder, and updateSpreadState shows or hides the detail area.
 * Expanding a record whose trades are not loaded asks StockApi.queryTradeLog for them, caches the
 * result on the record and, if the row still shows that record, builds one child view per trade.
 * Expand state and loaded trades live on the records, so they survive row recycling.
 */
package com.sellavan.stock.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sellavan.stock.R;
import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.bean.ContractBean;
import com.sellavan.stock.bean.SellItemBean;
import com.sellavan.stock.bean.SettlementBean;
import com.sellavan.stock.manager.HoldPositionManager;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.network.StockApi;
import com.sellavan.stock.util2.CommonUtils;
import com.sellavan.stock.util2.ViewUtils;

import java.util.Collections;
import java.util.List;

public class SettlementListAdapter extends BaseAdapter {

    /**
     * Null until setSettlements is called; getCount treats null as empty, but getItem and getView
     * need it set.
     */
    private List<SettlementBean.ListBean> settlements;

    /**
     * Field initializers run in order, so MyApp.instance must exist when an adapter is created;
     * the two color strings below are read once per adapter and inserted into HTML font tags.
     */
    private Context context = MyApp.instance;
    /**
     * Passed to queryTradeLog as level + 1 when a record's closing trades are fetched.
     */
    private int level;

    private String whiteColor = context.getResources().getString(R.string.color_white);

    private String grayColor = context.getResources().getString(R.string.color_gray);

    public SettlementListAdapter(int level){
        this.level = level;
    }

    /**
     * Keeps the given list, which must not be null since it is iterated at once, and copies
     * PriceDigit onto each record whose contCode HoldPositionManager finds; other records keep
     * their current priceDigit. It does not call notifyDataSetChanged, so rows update only when
     * the caller does.
     */
    public void setSettlements(List<SettlementBean.ListBean> settlements){
        this.settlements = settlements;

        for(SettlementBean.ListBean settlement : settlements){
            ContractBean contractBean = HoldPositionManager.getInstance().findContract(settlement.contCode);
            if (contractBean != null) {
                settlement.priceDigit = contractBean.PriceDigit;
            }

        }
    }

    @Override
    public int getCount() {
        return settlements == null ? 0 : settlements.size();
    }

    @Override
    public Object getItem(int position) {
        return settlements.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new row gets a ViewHolder stored as its tag; a recycled row brings back the holder
        // made for it, so the view lookups run once per row view.
        if (convertView == null){
            convertView = View.inflate(parent.getContext(), R.layout.item_settlement_list,null);

            // sellItemsContainer is not part of the ButterKnife binding, so it is looked up here
            // once and kept on the holder.
            holder = new ViewHolder(convertView);

            // 查找出需要延迟加载的View
            holder.sellItemsContainer = ViewUtils.findViewCached(convertView,
                    R.id.ll_sell_items);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SettlementBean.ListBean listBean = settlements.get(position);
        // When a recycled row now shows a different record, the trade views built for the old
        // record are cleared. holder.listBean then records which record the row shows, and the
        // fetch callback checks it before adding views.
        if (holder.listBean != listBean) {
            holder.sellItemsContainer.removeAllViews();
            holder.listBean = listBean;
        }

        // Final copy so the click listener can reach this holder.
        final ViewHolder viewHolder = holder;

        // 点击展开详情按钮
        holder.tv_check_for_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is kept on the record, so an expanded record stays expanded after its
                // row scrolls away and is bound again.
                listBean.isSpread = !listBean.isSpread;

                updateSpreadState(listBean,viewHolder);
            }
        });

        // Shows the commodity in white, then the upper-cased contract code in gray inside spaced
        // parentheses; for commodity X and code ab the text reads X ( AB ).
        holder.tvContractName.setText(Html.fromHtml("<font color='" + whiteColor + "'>" +
                listBean.commodity + "</font>" +
                "<font color='" + grayColor + "'>&nbsp(&nbsp</font>" +
                "<font color='" + grayColor + "'>" + listBean.contCode.toUpperCase() + "</font>" +
                "<font color='" + grayColor + "'>&nbsp)&nbsp</font>"));

        holder.tvContractNumber.setText("单号："+listBean.id);

        holder.tvSettleDesc.setText(listBean.settleDesc);

        //数量和价格设置
        if (listBean.isBuy == 1){
            if (listBean.tradeStatus == 6){
                if (listBean.price ==0){
                    holder.tvVolume.setText("买涨" + listBean.volume + "手");
                    holder.tvBuyPrice.setText(android.text.Html.fromHtml("<font color='#666666'>买入价</font>" + android.text.Html.fromHtml("<font color='#999999'>&nbsp</font>") + android.text.Html.fromHtml("<font color='#F1F1F1'>市价买入</font>")));
                    holder.tvDealPrice.setText("卖出价 --");
                    holder.tvSettleDesc.setText("买入失败");
                }else {
                    holder.tvVolume.setText("买涨" + listBean.volume + "手");
                    holder.tvBuyPrice.setText("买入价 " + com.sellavan.stock.util.StringUtils.formatDecimalPlaces(listBean.price,listBean.priceDigit));
                    holder.tvDealPrice.setText("卖出价 --");
                }
            }else {
                holder.tvVolume.setText("买涨"+listBean.opVolume+"手");
                holder.tvBuyPrice.setText("买入价 " + com.sellavan.stock.util.StringUtils.formatDecimalPlaces(listBean.opPrice,listBean.priceDigit));
                holder.tvDealPrice.setText("卖出价 "+ com.sellavan.stock.util.StringUtils.formatDecimalPlaces(listBean.cpPrice,listBean.priceDigit));
            }
        }else{
            if (listBean.tradeStatus == 6){
                if (listBean.price ==0){
                    holder.tvVolume.setText("买跌" + listBean.volume + "手");
                    holder.tvBuyPrice.setText(android.text.Html.fromHtml("<font color='#666666'>买入价</font>" + android.text.Html.fromHtml("<font color='#999999'>&nbsp</font>") + android.text.Html.fromHtml("<font color='#F1F1F1'>市价买入</font>")));
                    holder.tvDealPrice.setText("卖出价 --");
                    holder.tvSettleDesc.setText("买入失败");
                }else {
                    holder.tvVolume.setText("买跌" + listBean.volume + "手");
                    holder.tvBuyPrice.setText("买入价 " + com.sellavan.stock.util.StringUtils.formatDecimalPlaces(listBean.price,listBean.priceDigit));
                    holder.tvDealPrice.setText("卖出价 --");
                }
            }else {
                holder.tvVolume.setText("买跌"+listBean.opVolume+"手");
                holder.tvBuyPrice.setText("买入价 " + com.sellavan.stock.util.StringUtils.formatDecimalPlaces(listBean.opPrice,listBean.priceDigit));
                holder.tvDealPrice.setText("卖出价 "+ com.sellavan.stock.util.StringUtils.formatDecimalPlaces(listBean.cpPrice,listBean.priceDigit));
            }
        }

        // Red for isBuy 1, green for any other value.
        holder.tvVolume.setTextColor(context.getResources().getColor(listBean.isBuy ==1?R.color.text_color_red:R.color.colorGreen));

        holder.tvStopProfit.setText("止盈  +"+ com.sellavan.stock.util.StringUtils.formatTwoDecimals(listBean.stopProfit));
        holder.tvStopLoss.setText("止损  "+ com.sellavan.stock.util.StringUtils.formatTwoDecimals(listBean.stopLoss));
        holder.tvDeclarationTime.setText(listBean.time);
        holder.tv_order_time.setText("报单时间 " + listBean.time);
        holder.tvSettlementTime.setText(listBean.settleTime);
        holder.tvProfitLoss.setText(CommonUtils.formatAmount(listBean.income));
        // Zero income is shown red along with gains; only negative income is green.
        holder.tvProfitLoss.setTextColor(context.getResources().getColor(listBean.income >= 0 ?R.color.text_color_red:R.color.colorGreen));
        // Any positive price is labelled a limit order; zero or less is labelled a market order.
        holder.tvDeclarationType.setText(listBean.price > 0 ? "限价买入":"市价买入");
        holder.tvSettlementType.setText(listBean.statusDesc);

        // Applied on every bind so a recycled row takes on this record's expanded or collapsed
        // look and detail content.
        updateSpreadState(listBean,holder);

        // A positive LossType overwrites the fixed stop text set above with no take-profit and the
        // floating stop-loss price, and shows the two floating rows; otherwise those rows are
        // hidden and the fixed values are written again. Visibility is changed only when it
        // differs, since a recycled row may carry either state.
        if (listBean.LossType >0) {
            holder.tvStopProfit.setText("止盈 --");
            holder.tvStopLoss.setText("止损 "+ com.sellavan.stock.util.StringUtils.formatDecimalPlaces(listBean.FloatLossPrice,listBean.priceDigit));

            if (holder.tvFloatPoint.getVisibility() == View.GONE) {
                holder.tvFloatPoint.setVisibility(View.VISIBLE);
                holder.tvFloatStopLossPrice.setVisibility(View.VISIBLE);
            }

            holder.tvFloatPoint.setText("浮动点数"+listBean.FloatUnit);

            holder.tvFloatStopLossPrice.setText("浮动止损市价"+ com.sellavan.stock.util.StringUtils.formatDecimalPlaces(listBean.FloatMarketPrice,listBean.priceDigit));
        } else {
            //止盈、止损为定值
            if (holder.tvFloatPoint.getVisibility() == View.VISIBLE) {
                holder.tvFloatPoint.setVisibility(View.GONE);
                holder.tvFloatStopLossPrice.setVisibility(View.GONE);
            }
            holder.tvStopProfit.setText("止盈 "+ com.sellavan.stock.util.StringUtils.formatTwoDecimals(listBean.stopProfit));
            holder.tvStopLoss.setText("止损 "+ com.sellavan.stock.util.StringUtils.formatTwoDecimals(listBean.stopLoss));
        }

        return convertView;
    }

    /**
     * Sets the detail area, the toggle label and its icon from listBean.isSpread, and on expand
     * makes sure the closing-trade rows exist, fetching them at most once per record while the
     * fetch succeeds.
     */
    private void updateSpreadState(final SettlementBean.ListBean listBean, final ViewHolder holder){
        // 获取状态图片
        Drawable retract = context.getResources().getDrawable(R.drawable.img_retract);
        // setCompoundDrawables draws a drawable within its bounds, so each icon is given its
        // minimum size first; a drawable loaded from resources starts with empty bounds and would
        // not show.
        retract.setBounds(0, 0, retract.getMinimumWidth(), retract.getMinimumHeight());

        Drawable spread = context.getResources().getDrawable(R.drawable.img_spread);
        spread.setBounds(0, 0, spread.getMinimumWidth(), spread.getMinimumHeight());

        // 根据是否展开设置按钮状态
        if (listBean.isSpread) {
            holder.tv_order_time.setVisibility(View.GONE);
            holder.frameLayout.setVisibility(View.VISIBLE);
            holder.tv_check_for_details.setText("收起详情");
            holder.tv_check_for_details.setCompoundDrawables(spread, null, null, null);

            // A null sellItems means not loaded yet, so the first expand fetches it; later expands
            // reuse the cached result.
            if (listBean.sellItems == null) {
                // The catch only covers exceptions thrown while starting the request, not anything
                // delivered later to the callback.
                try {
                        StockApi.queryTradeLog(listBean.id, level + 1, new ResponseCallback<SellItemBean>() {
                            @Override
                            public void onResponse(SellItemBean sellItemBean, int type) {
                                handleSellItems(sellItemBean, type);
                            }

                            public void handleSellItems(SellItemBean sellItemBean, int type) {
                                // The result is cached even when null, in which case the next
                                // expand fetches again.
                                listBean.sellItems = sellItemBean;

                                // The row may have been recycled for another record before the
                                // response arrived; views are added only while it still shows this
                                // one.
                                if (listBean.sellItems != null && holder.listBean == listBean) {
                                    Collections.sort(listBean.sellItems.DataList);
                                    addSellItemViews(listBean,holder);
                                }
                            }
                        });
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                addSellItemViews(listBean,holder);

            }

        } else {
            holder.tv_order_time.setVisibility(View.VISIBLE);
            holder.frameLayout.setVisibility(View.GONE);
            holder.tv_check_for_details.setText("查看详情");
            holder.tv_check_for_details.setCompoundDrawables(retract, null, null, null);

            // Collapsing empties the container so the next expand rebuilds the rows from the
            // cached trades.
            if (holder.sellItemsContainer.getChildCount() != 0 ) {
                holder.sellItemsContainer.removeAllViews();
            }
        }
    }

    private void addSellItemViews(SettlementBean.ListBean listBean, ViewHolder holder){
        // An empty container is the guard against building the rows twice, for example when a bind
        // and a fetch response both reach here.
        if (holder.sellItemsContainer.getChildCount() == 0) {
            Collections.sort(listBean.sellItems.DataList);
            // Builds Total rows by index into the sorted DataList, so Total must not exceed
            // DataList's size.
            for (int i = 0; i < listBean.sellItems.Total; i++) {

                View view = View.inflate(MyApp.instance, R.layout.view_sell_detail_item, null);

                TextView tvSellTime = (TextView) view.findViewById(R.id.tv_item_sell_time);
                SellItemBean.DataListBean dataListBean = listBean.sellItems.DataList.get(i);
                String time = dataListBean.Time;
                // Drops the last four characters of the time string, so a 23-character time keeps
                // its first 19; each time needs at least four characters.
                time = time.substring(0, time.length() - 4);
                tvSellTime.setText(time);
                TextView tvProfitLoss = (TextView) view.findViewById(R.id.tv_item_sell_profit_loss);
                // Positive profit gets a leading + and red; zero and losses show the number as it
                // is, in green, e.g. 12.5 gives +12.5 and -3 gives -3.
                tvProfitLoss.setText(dataListBean.YingKui > 0 ? "+" + dataListBean.YingKui : "" + dataListBean.YingKui);
                tvProfitLoss.setTextColor(MyApp.instance.getResources().getColor(
                        dataListBean.YingKui > 0 ? R.color.text_color_red : R.color.colorGreen));
                TextView tvSellVolume = (TextView) view.findViewById(R.id.tv_item_sell_volume);
                tvSellVolume.setText("平仓" + dataListBean.SellVol + "手");
                TextView tv_sell_price = (TextView) view.findViewById(R.id.tv_sell_price);
                tv_sell_price.setText(com.sellavan.stock.util.StringUtils.formatDecimalPlaces(dataListBean.CpPrice,listBean.priceDigit));
                holder.sellItemsContainer.addView(view, new LinearLayout
                        .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                        .WRAP_CONTENT));
            }
        }

    }


    /**
     * Holds one row's views and the record it shows; the ButterKnife fields are filled in the
     * constructor, sellItemsContainer in getView and listBean on each bind.
     */
    static class ViewHolder {

        @Bind(R.id.tv_contract_name_item_hold_position)
        TextView tvContractName;

        @Bind(R.id.tv_contract_number_item_hold_position)
        TextView tvContractNumber;

        @Bind(R.id.img_update_stop_profit_loss_item_hold_position)
        TextView tvSettleDesc;

        //买跌或买涨手数
        @Bind(R.id.tv_volume_item_hold_position_list)
        TextView tvVolume;

        //止盈多少
        @Bind(R.id.tv_stop_profit_item_hold_position_list)
        TextView tvStopProfit;

        //止损多少
        @Bind(R.id.tv_stop_loss_item_hold_position_list)
        TextView tvStopLoss;

        //收起详情时显示的报单时间
        @Bind(R.id.tv_order_time_item_hold_position_list)
        TextView tv_order_time;

        //盈亏
        @Bind(R.id.tv_profit_loss_item_hold_position_list)
        TextView tvProfitLoss;

        //买入价格
        @Bind(R.id.tv_buy_price_item_hold_position_list)
        TextView tvBuyPrice;

        //卖出价格
        @Bind(R.id.tv_deal_price_item_hold_position_list)
        TextView tvDealPrice;

        //报单类型 限价买入 市价买入
        @Bind(R.id.tv_declaration_type_item_settlement)
        TextView tvDeclarationType;

        //报单时间
        @Bind(R.id.tv_declaration_time_item_settlement)
        TextView tvDeclarationTime;

        //结算时间
        @Bind(R.id.tv_settlement_time_item_settlement)
        TextView tvSettlementTime;

        @Bind(R.id.fl_settlement_declaration_detail)
        FrameLayout frameLayout;

        @Bind(R.id.tv_check_for_details_item_settlement)
        TextView tv_check_for_details;

        //结算类型
        @Bind(R.id.tv_settlement_type)
        TextView tvSettlementType;

        /**
         * 浮动止损
         */
        @Bind(R.id.tv_float_point_item_hold_position_list)
        TextView tvFloatPoint; // 浮动点数
        /**
         * 浮动止损价格
         */
        @Bind(R.id.tv_float_stop_loss_price_item_hold_position_list)
        TextView tvFloatStopLossPrice; // 浮动止损市价


        LinearLayout sellItemsContainer; // 没用 ButterKnife 绑定

        /**
         * Compared by reference with the record being bound, to detect recycling and to ignore
         * fetch results meant for another record.
         */
        SettlementBean.ListBean listBean; // 当前显示的结算单

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
