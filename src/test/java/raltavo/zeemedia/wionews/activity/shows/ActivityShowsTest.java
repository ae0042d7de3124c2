package raltavo.zeemedia.wionews.activity.shows;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.ListActions;
import raltavo.zeemedia.wionews.R;

@RunWith(RobolectricTestRunner.class)
public class ActivityShowsTest {

    @Before
    public void setUp() {
        ListActions.configLoaded();
    }

    @Test
    public void theShowsAreTabsAndAShowsPageListsItsVideosPageByPage() {
        ActivityShows shows = Robolectric.buildActivity(ActivityShows.class).setup().get();
        ListActions.settle();
        TabLayout tabs = shows.findViewById(R.id.tab_layout);
        assertEquals(asList("THE WORLD TONIGHT", "TECH WEEKLY"), asList(tabs.getTabAt(0).getText(), tabs.getTabAt(1).getText()));
        String episodes = AppHost.texts(shown(shows).getView());
        assertTrue(episodes, episodes.matches("(?s).*storm pact and aid convoys.*a census on the phone.*trains are back.*"));
        assertEquals(asList("0", "1"), ListActions.pages("show/world-tonight.json"));

        tabs.getTabAt(1).select();
        ListActions.settle();
        assertTrue(AppHost.texts(shown(shows).getView()).contains("Tech Weekly: batteries that last"));
    }

    private static FragmentShows shown(ActivityShows shows) {
        for (Fragment f : shows.getSupportFragmentManager().getFragments()) {
            if (f.isMenuVisible()) {
                return (FragmentShows) f;
            }
        }
        throw new AssertionError("no show page is shown");
    }
}
