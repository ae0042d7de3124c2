package raltavo.zeemedia.wionews.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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
        StoryHost.configured();
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        AppHost.waitUntil("the home feed", () -> StoryHost.shows(home.getWindow().getDecorView(), "A week of storms in pictures"));

        StoryHost.tap(home.getWindow().getDecorView(), "Inside the restored stepwell");
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityVideoDetail2.class.getName(), video.getComponent().getClassName());
        assertEquals(1, video.getIntExtra("position", -1));
        assertEquals("Inside the restored stepwell", WionNewsApplication.getInstance().videoPlayList.get(0).getTitle());

        StoryHost.tap(home.getWindow().getDecorView(), "A week of storms in pictures");
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityMultiplePhotoDetail.class.getName(), gallery.getComponent().getClassName());
        assertEquals(1, gallery.getIntExtra("position", -1));
        assertEquals("A week of storms in pictures", WionNewsApplication.getInstance().photoDetailList.get(0).getTitle());
    }
}
