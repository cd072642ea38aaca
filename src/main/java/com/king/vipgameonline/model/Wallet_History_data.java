/*
 * One read-only wallet entry of date, description and amount. All three are strings, so amounts
 * need parsing before any sum.
 */
package com.king.vipgameonline.model;

public class Wallet_History_data {
    private String date;
    private String description;
    private String amount;

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getAmount() {
        return amount;
    }
}
