// Stand-in for Razorpay Checkout's PaymentResultListener: how Checkout answers the activity that opened it.
package com.razorpay;

public interface PaymentResultListener {

    void onPaymentSuccess(String razorpayPaymentId);

    void onPaymentError(int code, String response);
}
