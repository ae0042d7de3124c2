/*
 * Robolectric tests of the notification hub screen seed Realm through push. They check that the
 * screen lists pushes newest first by notiSystemTime and that a row opens its story in
 * ArticleSlideActivity. They also check that opening the screen trims the stored English pushes to
 * the newest thirty. setUp empties the hub table so each test counts only its own pushes.
 */
package raltavo.zeemedia.wionews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import io.realm.Realm;
import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.realmModel.RealmNotificationHubModel;
import raltavo.zeemedia.wionews.realmdatabase.RealmController;
import raltavo.zeemedia.wionews.utillity.WionNewsLiveApiUrl;

@RunWith(RobolectricTestRunner.class)
public class ActivityNotificationHubTest {

    /**
     * Base time in epoch milliseconds; every push is offset from it by whole minutes.
     */
    private static final long RECEIVED = 1_700_000_000_000L;

    @Before
    public void setUp() {
        AppHost.configLoaded();
        Realm realm = RealmController.getInstance().getRealm();
        realm.executeTransaction(r -> r.where(RealmNotificationHubModel.class).findAll().deleteAllFromRealm());
    }

    /** A push as the messaging service stores it, received the given minutes after RECEIVED. */
    private static void push(int minute, String storyId, String language) {
        RealmNotificationHubModel hub = new RealmNotificationHubModel();
        hub.setMsg("Alert " + minute);
        hub.setTargetUri(storyId);
        hub.setId(storyId);
        hub.setContent("news");
        hub.setLanguageName(language);
        // The day is 1 plus whole days in minute, so minute 3 gives "2024-01-01T10:00:00" and
        // minute 1440 would give the 2nd.
        hub.setDateOfPush("2024-01-0" + (1 + minute / 1440) + "T10:00:00");
        // The multiply runs in long because of 60_000L.
        hub.setNotiSystemTime(RECEIVED + minute * 60_000L);
        RealmController.getInstance().setNotificationHubModel(hub);
    }

    @Test
    public void listsNewestFirstAndOpensTheStoryOfARow() {
        // Pushed out of time order, so Alert 3, at minute 3 with story 1001, comes first only if
        // the list sorts by time.
        push(1, "1002", "English");
        push(3, "1001", "English");
        push(2, "1003", "English");
        ActivityNotificationHub hub = Robolectric.buildActivity(ActivityNotificationHub.class).setup().get();
        assertTrue(AppHost.texts(hub.getWindow().getDecorView()).contains("Alert 3\nJan 1, 2024 |10:00 AM\nAlert 2\n"));

        AppHost.row(hub.getWindow().getDecorView(), "Alert 3").performClick();
        assertEquals(WionNewsLiveApiUrl.getStoryS3Url("1001"), AppHost.started(hub, ArticleSlideActivity.class).getStringExtra("keyNewsDetailUrl"));
    }

    @Test
    public void keepsTheNewestThirtyOfTheLanguageShown() {
        for (int minute = 0; minute < 33; minute++) {
            // Ids repeat every 20 minutes, yet thirty rows are expected, so rows are kept per push
            // and not per story id.
            push(minute, String.valueOf(1001 + minute % 20), "English");
        }
        // The Hindi push is older than all the English ones but must survive, since trimming
        // counts English rows only.
        push(-5, "9001", "Hindi");
        Robolectric.buildActivity(ActivityNotificationHub.class).setup();

        ArrayList<CommonNewsModel> kept = RealmController.getInstance().getNotificationHubData();
        assertEquals(30, kept.size());
        for (CommonNewsModel row : kept) {
            // The three oldest English pushes, at minutes 0 to 2, are dropped, so every kept row
            // is at minute 3 or later.
            assertTrue(row.getTitle(), row.getCurrentSystemTime() >= RECEIVED + 3 * 60_000L);
        }
        assertEquals(1, RealmController.getInstance().getRealm().where(RealmNotificationHubModel.class)
                .equalTo("languageName", "Hindi").findAll().size());
    }
}
