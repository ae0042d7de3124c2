package raltavo.zeemedia.wionews.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static raltavo.zeemedia.wionews.ListActions.pages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.ListActions;

@RunWith(RobolectricTestRunner.class)
public class ActivityMenuVideoPhotosListTest {

    @Before
    public void setUp() {
        ListActions.configLoaded();
    }

    @Test
    public void theMenuVideosAndPhotosRowsListTheirItemsPageByPage() {
        ActivityMenuVideoPhotosList videos = ListActions.openFromMenu("VIDEOS", ActivityMenuVideoPhotosList.class);
        ListActions.settle();
        assertTrue(AppHost.texts(videos.recycleView).contains("Explained: how storm warnings travel between countries"));
        ListActions.scrollToEnd(videos.recycleView);
        ListActions.scrollToEnd(videos.recycleView);
        assertEquals(asList("0", "1", "2"), pages("videos.json"));
        assertTrue(AppHost.texts(videos.recycleView).contains("Weekend metro: a late-night ride"));

        ActivityMenuVideoPhotosList photos = ListActions.openFromMenu("PHOTOS", ActivityMenuVideoPhotosList.class);
        ListActions.settle();
        assertTrue(AppHost.texts(photos.recycleView).contains("Lanterns light up the old city\n3 Photos\nA week of storms in pictures"));
    }
}
