/*
 * Read-only holder for the result and msg strings of a reply.
 */
package com.king.vipgameonline.model;

public class Add_wallet_Amount {
    private String result;
    private String msg;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
