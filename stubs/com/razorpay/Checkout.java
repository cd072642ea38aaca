// Stand-in for Razorpay's Checkout (billing stand-in): takes no payment and shows nothing; it answers the
// opening activity (a PaymentResultListener) on the main looper with "Payment cancelled", or with a success
// only while the package-private flag paid is true (set only by test code in this package).
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {

    static boolean paid;
    private static int payments;

    private String keyId;

    public void setKeyID(String keyId) {
        this.keyId = keyId;
    }

    public void open(Activity activity, JSONObject options) {
        PaymentResultListener listener = (PaymentResultListener) activity;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paid) {
                payments++;
                listener.onPaymentSuccess("pay_" + payments);
            } else {
                listener.onPaymentError(0, "Payment cancelled");
            }
        });
    }
}
