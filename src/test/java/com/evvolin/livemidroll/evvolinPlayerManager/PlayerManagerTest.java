/*
 * Checks how the live player builds its stream URL from the channel config and how the quality
 * dialog maps its rows onto track overrides. Each test starts the full-screen live activity for
 * one channel, which takes its config from the static EvvolinConstants.newChannelMap. The first
 * test swaps entries in that map and puts the original back afterwards. The quality test drives
 * the player's DefaultTrackSelector through the dialog and checks both the override and the stored
 * preference.
 */
package com.evvolin.livemidroll.evvolinPlayerManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.evvolin.activity.LiveTVFullScreenActivity;
import com.evvolin.constants.EvvolinConstants;
import com.evvolin.livemidroll.R;
import com.evvolin.livemidroll.qualitySwitch.EvvolinPreferenceHelper;
import com.evvolin.livemidroll.qualitySwitch.CustomQulaitySelector.Track;
import com.evvolin.model.ChannelModel;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import raltavo.zeemedia.wionews.AppHost;

@RunWith(RobolectricTestRunner.class)
public class PlayerManagerTest {

    private static final String PATH = "/media/zeewion/live.m3u8";
    /**
     * Every URL the tests expect begins with this prefix, which ends at the token parameter's name
     * so that only what follows it varies.
     */
    private static final String BASE = "https://static.player-config.example" + PATH + "?token=";

    @Before
    public void setUp() {
        AppHost.serverUp();
    }

    private static ActivityController<LiveTVFullScreenActivity> start() {
        return Robolectric.buildActivity(LiveTVFullScreenActivity.class,
                new Intent().putExtra("channelName", "zeewion").putExtra("packageName", "raltavo.zeemedia.wionews")).setup();
    }

    private static PlayerView view(ActivityController<LiveTVFullScreenActivity> screen) {
        return screen.get().findViewById(R.id.vid_player_view_fullscreen);
    }

    /**
     * Copies the config through a Gson JSON tree with tokenKey overwritten, so no setter is needed
     * and the original object stays unchanged for the restore; the copy replaces the map entry
     * that the next started activity reads.
     */
    private static void setTokenKey(ChannelModel config, String tokenKey) {
        JsonObject json = new Gson().toJsonTree(config).getAsJsonObject();
        json.addProperty("tokenKey", tokenKey);
        EvvolinConstants.newChannelMap.put("zeewion", new Gson().fromJson(json, ChannelModel.class));
    }

    @Test
    public void theStreamUrlIsBuiltAsTheChannelsTokenKeySays() {
        ActivityController<LiveTVFullScreenActivity> screen = start();
        // With the default config something is appended after the prefix, and this value is kept
        // to compare with the hls case.
        String appended = AppHost.streaming(view(screen), PATH).getCurrentMediaItem().playbackProperties.uri.toString();
        assertTrue(appended.startsWith(BASE) && appended.length() > BASE.length());
        screen.pause().stop().destroy();
        ChannelModel config = EvvolinConstants.newChannelMap.get("zeewion");
        try {
            setTokenKey(config, "hls");
            screen = start();
            String whole = AppHost.streaming(view(screen), PATH).getCurrentMediaItem().playbackProperties.uri.toString();
            assertTrue(whole.startsWith(BASE) && !whole.equals(appended));
            screen.pause().stop().destroy();

            setTokenKey(config, "none");
            screen = start();
            PlayerView view = view(screen);
            AppHost.waitUntil("the player", () -> view.getPlayer() != null && view.getPlayer().getCurrentMediaItem() != null);
            // With tokenKey none the URI is exactly the prefix, with nothing after the token
            // parameter.
            assertEquals(BASE, view.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
            screen.pause().stop().destroy();
        } finally {
            // Puts the untouched original back even when an assertion fails, because the map is
            // static and later tests read it.
            EvvolinConstants.newChannelMap.put("zeewion", config);
        }
    }

    @Test
    public void theQualityListOffersAutoThenEachResolutionAndKeepsTheChoice() {
        ActivityController<LiveTVFullScreenActivity> screen = start();
        SimpleExoPlayer player = AppHost.streaming(view(screen), PATH);
        DefaultTrackSelector selector = (DefaultTrackSelector) player.getTrackSelector();
        screen.get().findViewById(R.id.stream_quality_icon).performClick();
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.list_rate);
        // One Auto row plus three resolutions: Auto is selected and has no resolution, and the
        // others run from 360p at row 1 to 720p at row 3.
        assertEquals(4, rows.getCount());
        assertEquals("Auto", ((Track) rows.getItemAtPosition(0)).getName());
        assertTrue(((Track) rows.getItemAtPosition(0)).isSelected());
        assertNull(((Track) rows.getItemAtPosition(0)).getResolution());
        assertEquals("360p", ((Track) rows.getItemAtPosition(1)).getResolution());
        assertEquals("720p", ((Track) rows.getItemAtPosition(3)).getResolution());

        // Row 2 is the middle resolution; with Auto at row 0 it stands for track 1 of renderer 0's
        // first track group, and its label is saved under selected_val.
        rows.performItemClick(null, 2, 2);
        assertArrayEquals(new int[]{1}, selector.getParameters()
                .getSelectionOverride(0, selector.getCurrentMappedTrackInfo().getTrackGroups(0)).tracks);
        assertEquals("540p", EvvolinPreferenceHelper.retrieveString(screen.get(), "selected_val"));

        screen.get().findViewById(R.id.stream_quality_icon).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_rate)).performItemClick(null, 0, 0);
        assertNull("Auto lets every track adapt", selector.getParameters()
                .getSelectionOverride(0, selector.getCurrentMappedTrackInfo().getTrackGroups(0)));
        screen.pause().stop().destroy();
    }
}
