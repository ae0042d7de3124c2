/*
 * Follows app indexing from the update broadcast to the index. The ACTION_UPDATE_INDEX broadcast,
 * sent within the app's own package, must leave job 42 pending for AppIndexingUpdateService. The
 * service's onHandleWork must then add a note document with the site's home URL to
 * FirebaseAppIndex.
 */
package raltavo.zeemedia.wionews.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;

import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.builders.Indexables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppIndexingUpdateServiceTest {

    @Test
    public void updateRequestIndexesTheSiteThroughAppIndex() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // the host's update broadcast reaches the app's receiver
        app.sendBroadcast(new Intent(AppIndexingUpdateReceiver.ACTION_UPDATE_INDEX).setPackage(app.getPackageName()));
        // Idling the main looper delivers the broadcast, so the job is scheduled before it is
        // looked up.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // getPendingJob returns null when no job with this id was scheduled, which makes the next
        // line fail.
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(42);
        assertEquals(AppIndexingUpdateService.class.getName(), job.getService().getClassName());

        // the job scheduler runs the queued work on the service's worker thread
        AppIndexingUpdateService service = Robolectric.buildService(AppIndexingUpdateService.class).create().get();
        Thread worker = new Thread(() -> service.onHandleWork(new Intent()));
        worker.start();
        // join waits for onHandleWork to return before the index is checked.
        worker.join();
        assertTrue(FirebaseAppIndex.getInstance().getIndexables().contains(
                Indexables.noteDigitalDocumentBuilder().setUrl("https://www.news.example/").build()));
    }
}
