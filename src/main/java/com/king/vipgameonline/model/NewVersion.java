/*
 * Read-only holder for a success string and a newVersion string, both kept as text.
 */
package com.king.vipgameonline.model;

public class NewVersion {
    private String success;
    private String newVersion;

    public String getSuccess() {
        return success;
    }

    public String getNewVersion() {
        return newVersion;
    }
}
