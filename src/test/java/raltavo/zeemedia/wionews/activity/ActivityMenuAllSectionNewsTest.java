/*
 * Robolectric tests of the section list screen cover how the section feed pages as the
 * RecyclerView scrolls and how a pull restarts it from page 0. They also cover sub-sections shown
 * as tabs in a ViewPager and the row distance at which the next page is fetched. AppHost.pages
 * returns the page numbers requested for a feed path, in order, so each check compares the exact
 * sequence of fetches. The last test fixes the screen to 320x300dp so the number of visible rows
 * is known.
 */
package raltavo.zeemedia.wionews.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static raltavo.zeemedia.wionews.AppHost.pages;
import static raltavo.zeemedia.wionews.AppHost.scrollToEnd;
import static raltavo.zeemedia.wionews.AppHost.settle;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.model.CommonNewsModel;

@RunWith(RobolectricTestRunner.class)
public class ActivityMenuAllSectionNewsTest {

    @Before
    public void setUp() {
        AppHost.configLoaded();
    }

    @Test
    public void aMenuSectionListsItsStoriesPageByPageAndStartsAgainOnPull() {
        ActivityMenuAllSectionNews section = AppHost.openFromMenu("WORLD", ActivityMenuAllSectionNews.class);
        settle();
        View screen = section.getWindow().getDecorView();
        // Reached through the menu's WORLD row, the screen shows that upper-case title above the
        // first story.
        assertTrue(AppHost.texts(screen).startsWith("WORLD\nCoastal nations sign pact to share storm warnings\n"));

        RecyclerView list = section.findViewById(R.id.rightMenuSectionRecycler);
        // Page 0 loads on open and each scroll to the end adds one page, giving pages 0, 1 and 2.
        scrollToEnd(list);
        scrollToEnd(list);
        assertEquals(asList("0", "1", "2"), pages("section.json?id=world"));
        assertTrue(AppHost.texts(screen).contains("Border towns agree on a joint water plan"));

        // page 0 again, and page 1 after it, as the refreshed list's three rows are all within reach
        AppHost.refreshed(section.swipRefreshLayout);
        // The refreshed list replaces the old rows instead of appending, so only pages 0 and 1
        // remain, four titles in feed order.
        assertEquals(asList("Coastal nations sign pact to share storm warnings", "Rail link between two capitals reopens after repairs",
                "Island state holds its first digital census", "Aid convoy reaches flood-hit valley"), titles(section.newsList));
    }

    @Test
    public void aSectionWithSubSectionsShowsThemAsTabs() {
        ActivityMenuAllSectionNews section = AppHost.openFromMenu("SCIENCE", ActivityMenuAllSectionNews.class);
        settle();
        TabLayout tabs = section.findViewById(R.id.tab_layout);
        ViewPager pager = section.findViewById(R.id.viewPager);
        // For a section with sub-sections the plain list's refresh layout is hidden and the tabs
        // take its place.
        assertEquals(View.GONE, section.swipRefreshLayout.getVisibility());
        assertEquals(asList("Space", "Technology"), asList(tabs.getTabAt(0).getText().toString(), tabs.getTabAt(1).getText().toString()));
        String shown = AppHost.texts(pager);
        assertTrue(shown, shown.contains("Telescope team maps a dusty galaxy\nSatellite to track glacier melt is launched\n"));
        assertTrue(shown, shown.contains("New battery design lasts twice as long\nStudents build a low-cost air quality sensor\n"));
        // The pager text holds the two tabs' stories but not this headline.
        assertFalse(shown.contains("Researchers grow rice that needs less water"));

        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
    }

    /** Rows load a page ahead once the last shown row is within three rows of the end, never past the last page. */
    @Test
    @Config(qualifiers = "w320dp-h300dp")
    public void theNextPageLoadsWithinThreeRowsOfTheEndAndNotPastTheLastPage() {
        // Built straight from an Intent with keyTitle and keyUrl, so the feed is
        // section.json?id=world under AppHost.API without going through the menu.
        ActivityMenuAllSectionNews section = Robolectric.buildActivity(ActivityMenuAllSectionNews.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityMenuAllSectionNews.class).putExtra("keyTitle", "World")
                        .putExtra("keyUrl", "https://cdn.media-app.example" + AppHost.API + "section.json?id=world")).setup().get();
        settle();
        RecyclerView list = section.findViewById(R.id.rightMenuSectionRecycler);
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        // page 0 gave 3 rows, all within reach, so page 1 followed; 5 rows with row 1 the last shown stop there
        assertEquals(asList("0", "1"), pages("section.json?id=world"));
        assertEquals(1, rows.findLastVisibleItemPosition());
        // Scrolling 10px at a time, the row count must stay at 5 while row 1 is the last shown;
        // once row 2 shows, only rows 3 and 4 follow it and page 2 is fetched.
        while (rows.findLastVisibleItemPosition() < 2) {
            assertEquals(5, list.getAdapter().getItemCount());
            list.scrollBy(0, 10);
        }
        settle();
        assertEquals(asList("0", "1", "2"), pages("section.json?id=world"));

        // Page 2 is the last, so further scrolling to the end fetches nothing more.
        scrollToEnd(list);
        scrollToEnd(list);
        assertEquals(asList("0", "1", "2"), pages("section.json?id=world"));
    }

    /**
     * Rows whose title is null are left out, so the list compares only titled rows, in list order.
     */
    private static List<String> titles(List<CommonNewsModel> rows) {
        List<String> titles = new ArrayList<>();
        for (CommonNewsModel row : rows) {
            if (row.getTitle() != null) {
                titles.add(row.getTitle());
            }
        }
        return titles;
    }
}
