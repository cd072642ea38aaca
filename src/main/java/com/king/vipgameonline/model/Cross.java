package com.king.vipgameonline.model;

/**
 * One crossing or number-to-number pick: its position in the list, the number and the amount.
 */
public class Cross {
    private int id;
    private String number;
    private String price;

    public Cross(int id, String number, String price) {
        this.id = id;
        this.number = number;
        this.price = price;
    }

    public String getNumber() {
        return number;
    }

    public String getPrice() {
        return price;
    }
}
