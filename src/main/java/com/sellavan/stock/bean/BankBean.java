/*
 * Holds one bank card's name, number, creation time, id and a boolean flag as public fields, and
 * is Serializable so instances can be written out whole.
 */
package com.sellavan.stock.bean;

import java.io.Serializable;

public class BankBean implements Serializable {

    /**
     * BankName # string # 银行名称
     */

    public String BankName;
    /**
     * CardNo # string # 卡号
     */

    public String CardNo;
    /**
     * CreateTime # string # 创建日期
     */

    public String CreateTime;
    /**
     * Id # string # 卡ID
     */

    public String Id;
    /**
     * IsBankMobile # bool # 是否是手机本机卡
     */

    public boolean IsBankMobile;

    /**
     * Prints every field, with the strings quoted and the boolean bare, so a null string shows as
     * 'null'.
     */
    @Override
    public String toString() {
        return "BankBean{" +
                "BankName='" + BankName + '\'' +
                ", CardNo='" + CardNo + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", Id='" + Id + '\'' +
                ", IsBankMobile=" + IsBankMobile +
                '}';
    }
}
