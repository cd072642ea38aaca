/*
 * Immutable wrapper around one name string, set by the constructor.
 */
package com.king.vipgameonline.model;

public class Model {
    private String name;

    public Model(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
