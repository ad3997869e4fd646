/*
 * Wraps the single next-trade time string from a reply.
 */
package com.sellavan.stock.bean;

public class NextTimeTradeBean {

    /**
     * time # string  # 下次交易时间
     */

    public String time;

    @Override
    public String toString() {
        return "NextTimeTradeBean{" +
                "time='" + time + '\'' +
                '}';
    }
}
