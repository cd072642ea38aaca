/*
 * Holds four strings, v, vName, url and name, each with a getter and a setter. Nothing here
 * compares versions, so the caller reading v decides what counts as newer.
 */
package com.king.vipgameonline.model;

// Firebase Realtime Database bean: no-arg constructor, getter and setter per property.
public class UpdateModel {
    /**
     * This is text. Compared as strings, "10" sorts before "9", so the value must be parsed before
     * any version comparison.
     */
    private String v;
    private String vName;
    private String url;
    private String name;

    public UpdateModel() {
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getVName() {
        return vName;
    }

    public void setVName(String vName) {
        this.vName = vName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
