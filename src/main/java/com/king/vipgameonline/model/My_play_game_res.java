/*
 * Read-only holder pairing a result string with a list of My_Play_game_data rows.
 */
package com.king.vipgameonline.model;

import java.util.List;

public class My_play_game_res {
    private String result;
    private List<My_Play_game_data> data;

    public String getResult() {
        return result;
    }

    public List<My_Play_game_data> getData() {
        return data;
    }
}
