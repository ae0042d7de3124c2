/*
 * Stand-in for com.firebase.jobdispatcher.GooglePlayDriver of Firebase JobDispatcher, a library
 * not served here (the real one hands jobs to Google Play services). This one runs them in the
 * process, on the main Looper: a job's service runs when its window opens (windowStart seconds
 * after scheduling), once its constraints hold (no network: it looks again after the retry
 * strategy's first backoff); a recurring job runs again every windowEnd seconds until it is
 * cancelled or replaced; a one-off job that finishes with needsReschedule runs again after the
 * retry strategy's backoff. Jobs are kept by tag for the whole process, whichever driver or
 * dispatcher instance scheduled them, and end with the process.
 */
package com.firebase.jobdispatcher;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GooglePlayDriver {

    private static final String TAG = "GooglePlayDriver";

    private static final Map<String, ScheduledJob> SCHEDULED = new HashMap<>();

    private final Context context;

    public GooglePlayDriver(Context context) {
        Context application = context.getApplicationContext();
        this.context = application != null ? application : context;
    }

    void schedule(Job job) {
        synchronized (SCHEDULED) {
            ScheduledJob current = SCHEDULED.get(job.getTag());
            if (current != null) {
                if (!job.shouldReplaceCurrent()) {
                    return;
                }
                current.cancel();
            }
            ScheduledJob scheduled = new ScheduledJob(context, job);
            SCHEDULED.put(job.getTag(), scheduled);
            scheduled.runIn(job.getTrigger().getWindowStart());
        }
    }

    int cancelAll() {
        synchronized (SCHEDULED) {
            for (ScheduledJob scheduled : SCHEDULED.values()) {
                scheduled.cancel();
            }
            SCHEDULED.clear();
        }
        return FirebaseJobDispatcher.CANCEL_RESULT_SUCCESS;
    }

    /** One scheduled job: its next run, its running services and its retries. */
    static final class ScheduledJob implements Runnable {
        private final Context context;
        private final Job job;
        private final Handler main = new Handler(Looper.getMainLooper());
        // Touched on the main thread only.
        private final List<JobService> running = new ArrayList<>();
        private int retries;

        ScheduledJob(Context context, Job job) {
            this.context = context;
            this.job = job;
        }

        private boolean isCurrent() {
            synchronized (SCHEDULED) {
                return SCHEDULED.get(job.getTag()) == this;
            }
        }

        void runIn(long seconds) {
            main.postDelayed(this, seconds * 1000L);
        }

        @Override
        public void run() {
            if (!isCurrent()) {
                return;
            }
            if ((job.getConstraints() & Constraint.ON_ANY_NETWORK) != 0 && !isNetworkConnected()) {
                runIn(job.getRetryStrategy().backoffSeconds(1));
                return;
            }
            if (job.isRecurring()) {
                runIn(job.getTrigger().getWindowEnd());
            }
            JobService service;
            try {
                service = job.getService().newInstance();
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "Cannot create " + job.getService().getName(), e);
                return;
            }
            running.add(service);
            service.attach(context, this);
            if (!service.onStartJob(job)) {
                end(service, false);
            }
        }

        /** From JobService.jobFinished, on any thread. */
        void finished(final JobService service, final boolean needsReschedule) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    end(service, needsReschedule);
                }
            });
        }

        private void end(JobService service, boolean needsReschedule) {
            if (!running.remove(service)) {
                return;
            }
            service.onDestroy();
            if (job.isRecurring() || !isCurrent()) {
                return;
            }
            if (needsReschedule) {
                retries++;
                runIn(job.getRetryStrategy().backoffSeconds(retries));
            } else {
                synchronized (SCHEDULED) {
                    SCHEDULED.remove(job.getTag());
                }
            }
        }

        /** Drops the next run; services still running are stopped, on the main thread. */
        void cancel() {
            main.removeCallbacks(this);
            main.post(new Runnable() {
                @Override
                public void run() {
                    for (JobService service : new ArrayList<>(running)) {
                        running.remove(service);
                        service.onStopJob(job);
                        service.onDestroy();
                    }
                }
            });
        }

        private boolean isNetworkConnected() {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
            return network != null && network.isConnected();
        }
    }
}
