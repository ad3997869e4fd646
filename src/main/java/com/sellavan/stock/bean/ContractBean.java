/*
 * Holds one contract's quote numbers and trading settings as public mutable fields, filled either
 * one by one after the no-arg constructor or mostly at once through the long constructor.
 * compareTo, clone and toString are its only behavior: sorting orders instances by Sort with nulls
 * last, clone makes a shallow copy, and a failed clone is logged through Logger and yields null.
 * The class is Serializable, so the whole field set, including the List of trade times, is written
 * out together.
 */
package com.sellavan.stock.bean;

import com.sellavan.stock.util.Logger;

import java.io.Serializable;
import java.util.List;

public class ContractBean implements Serializable, Cloneable, Comparable<ContractBean> {

    /**
     * InstrumentId # string # 商品代码
     * InstrumentName # string # 商品名称
     * Amount # double # 合约金额,
     * Cell # double # 每份(张)商品数量
     * Code # string # 合约所属国家(英文缩写)
     * InstrumentType # int # 行情类型(1:正常)
     * Sort=int(排序)
     * MinRiskMoney=最小风险金(元)
     * RiskRate=风险金比例
     * PriceDigit=int(小数点位数)
     * yesterdayClose=double(昨天的收盘价)
     * MoneyType=int(货币类型) 1:美元、2:人民币
     * MoneyRate=double(货币类型转换汇率)
     * MinuteInterval=string(最小间隔时间)
     * TradeTime  # ex if:”9:00-12:00” or FuturesTrade:”18:00-23:59”#
     * NextTradeTime=”下次交易时间”
     * TradeStatus=int(交易状态 大于0  正常  小于 0 维护ISTRADE=0 & TRADENODE != “”  则提示维护)
     * TradeNode=字符串(交易时的提示)
     */
    public Integer id;                        //id
    public String InstrumentId;               //商品代码
    public double lastPrice;                  //最新价
    public double averagePrice;               //均价
    public double closePrice;                //收盘价
    public double highestPrice;                 //最高价
    public double lowestPrice;                 //最低价
    public double openPrice;                  //开盘价
    public double bidPrice;                   //买入价
    public int bidVolume;                      //买入量
    public double askPrice;                 //卖出价
    public int askVolume;                      //卖出量
    public String updateTime;                    //更新时间
    public int openInterest;                  //持仓量
    public long totalHold;             //总持仓量
    public long totalVolume;           //总成交量
    public long volume;                //当前成交量
    public String InstrumentName;          //商品名称
    public double Amount;             //合约金额,
    public double Cell;               //每份(张)商品数量
    public String Code;                    //合约所属国家(英文缩写)
    public String tradeTime;                 //日内交易时间
    public int InstrumentType;                //行情类型(1:正常)
    /**
     * The long constructor does not set this, so it stays 0 unless assigned elsewhere.
     */
    public int IsTrade;                    //是否可交易 1:是(0:可交易 ,负数:不可交易)
    public double minRiskMoney;              //最小风险金
    public String closeTime;                    //收盘时间
    public double MoneyRate;               //货币类型转换汇率
    public int MoneyType;                //货币类型(1:美元、2:人民币)
    public double riskRate;           //风险金比例
    public int PriceDigit = 8; //7:小数点7位    8:小数点8位(行情参数sim_market_priceDecimal)
    /**
     * An Integer rather than int, so it can be null; compareTo places null values after all
     * numbered ones.
     */
    public Integer Sort;                      //排序
    public double md_zhang_die = 0;           //市值的涨跌
    public double md_zhang_die_fu = 0;      //市值的涨跌幅
    /**
     * These four start at 0 and keep that value after the no-arg constructor unless assigned.
     */
    public int hp_hand_count = 0;          //手数
    public double hp_profit_loss = 0;       //盈利金额

    /**
     * The long constructor fills minRiskMoney, closeTime and riskRate above, not this field,
     * CloseTime or RiskRate, so these keep their defaults unless set separately.
     */
    public double MinRiskMoney;              //最小风险金
    public double Fee;                       //手续费
    public String CloseTime;                    //收盘时间
    public double RiskRate;                  //风险金比例
    public String TradeNode;                    //交易时的提示
    public int TradeStatus;                 //交易状态 大于0  正常  小于 0 维护(ISTRADE=0&&TRADENODE != “”  则提示维护)
    public String MinuteInterval;              //最小间隔时间
    public String NextTradeTime;               //下次交易时间
    /**
     * A List reference; clone copies the reference, so an original and its copy share this same
     * list.
     */
    public List<String> TradeTime;                  //交易时间
    public double yesterdayClose;             //昨天的收盘价

    /**
     * Leaves every field at its declared default, so PriceDigit is 8, the four md_ and hp_ fields
     * are 0, and objects and Integers are null.
     */
    public ContractBean() {
    }

    /**
     * 勿动Sort可为空
     */
    public ContractBean(int id, String instrumentId, double lastPrice,
                        double averagePrice, double closePrice,
                        double highestPrice, double lowestPrice,
                        double openPrice, double bidPrice, int bidVolume,
                        double askPrice, int askVolume, String updateTime,
                        int openInterest, String instrumentName, double amount,
                        double cell, String code, String tradeTime,
                        int instrumentType, double minRiskMoney, String closeTime,
                        double moneyRate, double riskRate, Integer sort,
                        double md_zhang_die, double md_zhang_die_fu, int hp_hand_count, double hp_profit_loss) {
        // The int id is boxed into the Integer field, so a bean built here never has a null id.
        this.id = id;
        InstrumentId = instrumentId;
        this.lastPrice = lastPrice;
        this.averagePrice = averagePrice;
        this.closePrice = closePrice;
        this.highestPrice = highestPrice;
        this.lowestPrice = lowestPrice;
        this.openPrice = openPrice;
        this.bidPrice = bidPrice;
        this.bidVolume = bidVolume;
        this.askPrice = askPrice;
        this.askVolume = askVolume;
        this.updateTime = updateTime;
        this.openInterest = openInterest;
        InstrumentName = instrumentName;
        Amount = amount;
        Cell = cell;
        Code = code;
        this.tradeTime = tradeTime;
        InstrumentType = instrumentType;
        this.minRiskMoney = minRiskMoney;
        this.closeTime = closeTime;
        MoneyRate = moneyRate;
        this.riskRate = riskRate;
        // sort is passed through unchanged, so a null argument keeps Sort null, which compareTo
        // accepts.
        Sort = sort;
        this.md_zhang_die = md_zhang_die;
        this.md_zhang_die_fu = md_zhang_die_fu;
        this.hp_hand_count = hp_hand_count;
        this.hp_profit_loss = hp_profit_loss;
    }

    /**
     * Orders by Sort ascending and puts null Sort last. For Sort 3 vs null it returns -1, so 3
     * comes first; null vs 5 returns 1; both null returns 0; 2 vs 7 defers to Integer.compareTo
     * and is negative.
     */
    @Override
    public int compareTo(ContractBean o) {
        return Sort == null ? (o.Sort == null ? 0 : 1) : o.Sort == null ? -1 : Sort.compareTo(o.Sort);
    }

    /**
     * Prints every field, including the duplicated lower- and upper-case names, so a log shows
     * which of each pair holds data.
     */
    @Override
    public String toString() {
        return "ContractBean{" +
                "id=" + id +
                ", InstrumentId='" + InstrumentId + '\'' +
                ", lastPrice=" + lastPrice +
                ", averagePrice=" + averagePrice +
                ", closePrice=" + closePrice +
                ", highestPrice=" + highestPrice +
                ", lowestPrice=" + lowestPrice +
                ", openPrice=" + openPrice +
                ", bidPrice=" + bidPrice +
                ", bidVolume=" + bidVolume +
                ", askPrice=" + askPrice +
                ", askVolume=" + askVolume +
                ", updateTime='" + updateTime + '\'' +
                ", openInterest=" + openInterest +
                ", totalHold=" + totalHold +
                ", totalVolume=" + totalVolume +
                ", volume=" + volume +
                ", InstrumentName='" + InstrumentName + '\'' +
                ", Amount=" + Amount +
                ", Cell=" + Cell +
                ", Code='" + Code + '\'' +
                ", tradeTime='" + tradeTime + '\'' +
                ", InstrumentType=" + InstrumentType +
                ", IsTrade=" + IsTrade +
                ", minRiskMoney=" + minRiskMoney +
                ", closeTime='" + closeTime + '\'' +
                ", MoneyRate=" + MoneyRate +
                ", MoneyType=" + MoneyType +
                ", riskRate=" + riskRate +
                ", Sort=" + Sort +
                ", md_zhang_die=" + md_zhang_die +
                ", md_zhang_die_fu=" + md_zhang_die_fu +
                ", hp_hand_count=" + hp_hand_count +
                ", hp_profit_loss=" + hp_profit_loss +
                ", MinRiskMoney=" + MinRiskMoney +
                ", Fee=" + Fee +
                ", CloseTime='" + CloseTime + '\'' +
                ", RiskRate=" + RiskRate +
                ", TradeNode='" + TradeNode + '\'' +
                ", TradeStatus=" + TradeStatus +
                ", MinuteInterval='" + MinuteInterval + '\'' +
                ", NextTradeTime='" + NextTradeTime + '\'' +
                ", TradeTime=" + TradeTime +
                ", yesterdayClose=" + yesterdayClose +
                ", PriceDigit=" + PriceDigit +
                '}';
    }

    /**
     * Returns a field-for-field shallow copy made by Object.clone, so primitives are independent
     * but strings and the TradeTime list are shared with the original.
     */
    @Override
    public ContractBean clone() {
        // Since the class implements Cloneable, super.clone does not throw here; the catch only
        // logs, and then the method returns null.
        try {
            ContractBean clone = (ContractBean) super.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            Logger.logException(e);
        }
        return null;
    }
}
