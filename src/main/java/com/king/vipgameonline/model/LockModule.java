package com.king.vipgameonline.model;

// Firebase Realtime Database bean: no-arg constructor, getter and setter per property.
public class LockModule {
    private String isLock;
    private String message;

    public LockModule() {
    }

    public String getIsLock() {
        return isLock;
    }

    public void setIsLock(String isLock) {
        this.isLock = isLock;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
