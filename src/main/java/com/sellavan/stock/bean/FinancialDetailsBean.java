/*
 * Holds one wallet balance as a double, which is 0 when the reply omits it.
 */
package com.sellavan.stock.bean;

public class FinancialDetailsBean {


    /**
     * Balance # double # 用户钱包余额
     */

    public double Balance;

    @Override
    public String toString() {
        return "FinancialDetailsBean{" +
                "Balance=" + Balance +
                '}';
    }
}
