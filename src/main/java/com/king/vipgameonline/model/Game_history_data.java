/*
 * One read-only history row of game, result and date strings, listed inside game_history_res.
 */
package com.king.vipgameonline.model;

public class Game_history_data {
    private String game;
    private String result;
    private String date;

    public String getGame() {
        return game;
    }

    public String getResult() {
        return result;
    }

    public String getDate() {
        return date;
    }
}
