package com.lornenia.buildingV1.jobdispatcher;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.SimpleJobService;
import com.lornenia.buildingV1.LorneniaLogger;
import com.lornenia.buildingV1.util.LorneniaUtil;

/**
 * Batch work runs on its own thread so that onStartJob returns at once.
 */
public class ScheduledJobService extends SimpleJobService {
    private final static String TAG = ScheduledJobService.class.getSimpleName();

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        // onStartJob is called on the main thread, so the network calls in startBatch are moved
        // off it: the base class runs onRunJob on a background thread it tracks and can cancel.
        // Returning true tells the dispatcher that the job is still running after this method
        // returns.
        return super.onStartJob(jobParameters);
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        super.onStopJob(jobParameters);

        // Returning false asks the dispatcher not to reschedule a job that was stopped early.
        return false;
    }


    public void startBatch(final JobParameters jobParameters){

        try {
            LorneniaLogger.jobScedulerLog("onStartJob Time=="+ LorneniaUtil.getCurrentTimeInSpecificFormat());
            LorneniaLogger.jobScedulerLog("startBatch method called again");
            LorneniaLogger.jobScedulerLog("*****************************************************");
            // Without a network the run does nothing. When a network is available, the
            // subscription event is fired before the batch event.
            if (LorneniaUtil.isNetworkAvailables(ScheduledJobService.this)) {


                LorneniaUtil.fireSubscriptionEvent(ScheduledJobService.this);
                LorneniaUtil.fireBatchEvent(ScheduledJobService.this);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }



    @Override
    public int onRunJob(JobParameters jobParameters) {
        LorneniaLogger.jobScedulerLog("on RunJob called");
        startBatch(jobParameters);

        return 0;
    }
}
