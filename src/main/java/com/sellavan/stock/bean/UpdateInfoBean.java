/*
 * Holds update-check data in public fields; versionName starts as "1.0" and every other field
 * starts as null or 0.
 */
package com.sellavan.stock.bean;

public class UpdateInfoBean {
    public int Status;
    public int versionCode;
    public String versionName = "1.0";
    public String DownUrl;
    public String Version;
    public String AppName;
    public String UpdateContent;
}
