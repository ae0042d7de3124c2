/*
 * Wraps one Google Analytics Tracker for the SDK. A shared instance exists from class load, and
 * initAnalytics gets the GoogleAnalytics singleton, then creates the tracker once, using the
 * analytics id stored in EvvolinConstants.newChannelMap under the channel key. sendGAEvent and
 * sendExceptionGAEvent post event hits through that tracker and log any failure instead of
 * throwing it. destroyTracker clears the tracker, so the next initAnalytics call builds a fresh
 * one, possibly for another channel.
 */
package com.evvolin.livemidroll.analytics;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.evvolin.constants.EvvolinConstants;

public class EvvolinAnalytics {

    private static final String TAG = EvvolinAnalytics.class.getSimpleName() + "PD--";
    private static EvvolinAnalytics evvolinAnalytics;
    private Tracker mTracker;
    private GoogleAnalytics mAnalytics;

    /*
    creates the shared instance
     */

    static {

        // Eager creation means getEvvolinAnalytics returns an instance even before initAnalytics
        // has run; its null check is only a fallback.
        evvolinAnalytics = new EvvolinAnalytics();
    }

    /*
    method to get the object
     */
    public static EvvolinAnalytics getEvvolinAnalytics() {

        if (evvolinAnalytics == null)

            evvolinAnalytics = new EvvolinAnalytics();

        return evvolinAnalytics;
    }

    /*
    method to initialize analytics object of evvolin analytics
     */
    public void initAnalytics(Context context,String channelKey) {

        // Whichever instance runs initAnalytics becomes the one returned by getEvvolinAnalytics.
        evvolinAnalytics = EvvolinAnalytics.this;

        // mAnalytics must be set before getTracker runs, because getTracker calls newTracker on
        // it.
        mAnalytics = GoogleAnalytics.getInstance(context);

        mTracker = getTracker(channelKey);

    }

    /*
    method to send event to google analytics
     */
    public void sendGAEvent(String category, String action,String label,long value) {
        // If initAnalytics has not run, mTracker is null and send throws; the catch logs it and
        // the event is lost.
        try {
            Log.d(TAG, "sendGAEvent :  category : " + category + ", action : " + action + ", label : " + label + ", value :  " + value);
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .setValue(value)
                    .build());
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            e.printStackTrace();
        }
    }

    /*
    method to send exception event to google analytics
     */
    public void sendExceptionGAEvent(String category, String action,String label,long value) {
        // Builds exactly the same event hit as sendGAEvent, with no exception-specific fields, so
        // these hits differ only by the category, action and label passed in.
        try {
            Log.d(TAG, "sendGAEvent :  category : " + category + ", action : " + action + ", label : " + label + ", value :  " + value);
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .setValue(value)
                    .build());
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            e.printStackTrace();
        }
    }

    /*
    method to get tracker object of google analytics
     */
    private synchronized Tracker getTracker(String channelKey) {

        // The tracker is built only when none exists, so a later initAnalytics with a different
        // channel key keeps the first tracker until destroyTracker runs. A key missing from
        // newChannelMap makes get return null, and the throw escapes initAnalytics uncaught.
        if (mTracker == null) {
            Log.d(TAG," SDK EvvolinAnalytics id getTracker: "+ EvvolinConstants.newChannelMap.get(channelKey).getGaAnalyticsId());
            mTracker = mAnalytics.newTracker(EvvolinConstants.newChannelMap.get(channelKey).getGaAnalyticsId());
            // The period is in seconds, so queued hits are dispatched in batches every 30 minutes.
            mAnalytics.setLocalDispatchPeriod(1800);
            mTracker.enableExceptionReporting(true);
            mTracker.enableAutoActivityTracking(true);
        }
        return mTracker;
    }

    /*
    Method to destroytracker
     */
    public void destroyTracker(){

        // Only the tracker is dropped; mAnalytics stays set, and the next initAnalytics creates a
        // new tracker for its channel key.
        mTracker = null;
    }
}
