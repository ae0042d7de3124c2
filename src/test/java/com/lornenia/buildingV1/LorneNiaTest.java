/*
 * Checks the app's analytics tracking against StandInServer. Page loads are written to the event
 * table, sent in batches by a scheduled job or at once when enough are queued, and removed after
 * sending. The push registration and the notification switch send registration and subscription
 * events. The helpers sent, stored and subscriptions read back what the server received and what
 * is still queued, and any assertion that depends on sending waits through AppHost.waitUntil.
 */
package com.lornenia.buildingV1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.lornenia.buildingV1.dataBase.DatabaseHandler;
import com.lornenia.buildingV1.models.SingleCallData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.ActivityNotificationsSettings;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.activity.ActivityHome;
import raltavo.zeemedia.wionews.activity.ActivitySplash;
import raltavo.zeemedia.wionews.lorneNia.ZeeNewsLorneNia;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LorneNiaTest {

    private Application app;

    @Before
    public void setUp() {
        AppHost.serverUp();
        app = AppHost.trackingStarted();
    }

    /** The content ids of the page loads the stand-in server received in batches, in order. */
    private static List<String> sent() {
        List<String> ids = new ArrayList<>();
        // Each received batch holds its events in the array e; the content id is read from each
        // event's c object under cnt.
        for (StandInServer.Received batch : StandInServer.received("analytics.example", "/batch")) {
            for (JsonElement event : batch.json().getAsJsonArray("e")) {
                ids.add(event.getAsJsonObject().getAsJsonObject("c").get("cnt").getAsString());
            }
        }
        return ids;
    }

    /** The content ids of the page loads waiting in the event table. */
    private List<String> stored() throws Exception {
        List<String> ids = new ArrayList<>();
        for (SingleCallData row : DatabaseHandler.getInstance(app).getAllSingleCallData()) {
            // Each row stores the request as JSON text of the same shape as a sent event, so the
            // same c.cnt path applies.
            ids.add(new JSONObject(row.getRequestJson()).getJSONObject("c").getString("cnt"));
        }
        return ids;
    }

    @Test
    public void pageLoadsOfTheScreensAreStoredThenSentByTheScheduledJob() throws Exception {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        AppHost.waitUntil("the tracking config", () -> !StandInServer.received("analytics.example", "/WION/config").isEmpty());
        // Moves the main looper clock on 5.3 s before expecting the splash to have started the
        // home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5300));
        AppHost.next(splash, ActivityHome.class);
        // The home page's content id is matched with its trailing space, and both ids are queued
        // while nothing has yet reached the server.
        assertTrue(stored().toString(), stored().containsAll(Arrays.asList("ActivitySplash", "Home ")));
        assertTrue(sent().isEmpty());

        // the job runs every batchEventTime (the server's config says 60 s)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        AppHost.waitUntil("the batch", () -> sent().containsAll(Arrays.asList("ActivitySplash", "Home ")));
        // Once a batch has gone out, its events are deleted from the table.
        AppHost.waitUntil("the sent events removed", () -> !stored().contains("ActivitySplash"));
    }

    @Test
    public void aFullBatchGoesAtOnceWithTheOldestFifteenAndOnlyTheseAreRemoved() throws Exception {
        List<String> pages = new ArrayList<>();
        for (int i = 1; i <= 16; i++) {
            pages.add("page" + i);
            // Sixteen page loads go straight to the tracker with no activity, one more than a full
            // batch.
            ZeeNewsLorneNia.screenTracker("page" + i, "Internal", null);
        }
        AppHost.waitUntil("the batch", () -> !sent().isEmpty());
        // A batch goes out without advancing the clock and holds the oldest fifteen in tracking
        // order; only those are deleted, which leaves page16 queued.
        assertEquals(pages.subList(0, 15), sent());
        AppHost.waitUntil("the sent events removed", () -> stored().equals(Collections.singletonList("page16")));
    }

    /** The event names of the subscription-table events the stand-in server received, in order. */
    private static List<String> subscriptions() {
        List<String> names = new ArrayList<>();
        for (StandInServer.Received event : StandInServer.received("analytics.example", "/subscription")) {
            names.add(event.json().get("e").getAsString());
        }
        return names;
    }

    @Test
    public void theRegistrationBroadcastRegistersTheTokenAndSubscribesTheLanguageThenTheSwitchSendsOptOutThenOptIn() {
        ZeeNewsPreferenceManager.putString("fireBaseToken", "token-18", app);
        ZeeNewsPreferenceManager.putBoolean("allnotification", true, app);   // as the first launch leaves it
        // An explicit broadcast with the registration action sent to the app's own package, which
        // starts registration with the token stored above.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").setPackage(app.getPackageName()));
        AppHost.waitUntil("the registration", () -> !StandInServer.received("analytics.example", "/registration").isEmpty()
                && subscriptions().contains("Subscription"));
        assertEquals("token-18", StandInServer.received("analytics.example", "/registration").get(0).json()
                .getAsJsonObject("_dev").get("regId").getAsString());
        // The topic list is compared as JSON text: a one-element array holding the language topic.
        assertEquals("[\"EnglishAndroid\"]", StandInServer.received("analytics.example", "/subscription").get(0).json()
                .getAsJsonObject("_dev").get("tpc").toString());

        for (String expected : new String[]{"OptOut", "OptIn"}) {
            // Each pass opens a new settings screen, so the switch starts from the stored state:
            // the first click turns notifications off and sends OptOut, and the second turns them
            // on and sends OptIn.
            ActivityController<ActivityNotificationsSettings> settings = Robolectric.buildActivity(ActivityNotificationsSettings.class).setup();
            settings.get().findViewById(R.id.allNotificationSwitch).performClick();
            settings.pause().stop().destroy();
            AppHost.waitUntil(expected, () -> subscriptions().contains(expected));
        }
        // The full list shows that each switch change sent exactly one event, in order.
        assertEquals(Arrays.asList("Subscription", "OptOut", "OptIn"), subscriptions());
    }
}
