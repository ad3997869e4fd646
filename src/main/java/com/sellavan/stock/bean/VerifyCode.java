/*
 * Each verification-code kind carries a fixed int from 1 to 9; getValue returns it and toString
 * prints it.
 */
package com.sellavan.stock.bean;

/**
 * 验证码类型，目前只支持数字表示，不支持其他字符
 */
public enum VerifyCode {
    /*注册验证码*/
    REGISTER(1),
    /*修改旧手机验证码*/
    UPDATE_MOBILE_OLD(2),
    /*修改新手机验证码*/
    UPDATE_MOBILE_NEW(3),
    /*修改提现密码验证码*/
    CASH_PWD(4),
    /*修改登录密码验证码*/
    LOGIN_PWD(5),
    /*绑定邮箱验证码*/
    BING_EMAIL(6),
    /*绑定手机验证码*/
    BIND_MOBILE(7),
    /*活动参与验证码*/
    ACTIVITY(8),
    /*更换银行卡验证码*/
    CHANGE_BANK_CARD(9);


    private int nCode;

    private VerifyCode(int _nCode) {
        this.nCode = _nCode;
    }

    @Override
    public String toString() {
        // Returns the number as text, so REGISTER prints as "1" rather than its name when
        // concatenated or logged.
        return String.valueOf(this.nCode);
    }

    public int getValue() {
        return this.nCode;
    }
}
