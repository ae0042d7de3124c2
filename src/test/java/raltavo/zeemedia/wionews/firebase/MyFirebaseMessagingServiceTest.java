/*
 * Checks how MyFirebaseMessagingService handles pushes sent through AppHost.push: which are shown,
 * which are dropped and where a tap leads. tapNotification waits for exactly one notification,
 * checks its content text, cancels it and sends its content intent, returning the activity that
 * intent starts. The first test feeds those intents to ActivityHome, once as its launch intent and
 * then through newIntent. The second test checks the language, site and quiet-hour filters.
 * tearDown restores the default time zone captured when the test object was made, so a zone set
 * during a test does not carry into later ones.
 */
package raltavo.zeemedia.wionews.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.TimeZone;

import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.activity.ActivityHome;
import raltavo.zeemedia.wionews.activity.ActivityLiveTvVideoNew;
import raltavo.zeemedia.wionews.activity.ActivityNotificationHub;
import raltavo.zeemedia.wionews.activity.ArticleSlideActivity;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * The story URL expected for storyId 1002 in English: the id fills the story path and ".json"
     * follows.
     */
    private static final String STORY_URL = "https://cdn.media-app.example/liveapi/english/story/1002.json";

    private final TimeZone zone = TimeZone.getDefault();
    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        AppHost.serverUp();
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** Waits for the one notification, checks its text and taps it: the intent it starts. */
    private Intent tapNotification(String text) throws Exception {
        AppHost.waitUntil("the notification", () -> shadowOf(notifications).size() == 1);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertTrue(AppHost.texts(shown.contentView.apply(app, null)).contains(text));
        // cancelAll clears the notification, so the next push is again counted from zero.
        notifications.cancelAll();
        shown.contentIntent.send();
        // Sending the content intent records the activity it starts on the application's shadow,
        // which is read back here.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void storyPushIsShownAndItsTapOpensTheStory_thenTheHubAndLiveTv() throws Exception {
        AppHost.push("storyId", "1002", "language", "english", "alert", "Rail link reopens", "contentType", "news",
                "icon", "https://cdn.media-app.example/images/1002.jpg", "campaignId", "c-1002");
        ActivityController<ActivityHome> controller = Robolectric.buildActivity(ActivityHome.class, tapNotification("Rail link reopens")).setup();
        // Home, launched with the tap's intent, must go on to open the story at STORY_URL.
        assertEquals(STORY_URL, AppHost.started(controller.get(), ArticleSlideActivity.class).getStringExtra("keyNewsDetailUrl"));

        // Home is running now: the next taps reach it through onNewIntent
        AppHost.push("storyId", "0", "language", "English", "alert", "Today's alerts", "campaignId", "c-hub");
        // storyId "0" leads to the notification hub, which must list the story pushed earlier, so
        // shown pushes are kept.
        controller.newIntent(tapNotification("Today's alerts"));
        ActivityNotificationHub hub = AppHost.next(controller.get(), ActivityNotificationHub.class);
        AppHost.waitUntil("the stored push", () -> AppHost.texts(hub.getWindow().getDecorView()).contains("Rail link reopens"));

        // storyId "-1" opens the live TV screen rather than a story.
        AppHost.push("storyId", "-1", "language", "English", "alert", "Watch live", "campaignId", "c-live");
        controller.newIntent(tapNotification("Watch live"));
        AppHost.started(controller.get(), ActivityLiveTvVideoNew.class);
    }

    @Test
    public void pushForAnotherLanguageOrInQuietHoursIsDropped() {
        // A language other than english drops the push, and so does siteId "2".
        AppHost.push("storyId", "1002", "language", "hindi", "alert", "Other language");
        AppHost.push("storyId", "1002", "siteId", "2", "alert", "Other site");
        assertEquals(0, shadowOf(notifications).size());
        // siteId "1" passes as English, so this push is shown.
        AppHost.push("storyId", "1002", "siteId", "1", "alert", "Site one is English");
        assertEquals(1, shadowOf(notifications).size());
        notifications.cancelAll();

        // quiet hours as the settings screen stores them, checked at local noon
        AppHost.localTimeIs(12, 0);
        ZeeNewsPreferenceManager.putString("pushNotificationTime", "11:0:am", app);
        ZeeNewsPreferenceManager.putString("pushNotificationEndTime", "13:0pm", app);
        // With quiet hours from 11:00 am to 13:00 and the local time at noon, the push falls
        // inside the window and is dropped.
        AppHost.push("storyId", "1002", "language", "english", "alert", "Quiet");
        assertEquals(0, shadowOf(notifications).size());
        // An end time of 11:30 am puts noon after the window, so the next push is shown.
        ZeeNewsPreferenceManager.putString("pushNotificationEndTime", "11:30am", app);
        AppHost.push("storyId", "1002", "language", "english", "alert", "After quiet hours");
        assertEquals(1, shadowOf(notifications).size());
    }
}
