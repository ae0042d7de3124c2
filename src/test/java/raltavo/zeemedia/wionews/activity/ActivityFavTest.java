/*
 * Bookmarks a story from the reader, then a photo gallery and a video from their detail screens
 * opened through ActivityFav. Each bookmark must show in its tab after a resume and in a newly
 * built ActivityFav, so bookmarks outlive the activity. A second tap on the story's icon empties
 * the news tab while the photo stays. served parses a server list the way the app's lists hold it,
 * and tab returns the texts of the fragment of a given type.
 */
package raltavo.zeemedia.wionews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.photodetail.ActivityMultiplePhotoDetail;
import raltavo.zeemedia.wionews.activity.videodetail.ActivityVideoDetail2;
import raltavo.zeemedia.wionews.fragment.home.FavNewsFragment;
import raltavo.zeemedia.wionews.fragment.home.FavPhotosFragment;
import raltavo.zeemedia.wionews.fragment.home.FavVideoFragment;
import raltavo.zeemedia.wionews.model.CommonNewsModel;

@RunWith(RobolectricTestRunner.class)
public class ActivityFavTest {

    /** A list the server serves, as the app's lists hold it. */
    private static ArrayList<CommonNewsModel> served(String url, String key) {
        // The list sits under the given key of the top-level object; the TypeToken keeps the
        // element type for Gson.
        return new Gson().fromJson(JsonParser.parseString(AppHost.get(url)).getAsJsonObject().get(key),
                new TypeToken<ArrayList<CommonNewsModel>>() { }.getType());
    }

    /** What the tab of this fragment type shows. */
    private static String tab(ActivityFav favourites, Class<? extends Fragment> type) {
        // Runs pending main-looper work first, so the fragments show the latest state before their
        // texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : favourites.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return AppHost.texts(fragment.getView());
            }
        }
        // An empty string when no fragment of the type has a view makes the callers' contains
        // checks fail instead of throwing.
        return "";
    }

    private static void showsTheThreeBookmarks(ActivityFav favourites) {
        assertTrue(tab(favourites, FavNewsFragment.class).contains("Island state holds its first digital census"));
        assertTrue(tab(favourites, FavPhotosFragment.class).contains("Lanterns light up the old city"));
        assertTrue(tab(favourites, FavVideoFragment.class).contains("Explained: how storm warnings travel between countries"));
    }

    @Test
    public void bookmarkedStoriesPhotosAndVideosShowInTheirTabsUntilRemoved() {
        AppHost.configLoaded();
        ArticleSlideActivity reader = AppHost.reader("1003");
        // The first tap bookmarks the story; the same tap further down removes it.
        reader.findViewById(R.id.bookMarkIcon).performClick();

        ActivityController<ActivityFav> screen = Robolectric.buildActivity(ActivityFav.class).setup();
        ActivityFav favourites = screen.get();
        ArrayList<CommonNewsModel> photos = served(WionNewsApplication.getInstance().myChannel.getPhotoSectionUrl(), "photos");
        // Opens the first served photo as the favourites list would.
        favourites.openAllDetailNews(favourites, photos.get(0), "PhotoGallery", photos, 0, "My Favourite", "Photos Listing", 0, photos);
        ActivityMultiplePhotoDetail gallery = AppHost.next(favourites, ActivityMultiplePhotoDetail.class);
        // the bookmark icon shows at once, but acts only once the gallery's story has loaded
        ViewPager galleries = gallery.findViewById(R.id.viewPager);
        AppHost.waitUntil("the gallery", () -> AppHost.page(galleries).getView() != null
                && AppHost.shows(AppHost.page(galleries).getView(), "Lanterns light up the old city"));
        AppHost.touch(AppHost.page(galleries).getView().findViewById(R.id.favIcon));
        ArrayList<CommonNewsModel> videos = served(WionNewsApplication.getInstance().myChannel.getVideoSectionUrl(), "videos");
        favourites.openAllDetailNews(favourites, videos.get(0), "VideoGallery", videos, 0, "My Favourite", "Video Listing", 0, videos);
        ActivityVideoDetail2 video = AppHost.next(favourites, ActivityVideoDetail2.class);
        // The favourite control exists only once the video screen has laid it out.
        AppHost.waitUntil("the video", () -> video.findViewById(R.id.favLayout) != null);
        AppHost.touch(video.findViewById(R.id.favLayout));

        // The resume must bring the bookmarks made since setup into the tabs.
        screen.pause().resume();
        showsTheThreeBookmarks(screen.get());
        showsTheThreeBookmarks(Robolectric.buildActivity(ActivityFav.class).setup().get());

        // The second tap on the reader's icon removes the story's bookmark.
        reader.findViewById(R.id.bookMarkIcon).performClick();
        screen.pause().resume();
        // Only the empty-state text remains in the news tab.
        assertEquals("NO FAVOURITE NEWS\n", tab(screen.get(), FavNewsFragment.class));
        assertTrue(tab(screen.get(), FavPhotosFragment.class).contains("Lanterns light up the old city"));
    }
}
