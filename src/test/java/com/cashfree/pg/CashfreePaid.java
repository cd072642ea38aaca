package com.cashfree.pg;

/** Test-side switch of the CFPaymentActivity stand-in: paid or not. */
public class CashfreePaid {
    public static void set(boolean paid) {
        CFPaymentActivity.paid = paid;
    }
}
