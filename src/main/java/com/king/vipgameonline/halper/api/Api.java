/*
 * Builds and sends one Volley request through a chain. with(context) makes a fresh builder,
 * setRequestMethod and setPerms adjust it, and call sends it to APIClient.baseUrl() plus the
 * ServerUrl's value. For GET, the params are added to the URL as query parameters; otherwise they
 * travel in the request body through getParams. A successful reply always reaches the string
 * overload of onSuccess first, then the JSON object or JSON array overload if it parses.
 */
package com.king.vipgameonline.halper.api;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.king.vipgameonline.network.APIClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Api {
    private static final String TAG = "Api";
    private final Context context;
    private RequestMethod requestMethod = RequestMethod.POST;
    private final HashMap<String, String> params = new HashMap<>();

    private Api(Context context) {
        this.context = context;
    }

    public static Api with(Context context) {
        return new Api(context);
    }

    public Api setRequestMethod(RequestMethod requestMethod) {
        this.requestMethod = requestMethod;
        return this;
    }

    /**
     * params is a map, so a repeated key replaces the earlier value.
     */
    public Api setPerms(String key, String value) {
        params.put(key, value);
        return this;
    }

    public void call(ServerUrl url, Response response) {
        String link = APIClient.baseUrl() + url.value;
        // Only GET changes the method; every other RequestMethod value is sent as POST.
        int method = Request.Method.POST;
        if (requestMethod == RequestMethod.GET) {
            method = Request.Method.GET;
            Uri.Builder builder = Uri.parse(link).buildUpon();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            link = builder.build().toString();
        }
        StringRequest request = new StringRequest(method, link, result -> {
            response.onSuccess(result);
            try {
                // The object is tried before the array. A "{...}" body reaches
                // onSuccess(JSONObject), a "[...]" body reaches onSuccess(JSONArray), and plain
                // text gets only the string callback.
                response.onSuccess(new JSONObject(result));
            } catch (JSONException e) {
                try {
                    response.onSuccess(new JSONArray(result));
                } catch (JSONException e1) {
                    Log.d(TAG, "call: not JSON");
                }
            }
        }, error -> {
            int code = error.networkResponse != null ? error.networkResponse.statusCode : 0;
            // The code is the HTTP status, or 0 when there was no response; the text is the
            // error's toString.
            response.onFailed(code, error.toString());
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends getParams as a body only for methods that carry one, such as POST.
                // A GET therefore relies on the query string built above.
                return params;
            }
        };
        Volley.newRequestQueue(context).add(request);
    }
}
