/*
 * Sends a form-encoded POST with Volley and passes the reply to an ApiResponse callback. A body
 * that parses as a JSON object goes to onSuccess; a parse failure or a network error goes to
 * onFailed as text. Each call builds its own request queue from the given context.
 */
package com.king.vipgameonline.halper;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Api {

    public static void call(Context context, String tag, HashMap<String, String> params, String url, Api.ApiResponse response) {
        StringRequest request = new StringRequest(Request.Method.POST, url, result -> {
            Log.d(tag, "call: " + result);
            JSONObject object;
            try {
                // The body must be a JSON object. A JSON array or plain text throws here and
                // reaches onFailed with the parse message instead of onSuccess.
                object = new JSONObject(result);
            } catch (JSONException e) {
                response.onFailed(e.getMessage());
                return;
            }
            response.onSuccess(object);
        }, error -> {
            // a number means no connection (0) or the HTTP status code
            int code = error.networkResponse != null ? error.networkResponse.statusCode : 0;
            Log.e(tag, "call: " + error);
            // onFailed gets both kinds of failure as a plain string. For example, a 404 arrives as
            // "404", and no reply at all arrives as "0".
            response.onFailed(String.valueOf(code));
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        Volley.newRequestQueue(context).add(request);
    }

    /**
     * Both callbacks are empty by default, so a caller overrides only the outcome it handles.
     */
    public static class ApiResponse {
        public void onSuccess(JSONObject response) {
        }

        public void onFailed(String error) {
        }
    }
}
