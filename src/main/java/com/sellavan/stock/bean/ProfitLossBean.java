/*
 * Serializable holder of one contract code with three lists of strings for the stop-loss amounts,
 * stop-profit amounts and order lot counts listed for that contract; toString prints all four.
 */
package com.sellavan.stock.bean;

import java.io.Serializable;
import java.util.List;

public class ProfitLossBean implements Serializable {
    public String Cont_code;        //合约代码
    public List<String> Stop_loss_list; //该合约的止损金额
    public List<String> Stop_profit_list;   //该合约的止盈金额
    public List<String> Volume_list;    //该合约的下单手数

    @Override
    public String toString() {
        return "ProfitLossBean{" +
                "Cont_code='" + Cont_code + '\'' +
                ", Stop_loss_list=" + Stop_loss_list +
                ", Stop_profit_list=" + Stop_profit_list +
                ", Volume_list=" + Volume_list +
                '}';
    }
}
