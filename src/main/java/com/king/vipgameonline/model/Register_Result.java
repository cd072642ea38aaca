/*
 * Read-only holder pairing a res string with a list of Register_data rows.
 */
package com.king.vipgameonline.model;

import java.util.List;

public class Register_Result {
    private String res;
    private List<Register_data> data;

    public String getRes() {
        return res;
    }

    public List<Register_data> getData() {
        return data;
    }
}
