/*
 * Read-only holder of thirteen string fields, carried in CheckWinWalletModule's data list and
 * named as they stand, such as whats_app, terms, notice and url. Every value stays a string,
 * including jodi_minimum and jodi_maximum. A field left unset returns null from its getter.
 */
package com.king.vipgameonline.model;

public class MessageModule {
    private String whats_app;
    private String home_page;
    private String add_money_des;
    private String withdraw;
    private String terms;
    private String offer;
    private String notice;
    private String add_money;
    private String with_money_string;
    private String max_with_money_string;
    private String url;
    /**
     * This is text, not a number. A value like "10" must be parsed before it can be compared with
     * another amount, because as strings "10" sorts before "9".
     */
    private String jodi_minimum;
    private String jodi_maximum;

    public String getWhats_app() {
        return whats_app;
    }

    public String getHome_page() {
        return home_page;
    }

    public String getAdd_money_des() {
        return add_money_des;
    }

    public String getWithdraw() {
        return withdraw;
    }

    public String getTerms() {
        return terms;
    }

    public String getOffer() {
        return offer;
    }

    public String getNotice() {
        return notice;
    }

    public String getAdd_money() {
        return add_money;
    }

    public String getWith_money_string() {
        return with_money_string;
    }

    public String getMax_with_money_string() {
        return max_with_money_string;
    }

    public String getUrl() {
        return url;
    }

    public String getJodi_minimum() {
        return jodi_minimum;
    }

    public String getJodi_maximum() {
        return jodi_maximum;
    }
}
