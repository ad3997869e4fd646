package com.sellavan.stock.bean;

import java.io.Serializable;

/**
 * The best coupon for an order. CashCoupon is the amount it deducts, Volume the number of lots,
 * and StopLoss and StopProfit the prices that come with it.
 */
public class BestCouponBean implements Serializable{
    /**
     * CashId # int # 优惠券ID
     * CashName # string # 优惠券名称
     * CashCoupon # 优惠 # 优惠券抵用金额
     * CashStatus # int # 优惠券状态
     * Volume # int # 手数

     * StopLoss # double # 止损价格
     * StopProfit # double # 止盈价格
     * CouponType # int # 优惠券类型
     */

    public int CashId;
    public String CashName;
    public double CashCoupon;
    public int CashStatus;
    public int Volume;
    public double StopLoss;
    public double StopProfit;
    public int CouponType;

    @Override
    public String toString() {
        return "BestCouponBean{" +
                "CashId=" + CashId +
                ", CashName='" + CashName + '\'' +
                ", CashCoupon=" + CashCoupon +
                ", CashStatus=" + CashStatus +
                ", Volume=" + Volume +
                ", StopLoss=" + StopLoss +
                ", StopProfit=" + StopProfit +
                ", CouponType=" + CouponType +
                '}';
    }
}
