/*
 * Read-only holder for one result: status, game, result and resultTime, all kept as strings with
 * no parsing of the time.
 */
package com.king.vipgameonline.model;

public class Latest_result {
    private String status;
    private String game;
    private String result;
    private String resultTime;

    public String getStatus() {
        return status;
    }

    public String getGame() {
        return game;
    }

    public String getResult() {
        return result;
    }

    public String getResultTime() {
        return resultTime;
    }
}
