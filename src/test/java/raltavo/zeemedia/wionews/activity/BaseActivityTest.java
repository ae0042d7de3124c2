/*
 * Checks that tapping a video or a photo gallery in the home feed starts that item's own detail
 * screen. The list that screen uses is placed in a shared list on the application instance,
 * starting from the tapped item. Both taps are made on the same Home screen, one after the other.
 */
package raltavo.zeemedia.wionews.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.activity.photodetail.ActivityMultiplePhotoDetail;
import raltavo.zeemedia.wionews.activity.videodetail.ActivityVideoDetail2;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    @Config(qualifiers = "w400dp-h4000dp") // tall enough to lay out the whole home feed
    public void aVideoOrAGalleryTappedInTheHomeFeedOpensItsOwnScreenWithTheListFromThatItem() {
        AppHost.configLoaded();
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        AppHost.waitUntil("the home feed", () -> AppHost.shows(home.getWindow().getDecorView(), "A week of storms in pictures"));

        AppHost.tap(home.getWindow().getDecorView(), "Inside the restored stepwell");
        // The intent's position must be 1, while the tapped video is at index 0 of videoPlayList.
        // The default of -1 would show the extra is missing.
        assertEquals(1, AppHost.started(home, ActivityVideoDetail2.class).getIntExtra("position", -1));
        assertEquals("Inside the restored stepwell", WionNewsApplication.getInstance().videoPlayList.get(0).getTitle());

        AppHost.tap(home.getWindow().getDecorView(), "A week of storms in pictures");
        // Same rule for the gallery: position 1 in the intent, the tapped gallery first in
        // photoDetailList.
        assertEquals(1, AppHost.started(home, ActivityMultiplePhotoDetail.class).getIntExtra("position", -1));
        assertEquals("A week of storms in pictures", WionNewsApplication.getInstance().photoDetailList.get(0).getTitle());
    }
}
