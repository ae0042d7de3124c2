/*
 * Loads story 1004 from its S3 URL into the app's detail model and opens its summary through
 * ActivityFav.openHomeSummaryNews, as a favourite's summary icon does. It checks that the summary
 * hides its action bar and shows the title and three highlights in order. The Read button must
 * start ArticleSlideActivity with the same URL and close the summary.
 */
package raltavo.zeemedia.wionews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.newsdetailmodel.NewsDetailModel;
import raltavo.zeemedia.wionews.utillity.WionNewsLiveApiUrl;

@RunWith(RobolectricTestRunner.class)
public class ActivityHomeSummaryTest {

    @Test
    public void theSummaryShowsTheStorysHighlightsAndReadOpensTheStory() {
        AppHost.configLoaded();
        String url = WionNewsLiveApiUrl.getStoryS3Url("1004");
        // getNewsDetail gives the CommonNewsModel that the summary is opened with.
        CommonNewsModel story = new Gson().fromJson(AppHost.get(url), NewsDetailModel.class).getNewsDetail();
        // what a favourite story's summary icon (FavNewsHolder) calls
        ActivityFav favourites = Robolectric.buildActivity(ActivityFav.class).setup().get();
        favourites.openHomeSummaryNews(favourites, story, new ArrayList<>(Collections.singletonList(story)));

        ActivityHomeSummary summary = AppHost.next(favourites, ActivityHomeSummary.class);
        assertFalse(summary.getSupportActionBar().isShowing());
        // Texts are joined with newlines, so this checks the title followed by the highlights in
        // order.
        assertTrue(AppHost.texts(summary.getWindow().getDecorView()).contains("Aid convoy reaches flood-hit valley\n"
                + "Forty trucks carried food, water and tents\nThe only road was cleared overnight\nMore convoys are planned this week\n"));
        summary.findViewById(R.id.readButton).performClick();
        // The reader is given the same story URL the summary was loaded from.
        assertEquals(url, AppHost.started(summary, ArticleSlideActivity.class).getStringExtra("keyNewsDetailUrl"));
        assertTrue(summary.isFinishing());
    }
}
