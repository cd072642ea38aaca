// Stand-in for the Cashfree PG SDK's payment screen (billing stand-in): takes no payment and shows nothing; it
// returns RESULT_OK with txStatus "CANCELLED", or "SUCCESS" only while the package-private flag paid is true
// (set only by test code in this package), plus orderId and orderAmount copied from its extras.
package com.cashfree.pg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CFPaymentActivity extends Activity {

    static boolean paid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("txStatus", paid ? "SUCCESS" : "CANCELLED");
        result.putExtra("orderId", getIntent().getStringExtra("orderId"));
        result.putExtra("orderAmount", getIntent().getStringExtra("orderAmount"));
        setResult(RESULT_OK, result);
        finish();
    }
}
