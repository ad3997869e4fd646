/*
 * Holds the three string fields of a recharge reply, with a toString that prints each quoted for
 * logging; nothing is parsed or checked here.
 */
package com.sellavan.stock.bean;

public class AliPayRechargeBean {

    /**
     * code_url : cbc://demo?onOrderNo=test
     * trade_code : xxxxx;
     * code_img_url: http://xxxxxx
     */

    public String code_url;
    /**
     * Both this and code_img_url stay null if the reply leaves them out.
     */
    public String trade_code;
    public String code_img_url;

    @Override
    public String toString() {
        return "AliPayRechargeBean{" +
                "code_url='" + code_url + '\'' +
                ", trade_code='" + trade_code + '\'' +
                ", code_img_url='" + code_img_url + '\'' +
                '}';
    }
}
