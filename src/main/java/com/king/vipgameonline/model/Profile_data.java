/*
 * Read-only holder pairing a result string with a list of Profile_res rows.
 */
package com.king.vipgameonline.model;

import java.util.List;

public class Profile_data {
    private String result;
    private List<Profile_res> data;

    public String getResult() {
        return result;
    }

    public List<Profile_res> getData() {
        return data;
    }
}
