/*
 * Robolectric tests that build an ActivityHome, wait for the app's section list, and put a
 * DynamicSessionName page for one named section straight onto the activity's content view through
 * open(). The tests then read the page's shown text with AppHost helpers. One test checks a
 * section's stories, and checks that the header of a video section's card starts
 * ActivityMenuVideoPhotosList. The other redraws the list and checks that no story appears twice.
 */
package raltavo.zeemedia.wionews.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.ActivityHome;
import raltavo.zeemedia.wionews.activity.ActivityMenuVideoPhotosList;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.model.menuselection.Sections;

/** Nothing in the app opens this page yet: it is put on Home, the only host it takes, with a section's s3 url. */
@RunWith(RobolectricTestRunner.class)
public class DynamicSessionNameTest {

    @Before
    public void setUp() {
        AppHost.configLoaded();
    }

    @Test
    public void aSectionPageListsTheSectionsStoriesAndAVideoCardsHeaderOpensTheVideoList() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // Stories arrive after the page is added, so the first check waits on the text. The second
        // check runs at once, so it counts on both stories coming in the same load.
        DynamicSessionName world = open(home, "World");
        AppHost.waitUntil("the section's stories", () -> AppHost.texts(world.getView()).contains(
                "Coastal nations sign pact to share storm warnings"));
        assertTrue(AppHost.texts(world.getView()).contains("Rail link between two capitals reopens after repairs"));

        // A second page on the same activity, for the Videos section; its card header is found by
        // its shown text "VIDEOS".
        DynamicSessionName videos = open(home, "Videos");
        AppHost.waitUntil("the video card", () -> AppHost.shows(videos.getView(), "VIDEOS"));
        AppHost.find(videos.getView(), "VIDEOS").performClick();
        // Expects the click to have started an ActivityMenuVideoPhotosList from home. settle lets
        // that list load before its window text is read.
        ActivityMenuVideoPhotosList list = AppHost.next(home, ActivityMenuVideoPhotosList.class);
        AppHost.settle();
        assertTrue(AppHost.texts(list.getWindow().getDecorView()).contains("Explained: how storm warnings travel between countries"));
    }

    @Test
    public void aRedrawnSectionPageShowsEachOfItsStoriesOnce() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        DynamicSessionName world = open(home, "World");
        String story = "Coastal nations sign pact to share storm warnings";
        AppHost.waitUntil("the section's stories", () -> AppHost.texts(world.getView()).contains(story));
        RecyclerView list = world.getView().findViewById(R.id.briefRecycleView);
        // A full rebind of every row: a list that added rows again on each bind would show the
        // story twice here.
        list.getAdapter().notifyDataSetChanged();   // as a native ad that arrives redraws it
        AppHost.settle();
        String shown = AppHost.texts(world.getView());
        // The story's first and last positions match only if it appears once; with "A\nB\nA\n",
        // indexOf gives 0 and lastIndexOf gives 4, so the test fails and prints the whole text.
        assertEquals(shown, shown.indexOf(story), shown.lastIndexOf(story));
    }

    private static DynamicSessionName open(ActivityHome home, String section) {
        // getSectionList stays null until the sections have loaded, and the loop below needs them.
        AppHost.waitUntil("the sections", () -> WionNewsApplication.getInstance().getSectionList() != null);
        String url = null;
        for (Sections s : WionNewsApplication.getInstance().getSectionList()) {
            // The ternary keeps the earlier url on a mismatch, so the last section with that title
            // wins. If no title matches, url stays null and is passed on as null.
            url = section.equals(s.getTitle()) ? s.getSection_s3_url() : url;
        }
        DynamicSessionName page = (DynamicSessionName) DynamicSessionName.newInstance(home, url, 0);
        // commitNow adds the page at once, so its view exists when open returns and the callers
        // can read getView() right away.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }
}
