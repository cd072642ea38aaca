/*
 * Declares the two environment values, PRODUCTION and TEST.
 */
package com.king.vipgameonline.halper;

public class Constants {
    public enum Environment {
        PRODUCTION, TEST
    }
}
