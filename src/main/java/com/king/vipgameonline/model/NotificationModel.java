/*
 * Read-only holder for the add_date and add_time strings of one entry.
 */
package com.king.vipgameonline.model;

public class NotificationModel {
    private String add_date;
    private String add_time;

    public String getAdd_date() {
        return add_date;
    }

    public String getAdd_time() {
        return add_time;
    }
}
