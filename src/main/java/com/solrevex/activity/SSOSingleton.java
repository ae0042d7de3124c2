package com.solrevex.activity;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Process-wide state of the SSO screens: their own Volley queue, their analytics trackers, the
 * language of the calling app (used in screen names) and whether a registration just finished.
 * The first context passed is kept as its application context.
 */
public class SSOSingleton {

    /**
     * Placeholder like the module's other keys; the app's own tracking id goes here.
     */
    private static final String GA_TRACKING_ID = "YOUR_GA_TRACKING_ID";

    private static SSOSingleton ssoSingleton;

    private final Context context;
    private RequestQueue requestQueue;
    private Tracker tracker;
    private FirebaseAnalytics firebaseAnalytics;
    private String languageName;

    /**
     * Set when the OTP step completes a registration; checkRegisterdNow then closes the screen.
     */
    public boolean isRegisterdNow;

    private SSOSingleton(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SSOSingleton getInstance(Context context) {
        if (ssoSingleton == null)
            ssoSingleton = new SSOSingleton(context);
        return ssoSingleton;
    }

    private synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context);
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

    /**
     * Cancels every pending request and drops the queue; the next request builds a new one.
     */
    public synchronized void deleteRequestQueue() {
        if (requestQueue != null) {
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            requestQueue.stop();
            requestQueue = null;
        }
    }

    public synchronized Tracker getDefaultTracker(Context context) {
        if (tracker == null)
            tracker = GoogleAnalytics.getInstance(context).newTracker(GA_TRACKING_ID);
        return tracker;
    }

    public synchronized FirebaseAnalytics getFirebaseAnalytics() {
        if (firebaseAnalytics == null)
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        return firebaseAnalytics;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }
}
