/*
 * Wraps the single address returned by a recharge call.
 */
package com.sellavan.stock.bean;

public class KltUserRechargeBean {

    /**
     * url # string  # 第三方地址
     */

    public String url;



    @Override
    public String toString() {
        return "KltUserRechargeBean{" +
                "url='" + url + '\'' +
                '}';
    }
}
