/*
 * Robolectric tests of the home screen's Brief, Latest, Photos and Videos tabs, each reached by
 * label and fragment class through AppHost.homeTab. One test compares each tab with the text the
 * server sent, including Latest's later pages after a scroll. Another loads every tab online over
 * emptied stored copies, then rebuilds the activity offline: it checks that each tab shows only
 * what its load stored, that a toast tells of the lost connection, and that no request reaches the
 * config host. The last test checks that a pull on the home feed ends its spinner while offline.
 */
package raltavo.zeemedia.wionews.fragment.home;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static raltavo.zeemedia.wionews.AppHost.homeTab;
import static raltavo.zeemedia.wionews.AppHost.pages;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;
import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.ActivityHome;
import raltavo.zeemedia.wionews.realmModel.RealmBriefModel;
import raltavo.zeemedia.wionews.realmModel.RealmLatestNewsModel;
import raltavo.zeemedia.wionews.realmModel.RealmPhotoGalleryModel;
import raltavo.zeemedia.wionews.realmdatabase.RealmController;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeListTabsTest {

    /**
     * The expected top of each tab's text, one shown text per line as AppHost.texts joins them.
     * The tests match with startsWith or contains, so more rows may follow.
     */
    private static final String BRIEF = "Coastal nations sign pact to share storm warnings\nEleven countries will pool radar and buoy data\n1\n"
            + "Parliament session ends with three bills passed\n";
    private static final String LATEST = "Coastal nations sign pact to share storm warnings\nParliament session ends with three bills passed\n";
    private static final String PHOTOS = "Lanterns light up the old city\n3 Photos\nA week of storms in pictures\n";
    private static final String VIDEOS = "Explained: how storm warnings travel between countries\n02:45\nInside the restored stepwell\n";

    @Before
    public void setUp() {
        AppHost.configLoaded();
    }

    @Test
    public void theBriefLatestPhotosAndVideosTabsShowWhatTheServerSent() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        assertTrue(AppHost.texts(homeTab(home, "BRIEF", BriefNewsFragment.class).getView()).startsWith(BRIEF));
        FragmentLatestNews latest = homeTab(home, "LATEST", FragmentLatestNews.class);
        assertTrue(AppHost.texts(latest.getView()).startsWith(LATEST));
        // Scrolling to the end asks for more pages; the stories checked next appear only after
        // that.
        AppHost.scrollToEnd(latest.recycleView);
        assertTrue(AppHost.texts(latest.getView()).contains("Markets close higher as bank shares recover\nTelescope team maps a dusty galaxy\n"));
        assertTrue(AppHost.texts(homeTab(home, "PHOTOS", FragmentPhotoList.class).getView()).contains(PHOTOS));
        assertTrue(AppHost.texts(homeTab(home, "VIDEOS", FragmentVideoList.class).getView()).contains(VIDEOS));
    }

    /** Offline, Brief, Latest and Photos read the copy their last load stored (Latest keeps its first page only); Videos keeps none. */
    @Test
    public void offlineTheTabsShowWhatTheirLastLoadStored() {
        // Empties the stored brief, latest and photo copies first, so the offline half sees only
        // what this test's own online load wrote.
        RealmController.getInstance().getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(RealmBriefModel.class);
                realm.delete(RealmLatestNewsModel.class);
                realm.delete(RealmPhotoGalleryModel.class);
            }
        });
        ActivityHome online = Robolectric.buildActivity(ActivityHome.class).setup().get();
        homeTab(online, "BRIEF", BriefNewsFragment.class);
        AppHost.scrollToEnd(homeTab(online, "LATEST", FragmentLatestNews.class).recycleView);
        // Latest asked for pages 0, 1 and 2 online. The offline check at the "Markets" line then
        // shows that only the first page was kept.
        assertEquals(asList("0", "1", "2"), pages("latest.json"));
        homeTab(online, "PHOTOS", FragmentPhotoList.class);
        homeTab(online, "VIDEOS", FragmentVideoList.class);
        // Storing can lag behind the shown list, so the test waits for the photo copy before going
        // offline.
        AppHost.waitUntil("the stored copies", () -> RealmController.getInstance().getPhotoGalleryListData() != null);

        AppHost.offline();
        // Clears the recorded requests, so the count at the end counts only requests made offline.
        StandInServer.clearReceived();
        ActivityHome offline = Robolectric.buildActivity(ActivityHome.class).setup().get();
        assertTrue(AppHost.texts(homeTab(offline, "BRIEF", BriefNewsFragment.class).getView()).startsWith(BRIEF));
        String latest = AppHost.texts(homeTab(offline, "LATEST", FragmentLatestNews.class).getView());
        assertTrue(latest.startsWith(LATEST));
        assertFalse(latest.contains("Markets close higher as bank shares recover"));
        assertTrue(AppHost.texts(homeTab(offline, "PHOTOS", FragmentPhotoList.class).getView()).contains(PHOTOS));
        // Videos keeps no copy, so offline its tab shows no text at all.
        assertEquals("", AppHost.texts(homeTab(offline, "VIDEOS", FragmentVideoList.class).getView()));
        assertEquals("Internet connection not available", ShadowToast.getTextOfLatestToast());
        // No request reaches the config host under AppHost.API once the app is offline.
        assertEquals(0, StandInServer.received("cdn.media-app.example", AppHost.API).size());
    }

    @Test
    public void offlineAPullOnTheHomeFeedStopsItsSpinner() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        AppHost.homeFeed(home);
        AppHost.offline();
        // The swipe layout of the pager's current page, which holds the home feed opened above.
        SwipeRefreshLayout pull = AppHost.page(home.viewPager).getView().findViewById(R.id.swipRefreshLayout);
        AppHost.refreshed(pull);
        // The load cannot run offline, yet the spinner must still be stopped.
        assertFalse(pull.isRefreshing());
    }
}
