package com.king.vipgameonline.halper;

public class Endpoints {

    //API URL - Prod environment
    public static final String PROD_ENDPOINT = "https://payout-api.cashfree.com";

    //API URL - Test environment
    public static final String TEST_ENDPOINT = "https://payout-gamma.cashfree.com";

}
