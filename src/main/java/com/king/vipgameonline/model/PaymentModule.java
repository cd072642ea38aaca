package com.king.vipgameonline.model;

// Firebase Realtime Database bean: no-arg constructor, getter and setter per property.
public class PaymentModule {
    private String defaultMethodeId;

    public PaymentModule() {
    }

    public String getDefaultMethodeId() {
        return defaultMethodeId;
    }

    public void setDefaultMethodeId(String defaultMethodeId) {
        this.defaultMethodeId = defaultMethodeId;
    }
}
