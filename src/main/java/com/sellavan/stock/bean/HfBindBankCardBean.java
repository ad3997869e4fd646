/*
 * Wraps the single order number returned by a card-binding call.
 */
package com.sellavan.stock.bean;

public class HfBindBankCardBean {

    /**
     * OrderId # string  # 订单号：汇付绑卡重置用的
     */

    public String OrderId;

    @Override
    public String toString() {
        return "HfBindBankCardBean{" +
                "OrderId='" + OrderId + '\'' +
                '}';
    }
}
