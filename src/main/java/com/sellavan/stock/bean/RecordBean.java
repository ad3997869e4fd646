/*
 * Page of transaction records: Total is an int read from the data as-is, and List holds the rows,
 * each a ListBean of strings.
 */
package com.sellavan.stock.bean;

import java.util.List;

public class RecordBean {

    public int Total;
    public List<ListBean> List;

    @Override
    public String toString() {
        return "RecordBean{" +
                "Total=" + Total +
                ", List=" + List +
                '}';
    }

    /**
     * One record row; every field is a string, the creation time and trade status included.
     */
    public static class ListBean {

        public String BankName;
        public String CreateTime;
        public String Reference;
        public String TradeStatus;
        public String Variable;

        @Override
        public String toString() {
            return "ListBean{" +
                    ", BankName='" + BankName + '\'' +
                    ", CreateTime='" + CreateTime + '\'' +
                    ", Reference='" + Reference + '\'' +
                    ", TradeStatus='" + TradeStatus + '\'' +
                    ", Variable='" + Variable + '\'' +
                    '}';
        }
    }
}
