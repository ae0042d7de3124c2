package com.lornenia.buildingV1.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Follows the app's activities to time each page: the time spent on a page runs from its resume to
 * its pause. A page-load event is built while the next page is created, after the last one has
 * paused, so it reports the time spent on the page before it.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static Foreground instance;

    /**
     * Set to 1 by LorneniaCustomService when the app's task is removed.
     */
    public int trimCallState;

    private volatile long lastResumeTimeInMs;
    private volatile long lastPageSpentTimeDuration;

    private Foreground() {

    }

    public static synchronized Foreground getInstance() {
        if (instance == null)
            instance = new Foreground();
        return instance;
    }

    /**
     * Registers with the application of the given context; LorneNia.init calls it once.
     */
    public void init(Context context) {
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * @return seconds spent on the last page that was paused, 0 before any page was paused
     */
    public long getLastPageSpentTimeDuration() {
        return lastPageSpentTimeDuration;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        lastResumeTimeInMs = System.currentTimeMillis();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (lastResumeTimeInMs > 0) {
            lastPageSpentTimeDuration = (System.currentTimeMillis() - lastResumeTimeInMs) / 1000;
            lastResumeTimeInMs = 0;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
