/*
 * One read-only row of name, amount and commission. All three are strings, so callers parse the
 * numbers themselves.
 */
package com.king.vipgameonline.model;

public class Commission_res {
    private String name;
    private String amount;
    private String commission;

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getCommission() {
        return commission;
    }
}
