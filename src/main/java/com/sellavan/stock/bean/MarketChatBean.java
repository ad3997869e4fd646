/*
 * Holds one point of the time-sharing chart: a time label, the last price, and the open and close
 * prices. lastPrice is stored as a float, while the open and close prices are doubles.
 */
package com.sellavan.stock.bean;

/**
 * 分时图上的一个点
 */
public class MarketChatBean {
    private String time;
    private float lastPrice;
    private double openPrice;
    private double closePrice;

    public MarketChatBean() {
    }

    /**
     * The argument order is closePrice before openPrice, the reverse of the field order, so
     * swapping them at a call site silently swaps the two prices.
     */
    public MarketChatBean(String time, float lastPrice, double closePrice, double openPrice) {
        this.time = time;
        this.lastPrice = lastPrice;
        this.closePrice = closePrice;
        this.openPrice = openPrice;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public float getLastPrice() {
        return lastPrice;
    }

    public void setLastPrice(float lastPrice) {
        this.lastPrice = lastPrice;
    }

    public double getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(double openPrice) {
        this.openPrice = openPrice;
    }

    public double getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(double closePrice) {
        this.closePrice = closePrice;
    }
}
