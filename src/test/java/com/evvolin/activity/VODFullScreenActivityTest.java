/*
 * Checks that the full-screen VOD activity plays the videos it receives as a parcelable list
 * extra, first to last, and that its full-screen control resizes the player view.
 */
package com.evvolin.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evvolin.livemidroll.R;
import com.evvolin.model.VODModel;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import raltavo.zeemedia.wionews.AppHost;

@RunWith(RobolectricTestRunner.class)
public class VODFullScreenActivityTest {

    @Before
    public void setUp() {
        AppHost.serverUp();
    }

    @Test
    public void playsItsVideosInOrder() {
        ArrayList<VODModel> videos = new ArrayList<>();
        videos.add(new VODModel("Inside the restored stepwell", "https://cdn.media-app.example/media/video/2002.m3u8"));
        videos.add(new VODModel("Market wrap: banks lead the rally", "https://cdn.media-app.example/media/video/2003.m3u8"));
        ActivityController<VODFullScreenActivity> controller = Robolectric.buildActivity(VODFullScreenActivity.class, new Intent()
                .putExtra("channelName", "zeewion").putExtra("packageName", "raltavo.zeemedia.wionews")
                .putParcelableArrayListExtra("vodList", videos)).setup();
        PlayerView view = controller.get().findViewById(R.id.vod_player_view_fullscreen);
        // The first entry is expected to play at once; the second path is only awaited after it,
        // so the list order carries through to playback.
        assertTrue(AppHost.streaming(view, "/media/video/2002.m3u8").getPlayWhenReady());
        AppHost.streaming(view, "/media/video/2003.m3u8");
        controller.get().findViewById(R.id.exo_fullscreen_frameLayout).performClick();
        // MATCH_PARENT is -1 and WRAP_CONTENT is -2, so a positive height means the activity set
        // an explicit pixel height on the view when it went full screen.
        assertTrue("the player takes the screen's height", view.getLayoutParams().height > 0);
        controller.pause().stop().destroy();
    }
}
