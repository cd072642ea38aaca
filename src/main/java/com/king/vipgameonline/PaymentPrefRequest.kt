/*
 * Volley POST request whose form parameters are the mobile, pin and FCM_TOKEN values from
 * Activity_Helper's shared storage.
 */
package com.king.vipgameonline

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import java.util.HashMap

internal class PaymentPrefRequest(
    url: String,
    listener: Response.Listener<String?>,
    errorListener: Response.ErrorListener?
) : StringRequest(Method.POST, url, listener, errorListener) {
    /**
     * Volley calls this while building the body, so values stored after construction but before
     * sending are included.
     */
    override fun getParams(): Map<String?, String?> {
        val params = HashMap<String?, String?>()
        params["mobile"] = Activity_Helper.getShared(Activity_Helper.USER_PHONE).toString()
        params["pin"] = Activity_Helper.getShared(Activity_Helper.USER_PIN).toString()
        params["token"] = Activity_Helper.getShared("FCM_TOKEN").toString()
        return params
    }
}
