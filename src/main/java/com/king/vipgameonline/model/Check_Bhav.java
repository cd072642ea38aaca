/*
 * Read-only holder for a reply's res and data strings.
 */
package com.king.vipgameonline.model;

public class Check_Bhav {
    private String res;
    private String data;

    public String getRes() {
        return res;
    }

    public String getData() {
        return data;
    }
}
