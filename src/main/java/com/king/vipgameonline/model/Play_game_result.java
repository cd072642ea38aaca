/*
 * Read-only holder pairing a result string with a list of Play_game_Data rows.
 */
package com.king.vipgameonline.model;

import java.util.List;

public class Play_game_result {
    private String result;
    private List<Play_game_Data> data;

    public String getResult() {
        return result;
    }

    public List<Play_game_Data> getData() {
        return data;
    }
}
