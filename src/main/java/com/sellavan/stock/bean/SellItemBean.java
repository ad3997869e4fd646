/*
 * Lists sell entries with a Total and a DataList, each entry holding a price, lot count, time
 * string and profit.
 */
package com.sellavan.stock.bean;

import java.util.List;

public class SellItemBean {

    public int Total;
    public List<DataListBean> DataList;

    public static class DataListBean implements Comparable<DataListBean>{
        public double CpPrice;  //出仓价
        public int SellVol; //出仓手数
        public String Time;
        public double YingKui;  //盈亏

        /**
         * Compares the other entry's Time to this one's, so sorting puts later time strings first;
         * a null Time throws a NullPointerException.
         */
        @Override
        public int compareTo(DataListBean another) {
            return another.Time.compareTo(this.Time);
        }
    }
}
