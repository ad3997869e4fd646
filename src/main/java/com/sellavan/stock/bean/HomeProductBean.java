package com.sellavan.stock.bean;

/**
 * One product tile on the home page. Money is text, not a number, and ProductTradeStatus above 0
 * means tradable. toString omits canTrade, nextTradeTime and the three prices on the last line.
 */
public class HomeProductBean {

    /**
     * Title # string  # 标题（产品名称）
     * Link # string  # 链接（商品代码）
     * Desc # string  # 描述（外汇交易买涨买跌）
     * Money # string  # 金额（保证金）
     * ProductTradeStatus # int  # 是否可交易（ISTRADE大于0显示绿色其余显示灰色）
     * InstrumentID # string  # 合约代码
     * yesterdayClosePrice # double  # 昨日收盘价
     * nextTradeTime # string  # 下次交易时间
     * lastPrice # Double  # 最新价
     * riseFallPercent # Double  # 涨跌幅度
     * canTrade # Boolean  # 是否可交易
     */

    public String Title;
    public String Link;
    public String Desc;
    public String Money;
    public int ProductTradeStatus;
    public String InstrumentID;
    public boolean canTrade;
    public String nextTradeTime;
    public double yesterdayClosePrice,lastPrice,riseFallPercent;

    @Override
    public String toString() {
        return "HomeProductBean{" +
                "Title='" + Title + '\'' +
                ", Link='" + Link + '\'' +
                ", Desc='" + Desc + '\'' +
                ", Money='" + Money + '\'' +
                ", ProductTradeStatus=" + ProductTradeStatus +
                ", InstrumentID='" + InstrumentID + '\'' +
                '}';
    }
}
