/*
 * Read-only holder for the single result string of a reply.
 */
package com.king.vipgameonline.model;

public class Video_res {
    private String result;

    public String getResult() {
        return result;
    }
}
