/*
 * Carries a verification status code plus its remark text, with toString for logging.
 */
package com.sellavan.stock.bean;

public class AuthenticationStatusBean {

    /**
     * CheckStatus : 0
     * Remarks : 未认证,审核中,认证成功,原因
     */

    public Integer CheckStatus;
    /**
     * CheckStatus is an Integer, so it stays null when the reply omits it, unlike an int that
     * would read as 0.
     */
    public String Remarks;
    //0：未认证；1：审核中；2：认证成功；3：认证失败

    @Override
    public String toString() {
        return "AuthenticationStatusBean{" +
                "CheckStatus=" + CheckStatus +
                ", Remarks='" + Remarks + '\'' +
                '}';
    }
}
