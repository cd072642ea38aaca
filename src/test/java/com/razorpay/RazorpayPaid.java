package com.razorpay;

/** Test-side switch of the Checkout stand-in: paid or not. */
public class RazorpayPaid {
    public static void set(boolean paid) {
        Checkout.paid = paid;
    }
}
