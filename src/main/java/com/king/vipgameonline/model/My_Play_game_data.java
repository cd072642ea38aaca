/*
 * One read-only played row of game, no, ah, bh, amt and winAmt. All six are strings, so amt and
 * winAmt must be parsed before any arithmetic on them.
 */
package com.king.vipgameonline.model;

public class My_Play_game_data {
    private String game;
    private String no;
    private String ah;
    private String bh;
    private String amt;
    private String winAmt;

    public String getGame() {
        return game;
    }

    public String getNo() {
        return no;
    }

    public String getAh() {
        return ah;
    }

    public String getBh() {
        return bh;
    }

    public String getAmt() {
        return amt;
    }

    public String getWinAmt() {
        return winAmt;
    }
}
