package com.sellavan.stock.bean;

import android.support.annotation.NonNull;

import com.sellavan.stock.util.Logger;

import java.io.Serializable;

/**
 * One position: its order, its result and the live quote fields used with it.
 */
public class HoldPositionBean implements Serializable, Cloneable, Comparable<HoldPositionBean>{


    /**
     * id # string # 持仓ID
     * commodity # string # 商品名称
     * contCode # string # 商品代码
     *
     * isBuy # int # 操作类型 1:多单 2:空单
     * price # double # 商品价格
     * volume # int # 总数量
     * sellVolume # int # 平仓数量
     * opPrice # double # 平仓均价
     * opVolume # int # 操作数量
     * cpPrice # double # 现价
     * calculateFloatingIncome # double # 浮动盈亏
     * tradeStatus # int # 交易状态（0：交易异常，1：正常，2：止盈，3：止损，4：休盘，-1：结果本地处理未开奖）
     * statusDesc # string # 交易状态名称
     * tradeMsg # string # 交易信息 -> 提示语
     * stopProfit # double # 止盈
     * stopLoss # double # 止损
     * time # string # 下单时间
     * settleTime # string # 平仓时间
     * orderCode # string # 订单号
     * settleDesc # 描述 # 描述
     * CashMoney # int # 代金券
     * LossType # int # 0 无浮亏  1 有浮亏
     * FloatUnit # int # 1:AB-B基差 2:货币 3:点
     * FloatLossPrice # double # 浮亏点
     * FloatMarketPrice # double # 浮动止损点
     * DefaultLossPrice # double # 默认止损点
     * logs # string # 日志
     */

    public int priceDigit = 8;  //7:小数点7位    8:小数点8位(行情参数sim_market_priceDecimal)


    public String id;
    public String commodity;
    public String contCode;

    public int isBuy;
    public double price;
    public int volume;
    public int sellVolume;
    public double opPrice;
    public int opVolume;
    public double cpPrice;
    public double calculateFloatingIncome;
    public double fdIncome;
    public int tradeStatus;
    public String statusDesc;
    public String tradeMsg;
    public double stopProfit;
    public double stopLoss;
    public String time;
    public String settleTime;
    public String orderCode;
    public Object settleDesc;

    public int CashMoney; //代金券
    public int LossType;  //0 无浮亏  1 有浮亏
    public int FloatUnit; //1:AB-B基差 2:货币 3:点
    public double FloatLossPrice;  //浮亏点
    public double FloatMarketPrice; //浮动止损点
    public double DefaultLossPrice; //默认止损点
    public String logs;

    public double income;
    public double stopLossPrice;
    public double amount;      //本金
    public double cell;
    public double moneyRate;
    public String updateTime;

    public double bidPrice;
    public double askPrice;

    @Override
    public String toString() {
        // Omits income, stopLossPrice, amount, cell, moneyRate, updateTime, bidPrice, askPrice and
        // priceDigit.
        return "HoldPositionBean{" +
                "id=" + id +
                ", commodity='" + commodity + '\'' +
                ", contCode='" + contCode + '\'' +
                ", isBuy=" + isBuy +
                ", price=" + price +
                ", volume=" + volume +
                ", sellVolume=" + sellVolume +
                ", opPrice=" + opPrice +
                ", opVolume=" + opVolume +
                ", cpPrice=" + cpPrice +
                ", calculateFloatingIncome=" + calculateFloatingIncome +
                ", fdIncome=" + fdIncome +
                ", tradeStatus=" + tradeStatus +
                ", statusDesc='" + statusDesc + '\'' +
                ", tradeMsg='" + tradeMsg + '\'' +
                ", stopProfit=" + stopProfit +
                ", stopLoss=" + stopLoss +
                ", time='" + time + '\'' +
                ", settleTime='" + settleTime + '\'' +
                ", orderCode='" + orderCode + '\'' +
                ", settleDesc=" + settleDesc +
                ", CashMoney=" + CashMoney +
                ", LossType=" + LossType +
                ", FloatUnit=" + FloatUnit +
                ", FloatLossPrice=" + FloatLossPrice +
                ", FloatMarketPrice=" + FloatMarketPrice +
                ", DefaultLossPrice=" + DefaultLossPrice +
                ", logs='" + logs + '\'' +
                '}';
    }

    @Override
    public int compareTo(@NonNull HoldPositionBean o) {
        if (o.id != null && id != null) {
            // Compares o against this, so ids sort in descending string order, and "9" comes
            // before "10". When either id is null the pair counts as equal.
            return o.id.compareTo(id);
        }
        return 0;
    }

    @Override
    public HoldPositionBean clone() {
        try {
            // Shallow copy: settleDesc points to the same object in both copies. The other fields
            // are primitives or immutable strings.
            HoldPositionBean clone = (HoldPositionBean) super.clone();
            return clone;
        } catch (Exception e) {
            // Object.clone does not fail for a Cloneable class, so this path is not taken in
            // practice. If it were, the method would return null.
            Logger.logException(e);
        }
        return null;
    }
}
