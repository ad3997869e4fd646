/*
 * Holds one city record: its id, its name and the province_id it belongs to.
 */
package com.sellavan.stock.bean;

/**
 * 开户行所在市（assets/hfCity.json）
 */
public class BankCityBean {
    private String id;
    private String name;
    private String province_id;

    public String getName() {
        return name;
    }

    public String getProvince_id() {
        return province_id;
    }
}
