/*
 * Checks the recurring batch job that ScheduleJob.createJob builds by reading the interval from
 * the job's text form. With no stored setting the interval is 120 s. A stored batchEventTime of
 * 30000 or more is divided by 1000. Below 30000 the interval is 360 s.
 */
package com.lornenia.buildingV1.jobdispatcher;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.lornenia.buildingV1.Prefs.LorneniaPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScheduleJobTest {

    @Test
    public void batchIntervalIsTheConfiguredTimeInSecondsWithAFloorOfThirty() {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(app));
        // Each row holds a stored value and the expected window end. The null row must come first,
        // while the preference is still unset, because later rows overwrite it.
        String[][] cases = {{null, "120"}, {"45000", "45"}, {"30000", "30"}, {"29999", "360"}, {"20000", "360"}};
        for (String[] c : cases) {
            if (c[0] != null) {
                LorneniaPreferenceManager.putInt("batchEventTime", Integer.parseInt(c[0]), app);
            }
            String job = ScheduleJob.createJob(dispatcher, app).toString();
            assertTrue(job, job.contains("recurring=true") && job.contains(".." + c[1] + "s}"));
        }
    }
}
