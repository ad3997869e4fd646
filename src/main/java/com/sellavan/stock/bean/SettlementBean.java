/*
 * Settlement list with a boxed Total that can be null and a List of ListBean orders holding
 * prices, stop levels, volumes, income and status text.
 */
package com.sellavan.stock.bean;

import java.util.List;

public class SettlementBean {

    public Integer Total;
    public List<ListBean> List;


    public static class ListBean implements Comparable<ListBean>{
        public boolean isSpread = false; //是否展开-默认否
        public double stopLoss;
        public int isBuy;
        public int LossType;
        public String id;
        public String time;
        public int tradeStatus;
        public double CashMoney;
        public double cpPrice;
        public double opPrice;
        public String orderCode;
        public SellItemBean sellItems;
        public String contCode;
        public String settleTime;
        public double stopProfit;
        public int FloatUnit;
        public int volume;
        public String commodity;
        public double price;
        public double income;
        public String tradeMsg;
        public int opVolume;
        /**
         * Starts at 8 until something sets it.
         */
        public int priceDigit = 8;
        public int sellVolume;
        public double FloatMarketPrice;
        public String settleDesc;
        public String statusDesc;
        public String logs; //订单日志
        public double DefaultLossPrice;
        public double FloatLossPrice;
        public int fdIncome;

        /**
         * Sorts by settleTime descending: the other item's string is compared to this one's, so
         * later strings come first in plain string order; a null settleTime on either side throws
         * a NullPointerException.
         */
        @Override
        public int compareTo(ListBean another) {
            return another.settleTime.compareTo(this.settleTime);
        }
    }
}
