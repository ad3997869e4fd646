/*
 * Holds the two SMS fields returned by a verification-code call for later use.
 */
package com.sellavan.stock.bean;

public class HfVCodeBean {


    /**
     * SmsData # string  # 接口返回的加密字段
     * SmsId # string  # 发送后返回的短信验证码序列号
     * */



    public String SmsData;
    public String SmsId;

    /**
     * Labels the fields in lower case, unlike the field names.
     */
    @Override
    public String toString() {
        return "HfVCodeBean{" +
                "smsData='" + SmsData + '\'' +
                ", smsId='" + SmsId + '\'' +
                '}';
    }
}
