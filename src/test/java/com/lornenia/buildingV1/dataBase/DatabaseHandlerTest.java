/*
 * Checks the event table's batch marking and deletion rules directly, under a plain Application.
 * Load events count toward a batch only once updateAllBatchEventRecords has marked them, and they
 * come oldest first. Deletion by count removes marked rows and leaves later ones, while
 * subscription rows go one oldest row per call.
 */
package com.lornenia.buildingV1.dataBase;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DatabaseHandlerTest {

    @Test
    public void batchTakesOnlyMarkedEventsAndDeletesWhatWasSent() throws Exception {
        DatabaseHandler db = DatabaseHandler.getInstance(RuntimeEnvironment.getApplication());
        // Marking every row and then deleting that many empties the table before the test starts.
        db.updateAllBatchEventRecords();                       // the app may have queued events already
        db.deleteNumberOfRecords(db.getLoadEventRecordsCount());
        db.insertLoadRequestJson("{\"n\":1}");
        db.insertLoadRequestJson("{\"n\":2}");
        assertEquals("new events wait for the next batch", 0, db.getNumberOfRecords().size());

        db.updateAllBatchEventRecords();
        db.insertLoadRequestJson("{\"n\":3}");
        assertEquals(2, db.getNumberOfRecords().size());
        // The two marked rows are returned without the unmarked n 3, and the oldest comes first.
        assertEquals(1, db.getNumberOfRecords().get(0).getInt("n"));

        db.deleteNumberOfRecords(db.getNumberOfRecords().size());
        assertEquals("the unsent event stays", 1, db.getLoadEventRecordsCount());
        assertEquals(0, db.getNumberOfRecords().size());
    }

    @Test
    public void deletingSentRowsKeepsLaterRowsWithTheSameJson() {
        DatabaseHandler db = DatabaseHandler.getInstance(RuntimeEnvironment.getApplication());
        db.updateAllBatchEventRecords();
        db.deleteNumberOfRecords(db.getLoadEventRecordsCount());
        db.insertLoadRequestJson("{\"page\":\"home\"}");
        db.updateAllBatchEventRecords();
        db.insertLoadRequestJson("{\"page\":\"home\"}");
        // Deleting one row removes the marked first insert, not the later row with identical JSON.
        db.deleteNumberOfRecords(1);
        assertEquals("the event stored after the batch stays", 1, db.getLoadEventRecordsCount());

        db.updateAllSubscriptionRecords();
        while (db.getSubscriptionRecordsCount() > 0) {
            // Deletes one oldest row per call until none are left, which empties the subscription
            // table.
            db.deleteOldestSubsctiptionRecords(RuntimeEnvironment.getApplication());
        }
        db.insertSubscriptionJson("https://events.example/subscribe", "{\"optIn\":true}", 0, 1);
        db.insertSubscriptionJson("https://events.example/subscribe", "{\"optIn\":true}", 0, 1);
        db.updateAllSubscriptionRecords();
        // Both identical requests are marked, yet one call removes only one row.
        db.deleteOldestSubsctiptionRecords(RuntimeEnvironment.getApplication());
        assertEquals("the second request is still to be sent", 1, db.getSubscriptionRecordsCount());
    }
}
