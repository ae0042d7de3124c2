/*
 * Drives search from the entry screen to the results screen. search() types the query and taps the
 * search icon. It then takes the results activity the entry screen started and lets pending work
 * settle, so each test receives a screen that already holds its first results. One test scrolls to
 * the end twice and checks which pages were requested. The other checks the blank-query toast and
 * a query that matches nothing.
 */
package raltavo.zeemedia.wionews.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.R;

@RunWith(RobolectricTestRunner.class)
public class ActivitySearchTest {

    @Before
    public void setUp() {
        AppHost.configLoaded();
    }

    @Test
    public void aQueryOpensItsMatchingStoriesPageByPage() {
        ActivitySearch results = search("water");
        RecyclerView list = results.findViewById(R.id.serchNewsRecycleView);
        // Two scrolls to the end; the assertion below expects the first three requested pages for
        // this query to be 0, 1 and 2, in that order.
        AppHost.scrollToEnd(list);
        AppHost.scrollToEnd(list);
        String shown = AppHost.texts(results.getWindow().getDecorView());
        // The header is the query in upper case, then the match count, which is five for this
        // query.
        assertTrue(shown, shown.startsWith("WATER\n5 results found\n"));
        assertTrue(shown, shown.contains("Border towns agree on a joint water plan\n"));
        assertEquals(asList("0", "1", "2"), AppHost.pages("search.json?q=water").subList(0, 3));
    }

    @Test
    public void anEmptyQueryIsRefusedAndOneThatMatchesNothingFindsNoResults() {
        ActivitySearchView entry = Robolectric.buildActivity(ActivitySearchView.class).setup().get();
        // Only spaces: the entry screen must treat this as empty, show a toast and start no
        // activity.
        AppHost.type(entry, R.id.searchText, "   ");
        entry.findViewById(R.id.searchIcon).performClick();
        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(entry).getNextStartedActivity());

        ActivitySearch results = search("zeppelin");
        // A query that matches nothing still opens the results screen, with a count of zero.
        assertEquals("0 results found", ((TextView) results.findViewById(R.id.resultText)).getText().toString());
    }

    private static ActivitySearch search(String query) {
        ActivitySearchView entry = Robolectric.buildActivity(ActivitySearchView.class).setup().get();
        AppHost.type(entry, R.id.searchText, query);
        entry.findViewById(R.id.searchIcon).performClick();
        ActivitySearch results = AppHost.next(entry, ActivitySearch.class);
        AppHost.settle();
        return results;
    }
}
