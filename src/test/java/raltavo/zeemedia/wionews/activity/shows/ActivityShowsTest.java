package raltavo.zeemedia.wionews.activity.shows;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.R;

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
        assertTrue(episodes, episodes.matches("(?s).*storm pact and aid convoys.*a census on the phone.*trains are back.*"));
        assertEquals(asList("0", "1"), AppHost.pages("show/world-tonight.json"));

        ((TabLayout) shows.findViewById(R.id.tab_layout)).getTabAt(1).select();
        AppHost.settle();
        assertTrue(AppHost.texts(AppHost.page(pages).getView()).contains("Tech Weekly: batteries that last"));
    }
}
