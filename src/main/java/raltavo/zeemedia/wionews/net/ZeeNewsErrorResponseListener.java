/*
 * Volley error callback bound to one request: it logs the failure and forwards the error, with the
 * request code and URL captured at construction, to the ResponseListener; with a null listener the
 * error is only logged.
 */
package raltavo.zeemedia.wionews.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import raltavo.zeemedia.wionews.utillity.AppLog;

public class ZeeNewsErrorResponseListener implements Response.ErrorListener {
    private final String TAG = "ZeeNewsErrorResponseListener";
    String url;

    int requestCode;
    ResponseListener listener;

    public ZeeNewsErrorResponseListener(int requestCode, String url, ResponseListener listener) {
        this.listener = listener;
        this.requestCode = requestCode;
        this.url = url;

    }


    @Override
    public void onErrorResponse(VolleyError error) {
        AppLog.e(TAG, "onErrorResponse: ");
        if (listener != null) {
            listener.onErrorResponse(requestCode, url, error);
        }
    }
}
