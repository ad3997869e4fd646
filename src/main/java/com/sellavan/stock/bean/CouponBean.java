/*
 * Maps a paged coupon reply: a total count and a list of entries whose amounts, volumes and limits
 * are all kept as strings. Each entry also carries a local isChecked flag, so the same objects can
 * mark a selection without another type.
 */
package com.sellavan.stock.bean;

import java.util.List;

public class CouponBean {
    /**
     * Total : 2
     * List : [{"CashName":"优惠券","CouponProfile":"","CreateDate":"2017/7/31 20:49:27","ExpiredTime":"2017/7/31 20:53:00","Id":"3","Money":"5","Remark":"PC注册赠送优惠券","UseCondition":"此优惠券可用于A，B，C，D，E类商品品种。","CouponType":1,"Volume":1,"StopLoss":0,"StopProfit":0},{"CashName":"优惠券","CouponProfile":"","CreateDate":"2017/7/31 20:48:41","ExpiredTime":"2017/7/31 20:53:00","Id":"2","Money":"5","Remark":"PC注册赠送优惠券","UseCondition":"此优惠券可用于A类商品品种。","CouponType":1,"Volume":1,"StopLoss":0,"StopProfit":0}]
     */

    public Integer Total;
    /**
     * CashName : 优惠券
     * CouponProfile :
     * CreateDate : 2017/7/31 20:49:27
     * ExpiredTime : 2017/7/31 20:53:00
     * Id : 3
     * Money : 5
     * Remark : PC注册赠送优惠券
     * UseCondition : 此优惠券可用于A，B，C，D，E类商品品种。
     * CouponType : 1
     * Volume : 1
     * StopLoss : 0
     * StopProfit : 0
     */

    public List<ListBean> List;

    /**
     * One coupon entry; Money, Volume, StopLoss and StopProfit are strings, so callers must parse
     * them before doing any arithmetic.
     */
    public static class ListBean {
        public String CashName;
        public String CouponProfile;
        public String CreateDate;
        public String ExpiredTime;
        public String Id;
        public String Money;
        public String Remark;
        public String UseCondition;
        /**
         * CouponType is an Integer and stays null when the entry leaves it out.
         */
        public Integer CouponType;
        public String Volume;
        public String StopLoss;
        public String StopProfit;
        /**
         * Has no counterpart in the sample entries above, so it is false on every freshly read
         * entry until code sets it.
         */
        public boolean isChecked;

        /**
         * Quotes CouponType like a string and leaves out isChecked, so a selection change is not
         * visible in this output.
         */
        @Override
        public String toString() {
            return "ListBean{" +
                    "CashName='" + CashName + '\'' +
                    ", CouponProfile='" + CouponProfile + '\'' +
                    ", CreateDate='" + CreateDate + '\'' +
                    ", ExpiredTime='" + ExpiredTime + '\'' +
                    ", Id='" + Id + '\'' +
                    ", Money='" + Money + '\'' +
                    ", Remark='" + Remark + '\'' +
                    ", UseCondition='" + UseCondition + '\'' +
                    ", CouponType='" + CouponType + '\'' +
                    ", Volume='" + Volume + '\'' +
                    ", StopLoss='" + StopLoss + '\'' +
                    ", StopProfit='" + StopProfit + '\'' +
                    '}';
        }
    }
}
