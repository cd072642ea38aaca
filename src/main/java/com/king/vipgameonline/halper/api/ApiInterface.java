/*
 * Callback for a server request, with one onSuccess per response form (array, object, text or
 * stream) and onFailed carrying a code and message.
 */
package com.king.vipgameonline.halper.api;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ApiInterface {
    void onSuccess(JSONArray response);
    void onSuccess(JSONObject response);
    void onSuccess(String response);
    void onSuccess(InputStream in);
    void onFailed(int code, String error);
}
