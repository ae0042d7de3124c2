/*
 * Lazily creates one process-wide FirebaseJobDispatcher backed by GooglePlayDriver and hands the
 * same instance to every caller; ScheduleJob uses it to schedule the batch job.
 */
package com.lornenia.buildingV1.jobdispatcher;

import android.content.Context;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;

public class FireJobDispatcherSingleton {

    private static volatile FirebaseJobDispatcher firebaseJobDispatcher;

    private FireJobDispatcherSingleton() {

    }

    public static FirebaseJobDispatcher getInstance(Context context) {

        if (firebaseJobDispatcher == null) {
            // Double-checked locking: the volatile field makes the instance built here visible to
            // other threads, and only the first caller's context ever reaches the driver.
            synchronized (FirebaseJobDispatcher.class) {
                if (firebaseJobDispatcher == null) {
                    firebaseJobDispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
                }
            }

        }
        return firebaseJobDispatcher;

    }
}
