/*
 * Read-only holder for the single res string of a reply.
 */
package com.king.vipgameonline.model;

public class ChangePasswordModule {
    private String res;

    public String getRes() {
        return res;
    }
}
