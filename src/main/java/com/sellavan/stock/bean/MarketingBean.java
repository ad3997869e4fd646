/*
 * Maps a referral summary: withdrawable money and commission rate as doubles, the invite code and
 * link, user summary strings, and a list of level entries. toString nests each UserLevelBean's own
 * output, so one call logs everything.
 */
package com.sellavan.stock.bean;

import java.util.List;

public class MarketingBean {
    public double CanWithdrawMoney;
    public double CommissionRate;
    public String InviteCode;
    public String InviteLink;
    /**
     * MyUser, Remak and TradeUser are strings and stay null when absent.
     */
    public String MyUser;
    public String Remak;
    public String TradeUser;
    /**
     * Stays null when the reply has no UserLevel array.
     */
    public List<UserLevelBean> UserLevel;

    /**
     * One level entry; TradeRate and TradeUserCnt are kept as strings even though the sample
     * values look numeric, so callers parse them before computing.
     */
    public static class UserLevelBean {
        /**
         * EffectiveDate : 2017/08/01
         Level : C
         TradeRate : 0.45
         TradeUserCnt : 0
         */

        public String EffectiveDate;
        public String Level;
        public String TradeRate;
        public String TradeUserCnt;

        @Override
        public String toString() {
            return "UserLevelBean{" +
                    "EffectiveDate='" + EffectiveDate + '\'' +
                    ", Level='" + Level + '\'' +
                    ", TradeRate='" + TradeRate + '\'' +
                    ", TradeUserCnt='" + TradeUserCnt + '\'' +
                    '}';
        }
    }

    /**
     * Prints the doubles bare and the strings quoted.
     */
    @Override
    public String toString() {
        return "MarketingBean{" +
                "CanWithdrawMoney=" + CanWithdrawMoney +
                ", CommissionRate=" + CommissionRate +
                ", InviteCode='" + InviteCode + '\'' +
                ", InviteLink='" + InviteLink + '\'' +
                ", MyUser='" + MyUser + '\'' +
                ", Remak='" + Remak + '\'' +
                ", TradeUser='" + TradeUser + '\'' +
                ", UserLevel=" + UserLevel +
                '}';
    }
}
