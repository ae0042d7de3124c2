/*
 * Checks RealmController's favourites. bookmark() saves a RealmFavModel through setFavDataData,
 * and favourites() reads getFavData back as "id type title" lines. Four bookmarks with different
 * times and languages show the filter, the order and removal by id.
 */
package raltavo.zeemedia.wionews.realmdatabase;

import raltavo.zeemedia.wionews.AppHost;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.realmModel.RealmFavModel;

@RunWith(RobolectricTestRunner.class)
public class RealmControllerTest {

    private static void bookmark(String id, String type, String language, long savedAt) {
        RealmFavModel saved = new RealmFavModel();
        saved.setNewsId(id);
        saved.setNewsTitle("Story " + id);
        saved.setNewsType(type);
        saved.setLanguageName(language);
        saved.setSysytemTimeNano(savedAt);
        RealmController.getInstance().setFavDataData(saved);
    }

    private static List<String> favourites() {
        List<String> shown = new ArrayList<>();
        for (CommonNewsModel saved : RealmController.getInstance().getFavData()) {
            shown.add(saved.getId() + " " + saved.getNews_type() + " " + saved.getTitle());
        }
        return shown;
    }

    @Test
    public void favouritesAreTheChannelLanguagesBookmarksNewestFirstAndGoById() {
        AppHost.configLoaded(); // the channel's language is English
        bookmark("9001", "news", "English", 1);
        bookmark("9002", "videos", "English", 3);
        bookmark("9003", "news", "Hindi", 4);
        // A lowercase "english" is still listed below, so the language match ignores case.
        bookmark("9004", "photogallery", "english", 2);
        try {
            // The list is ordered by saved time, highest first (3, 2, 1). 9003, saved in Hindi, is
            // left out.
            assertEquals(Arrays.asList("9002 videos Story 9002", "9004 photogallery Story 9004", "9001 news Story 9001"), favourites());

            RealmController.getInstance().removeFavData("9004");
            assertEquals(Arrays.asList("9002 videos Story 9002", "9001 news Story 9001"), favourites());
            // Removing an id already removed again leaves the list as it was.
            RealmController.getInstance().removeFavData("9004");
            assertEquals("removing what is gone changes nothing", 2, favourites().size());
        } finally {
            // Runs even when an assertion fails, so the Hindi bookmark 9003 is deleted either way.
            RealmController.getInstance().removeFavData("9003");
        }
    }
}
