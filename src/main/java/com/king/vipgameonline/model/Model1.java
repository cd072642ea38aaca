/*
 * Immutable pair of a name and an id, both strings and both set once by the constructor.
 */
package com.king.vipgameonline.model;

public class Model1 {
    private String name;
    private String id;

    public Model1(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
