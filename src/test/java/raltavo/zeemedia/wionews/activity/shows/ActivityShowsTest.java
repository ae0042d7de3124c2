/*
 * Checks ActivityShows in Robolectric. Shows appear as upper-case tabs over a customViewPager, and
 * each page lists its show's episodes. A show card on ActivityHome must open the screen at that
 * show. AppHost.settle runs after each build or tab change so that loading ends before page text
 * is read.
 */
package raltavo.zeemedia.wionews.activity.shows;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.ActivityHome;
import raltavo.zeemedia.wionews.adapter.new_viewholder.HomeShowsVH;

@RunWith(RobolectricTestRunner.class)
public class ActivityShowsTest {

    @Before
    public void setUp() {
        AppHost.configLoaded();
    }

    @Test
    public void theShowsAreTabsAndAShowsPageListsItsVideosPageByPage() {
        ActivityShows shows = Robolectric.buildActivity(ActivityShows.class).setup().get();
        AppHost.settle();
        assertEquals(asList("THE WORLD TONIGHT", "TECH WEEKLY"), AppHost.tabs(shows));
        ViewPager pages = shows.findViewById(R.id.customViewPager);
        String episodes = AppHost.texts(AppHost.page(pages).getView());
        // The (?s) flag lets .* cross line breaks, so the three episode titles need only appear in
        // this order somewhere in the page text.
        assertTrue(episodes, episodes.matches("(?s).*storm pact and aid convoys.*a census on the phone.*trains are back.*"));
        // The asserted list holds the page values "0" and "1" recorded for the first show's feed,
        // so that feed was fetched in two pages.
        assertEquals(asList("0", "1"), AppHost.pages("show/world-tonight.json"));

        ((TabLayout) shows.findViewById(R.id.tab_layout)).getTabAt(1).select();
        AppHost.settle();
        // After tab 1 is selected, the pager's current page must be the second show's.
        assertTrue(AppHost.texts(AppHost.page(pages).getView()).contains("Tech Weekly: batteries that last"));
    }

    @Test
    public void aShowOnHomesShowsCardOpensTheScreenAtThatShow() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        RecyclerView cards = AppHost.card(AppHost.homeFeed(home), HomeShowsVH.class).itemView.findViewById(R.id.horizontalRecycler);
        // Position 1 in the card's horizontal list is the second show, so the screen must open
        // with pager item 1 current and that show's episodes.
        cards.findViewHolderForAdapterPosition(1).itemView.performClick();
        ActivityShows shows = AppHost.next(home, ActivityShows.class);
        AppHost.settle();
        ViewPager pages = shows.findViewById(R.id.customViewPager);
        assertEquals(1, pages.getCurrentItem());
        assertTrue(AppHost.texts(AppHost.page(pages).getView()).contains("Tech Weekly: batteries that last"));
    }
}
