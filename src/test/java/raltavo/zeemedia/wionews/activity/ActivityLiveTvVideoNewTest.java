/*
 * Robolectric tests drive the live TV screen through an ActivityController. They check which
 * stream the ExoPlayer gets for the stored region and the token request StandInServer logged, then
 * play and pause across lifecycle steps, full-screen toggling and audio mode with its
 * notification. Each test takes the player from AppHost.streaming for the path it expects and
 * asserts on that player. Lifecycle steps go through the controller, so pause, resume and destroy
 * arrive in the order the platform would send them.
 */
package raltavo.zeemedia.wionews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityLiveTvVideoNewTest {

    /**
     * Host whose logged requests must carry the same token the player puts in its stream URI.
     */
    private static final String PLAYER_HOST = "static.player-config.example";

    @Before
    public void setUp() {
        AppHost.configLoaded();
    }

    @Test
    public void playsTheRegionsChannelWithItsTokenAndListsOtherVideos() {
        // setup() runs create, start and resume, so the player should already be playing when it
        // is read below.
        ActivityController<ActivityLiveTvVideoNew> controller = Robolectric.buildActivity(ActivityLiveTvVideoNew.class).setup();
        ActivityLiveTvVideoNew live = controller.get();
        // With no region stored beforehand the stored region becomes "IN" and the path is zeewion,
        // not the zeewion_us used for "US" in theChannelFollowsTheRegion.
        SimpleExoPlayer player = AppHost.streaming(live.findViewById(R.id.vid_player_view), "/media/zeewion/live.m3u8");
        assertEquals("IN", ZeeNewsPreferenceManager.getString("region", live));
        // The token in the player's URI must equal the query of the first request to PLAYER_HOST
        // under the live_ path, so a token "abc" must have been fetched as "token=abc".
        String token = player.getCurrentMediaItem().playbackProperties.uri.getQueryParameter("token");
        assertEquals("token=" + token, StandInServer.received(PLAYER_HOST, "/media/zeewion/live_").get(0).query);
        assertTrue(player.getPlayWhenReady());
        // The other videos load after the screen is up, so the check waits; the expected text
        // joins section title, duration and headline with newlines.
        AppHost.waitUntil("the other videos", () -> AppHost.texts(live.findViewById(R.id.includedView))
                .contains("More Videos\n03:20\nExplained: how storm warnings travel between countries\n"));

        // A pause from the player's own control clears playWhenReady, yet an activity pause then
        // resume sets it again.
        live.findViewById(R.id.exo_pause).performClick();
        assertFalse(player.getPlayWhenReady());
        controller.pause().resume();
        assertTrue(player.getPlayWhenReady());
        controller.pause();
        assertFalse(player.getPlayWhenReady());

        PlayerView view = live.findViewById(R.id.vid_player_view);
        // The first tap asks for landscape and gives the player a positive pixel height; the
        // second must bring back MATCH_PARENT, which is -1, so the two checks cannot both pass on
        // one state.
        live.findViewById(R.id.exo_fullscreen_frameLayout).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        assertTrue("the player takes the screen's height", view.getLayoutParams().height > 0);
        live.findViewById(R.id.exo_fullscreen_frameLayout).performClick();
        assertEquals("the second tap leaves full screen", ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().height);
    }

    @Test
    public void leavingBeforeTheTokenArrivesStartsNoStream() {
        // created and closed before the main looper can hand the token's reply to the player
        ZeeNewsPreferenceManager.putString("region", "IN", WionNewsApplication.getInstance());
        // Only create() runs, so the screen never resumes and the token reply is still queued when
        // destroy arrives.
        ActivityController<ActivityLiveTvVideoNew> controller = Robolectric.buildActivity(ActivityLiveTvVideoNew.class).create();
        PlayerView view = controller.get().findViewById(R.id.vid_player_view);
        controller.destroy();
        // Settling delivers the queued replies after destroy; the view must still have no player.
        AppHost.settle();
        assertNull("no player is built for the closed screen", view.getPlayer());

        // the same before the region lookup answers
        ZeeNewsPreferenceManager.putString("region", null, WionNewsApplication.getInstance());
        ActivityController<ActivityLiveTvVideoNew> unplaced = Robolectric.buildActivity(ActivityLiveTvVideoNew.class).create();
        PlayerView unplacedView = unplaced.get().findViewById(R.id.vid_player_view);
        unplaced.destroy();
        AppHost.settle();
        assertNull("no player is built after the region arrives", unplacedView.getPlayer());
    }

    @Test
    public void theChannelFollowsTheRegion() {
        // The region lookup answers "US", which the screen stores and maps to the zeewion_us path.
        StandInServer.setRegion("US");
        ActivityController<ActivityLiveTvVideoNew> first = Robolectric.buildActivity(ActivityLiveTvVideoNew.class).setup();
        AppHost.streaming(first.get().findViewById(R.id.vid_player_view), "/media/zeewion_us/live.m3u8");
        assertEquals("US", ZeeNewsPreferenceManager.getString("region", first.get()));
        first.pause().stop().destroy();

        // A stored "GB" plays the zeewion path and sends no /region.json request; the log is
        // emptied first so only the second screen's requests count.
        ZeeNewsPreferenceManager.putString("region", "GB", WionNewsApplication.getInstance());
        StandInServer.clearReceived();
        ActivityLiveTvVideoNew second = Robolectric.buildActivity(ActivityLiveTvVideoNew.class).setup().get();
        AppHost.streaming(second.findViewById(R.id.vid_player_view), "/media/zeewion/live.m3u8");
        assertTrue(StandInServer.received("www.news-portal.example", "/region.json").isEmpty());
    }

    @Test
    public void audioModeAndItsNotificationControlThePlayer() throws Exception {
        ActivityLiveTvVideoNew live = Robolectric.buildActivity(ActivityLiveTvVideoNew.class).setup().get();
        PlayerView view = live.findViewById(R.id.vid_player_view);
        AppHost.streaming(view, "/media/zeewion/live.m3u8");
        // The audio icon switches the same PlayerView to the audio stream and shows the video icon
        // for going back.
        live.findViewById(R.id.audio_player_icon).performClick();
        SimpleExoPlayer audio = AppHost.streaming(view, "/media/zeewion/audio.m3u8");
        assertTrue(audio.getPlayWhenReady());
        assertEquals(View.VISIBLE, live.findViewById(R.id.video_player_icon).getVisibility());

        NotificationManager notifications = (NotificationManager) live.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 0 carries the player controls; its first action toggles play and pause.
        Notification playing = shadowOf(notifications).getNotification(0);
        playing.actions[0].actionIntent.send();
        AppHost.waitUntil("the pause", () -> !audio.getPlayWhenReady());
        // The notification is fetched again so the action sent is the one posted after the pause.
        shadowOf(notifications).getNotification(0).actions[0].actionIntent.send();
        AppHost.waitUntil("the play", audio::getPlayWhenReady);
        // The delete intent must both stop playback and cancel notification 0, so looking it up
        // gives null.
        playing.deleteIntent.send();
        AppHost.waitUntil("the close", () -> !audio.getPlayWhenReady() && shadowOf(notifications).getNotification(0) == null);
    }
}
