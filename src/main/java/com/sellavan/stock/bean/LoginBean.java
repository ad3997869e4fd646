package com.sellavan.stock.bean;

/**
 * Login result. Token is the connection key, and HTTPRequestParams has a token field for sending
 * it. IsOpenTg is boxed, so it stays null when absent, and toString prints it in quotes.
 */
public class LoginBean {

    /**
     * UserId # string # 当前用户ID
     * UserName # string # 用户名称
     * RealName # string # 真实名称
     * Mobile # string # 用户手机号码
     * Token # string # 连接密钥
     * NickName # string # 昵称
     * UserPhoto # string # 用户头像地址（允许为空）
     */

    public String UserId;
    public String UserName;
    public String RealName;
    public String Mobile;
    public String Token;
    public String NickName;
    public String UserPhoto;
    public Integer IsOpenTg;

    @Override
    public String toString() {
        return "LoginBean{" +
                "UserId='" + UserId + '\'' +
                ", UserName='" + UserName + '\'' +
                ", RealName='" + RealName + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", Token='" + Token + '\'' +
                ", NickName='" + NickName + '\'' +
                ", UserPhoto='" + UserPhoto + '\'' +
                ", IsOpenTg='" + IsOpenTg + '\'' +
                '}';
    }
}
