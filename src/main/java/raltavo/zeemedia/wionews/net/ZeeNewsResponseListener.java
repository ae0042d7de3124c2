/*
 * Volley string callback that forwards a response to ResponseListener with the stored request code
 * and URL, passing raw text for CATEGORY_NEWS_LIST_REQUEST and a parsed JSONObject for every other
 * code.
 */
package raltavo.zeemedia.wionews.net;

import android.view.View;

import com.android.volley.Response;

import raltavo.zeemedia.wionews.utillity.AppLog;

import org.json.JSONObject;

public class ZeeNewsResponseListener implements Response.Listener<String> {
    private String TAG = "ZeeNewsResponseListener";

    String url;
    int requestCode;
    View view;
    ResponseListener listener;

    public ZeeNewsResponseListener(int requestCode, String url, ResponseListener listener) {
        this.listener = listener;
        this.requestCode = requestCode;
        this.url = url;

    }

    public ZeeNewsResponseListener(int requestCode, String url, ResponseListener listener, View view) {
        this.listener = listener;
        this.requestCode = requestCode;
        this.url = url;
        this.view = view;

    }

    @Override
    public void onResponse(String response) {
        AppLog.e(TAG, "onResponse: ");
        try {
            if (listener != null) {
                // A code of 3 gets the string overload, while 9 gets the JSONObject overload after
                // parsing.
                if (requestCode == ResponseListener.CATEGORY_NEWS_LIST_REQUEST) {
                    listener.onResponse(requestCode, url, response);
                } else {
                    listener.onResponse(requestCode, url, new JSONObject(response));
                }
            }

        } catch (Exception e) {
            AppLog.e(TAG, "onResponse: ", e);
            listener.onResponse(requestCode, url, "");
        }
    }
}
