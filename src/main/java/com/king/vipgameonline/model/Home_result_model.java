/*
 * One read-only result row of game, result and time strings, listed inside Home_result_res.
 */
package com.king.vipgameonline.model;

public class Home_result_model {
    private String game;
    private String result;
    private String time;

    public String getGame() {
        return game;
    }

    public String getResult() {
        return result;
    }

    public String getTime() {
        return time;
    }
}
