/*
 * Volley POST request that sends the token given to its constructor together with values read from
 * Activity_Helper's shared storage.
 */
package com.king.vipgameonline

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import java.util.HashMap

internal class FcmTokenRequest(
    url: String,
    private val token: String,
    listener: Response.Listener<String?>,
    errorListener: Response.ErrorListener?
) : StringRequest(Method.POST, url, listener, errorListener) {
    /**
     * Volley calls getParams while building the form body, so the stored pin, FCM_TOKEN and mobile
     * values are read at send time. n_token carries the constructor token, separate from the
     * stored token.
     */
    override fun getParams(): Map<String, String> {
        val params: MutableMap<String, String?> = HashMap()
        params["n_token"] = token
        params["pin"] = Activity_Helper.getShared(Activity_Helper.USER_PIN).toString()
        params["token"] = Activity_Helper.getShared("FCM_TOKEN").toString()
        params["mobile"] = Activity_Helper.getShared(Activity_Helper.USER_PHONE).toString()
        for (key in params.keys) {
        }
        return params as Map<String, String>
    }
}
