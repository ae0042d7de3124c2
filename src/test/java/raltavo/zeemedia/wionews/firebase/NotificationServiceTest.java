/*
 * Checks NotificationService, which shows a live match score as a foreground notification after a
 * push flagged IPL. Each test takes the start intent the push queued, builds the service with it
 * and waits for the foreground notification. The tap helper inflates the notification's big view,
 * clicks a button and returns the service intent that was queued, or else the started activity
 * intent. The tests feed that intent back through withIntent and startCommand with rising start
 * ids. Score polls are counted from the requests StandInServer records for the score feed.
 */
package raltavo.zeemedia.wionews.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;

import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.ActivityHome;
import raltavo.zeemedia.wionews.activity.WebViewActivity;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    private Application app;

    @Before
    public void setUp() {
        AppHost.serverUp();
        app = RuntimeEnvironment.getApplication();
    }

    /** Taps the button of the score notification's big view: the service intent it sends on. */
    private Intent tap(Notification shown, int button) {
        View big = shown.bigContentView.apply(app, null);
        // apply inflates the RemoteViews into a real view. performClick returns true only if the
        // button had a click handler.
        assertTrue(big.findViewById(button).performClick());
        Intent started = shadowOf(app).getNextStartedService();
        // A queued service start is checked first; only if there is none is the tap taken to have
        // started an activity.
        return started != null ? started : shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void iplPushShowsTheScoreAndTheNotificationActsOnItsButtons() {
        AppHost.push("wzrk_pn", "true", "IPL", "1");   // a CleverTap push
        Intent start = shadowOf(app).getNextStartedService();
        // Starts are taken from the queue one by one until the one for NotificationService.
        while (!start.getComponent().getClassName().equals(NotificationService.class.getName())) {
            start = shadowOf(app).getNextStartedService();   // the services the app started on launch
        }
        // The push must ask the service for the "startforeground" action.
        assertEquals("startforeground", start.getAction());
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class, start).create().startCommand(0, 1);
        AppHost.waitUntil("the score", () -> shadowOf(service.get()).getLastForegroundNotification() != null);
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        String card = AppHost.texts(shown.bigContentView.apply(app, null));
        // Each innings shows runs/wickets and overs, for example 168/6 in 20.0 overs and 97/3 in
        // 12.2, together with LIVE and the toss line.
        assertTrue(card, card.contains("168/6") && card.contains("20.0 Overs") && card.contains("97/3") && card.contains("12.2 Overs")
                && card.contains("LIVE") && card.contains("Coastal Kings won the toss"));

        // The request count is taken before the refresh tap, so the wait below sees a new poll
        // rather than the first fetch.
        int polls = StandInServer.received("scoreapi.news.example", "/v1/ipl-2020-live-match.json").size();
        service.withIntent(tap(shown, R.id.noti_refresh)).startCommand(0, 2);
        AppHost.waitUntil("the refreshed score", () -> StandInServer.received("scoreapi.news.example", "/v1/ipl-2020-live-match.json").size() > polls);

        service.withIntent(tap(shown, R.id.noti_share)).startCommand(0, 3);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text puts the team name and a line break before the score, written as 168-6
        // rather than 168/6.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Coastal Kings\n168-6 / 20.0"));

        for (String page : new String[]{"commentary", "scorecard"}) {
            // Each detail button opens ActivityHome, which must pass WebViewActivity a URL
            // containing "/commentary" or "/scorecard".
            Intent open = tap(shown, page.equals("commentary") ? R.id.noti_score_commentry : R.id.noti_score_full);
            ActivityHome home = Robolectric.buildActivity(ActivityHome.class, open).setup().get();
            String url = AppHost.started(home, WebViewActivity.class).getStringExtra("extra_url");
            assertTrue(url, url.contains("/" + page));
        }

        // the host reports the service in the foreground; the stop message stops it
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, NotificationService.class);
        running.foreground = true;
        // The service is listed as running in the foreground, so the IPL "2" push below finds it
        // running and stops it.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        AppHost.push("wzrk_pn", "true", "IPL", "2");
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // The exit button's intent must make the service stop itself.
        service.withIntent(tap(shown, R.id.exitNotiService)).startCommand(0, 4);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void aRefreshThatFailedWhileTheServerWasDownLetsTheNextRefreshFetchTheScore() {
        AppHost.push("wzrk_pn", "true", "IPL", "1");
        Intent start = shadowOf(app).getNextStartedService();
        while (!start.getComponent().getClassName().equals(NotificationService.class.getName())) {
            start = shadowOf(app).getNextStartedService();
        }
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class, start).create().startCommand(0, 1);
        AppHost.waitUntil("the score", () -> shadowOf(service.get()).getLastForegroundNotification() != null);
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        // settle lets the first fetch finish, so it is not counted as a refresh below.
        AppHost.settle();

        StandInServer.setDown(true);
        // This refresh runs while the server is down; the poll count is read only after the server
        // is back up.
        service.withIntent(tap(shown, R.id.noti_refresh)).startCommand(0, 2);
        AppHost.settle();
        StandInServer.setDown(false);
        int polls = StandInServer.received("scoreapi.news.example", "/v1/ipl-2020-live-match.json").size();
        // A new request after the failed one shows that the failure does not keep the next refresh
        // from fetching the score.
        service.withIntent(tap(shown, R.id.noti_refresh)).startCommand(0, 3);
        AppHost.waitUntil("the refreshed score", () -> StandInServer.received("scoreapi.news.example", "/v1/ipl-2020-live-match.json").size() > polls);
    }
}
