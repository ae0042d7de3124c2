package raltavo.zeemedia.wionews.net;

import com.android.volley.Response;

import raltavo.zeemedia.wionews.utillity.AppLog;

import org.json.JSONObject;

/**
 * Adapts Volley's JSON callback to ResponseListener with the stored request code and URL.
 * Exceptions thrown by the listener are logged.
 */
public class ZeeNewsJsonResponseListener implements Response.Listener<JSONObject> {
    private String TAG = "ZeeNewsJsonResponseListener";

    String url;
    int requestCode;
    ResponseListener listener;

    public ZeeNewsJsonResponseListener(int requestCode, String url, ResponseListener listener) {
        this.listener = listener;
        this.requestCode = requestCode;
        this.url = url;
    }

    @Override
    public void onResponse(JSONObject response) {
        AppLog.e(TAG, "onResponse: ");
        try {
            if (listener != null)
                listener.onResponse(requestCode, url, response);
        } catch (Exception e) {
            AppLog.e(TAG, "onResponse: listener failed: " + e);
        }
    }
}
