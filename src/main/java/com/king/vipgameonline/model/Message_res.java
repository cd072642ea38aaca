/*
 * Read-only holder for a single shareEarn string.
 */
package com.king.vipgameonline.model;

public class Message_res {
    private String shareEarn;

    public String getShareEarn() {
        return shareEarn;
    }
}
