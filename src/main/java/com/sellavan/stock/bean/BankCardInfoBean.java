package com.sellavan.stock.bean;

import java.io.Serializable;

/**
 * Binding state of the user's bank card. The nested CardInfo must stay Serializable, or
 * serializing this bean fails with NotSerializableException whenever CardInfo is set.
 */
public class BankCardInfoBean implements Serializable{
    /**
     * HasCard # bool # 是否绑定银行卡
     * IsCerted # bool # 是否实名认证
     * CardInfo # object(CardInfo) # 卡信息

     * CanBind # bool # 是否可以绑定银行卡（具体安全银行卡数量查看配置表）

     */

    public boolean HasCard;
    public boolean IsCerted;
    public CardInfo CardInfo;
    /**
     * Tells whether one more card may be bound. The limit itself comes from a server configuration
     * table.
     */
    public boolean CanBind;

    public static class CardInfo implements Serializable {
        /**
         * BankName # string # 银行名称
         CardCity # string # 城市名称

         CardCode # string # 银行卡类型。目前仅有：BankTypeCode
         CardMobile # string # 预留手机号

         CardNo # string # 卡号
         CardProvince # string # 省份名称
         CardStatus # string # 银行卡状态

         CreateTime # string # 绑定时间

         */

        public String BankName;
        public String CardCity;
        public String CardCode;
        public String CardMobile;
        public String CardNo;
        public String CardProvince;
        public String CardStatus;
        public String CreateTime;

        @Override
        public String toString() {
            return "CardInfo{" +
                    "BankName='" + BankName + '\'' +
                    ", CardCity='" + CardCity + '\'' +
                    ", CardCode='" + CardCode + '\'' +
                    ", CardMobile='" + CardMobile + '\'' +
                    ", CardNo='" + CardNo + '\'' +
                    ", CardProvince='" + CardProvince + '\'' +
                    ", CardStatus='" + CardStatus + '\'' +
                    ", CreateTime='" + CreateTime + '\'' +
                    '}';
        }
    }


}
