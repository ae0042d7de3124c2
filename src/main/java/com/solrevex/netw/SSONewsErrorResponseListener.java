/*
 * Adapts a Volley error callback to an SSOResponseListener, forwarding the error with the request
 * code and URL given at construction; a null listener drops the error.
 */
package com.solrevex.netw;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SSONewsErrorResponseListener implements Response.ErrorListener {

    private final String TAG = "ZeeNewsErrorResponseListener";

    SSOResponseListener listener;
    int requestCode;
    String url;

    public SSONewsErrorResponseListener(int requestCode, String url, SSOResponseListener listener) {
        this.listener = listener;
        this.requestCode = requestCode;
        this.url = url;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        if (listener != null) {
            listener.onErrorResponse(requestCode, url, error);
        }
    }
}
