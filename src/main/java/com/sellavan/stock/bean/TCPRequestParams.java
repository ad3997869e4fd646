/*
 * Collects the fields of one request through the setters, and buildParams turns the whole object
 * into JSON with the shared Gson instance from HTTPRequestParams. The output is a single line
 * ending in CRLF. Version is the only field set without a setter: it is fixed when the object is
 * created.
 */
package com.sellavan.stock.bean;

import android.os.Build;

import com.sellavan.stock.util.StringUtils;

/**
 * 通用的请求参数
 */
public class TCPRequestParams {
    private int ApiType; //请求类型
    private int Method; //请求方法
    private String TimeStamp; //时间戳
    private Object Data; //请求数据
    private int Token; //用户凭证
    private String Sign; //签名

    /**
     * Fixed per instance as "Android" followed by the device release string after
     * replaceSpecialChars; no setter exists, so it cannot be changed.
     */
    private String Version = "Android" + StringUtils.replaceSpecialChars(Build.VERSION.RELEASE, "");

    public int getApiType() {
        return ApiType;
    }

    public void setApiType(int apiType) {
        ApiType = apiType;
    }

    public int getMethod() {
        return Method;
    }

    public void setMethod(int method) {
        Method = method;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        TimeStamp = timeStamp;
    }

    public Object getData() {
        return Data;
    }

    public void setData(Object data) {
        Data = data;
    }

    public int getToken() {
        return Token;
    }

    public void setToken(int token) {
        Token = token;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        Sign = sign;
    }

    public String getVersion() {
        return Version;
    }

    public String buildParams() {
        // Gson reads the private fields directly, Version included; appending CRLF makes each call
        // produce exactly one complete line.
        return HTTPRequestParams.gson.toJson(this) + "\r\n";
    }
}
