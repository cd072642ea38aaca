/*
 * Read-only holder pairing a result string with a list of Game_history_data rows.
 */
package com.king.vipgameonline.model;

import java.util.List;

public class game_history_res {
    private String result;
    private List<Game_history_data> data;

    public String getResult() {
        return result;
    }

    public List<Game_history_data> getData() {
        return data;
    }
}
