/*
 * One read-only account row listed in Register_Result, with p_id, wallet, pFName, pMobile, code,
 * parentId and pPassword, all strings. The wallet value is text and must be parsed before
 * arithmetic.
 */
package com.king.vipgameonline.model;

public class Register_data {
    private String p_id;
    private String wallet;
    private String pFName;
    private String pMobile;
    private String code;
    private String parentId;
    private String pPassword;

    public String getP_id() {
        return p_id;
    }

    public String getWallet() {
        return wallet;
    }

    public String getpFName() {
        return pFName;
    }

    public String getpMobile() {
        return pMobile;
    }

    public String getCode() {
        return code;
    }

    public String getParentId() {
        return parentId;
    }

    public String getpPassword() {
        return pPassword;
    }
}
