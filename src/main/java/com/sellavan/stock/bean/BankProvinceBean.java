/*
 * Holds one province record, an id and a name, both read-only.
 */
package com.sellavan.stock.bean;

/**
 * 开户行所在省（assets/hfProvince.json）
 */
public class BankProvinceBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
