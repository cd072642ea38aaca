/*
 * Read-only holder pairing a response string with a list of Home_result_model rows.
 */
package com.king.vipgameonline.model;

import java.util.List;

public class Home_result_res {
    private String response;
    private List<Home_result_model> data;

    public String getResponse() {
        return response;
    }

    public List<Home_result_model> getData() {
        return data;
    }
}
