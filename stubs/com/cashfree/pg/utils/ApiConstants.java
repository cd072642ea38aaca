// Stand-in for the Cashfree PG SDK's ApiConstants: the request code of its payment activity.
package com.cashfree.pg.utils;

public class ApiConstants {

    public static final int REQ_CODE = 9919;
}
