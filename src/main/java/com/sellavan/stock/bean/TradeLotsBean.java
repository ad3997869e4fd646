/*
 * Pairs a title, given at construction, with a radioGroupIndex int that starts at 0; toString
 * prints both.
 */
package com.sellavan.stock.bean;

public class TradeLotsBean {

    public TradeLotsBean(String title) {
        this.title = title;
    }

    public String title;
    public int radioGroupIndex;

    @Override
    public String toString() {
        return "TradeLotsBean{" +
                "title='" + title + '\'' +
                ", radioGroupIndex=" + radioGroupIndex +
                '}';
    }
}
