/*
 * One read-only game row of gId, gName, openTime, closeTime, status and result_date, all strings.
 * The times are not parsed here, so any comparison with the clock is left to callers.
 */
package com.king.vipgameonline.model;

public class Play_game_Data {
    private String gId;
    private String gName;
    private String openTime;
    private String closeTime;
    private String status;
    private String result_date;

    public String getgId() {
        return gId;
    }

    public String getgName() {
        return gName;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public String getStatus() {
        return status;
    }

    public String getResult_date() {
        return result_date;
    }
}
