/*
 * Stand-in for com.firebase.jobdispatcher.JobParameters of Firebase JobDispatcher, a library not
 * served here: what a JobService is told about the job it runs.
 */
package com.firebase.jobdispatcher;

public interface JobParameters {

    String getTag();

    boolean isRecurring();
}
