/*
 * Read-only holder for a reply's result string and its single data string.
 */
package com.king.vipgameonline.model;

public class Check_Setting_Module {
    private String result;
    private String data;

    public String getResult() {
        return result;
    }

    public String getData() {
        return data;
    }
}
