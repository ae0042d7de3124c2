/*
 * Stand-in for com.firebase.jobdispatcher.FirebaseJobDispatcher of Firebase JobDispatcher, a
 * library not served here: builds jobs and hands them to its driver, which runs them (see
 * GooglePlayDriver).
 */
package com.firebase.jobdispatcher;

public final class FirebaseJobDispatcher {

    public static final int CANCEL_RESULT_SUCCESS = 0;

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        if (driver == null) {
            throw new IllegalArgumentException("A driver is needed");
        }
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /** Schedules the job; a job of the same tag is replaced only when the new one says so. */
    public void mustSchedule(Job job) {
        driver.schedule(job);
    }

    /** Cancels every job scheduled in this process; returns CANCEL_RESULT_SUCCESS. */
    public int cancelAll() {
        return driver.cancelAll();
    }
}
