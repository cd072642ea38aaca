/*
 * Server script names, each constant holding its relative path in value.
 */
package com.king.vipgameonline.halper.api;

public enum ServerUrl {
    UpdateDeviceToken("token_update.php"),
    SendStatus("b_u.php");
    String value;
    ServerUrl(String value) {
        this.value = value;
    }
}
