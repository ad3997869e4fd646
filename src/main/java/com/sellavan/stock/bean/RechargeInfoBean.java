/*
 * Result of a recharge request as four public strings: a return code and message, a trade number
 * and an extra obj value, all printed by toString.
 */
package com.sellavan.stock.bean;

public class RechargeInfoBean {

    public String retCode;
    public String retMsg;
    public String tradeNo;
    public String obj;



    @Override
    public String toString() {
        return "RechargeInfoBean{" +
                "retCode='" + retCode + '\'' +
                ", retMsg='" + retMsg + '\'' +
                ", tradeNo='" + tradeNo + '\'' +
                ", obj='" + obj + '\'' +
                '}';
    }
}
