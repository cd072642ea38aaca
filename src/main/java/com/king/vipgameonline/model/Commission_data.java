/*
 * Read-only holder pairing a result string with a list of Commission_res rows.
 */
package com.king.vipgameonline.model;

import java.util.List;

public class Commission_data {
    private String result;
    private List<Commission_res> data;

    public String getResult() {
        return result;
    }

    public List<Commission_res> getData() {
        return data;
    }
}
