/*
 * Maps a paged money-movement list: a total and entries whose time, type and signed amount are all
 * kept as text.
 */
package com.sellavan.stock.bean;

import java.util.List;

public class MoneyDetailBean {


    /**
     * Total : 3
     * List : [{"CreateTime":"2017-02-07 11:40:17","TradeType":"充值","Variable":"-1000"},{"CreateTime":"2017-02-07 11:16:38","TradeType":"追加保证金","Variable":"-100"},{"CreateTime":"2017-02-07 10:20:48","TradeType":"充值","Variable":"++1000"}]
     */

    public Integer Total;
    public List<ListBean> List;

    @Override
    public String toString() {
        return "MoneyDetailBean{" +
                "Total=" + Total +
                ", List=" + List +
                '}';
    }

    /**
     * One money movement; Variable holds the sign together with the amount as one string, so
     * values like those in the sample pass through unparsed.
     */
    public static class ListBean {
        /**
         * CreateTime : 2017-02-07 11:40:17
         * TradeType : 充值
         * Variable : -1000
         */


        public String CreateTime;
        public String TradeType;
        public String Variable;
        /**
         * Does not appear in the sample entries, so it is null unless the reply includes it.
         */
        public String CreateDate;

        @Override
        public String toString() {
            return "ListBean{" +
                    "CreateTime='" + CreateTime + '\'' +
                    ", TradeType='" + TradeType + '\'' +
                    ", Variable='" + Variable + '\'' +
                    ", CreateDate='" + CreateDate + '\'' +
                    '}';
        }
    }
}
