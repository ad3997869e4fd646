/*
 * Holds a real-name verification record as six public strings: gender, ID card number and picture,
 * real name, remark and check status; toString prints all six, the ID number included.
 */
package com.sellavan.stock.bean;

public class RealNameAuthBean {

    public String Gender;
    public String IDCardNo;
    public String IDCardPic;
    public String RealName;
    public String Remark;
    public String CheckStatus;


    @Override
    public String toString() {
        return "RealNameAuthBean{" +
                "Gender='" + Gender + '\'' +
                ", IDCardNo='" + IDCardNo + '\'' +
                ", IDCardPic='" + IDCardPic + '\'' +
                ", RealName='" + RealName + '\'' +
                ", Remark='" + Remark + '\'' +
                ", CheckStatus='" + CheckStatus + '\'' +
                '}';
    }
}
