/*
 * Holds one user's record as ten properties: nine strings and a createdAt map. Balances such as
 * points and commission are text, so any arithmetic on them needs parsing first. A property absent
 * from the stored record leaves its getter returning null.
 */
package com.king.vipgameonline.model;

import java.util.HashMap;

// Firebase Realtime Database bean: no-arg constructor, getter and setter per property.
public class UserModule {
    /**
     * This is text. For example, "150" has to be parsed into a number before it can be added to or
     * compared.
     */
    private String points;
    private String temp;
    private String access;
    private String commission;
    private String referCode;
    private String parentId;
    private String name;
    private String phone;
    /**
     * A map of string keys to string values. The setter keeps the given map itself and the getter
     * hands back that same object, so a change made through either reference shows in both.
     */
    private HashMap<String, String> createdAt;
    private String fcmToken;

    public UserModule() {
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getReferCode() {
        return referCode;
    }

    public void setReferCode(String referCode) {
        this.referCode = referCode;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public HashMap<String, String> getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(HashMap<String, String> createdAt) {
        this.createdAt = createdAt;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }
}
