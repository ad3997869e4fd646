/*
 * Holds one price-chart point: open, close, high, low and latest prices, its time in milliseconds
 * and as text, and a volume. Unset prices and the time default to 0, and the text time defaults to
 * the empty string rather than null.
 */
package com.sellavan.stock.bean;

public class KLineViewBean {


    /**
     * openPrice = double 开盘价
     * closePrice = double 收盘价
     * hightestPrice = double 最高价
     * lowestPrice = double 最低价
     * lastPrice = double 最新价
     * updateTimeRealMills = long 时间毫秒数
     * updateTime = string 时间字符串
     */
    public double openPrice = 0.0;
    public double closePrice = 0.0;
    public double hightestPrice = 0.0;
    public double lowestPrice = 0.0;
    public double lastPrice = 0.0;
    public long updateTimeRealMills = 0;
    public String updateTime = "";

    /**
     * Not set by either constructor, so it stays 0 until assigned directly.
     */
    public long volume = 0; //成交量:从开盘就增加到现在直到收盘

    public KLineViewBean() {
    }

    /**
     * Sets every field except volume; the caller supplies both forms of the time, and nothing here
     * keeps the two in agreement.
     */
    public KLineViewBean(double openPrice, double closePrice, double hightestPrice,
                         double lowestPrice, double lastPrice, long updateTimeRealMills, String updateTime) {
        this.openPrice = openPrice;
        this.closePrice = closePrice;
        this.hightestPrice = hightestPrice;
        this.lowestPrice = lowestPrice;
        this.lastPrice = lastPrice;
        this.updateTimeRealMills = updateTimeRealMills;
        this.updateTime = updateTime;
    }

    /**
     * Leaves out volume and prints hightestPrice under the label highestPrice.
     */
    @Override
    public String toString() {
        return "KLineViewBean{" +
                "openPrice=" + openPrice +
                ", closePrice=" + closePrice +
                ", highestPrice=" + hightestPrice +
                ", lowestPrice=" + lowestPrice +
                ", lastPrice=" + lastPrice +
                ", updateTimeRealMills=" + updateTimeRealMills +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }
}
