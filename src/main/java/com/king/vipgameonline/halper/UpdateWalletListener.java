/*
 * Callback that receives a wallet update as one string.
 */
package com.king.vipgameonline.halper;

public interface UpdateWalletListener {
    void updateWallet(String data);
}
