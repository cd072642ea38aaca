/*
 * Read-only holder pairing a res string with a list of MessageModule records.
 */
package com.king.vipgameonline.model;

import java.util.List;

public class CheckWinWalletModule {
    private String res;
    private List<MessageModule> data;

    public String getRes() {
        return res;
    }

    public List<MessageModule> getData() {
        return data;
    }
}
