/*
 * Declares an empty class that holds no fields or methods.
 */
package com.king.vipgameonline.network;

public class NetworkUtils {
}
