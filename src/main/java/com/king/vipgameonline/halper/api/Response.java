/*
 * Default ApiInterface callback that only logs. Each onSuccess overload logs its payload at debug
 * level, and the stream overload logs just a marker. onFailed logs the code and text as an error.
 * A caller subclasses it and overrides the overloads it needs.
 */
package com.king.vipgameonline.halper.api;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class Response implements ApiInterface {
    private static final String TAG = "Response";
    Context context;

    public Response(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(JSONArray response) {
        Log.d(TAG, "onSuccess: " + response);
    }

    @Override
    public void onSuccess(JSONObject response) {
        Log.d(TAG, "onSuccess: " + response);
    }

    @Override
    public void onSuccess(String response) {
        Log.d(TAG, "onSuccess: " + response);
    }

    @Override
    public void onSuccess(InputStream in) {
        Log.d(TAG, "onSuccess: stream");
    }

    @Override
    public void onFailed(int code, String error) {
        Log.e(TAG, "onFailed: " + code + " " + error);
    }
}
