/*
 * Stand-in for com.google.android.gms.analytics.Tracker of Google Analytics for Android
 * (play-services-analytics), a library not served here. The analytics service is not reachable
 * here, so the tracker keeps every hit it is sent, in order: the hit's parameters (see HitBuilders)
 * plus the tracking id (&tid) and the screen name set at that time (&cd).
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final Map<String, String> params = new HashMap<>();
    private final List<Map<String, String>> hits = new ArrayList<>();
    private boolean exceptionReporting;
    private boolean autoActivityTracking;

    Tracker(String trackingId) {
        params.put("&tid", trackingId);
    }

    public synchronized void setScreenName(String screenName) {
        params.put("&cd", screenName);
    }

    public void enableExceptionReporting(boolean enable) {
        this.exceptionReporting = enable;
    }

    public void enableAutoActivityTracking(boolean enable) {
        this.autoActivityTracking = enable;
    }

    public synchronized void send(Map<String, String> hit) {
        Map<String, String> kept = new HashMap<>(params);
        kept.putAll(hit);
        hits.add(Collections.unmodifiableMap(kept));
    }
}
