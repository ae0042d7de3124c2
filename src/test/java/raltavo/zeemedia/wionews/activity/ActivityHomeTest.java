/*
 * Builds ActivityHome against StandInServer after the config has loaded. It checks the tabs, the
 * feed's cards, pull to refresh, the video card's pager padding, how tabs are built from the
 * channel's tab_ordering plus stored sections, and the toolbar buttons. The prompts are driven by
 * values written through ZeeNewsPreferenceManager and by a FirebaseRemoteConfig default changed
 * through reflection and restored afterwards. Dialogs are found among the shown dialogs by their
 * text or by a view they hold.
 */
package raltavo.zeemedia.wionews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.a_newsholder.VideoPhotoLayoutHolderCopy;
import raltavo.zeemedia.wionews.adapter.new_viewholder.Ads320X50VH;
import raltavo.zeemedia.wionews.fragment.home.BriefNewsFragment;
import raltavo.zeemedia.wionews.fragment.home.FragmentHomeNews;
import raltavo.zeemedia.wionews.fragment.home.FragmentLatestNews;
import raltavo.zeemedia.wionews.fragment.home.FragmentPhotoList;
import raltavo.zeemedia.wionews.fragment.home.FragmentVideoList;
import raltavo.zeemedia.wionews.fragment.home.MenuSectionCommonFragment;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityHomeTest {

    @Before
    public void setUp() {
        AppHost.configLoaded();
    }

    @Test
    public void homeShowsItsTabsAndTheFeedInItsCardsAndPullingRefreshesIt() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        RecyclerView list = AppHost.homeFeed(home);
        // Waits past the first few tabs before comparing the full list of nine.
        AppHost.waitUntil("the section tabs", () -> AppHost.tabs(home).size() > 3);
        assertEquals(Arrays.asList("HOME", "BRIEF", "LATEST", "WORLD", "INDIA", "BUSINESS", "SCIENCE", "VIDEOS", "PHOTOS"), AppHost.tabs(home));
        // No ad server answers here: the ad service fills the top banner, as on a phone, so the
        // list starts at its top row (an empty banner row has no height and the list could still
        // scroll up, which keeps a pull from starting)
        ((Ads320X50VH) list.findViewHolderForAdapterPosition(0)).onAdLoadSuccess(true, 0, new PublisherAdView(home));
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared so the check below sees only the request made by the refresh, not the first
        // load.
        StandInServer.clearReceived();
        AppHost.drag(list, 400);
        SwipeRefreshLayout pull = AppHost.page(home.viewPager).getView().findViewById(R.id.swipRefreshLayout);
        assertTrue(pull.isRefreshing());
        // The refresh counts as done only once the home feed has been requested again and the
        // spinner has stopped.
        AppHost.refreshed(pull);
        AppHost.waitUntil("the refreshed feed", () -> !StandInServer.received("cdn.media-app.example", "/liveapi/english/home.json").isEmpty()
                && !pull.isRefreshing());
        String feed = AppHost.feed(list);
        for (String card : new String[]{"Coastal nations sign pact to share storm warnings", "Trending", "Telescope team maps a dusty galaxy",
                "WORLD", "Island state holds its first digital census", "Explained: how storm warnings travel between countries",
                "Shows", "3 Episodes", "Lanterns light up the old city", "Opinions & Blogs", "Border towns agree on a joint water plan"}) {
            // Each card text must be in the feed; the whole feed is the failure message.
            assertTrue(card + " in\n" + feed, feed.contains(card));
        }
    }

    @Test
    public void theVideoCardsDotsFollowItsPager() {
        RecyclerView list = AppHost.homeFeed(Robolectric.buildActivity(ActivityHome.class).setup().get());
        ViewPager pager = AppHost.card(list, VideoPhotoLayoutHolderCopy.class).videoScrollpager;
        // At the first page the right padding lets the next page peek in.
        assertTrue(pager.getPaddingRight() > 0);
        // the dots hand the pager's page on to the card, which moves the peek to the left on the last page
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(0, pager.getPaddingRight());
        assertTrue(pager.getPaddingLeft() > 0);
        // Back at the first page, the left padding returns to zero.
        pager.setCurrentItem(0);
        assertEquals(0, pager.getPaddingLeft());
    }

    @Test
    public void tabsComeFromTheTabOrderingThenTheSections() {
        // Adds a four-tab tab_ordering to the first channel of a copy of the config and reloads it
        // with getConfigData.
        JsonObject config = JsonParser.parseString(AppHost.config()).getAsJsonObject();
        JsonObject channel = config.getAsJsonArray("channels").get(0).getAsJsonObject();
        channel.add("tab_ordering", JsonParser.parseString("[{tabName:'Front',layout:'HOME'},{tabName:'Pictures',layout:'photogallery'},"
                + "{tabName:'Now',layout:'LATEST'},{tabName:'Short',layout:'BRIEF'}]"));
        WionNewsApplication.getInstance().getConfigData(true, config.toString());
        // no sections to be had: the channel's tabs alone
        StandInServer.setDown(true);
        ActivityHome offline = Robolectric.buildActivity(ActivityHome.class).setup().get();
        AppHost.waitUntil("the tabs", () -> AppHost.tabs(offline).size() == 4);
        assertEquals(Arrays.asList("FRONT", "PICTURES", "NOW", "SHORT"), AppHost.tabs(offline));

        // the sections stored from the last load follow them, each in the fragment of its type
        ZeeNewsPreferenceManager.putString("EnglishkeyStaticHeader", "{sections:[{title:'Science',news_type:'news'},"
                + "{title:'Clips',news_type:'videos'},{title:'Albums',news_type:'photogallery'}]}", offline);
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        assertEquals(Arrays.asList("FRONT", "PICTURES", "NOW", "SHORT", "SCIENCE", "CLIPS", "ALBUMS"), AppHost.tabs(home));
        List<Class<?>> fragments = new ArrayList<>();
        for (int i = 0; i < home.viewPager.getAdapter().getCount(); i++) {
            // The adapter's getItem makes the fragment for each position, so its class shows which
            // layout each tab got.
            fragments.add(((FragmentStatePagerAdapter) home.viewPager.getAdapter()).getItem(i).getClass());
        }
        assertEquals(Arrays.asList(FragmentHomeNews.class, FragmentPhotoList.class, FragmentLatestNews.class, BriefNewsFragment.class,
                MenuSectionCommonFragment.class, FragmentVideoList.class, FragmentPhotoList.class), fragments);
    }

    @Test
    public void liveTvButtonAndHamburgerOpenTheirScreens() {
        // The live TV button and the right header icon each start their screen.
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        View toolbar = home.findViewById(R.id.included);
        toolbar.findViewById(R.id.liveTVlayout).performClick();
        AppHost.started(home, ActivityLiveTvVideoNew.class);
        toolbar.findViewById(R.id.rightHeaderIcon).performClick();
        AppHost.started(home, ActivityMenuAndSetting.class);
    }

    /**
     * The component the battery prompt's positive button must start.
     */
    private static final ComponentName AUTOSTART = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");

    @Test
    public void dozeAndAutostartPromptsFollowTheirRules() {
        AppHost.trackingStarted();
        // The manufacturer is set and the component registered, so the package manager can resolve
        // the prompt's target.
        ShadowBuild.setManufacturer("xiaomi");
        shadowOf(WionNewsApplication.getInstance().getPackageManager()).addActivityIfNotPresent(AUTOSTART);
        // Remote config off: the battery prompt, once in the app's life
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        ((AlertDialog) AppHost.dialog("turn the switch on against WION app")).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AUTOSTART, shadowOf(home).getNextStartedActivity().getComponent());
        // A second Home shows no battery prompt, since it appears only once in the app's life;
        // idling one second lets any delayed dialog appear first.
        Robolectric.buildActivity(ActivityHome.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNull(AppHost.dialogShowing("turn the switch on"));

        // Remote config on: the autostart prompt; "later" keeps it away for three days
        Map<String, String> remote = ReflectionHelpers.getField(FirebaseRemoteConfig.getInstance(), "defaults");
        remote.put("isWionAutostartEnabled", "true");
        try {
            Robolectric.buildActivity(ActivityHome.class).setup();
            AppHost.dialog("Please enable Autostart").findViewById(R.id.buttonLater).performClick();
            Robolectric.buildActivity(ActivityHome.class).setup();
            assertNull(AppHost.dialogShowing("Please enable Autostart"));
            // Moves the later-time back three days (259,200,000 ms), after which the autostart
            // prompt must show again.
            ZeeNewsPreferenceManager.putLong("AUTO_START_LATER_COUNT", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L, home);
            Robolectric.buildActivity(ActivityHome.class).setup();
            AppHost.dialog("Please enable Autostart");
        } finally {
            remote.put("isWionAutostartEnabled", "false");
        }
    }

    /**
     * The first shown dialog that is still showing and holds a rating bar, or null.
     */
    private static Dialog ratingPrompt() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.ratingBar) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void ratingPromptFollowsItsRules() {
        // storeInstalled returns the store intent whose data the started activity must match.
        Intent store = AppHost.storeInstalled();
        WionNewsApplication app = WionNewsApplication.getInstance();
        // 19 is one below the threshold of 20, so the first resume shows no prompt.
        ZeeNewsPreferenceManager.putInt("appRatingCounter", 19, app);
        ActivityController<ActivityHome> controller = Robolectric.buildActivity(ActivityHome.class).setup();
        assertNull(ratingPrompt());
        // 20 counted activities (the remote threshold): the prompt shows on Home's resume
        ZeeNewsPreferenceManager.putInt("appRatingCounter", 20, app);
        // Pausing and resuming runs Home's resume check again with the new count.
        controller.pause().resume();
        assertNotNull(ratingPrompt());
        // closed: back after five days, not before
        ratingPrompt().findViewById(R.id.crossImg).performClick();
        controller.pause().resume();
        assertNull(ratingPrompt());
        // Six days ago is past the five-day wait, so this resume shows the prompt again.
        ZeeNewsPreferenceManager.putLong("lastRatingPopupTimeInMs", System.currentTimeMillis() - 6 * 24 * 3600 * 1000L, app);
        controller.pause().resume();
        // five stars: the store, and never again
        ((RatingBar) ratingPrompt().findViewById(R.id.ratingBar)).setRating(5f);
        // The store opens only after the delay, so the looper is idled 600 ms first.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertEquals(store.getData(), shadowOf(controller.get()).getNextStartedActivity().getData());
        // Even with the last prompt time set to 0, five stars keep the prompt away.
        ZeeNewsPreferenceManager.putLong("lastRatingPopupTimeInMs", 0L, app);
        controller.pause().resume();
        assertNull(ratingPrompt());
    }

    @Test
    @Config(qualifiers = "w400dp-h4000dp") // tall enough to lay out the featured rows
    public void aFeaturedStoryOutsideTheFirstSectionOpensUnderItsSectionsName() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // the featured rows come before the India block, which shows this story too
        AppHost.waitUntil("the featured rows", () -> AppHost.shows(home.getWindow().getDecorView(), "Parliament session ends with three bills passed"));
        AppHost.tap(home.getWindow().getDecorView(), "Parliament session ends with three bills passed");
        ArticleSlideActivity reader = AppHost.next(home, ArticleSlideActivity.class);
        AppHost.waitUntil("the story", () -> AppHost.shows(reader.getWindow().getDecorView(), "VIEW COMMENTS"));
        // The reader's current page names the story's own section, INDIA, in its header.
        assertEquals("INDIA", ((TextView) AppHost.page(reader.findViewById(R.id.articleSlidePager)).getView().findViewById(R.id.headerText)).getText().toString());
    }
}
