/*
 * The two HTTP methods a request can use.
 */
package com.king.vipgameonline.halper.api;

public enum RequestMethod {
    POST, GET;
}
