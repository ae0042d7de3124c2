/*
 * Stand-in for com.firebase.jobdispatcher.JobService of Firebase JobDispatcher, a library not
 * served here: the Service a Job runs. GooglePlayDriver creates an instance in this process for
 * each run, gives it the application as its base context, calls onCreate and onStartJob on the
 * main thread, and onDestroy once the job has finished (jobFinished, or onStartJob returned
 * false). Cancelling a job that is running calls onStopJob first. No binding is involved.
 */
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAIL_RETRY = 1;

    private GooglePlayDriver.ScheduledJob scheduledJob;

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    /** Tells the dispatcher that the run of this job is over, and whether to run it again. */
    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        GooglePlayDriver.ScheduledJob owner = scheduledJob;
        if (owner != null) {
            owner.finished(this, needsReschedule);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called by GooglePlayDriver on the main thread. */
    final void attach(Context base, GooglePlayDriver.ScheduledJob owner) {
        attachBaseContext(base);
        this.scheduledJob = owner;
        onCreate();
    }
}
