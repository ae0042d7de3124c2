package com.solrevex.netw;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Adapts a Volley success callback to SSOResponseListener, tagging it with the request code and
 * URL so one listener can serve many requests.
 */
public class SSOJsonResponseListener implements Response.Listener <JSONObject> {

    private String TAG = "ZeeNewsJsonResponseListener";

    SSOResponseListener listener;
    int requestCode;
    String url;

    public SSOJsonResponseListener(int requestCode, String url, SSOResponseListener listener) {
        this.listener = listener;
        this.requestCode = requestCode;
        this.url = url;
    }

    @Override
    public void onResponse(JSONObject response) {
        // A null listener drops the response. An exception thrown while handling it is logged and
        // passed to the listener's error callback, so the screen still gets an outcome.
        try {
            if (listener != null) {
                listener.onResponse(requestCode, url, response);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error handling response for request " + requestCode + ": " + url, e);
            listener.onErrorResponse(requestCode, url, new VolleyError(e));
        }
    }
}
