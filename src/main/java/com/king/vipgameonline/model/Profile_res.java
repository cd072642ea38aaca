/*
 * One read-only row with pFName, pLName and pMobile strings, listed inside Profile_data.
 */
package com.king.vipgameonline.model;

public class Profile_res {
    private String pFName;
    private String pLName;
    private String pMobile;

    public String getpFName() {
        return pFName;
    }

    public String getpLName() {
        return pLName;
    }

    public String getpMobile() {
        return pMobile;
    }
}
