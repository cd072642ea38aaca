package com.king.vipgameonline.model;

/**
 * One jantri, andar or bahar pick: name is the board ("jantri", "andr" or "bhr").
 */
public class playgame_data {
    private String name;
    private String number;
    private String amount;

    public playgame_data(String name, String number, String amount) {
        this.name = name;
        this.number = number;
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getAmount() {
        return amount;
    }
}
