/*
 * Checks that the full-screen live activity plays the channel named in its launch intent and that
 * the player's pause control stops playback, driving the activity through its whole lifecycle with
 * Robolectric.
 */
package com.evvolin.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evvolin.livemidroll.R;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import raltavo.zeemedia.wionews.AppHost;

@RunWith(RobolectricTestRunner.class)
public class LiveTVFullScreenActivityTest {

    @Before
    public void setUp() {
        AppHost.serverUp();
    }

    @Test
    public void playsTheChannelItIsGiven() {
        ActivityController<LiveTVFullScreenActivity> controller = Robolectric.buildActivity(LiveTVFullScreenActivity.class,
                new Intent().putExtra("channelName", "zeewion_us").putExtra("packageName", "raltavo.zeemedia.wionews")).setup();
        // The path carries the channel name given in the intent, so getting a player for it ties
        // the stream to that extra.
        SimpleExoPlayer player = AppHost.streaming(controller.get().findViewById(R.id.vid_player_view_fullscreen),
                "/media/zeewion_us/live.m3u8");
        assertTrue(player.getPlayWhenReady());
        controller.get().findViewById(R.id.exo_pause).performClick();
        assertFalse(player.getPlayWhenReady());
        controller.pause().stop().destroy();
    }
}
