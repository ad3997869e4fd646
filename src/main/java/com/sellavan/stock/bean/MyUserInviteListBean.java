package com.sellavan.stock.bean;

import java.io.Serializable;

public class MyUserInviteListBean implements Serializable {

    /**
     * UserId # int # 用户ID
     * UserName # string # 用户名
     * Mobile # string # 手机号
     * Vol # int # 交易订单数：有交易明细
     * Money # double # 赚取佣金：实际上是出金资金总和，注册好友订单全部出金之和
     * RegTime # string # 注册时间
     *
     */

    public Integer UserId;
    public String UserName;
    public String Mobile;
    /**
     * Vol counts the friend's orders, and Money is the sum of the friend's withdrawals, shown as
     * commission earned. UserId is boxed and may be null.
     */
    public int Vol;
    public double Money;
    public String RegTime;

    @Override
    public String toString() {
        return "MyUserInviteListBean{" +
                "UserId=" + UserId +
                ", UserName='" + UserName + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", Vol=" + Vol +
                ", Money=" + Money +
                ", RegTime='" + RegTime + '\'' +
                '}';
    }
}
