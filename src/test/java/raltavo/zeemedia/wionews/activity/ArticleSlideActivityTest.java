/*
 * Covers the swipeable article reader. The tests open a story from the home feed, follow share and
 * tag links, hit the login wall on a premium story and watch the pager's list of story URLs grow.
 * story() reads the view of the pager's current page, so checks made through it follow whichever
 * page setCurrentItem last chose. Two tests build the reader intent directly with nextList and
 * nextListIndex, which controls exactly which stories the pager holds.
 */
package raltavo.zeemedia.wionews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.fragment.home.CustomDialog;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.utillity.WionNewsLiveApiUrl;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ArticleSlideActivityTest {

    @Before
    public void setUp() {
        AppHost.configLoaded();
    }

    /** The view of the story the reader shows. */
    private static View story(ArticleSlideActivity reader) {
        return AppHost.page(reader.findViewById(R.id.articleSlidePager)).getView();
    }

    @Test
    @Config(qualifiers = "w400dp-h4000dp") // tall enough to lay out the whole home feed
    public void aStoryTappedInTheHomeFeedOpensInTheReaderWithWhatTheServerSent() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        AppHost.waitUntil("the home feed", () -> AppHost.shows(home.getWindow().getDecorView(), "City metro adds late-night trains on weekends"));
        AppHost.tap(home.getWindow().getDecorView(), "City metro adds late-night trains on weekends");
        ArticleSlideActivity reader = AppHost.next(home, ArticleSlideActivity.class);
        // The tapped item is story 1007; the home screen must pass its URL, built by
        // getStoryS3Url, under keyNewsDetailUrl.
        assertEquals(WionNewsLiveApiUrl.getStoryS3Url("1007"), reader.getIntent().getStringExtra("keyNewsDetailUrl"));

        // Waiting for both the comments button and a highlight line makes sure the page has been
        // filled before its text is read.
        AppHost.waitUntil("the story with its highlights, related and trending stories",
                () -> AppHost.shows(story(reader), "VIEW COMMENTS") && AppHost.shows(story(reader), "The trial lasts three months"));
        String shown = AppHost.texts(story(reader));
        // Each expected text joins two neighbours with a newline, so the check also fixes their
        // order: headline before byline, TAGS before its tags, the Trending header before its
        // first story.
        for (String text : new String[]{"City metro adds late-night trains on weekends\nPriya Nair", "TAGS\nTransport\nCities",
                "RELATED STORIES", "Trending\nTelescope team maps a dusty galaxy"}) {
            assertTrue(text + " in\n" + shown, shown.contains(text));
        }
        assertEquals("the section's newest five", 5, ((RecyclerView) story(reader).findViewById(R.id.relatedstories_rv)).getAdapter().getItemCount());
        // The story body goes into the WebView as HTML data, so the shadow's last loaded data
        // holds the paragraph text.
        String body = shadowOf((WebView) story(reader).findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(body.contains("<p>Extra staff will be posted at the busiest stations"));
        // The only sign checked for the image is that its request reached the server.
        AppHost.waitUntil("the story's image", () -> !StandInServer.received("cdn.media-app.example", "/images/1007.jpg").isEmpty());

        ((ViewPager) reader.findViewById(R.id.articleSlidePager)).setCurrentItem(1);
        AppHost.waitUntil("the next story of the list", () -> AppHost.shows(story(reader), "Farmers try drip irrigation in dry districts"));
    }

    @Test
    public void shareSendsTheStorysLinkAndATagOpensItsStoryList() {
        ArticleSlideActivity reader = AppHost.reader("1002");
        AppHost.touch(reader.findViewById(R.id.rightHeaderIcon));
        // The first activity started after touching the share icon must be a send intent whose
        // text holds the story's full web link.
        Intent share = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(
                "https://www.media-app.example/world/rail-link-between-two-capitals-reopens-after-repairs-1002"));

        AppHost.tap(reader.getWindow().getDecorView(), "Europe");
        // Tapping the Europe tag must start the section list screen with the tag as title and the
        // tag query URL.
        Intent tag = AppHost.started(reader, ActivityMenuAllSectionNews.class);
        assertEquals("Europe", tag.getStringExtra("keyTitle"));
        assertEquals("https://cdn.media-app.example/liveapi/english/tag.json?tag=europe", tag.getStringExtra("keyUrl"));
        ((RecyclerView) story(reader).findViewById(R.id.tagRecycleView)).getAdapter().notifyDataSetChanged();
        AppHost.settle();
        assertNull("redrawing the chips opens nothing", shadowOf(reader).getNextStartedActivity());
    }

    @Test
    public void aPremiumStoryIsWalledUntilALoginTokenIsStored() {
        ArticleSlideActivity walled = AppHost.reader("1005");
        assertEquals(View.VISIBLE, walled.findViewById(R.id.login_frame).getVisibility());
        // The wall consists of a visible login frame and a CustomDialog fragment under
        // ArticleSlideActivity.TAG_FRAGMENT.
        assertTrue(walled.getSupportFragmentManager().findFragmentByTag(ArticleSlideActivity.TAG_FRAGMENT) instanceof CustomDialog);
        assertTrue(AppHost.shows(walled.getWindow().getDecorView(), "Log in to continue reading"));

        // The token is stored before a second reader is built, and the unwalled state is checked
        // on that new reader.
        ZeeNewsPreferenceManager.putString("login_token", "token-of-a-signed-in-reader", walled);
        ArticleSlideActivity open = AppHost.reader("1005");
        assertEquals(View.GONE, open.findViewById(R.id.login_frame).getVisibility());
        assertFalse(AppHost.shows(open.getWindow().getDecorView(), "Log in to continue reading"));
    }

    /** A tapped related story opens the reader this way: brief "article" and the list as nextList. */
    @Test
    public void theNextStoriesOfTheListComeTenAtATimeAsTheReaderNearsTheEnd() {
        // Twenty stories, ids 1001 to 1020, all of type news; urls holds their story URLs in the
        // same order.
        ArrayList<CommonNewsModel> next = new ArrayList<>();
        ArrayList<String> urls = new ArrayList<>();
        for (int id = 1001; id <= 1020; id++) {
            CommonNewsModel story = new CommonNewsModel();
            story.setId(String.valueOf(id));
            story.setNews_type("news");
            next.add(story);
            urls.add(WionNewsLiveApiUrl.getStoryS3Url(story.getId()));
        }
        Intent intent = new Intent(WionNewsApplication.getInstance(), ArticleSlideActivity.class).putExtra("keyNewsDetailUrl", urls.get(0))
                .putExtra("brief", "article").putExtra("nextList", next).putExtra("nextListIndex", 0);
        ArticleSlideActivity reader = Robolectric.buildActivity(ArticleSlideActivity.class, intent).setup().get();
        ViewPager pager = reader.findViewById(R.id.articleSlidePager);
        // Only the first ten URLs are in the list when the reader opens.
        assertEquals(urls.subList(0, 10), reader.slideNewsUrlList);

        // At page 6 the count is still 10; the move to page 7 is where the next ten must be added.
        pager.setCurrentItem(6);
        assertEquals(10, pager.getAdapter().getCount());
        pager.setCurrentItem(7);
        // urls holds all twenty, so the list must be the first ten followed by the second ten,
        // with no repeats.
        assertEquals("the second ten, each story once and in order", urls, reader.slideNewsUrlList);
        // Page 17 is near the end of twenty, but with no stories left the count must stay at 20.
        pager.setCurrentItem(17);
        assertEquals("nothing more to load", 20, pager.getAdapter().getCount());
        pager.setCurrentItem(10);
        // Page 10 is the first of the second ten, story 1011.
        AppHost.waitUntil("the eleventh story", () -> AppHost.shows(story(reader), "Markets close higher as bank shares recover"));
    }

    @Test
    public void aListThatStartsWithAVideoStillBringsItsStoriesIntoTheReader() {
        ArrayList<CommonNewsModel> next = new ArrayList<>();
        // A video, id 2001, at the head of the list, followed by three news stories.
        for (String[] item : new String[][]{{"2001", "videos"}, {"1001", "news"}, {"1002", "news"}, {"1003", "news"}}) {
            CommonNewsModel model = new CommonNewsModel();
            model.setId(item[0]);
            model.setNews_type(item[1]);
            next.add(model);
        }
        Intent intent = new Intent(WionNewsApplication.getInstance(), ArticleSlideActivity.class).putExtra("keyNewsDetailUrl", WionNewsLiveApiUrl.getStoryS3Url("1001"))
                .putExtra("brief", "article").putExtra("nextList", next).putExtra("nextListIndex", 0);
        ArticleSlideActivity reader = Robolectric.buildActivity(ArticleSlideActivity.class, intent).setup().get();
        ViewPager pager = reader.findViewById(R.id.articleSlidePager);
        // The video is not among the pages: three pages remain, for 1001, 1002 and 1003.
        assertEquals("the opened story and the two after it", 3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        AppHost.waitUntil("the next story", () -> AppHost.shows(story(reader), "Rail link between two capitals reopens after repairs"));
    }
}
