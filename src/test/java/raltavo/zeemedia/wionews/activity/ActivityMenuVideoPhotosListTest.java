/*
 * A Robolectric test opens the VIDEOS and PHOTOS menu rows, both into ActivityMenuVideoPhotosList.
 * It checks that the videos feed pages through 0, 1 and 2 and that the photos list shows each
 * item's photo count.
 */
package raltavo.zeemedia.wionews.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static raltavo.zeemedia.wionews.AppHost.pages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import raltavo.zeemedia.wionews.AppHost;

@RunWith(RobolectricTestRunner.class)
public class ActivityMenuVideoPhotosListTest {

    @Before
    public void setUp() {
        AppHost.configLoaded();
    }

    @Test
    public void theMenuVideosAndPhotosRowsListTheirItemsPageByPage() {
        ActivityMenuVideoPhotosList videos = AppHost.openFromMenu("VIDEOS", ActivityMenuVideoPhotosList.class);
        AppHost.settle();
        assertTrue(AppHost.texts(videos.recycleView).contains("Explained: how storm warnings travel between countries"));
        // Page 0 loads on open; the two scrolls to the end add pages 1 and 2, bringing in the
        // later video.
        AppHost.scrollToEnd(videos.recycleView);
        AppHost.scrollToEnd(videos.recycleView);
        assertEquals(asList("0", "1", "2"), pages("videos.json"));
        assertTrue(AppHost.texts(videos.recycleView).contains("Weekend metro: a late-night ride"));

        ActivityMenuVideoPhotosList photos = AppHost.openFromMenu("PHOTOS", ActivityMenuVideoPhotosList.class);
        AppHost.settle();
        // Each photo item's title is followed by its count line, then the next title, joined by
        // newlines.
        assertTrue(AppHost.texts(photos.recycleView).contains("Lanterns light up the old city\n3 Photos\nA week of storms in pictures"));
    }
}
