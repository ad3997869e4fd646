/*
 * Code is a long and ResponseObj a String, so any payload inside the outer layer stays unparsed
 * text here and must be parsed separately; SysTime is kept as text too.
 */
package com.sellavan.stock.bean;

import java.io.Serializable;

/**
 * 返回数据的外层
 */
public class RootBean implements Serializable{
    public boolean IsSuccess;
    public long Code;
    public String Message;
    public String ResponseObj;
    public String SysTime;

    @Override
    public String toString() {
        return "RootBean{" +
                "IsSuccess=" + IsSuccess +
                ", Code='" + Code + '\'' +
                ", Message='" + Message + '\'' +
                ", ResponseObj=" + ResponseObj +
                ", SysTime='" + SysTime + '\'' +
                '}';
    }
}
