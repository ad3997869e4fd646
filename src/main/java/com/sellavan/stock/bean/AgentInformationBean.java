package com.sellavan.stock.bean;

/**
 * Agent settings for the app. Field names are spelled exactly as the keys listed below, capitals
 * included. The int flags use 0 for no and 1 for yes.
 */
public class AgentInformationBean {

    /**
     * CompanyName : 代理商名称
     * Mobile : 咨询电话
     * IsTradeGn : 是否开放国内交易 ：0否 1是
     * IsTradeGj : 是否开放国外交易 ：0否 1是
     * AgentName : APP默认收款账户（代理商名称）
     * Domain : 当前域名
     * PriceType ：商品价格类型：1，标准（一手） 2，迷你（1/100）
     * IsCheckInvite: 是否必填邀请码 0，不必填 1，必填
     * IsShowKefu ：是否显示在线客服 ; 0,不显示；1，显示
     * IsShowNews ：是否显示文章 ; 0,不显示；1，显示
     * Kefuqq: qq客服
     */

    public String CompanyName;
    public String Mobile;
    public int IsTradeGn;
    public int IsTradeGj;
    public String AgentName;
    public String Domain;
    public int PriceType;
    public int IsCheckInvite;
    public int IsShowKefu;
    public int IsShowNews;
    public String Kefuqq;

    @Override
    public String toString() {
        // Lists every field, so a field added above belongs here too.
        return "AgentInformationBean{" +
                "CompanyName='" + CompanyName + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", IsTradeGn=" + IsTradeGn +
                ", IsTradeGj=" + IsTradeGj +
                ", AgentName='" + AgentName + '\'' +
                ", Domain='" + Domain + '\'' +
                ", PriceType=" + PriceType +
                ", IsCheckInvite=" + IsCheckInvite +
                ", IsShowKefu=" + IsShowKefu +
                ", IsShowNews=" + IsShowNews +
                ", Kefuqq='" + Kefuqq + '\'' +
                '}';
    }
}
