/*
 * Checks switching channel. Home is first loaded and its feed saved, then the channel list is
 * opened and its single entry tapped. The choice must store Hindi as the current language, update
 * the application's channel and clear the saved home feed. It must then start a new Home with the
 * Hindi feed and tabs. The saved feed must exist before the switch so that its clearing can be
 * observed.
 */
package raltavo.zeemedia.wionews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.realmdatabase.RealmController;

@RunWith(RobolectricTestRunner.class)
public class SelectChannelTest {

    @Test
    public void pickingAnotherChannelClearsTheStoredDataAndHomeShowsItsFeed() {
        AppHost.configLoaded();
        WionNewsApplication app = WionNewsApplication.getInstance();
        ActivityHome english = Robolectric.buildActivity(ActivityHome.class).setup().get();
        AppHost.homeFeed(english);
        AppHost.waitUntil("the saved home feed", () -> RealmController.getInstance().getHomeJsonData() != null);

        SelectChannel select = Robolectric.buildActivity(SelectChannel.class).setup().get();
        RecyclerView channels = select.findViewById(R.id.channelList);
        // The list holds one channel, labelled in Devanagari script.
        assertEquals(1, channels.getAdapter().getItemCount());
        assertEquals("हिंदी", AppHost.texts(channels).trim());
        channels.getChildAt(0).findViewById(R.id.channelName).performClick();

        assertEquals("Hindi", ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE", app));
        assertEquals("Hindi", app.myChannel.getLanguageName());
        // The clearing may finish after the click returns, so the test waits for it rather than
        // checking at once.
        AppHost.waitUntil("the stored feed cleared", () -> RealmController.getInstance().getHomeJsonData() == null);
        ActivityHome hindi = AppHost.next(select, ActivityHome.class);
        assertTrue(select.isFinishing());
        String feed = AppHost.feed(AppHost.homeFeed(hindi));
        assertTrue(feed, feed.contains("Parliament session ends with three bills passed"));
        // An English headline must be absent, showing the new feed replaced the old one rather
        // than being added to it.
        assertFalse(feed, feed.contains("Coastal nations sign pact"));
        assertEquals(Arrays.asList("HOME", "BRIEF", "LATEST", "INDIA", "BUSINESS", "VIDEOS", "PHOTOS"), AppHost.tabs(hindi));
        // A menu list for the Hindi channel must also be stored under HindimenuList.
        assertNotNull(ZeeNewsPreferenceManager.getString("HindimenuList", app));
    }
}
