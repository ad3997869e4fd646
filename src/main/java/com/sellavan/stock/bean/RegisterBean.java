/*
 * Pairs a UserId string with a Token string; toString prints both.
 */
package com.sellavan.stock.bean;

public class RegisterBean {

    public String UserId;
    public String Token;

    @Override
    public String toString() {
        return "RegisterBean{" +
                "UserId='" + UserId + '\'' +
                ", Token='" + Token + '\'' +
                '}';
    }
}
