/*
 * Robolectric tests of a home section tab (MenuSectionCommonFragment) and of its sub-section
 * pages. A plain section pages through its stories on scroll and starts again from page 0 on a
 * pull. A section with sub-sections hides its own list and shows tabs instead. A sub-section list
 * still pages to its end when a layout runs before its progress row is announced.
 */
package raltavo.zeemedia.wionews.fragment.home;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static raltavo.zeemedia.wionews.AppHost.homeTab;
import static raltavo.zeemedia.wionews.AppHost.pages;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.ActivityHome;
import raltavo.zeemedia.wionews.adapter.new_adapter.FragmentCommonSectionAdapter;

@RunWith(RobolectricTestRunner.class)
public class MenuSectionCommonFragmentTest {

    @Before
    public void setUp() {
        AppHost.configLoaded();
    }

    @Test
    public void aHomeSectionTabPagesThroughItsStoriesAndLoadsAfreshOnPull() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        MenuSectionCommonFragment world = homeTab(home, "WORLD", MenuSectionCommonFragment.class);
        assertTrue(AppHost.texts(world.getView()).startsWith("Coastal nations sign pact to share storm warnings\n"));
        // Each scroll to the end asks for one more page, so two scrolls after the first load give
        // pages 0, 1 and 2.
        AppHost.scrollToEnd(world.recycleView);
        AppHost.scrollToEnd(world.recycleView);
        assertEquals(asList("0", "1", "2"), pages("section.json?id=world"));
        assertTrue(AppHost.texts(world.getView()).contains("Border towns agree on a joint water plan"));

        AppHost.refreshed(world.getView().findViewById(R.id.swipRefreshLayout));
        // The fourth request is page 0 again: a pull starts paging over, and the list then shows
        // its first story at the top once more.
        assertEquals("0", pages("section.json?id=world").get(3));
        assertTrue(AppHost.texts(world.getView()).startsWith("Coastal nations sign pact to share storm warnings\n"));
    }

    @Test
    public void aHomeSectionWithSubSectionsShowsThemAsTabsAfterItsOwn() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        MenuSectionCommonFragment science = homeTab(home, "SCIENCE", MenuSectionCommonFragment.class);
        TabLayout tabs = science.getView().findViewById(R.id.tab_layout);
        // With sub-sections, the section's own list is hidden. The three tabs are the section
        // itself plus its two sub-sections, Science, Space and Technology in the text below.
        assertEquals(View.GONE, science.recycleView.getVisibility());
        assertEquals(3, tabs.getTabCount());
        String shown = AppHost.texts(science.getView());
        assertTrue(shown, shown.startsWith("Science\nSpace\nTechnology\nTelescope team maps a dusty galaxy\nResearchers grow rice"));
        // Stories shown further down the sub-section page are matched with contains, not
        // startsWith.
        assertTrue(shown, shown.contains("\nTelescope team maps a dusty galaxy\nSatellite to track glacier melt is launched\n"));
    }

    /**
     * A list's load-more adds its progress row at once and tells the adapter on a later turn of the
     * looper: here a layout comes in between, as one that another view asks for may, and lays the
     * row out before the adapter is told of it.
     */
    @Test
    public void aSubSectionListPagesToItsEndWhenALayoutComesBeforeItsProgressRowIsAnnounced() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        MenuSectionCommonFragment science = homeTab(home, "SCIENCE", MenuSectionCommonFragment.class);
        // AppHost.page gives the current page of the inner pager, the first sub-section's list.
        SubSectionFragment sub = (SubSectionFragment) AppHost.page(science.getView().findViewById(R.id.viewPager));
        RecyclerView list = sub.recycleView;
        ((FragmentCommonSectionAdapter) list.getAdapter()).setOnLoadMoreListener(() -> {
            sub.onLoadMore();
            new Handler(Looper.getMainLooper()).postAtFrontOfQueue(() -> {
                list.requestLayout();
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            });
        });
        AppHost.refreshed(sub.getView().findViewById(R.id.swipRefreshLayout));
        AppHost.scrollToEnd(list);
        // Asserts the exact sequence of page requests, so a page asked for twice or skipped fails
        // the test.
        assertEquals(asList("0", "1", "2", "0", "1", "2"), pages("section.json?id=science"));
        // The last sub-section story is the final text in the list, so every page was shown.
        assertTrue(AppHost.texts(list).endsWith("Students build a low-cost air quality sensor\n"));
    }
}
