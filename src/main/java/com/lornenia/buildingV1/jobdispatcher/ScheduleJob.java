/*
 * Schedules, replaces and cancels the "BatchEvent" job that runs ScheduledJobService. scheduleJob
 * takes the shared dispatcher, builds a recurring job with createJob and schedules it with
 * mustSchedule. createJob takes the job's period from the stored batchEventTime, which is in
 * milliseconds. updateJob builds a job under the same tag with a 30 to 60 second window. cancelJob
 * cancels all the dispatcher's jobs through a dispatcher of its own.
 */
package com.lornenia.buildingV1.jobdispatcher;

import android.content.Context;

import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.lornenia.buildingV1.LorneniaLogger;
import com.lornenia.buildingV1.Prefs.LorneniaPreferenceManager;

public class ScheduleJob {


    public static final int THREE_HUNDRED_SIXTY_SECNODS = 360;
    public static ScheduleJob instance;


    Context context;


    /**
     * Lazily created; synchronized so concurrent first calls get one instance.
     */
    public  synchronized static ScheduleJob getInstance() {

        if (instance == null){
            instance = new ScheduleJob();
        }
        return instance;
    }


    public void scheduleJob(Context context) {

        try {
            FirebaseJobDispatcher dispatcher = FireJobDispatcherSingleton.getInstance(context);
            LorneniaLogger.jobScedulerLog("schedule Job method called");
            // mustSchedule throws when scheduling fails; the catch below logs the message, so
            // callers never see the failure.
            dispatcher.mustSchedule(createJob(dispatcher, context));
        } catch (Exception e){
            LorneniaLogger.jobScedulerLog("scheduleJob method throw exception with message==" + e.getMessage());
        }
    }

    public static Job createJob(FirebaseJobDispatcher dispatcher, Context context) {

        // The stored value is in milliseconds; when it is missing, the 120 * 1000 default gives
        // 120 seconds. Example: 45000 gives 45 seconds, while 20000 is under the 30000 cutoff and
        // becomes 360.
        int batchTime = LorneniaPreferenceManager.getIntWithNonZeroDefaultValue("batchEventTime", context, 120 * 1000);
        int batchIntervalSeconds = 0;
        // batch times below 30 seconds fall back to 360 seconds
        if (batchTime >= 30 * 1000) {
            batchIntervalSeconds = batchTime / 1000;
        }else {
            batchIntervalSeconds = THREE_HUNDRED_SIXTY_SECNODS;
        }

        LorneniaLogger.mobileNumberLog("Batch Event Time==" + batchIntervalSeconds);
        // The fixed tag with setReplaceCurrent(true) means scheduling again replaces the existing
        // BatchEvent job instead of adding a second one; the job only runs while a network is
        // available.
        return dispatcher.newJobBuilder().setService(ScheduledJobService.class).
                setTag("BatchEvent")
                .setRecurring(true)
                .setLifetime(Lifetime.FOREVER)
                .setTrigger(GooglePlayServiceUtil.periodicTrigger(batchIntervalSeconds,1))
                .setReplaceCurrent(true)
                .setRetryStrategy(RetryStrategy.DEFAULT_LINEAR)
                .setConstraints(Constraint.ON_ANY_NETWORK)
                .build();
    }

    public static Job updateJob(FirebaseJobDispatcher dispatcher) {

        // Same tag and service as createJob with replaceCurrent, so this job takes the place of
        // the recurring one; it runs in a 30 to 60 second window and is not marked recurring.
        return dispatcher.newJobBuilder().setReplaceCurrent(true).setService(ScheduledJobService.class).
                        setTag("BatchEvent").
                setTrigger(Trigger.executionWindow(30,60)).build();
    }

    public void cancelJob(Context context){
        try {
            // Builds a new dispatcher instead of using the shared one; cancelAll cancels every job
            // the app scheduled through the driver, and its result code is logged.
            FirebaseJobDispatcher firebaseJobDispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
            LorneniaLogger.jobScedulerLog("cancel state==" + firebaseJobDispatcher.cancelAll());
            LorneniaLogger.jobScedulerLog("Job cancel done");
        }catch (Exception e){
            LorneniaLogger.jobScedulerLog("cancelJob mehtod throw exception with message=="+e.getMessage());
        }
    }
}
