/*
 * Stand-in for com.firebase.jobdispatcher.SimpleJobService of Firebase JobDispatcher, a library
 * not served here: a JobService whose onRunJob runs on a thread of its own; its result
 * (RESULT_FAIL_RETRY asks for another run) goes to jobFinished when it returns.
 */
package com.firebase.jobdispatcher;

import java.util.HashMap;
import java.util.Map;

public abstract class SimpleJobService extends JobService {

    private final Map<JobParameters, Thread> running = new HashMap<>();

    @Override
    public boolean onStartJob(final JobParameters job) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int result = onRunJob(job);
                synchronized (running) {
                    if (running.remove(job) == null) {
                        // Stopped meanwhile: the dispatcher already ended this run.
                        return;
                    }
                }
                jobFinished(job, result == RESULT_FAIL_RETRY);
            }
        }, "SimpleJobService " + job.getTag());
        synchronized (running) {
            running.put(job, thread);
        }
        thread.start();
        return true;
    }

    /** Interrupts the run of onRunJob; true when one was still going. */
    @Override
    public boolean onStopJob(JobParameters job) {
        Thread thread;
        synchronized (running) {
            thread = running.remove(job);
        }
        if (thread == null) {
            return false;
        }
        thread.interrupt();
        return true;
    }

    public abstract int onRunJob(JobParameters job);
}
