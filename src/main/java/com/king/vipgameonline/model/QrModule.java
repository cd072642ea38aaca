/*
 * Read-only holder for a response string and a url string.
 */
package com.king.vipgameonline.model;

public class QrModule {
    private String response;
    private String url;

    public String getResponse() {
        return response;
    }

    public String getUrl() {
        return url;
    }
}
