/*
 * Read-only holder for a res string and a wallet string; the balance stays text.
 */
package com.king.vipgameonline.model;

public class Wallet_balance {
    private String res;
    private String wallet;

    public String getRes() {
        return res;
    }

    public String getWallet() {
        return wallet;
    }
}
