/*
 * Exercises ActivityVideoDetail2, reached both from the videos section of
 * ActivityMenuVideoPhotosList and from a hand-built YouTube item. The player under test is
 * WionNewsApplication's shared exoPlayer, reached through player(), which returns null until that
 * holder exists. The playlist is the application's videoPlayList. The tests cover the stream,
 * audio focus, the quality dialog and full screen; then playlist scrolling, bookmarking, sharing
 * and the cast button; and last, that a YouTube item gets a YouTube view and no exoPlayer.
 */
package raltavo.zeemedia.wionews.activity.videodetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.MenuItemCompat;
import androidx.mediarouter.app.MediaRouteActionProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.evvolin.livemidroll.qualitySwitch.CustomQulaitySelector.Track;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.gms.cast.CastMediaControlIntent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.ActivityMenuVideoPhotosList;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.castpack.utilspack.ChromeCastHelper;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.realmdatabase.RealmController;

@RunWith(RobolectricTestRunner.class)
public class ActivityVideoDetail2Test {

    /**
     * Base of the stream URLs. A video's stream is this base plus its id and ".m3u8", for example
     * 2002.m3u8 for the second video in the list.
     */
    private static final String MEDIA = "https://cdn.media-app.example/media/video/";

    @Before
    public void setUp() {
        AppHost.configLoaded();
    }

    /** Opens the videos list, picks its second video, and waits for that screen's player. */
    private ActivityVideoDetail2 openSecondVideo() {
        ActivityMenuVideoPhotosList list = Robolectric.buildActivity(ActivityMenuVideoPhotosList.class, new Intent()
                .putExtra("keyNewsType", "videos").putExtra("SECTION_NAME", "Videos")
                .putExtra("SECTION_URL", WionNewsApplication.getInstance().myChannel.getVideoSectionUrl())).setup().get();
        AppHost.waitUntil("the videos list", () -> AppHost.texts(list.getWindow().getDecorView()).contains("Inside the restored stepwell"));
        AppHost.tap(list.getWindow().getDecorView(), "Inside the restored stepwell");
        ActivityVideoDetail2 video = AppHost.next(list, ActivityVideoDetail2.class);
        // The lambda calls player() on every check because the shared holder may not exist yet
        // when the screen opens.
        AppHost.waitUntil("the player", () -> player() != null && player().getCurrentMediaItem() != null);
        return video;
    }

    private static SimpleExoPlayer player() {
        return WionNewsApplication.getInstance().exoPlayer == null ? null : WionNewsApplication.getInstance().exoPlayer.getPlayer();
    }

    @Test
    public void playsTheChosenVideoWithoutAdsWithQualityChoiceAndFullScreen() {
        ActivityVideoDetail2 video = openSecondVideo();
        SimpleExoPlayer player = player();
        assertEquals(MEDIA + "2002.m3u8", player.getCurrentMediaItem().playbackProperties.uri.toString());
        // An HLS manifest and at least one track group mean the stream has been prepared, so the
        // timeline and the track selector can be read.
        AppHost.waitUntil("the stream", () -> player.getCurrentManifest() instanceof HlsManifest && player.getCurrentTrackGroups().length > 0);
        // The first period has zero ad groups and isPlayingAd is false, so the video plays without
        // ads.
        assertEquals(0, player.getCurrentTimeline().getPeriod(0, new Timeline.Period()).getAdGroupCount());
        assertFalse(player.isPlayingAd());
        assertTrue(player.getPlayWhenReady());
        // a call takes the audio focus for a while, then gives it back
        AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) video.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(player.getPlayWhenReady());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(player.getPlayWhenReady());
        // Pausing before the next loss checks the resume rule: a focus gain restarts only a video
        // that was playing when focus was lost.
        player.setPlayWhenReady(false);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse("a video the user paused stays paused", player.getPlayWhenReady());
        player.setPlayWhenReady(true);
        // the player is drawn over the row's play icon
        View row = WionNewsApplication.getInstance().lastViewHolder.itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.playerFrameLayout).getVisibility());
        ViewGroup frame = (ViewGroup) row.findViewById(R.id.playIcon).getParent();
        // A ViewGroup draws later children on top, so playerFrameLayout must come after playIcon
        // in their shared parent.
        assertTrue(frame.indexOfChild(row.findViewById(R.id.playerFrameLayout)) > frame.indexOfChild(row.findViewById(R.id.playIcon)));

        video.findViewById(R.id.stream_quality_icon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView rows = dialog.findViewById(R.id.list_rate);
        // Four rows: "Auto" at position 0, then the stream's three renditions, with 720p last.
        assertEquals(4, rows.getAdapter().getCount());
        assertEquals("Auto", ((Track) rows.getAdapter().getItem(0)).getName());
        assertEquals("720p", ((Track) rows.getAdapter().getItem(3)).getResolution());
        // Clicking row 3 must pick 720p and also close the dialog.
        rows.performItemClick(null, 3, 3);
        DefaultTrackSelector selector = (DefaultTrackSelector) player.getTrackSelector();
        // Row 3 minus the "Auto" row gives track 2 of renderer 0's first track group, which must
        // be the selection override.
        assertEquals(2, selector.getParameters().getSelectionOverride(0, selector.getCurrentMappedTrackInfo().getTrackGroups(0)).tracks[0]);
        assertFalse(dialog.isShowing());

        // Full screen must lock landscape, set the application's videoPlayInFullScreenMode flag
        // and hide the included layout.
        video.findViewById(R.id.exo_fullscreen_frameLayout).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        assertTrue(WionNewsApplication.getInstance().videoPlayInFullScreenMode);
        assertEquals(View.GONE, video.findViewById(R.id.included).getVisibility());
        // Back in full screen only leaves full screen. Orientation returns to portrait, the layout
        // shows again and the activity stays open.
        video.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());
        assertEquals(View.VISIBLE, video.findViewById(R.id.included).getVisibility());
        assertFalse(video.isFinishing());
    }

    @Test
    public void scrollsThePlaylistPlaysAnotherBookmarksAndSharesWithNoCastSession() {
        ActivityVideoDetail2 video = openSecondVideo();
        RecyclerView playlist = video.findViewById(R.id.videoDetailRecycler);
        ArrayList<CommonNewsModel> videos = WionNewsApplication.getInstance().videoPlayList;
        // last is the playlist's final adapter position, and the test needs at least two rows.
        int last = playlist.getAdapter().getItemCount() - 1;
        assertTrue(last > 0);
        assertEquals(View.VISIBLE, video.findViewById(R.id.topTrcLayout).getVisibility());
        playlist.smoothScrollToPosition(last);
        // topTrcLayout is visible before the scroll and must be gone once the smooth scroll
        // reaches the last row.
        AppHost.waitUntil("the end of the playlist", () -> video.findViewById(R.id.topTrcLayout).getVisibility() == View.GONE);

        VideoPlayItemHolder lastRow = (VideoPlayItemHolder) playlist.findViewHolderForAdapterPosition(last);
        lastRow.playIcon.performClick();
        // After the last row's play icon is tapped, the player's media URI must become that
        // video's own URL.
        AppHost.waitUntil("the last video", () -> player() != null
                && videos.get(last).getVideourl().equals(player().getCurrentMediaItem().playbackProperties.uri.toString()));

        // Removing the bookmark first means the touch on favLayout adds it, whatever earlier runs
        // stored.
        RealmController.getInstance().removeFavData(videos.get(last).getId());
        AppHost.touch(lastRow.favLayout);
        assertTrue(RealmController.getInstance().getFavData().stream().anyMatch(m -> m.getId().equals(videos.get(last).getId())));
        AppHost.touch(lastRow.sharelayout);
        // The share must start an ACTION_SEND intent whose text includes the video's website URL.
        Intent share = shadowOf(video).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(videos.get(last).getWebsiteurl()));

        ChromeCastHelper cast = ChromeCastHelper.getInstance();
        assertNotNull(cast.getCastContext());
        // A cast context exists, but no cast session is open.
        assertNull(cast.getCastSession());
        // A MenuBuilder lets the activity fill its options menu without an action bar.
        MenuBuilder menu = new MenuBuilder(video);
        video.onCreateOptionsMenu(menu);
        MediaRouteActionProvider castButton = (MediaRouteActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.castBtn));
        assertTrue(castButton.getRouteSelector().hasControlCategory(
                CastMediaControlIntent.categoryForCast(video.getString(R.string.receiver_app_id))));
        // With no cast route available, the provider reports the cast button as not visible.
        assertFalse(castButton.isVisible());
    }

    @Test
    public void aYouTubeItemGoesToTheYouTubePlayer() {
        // The single item is flagged isyoutube "Yes" and carries a short id as its video URL. It
        // replaces the shared playlist before the screen is built.
        CommonNewsModel item = new CommonNewsModel();
        item.setId("yt1");
        item.setNews_type("video");
        item.setIsyoutube("Yes");
        item.setTitle("A talk on the record");
        item.setVideourl("abcdefghijk");
        ArrayList<CommonNewsModel> list = new ArrayList<>();
        list.add(item);
        WionNewsApplication.getInstance().videoPlayList = list;
        // The intent has no extras, so the screen works only from videoPlayList.
        ActivityVideoDetail2 video = Robolectric.buildActivity(ActivityVideoDetail2.class, new Intent()).setup().get();
        RecyclerView playlist = video.findViewById(R.id.videoDetailRecycler);
        AppHost.waitUntil("the YouTube row", () -> playlist.findViewHolderForAdapterPosition(0) instanceof YoutubeVideoPlayItemHolder
                && ((YoutubeVideoPlayItemHolder) playlist.findViewHolderForAdapterPosition(0)).youTubePlayerView.getVisibility() == View.VISIBLE);
        assertTrue(AppHost.texts(video.getWindow().getDecorView()).contains("A talk on the record"));
        // A YouTube row must not create the shared exoPlayer.
        assertNull(WionNewsApplication.getInstance().exoPlayer);
    }
}
