package com.lornenia.buildingV1.jobdispatcher;

import android.content.Context;

import com.firebase.jobdispatcher.JobTrigger;
import com.firebase.jobdispatcher.Trigger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class GooglePlayServiceUtil {

    /**
     * True only when Google Play services is installed and usable; any failure of the check
     * counts as unavailable.
     */
    public static boolean isGooglePlayServiceAvailable(Context context) {
        try {
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A run every frequency seconds, allowed to start up to tolerance seconds early: the window
     * is [frequency - tolerance, frequency], and never starts below 0.
     */
    public static JobTrigger periodicTrigger(int frequency, int tolerance) {
        return Trigger.executionWindow(Math.max(0, frequency - tolerance), frequency);
    }
}
