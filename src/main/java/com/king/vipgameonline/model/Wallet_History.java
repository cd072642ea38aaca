package com.king.vipgameonline.model;

import java.util.List;

/**
 * Read-only holder of one list of Wallet_History_data rows, with no status field alongside it.
 */
public class Wallet_History {
    private List<Wallet_History_data> data;

    public List<Wallet_History_data> getData() {
        return data;
    }
}
