// Stand-in for the Cashfree PG SDK's CFPaymentService (billing stand-in): starts CFPaymentActivity for result
// with ApiConstants.REQ_CODE, the payment params as extras; token and stage are not used.
package com.cashfree.pg;

import android.app.Activity;
import android.content.Intent;

import com.cashfree.pg.utils.ApiConstants;

import java.util.Map;

public class CFPaymentService {

    private static final CFPaymentService instance = new CFPaymentService();

    private CFPaymentService() {
    }

    public static CFPaymentService getCFPaymentServiceInstance() {
        return instance;
    }

    public void doPayment(Activity activity, Map<String, String> params, String token, String stage) {
        Intent intent = new Intent(activity, CFPaymentActivity.class);
        for (Map.Entry<String, String> param : params.entrySet()) {
            intent.putExtra(param.getKey(), param.getValue());
        }
        activity.startActivityForResult(intent, ApiConstants.REQ_CODE);
    }
}
