package com.solrevex.netw;

import com.android.volley.Response;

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
        // A null listener drops the response, and any exception thrown while handling it is
        // discarded here.
        try {
            if (listener != null) {
                listener.onResponse(requestCode, url, response);
            }
        } catch (Exception e) {
        }
    }
}
