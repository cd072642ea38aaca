/*
 * Read-only holder for a res string and a parentId string.
 */
package com.king.vipgameonline.model;

public class Reffer_model {
    private String res;
    private String parentId;

    public String getRes() {
        return res;
    }

    public String getParentId() {
        return parentId;
    }
}
