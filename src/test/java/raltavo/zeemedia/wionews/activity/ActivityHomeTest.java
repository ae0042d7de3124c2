package raltavo.zeemedia.wionews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornenia.buildingV1.LorneNia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.a_newsholder.VideoPhotoLayoutHolderCopy;
import raltavo.zeemedia.wionews.adapter.new_viewholder.Ads320X50VH;
import raltavo.zeemedia.wionews.fragment.home.BriefNewsFragment;
import raltavo.zeemedia.wionews.fragment.home.FavNewsFragment;
import raltavo.zeemedia.wionews.fragment.home.FavPhotosFragment;
import raltavo.zeemedia.wionews.fragment.home.FavVideoFragment;
import raltavo.zeemedia.wionews.fragment.home.FragmentHomeNews;
import raltavo.zeemedia.wionews.fragment.home.FragmentLatestNews;
import raltavo.zeemedia.wionews.fragment.home.FragmentPhotoList;
import raltavo.zeemedia.wionews.fragment.home.FragmentVideoList;
import raltavo.zeemedia.wionews.fragment.home.MenuSectionCommonFragment;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.utillity.WionNewsLiveApiUrl;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityHomeTest {

    @Before
    public void setUp() {
        AppHost.serverUp();
        WionNewsApplication.getInstance().getConfigData(true, config());
    }

    /** The config as the stand-in server sends it, which the splash hands on to Home. */
    static String config() {
        try (InputStream in = new URL(WionNewsLiveApiUrl.getConfigUrl()).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The fragment the pager shows. */
    static Fragment page(ActivityHome home) {
        return (Fragment) home.viewPager.getAdapter().instantiateItem(home.viewPager, home.viewPager.getCurrentItem());
    }

    static RecyclerView homeFeed(ActivityHome home) {
        AppHost.waitUntil("the home feed", () -> home.viewPager != null && page(home) instanceof FragmentHomeNews && ((FragmentHomeNews) page(home)).recycleView.getAdapter() != null
                && ((FragmentHomeNews) page(home)).recycleView.getAdapter().getItemCount() > 5
                && ((FragmentHomeNews) page(home)).recycleView.findViewHolderForAdapterPosition(0) != null);
        return ((FragmentHomeNews) page(home)).recycleView;
    }

    static List<String> tabs(ActivityHome home) {
        TabLayout tabLayout = home.findViewById(R.id.tab_layout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            names.add(String.valueOf(tabLayout.getTabAt(i).getText()));
        }
        return names;
    }

    /** The texts of every row of the list, scrolled through from the top. */
    static String feed(RecyclerView list) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            texts.append(AppHost.texts(list));
        }
        return texts.toString();
    }

    /** A finger drags down over the view and lets go. */
    static void pullDown(ActivityHome home, View over) {
        int[] at = new int[2];
        over.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        View window = home.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 50, at[1] + 20, 0));
        for (int dy = 20; dy <= 400; dy += 20) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + dy, MotionEvent.ACTION_MOVE, at[0] + 50, at[1] + 20 + dy, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, at[0] + 50, at[1] + 420, 0));
    }

    @Test
    public void homeShowsTheFeedInItsCardsAndPullingRefreshesIt() throws Exception {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        RecyclerView list = homeFeed(home);
        // No ad server answers here: the ad service fills the top banner, as on a phone, so the
        // list starts at its top row (an empty banner row has no height and the list could still
        // scroll up, which keeps a pull from starting)
        ((Ads320X50VH) list.findViewHolderForAdapterPosition(0)).onAdLoadSuccess(true, 0, new PublisherAdView(home));
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        StandInServer.clearReceived();
        pullDown(home, list);
        SwipeRefreshLayout pull = page(home).getView().findViewById(R.id.swipRefreshLayout);
        assertTrue(pull.isRefreshing());
        // Robolectric draws nothing, so the spinner's move into place never ends, and its end is
        // what hands the pull to the layout's listener: hand it on as that end does
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        AppHost.waitUntil("the refreshed feed", () -> !StandInServer.received("cdn.media-app.example", "/liveapi/english/home.json").isEmpty()
                && !pull.isRefreshing());
        String feed = feed(list);
        for (String card : new String[]{"Coastal nations sign pact to share storm warnings", "Trending", "Telescope team maps a dusty galaxy",
                "WORLD", "Island state holds its first digital census", "Explained: how storm warnings travel between countries",
                "Shows", "3 Episodes", "Lanterns light up the old city", "Opinions & Blogs", "Border towns agree on a joint water plan"}) {
            assertTrue(card + " in\n" + feed, feed.contains(card));
        }
    }

    @Test
    public void theVideoCardsDotsFollowItsPager() {
        RecyclerView list = homeFeed(Robolectric.buildActivity(ActivityHome.class).setup().get());
        VideoPhotoLayoutHolderCopy card = null;
        for (int i = 0; card == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            if (list.findViewHolderForAdapterPosition(i) instanceof VideoPhotoLayoutHolderCopy) {
                card = (VideoPhotoLayoutHolderCopy) list.findViewHolderForAdapterPosition(i);
            }
        }
        ViewPager pager = card.videoScrollpager;
        assertTrue(pager.getPaddingRight() > 0);
        // the dots hand the pager's page on to the card, which moves the peek to the left on the last page
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(0, pager.getPaddingRight());
        assertTrue(pager.getPaddingLeft() > 0);
        pager.setCurrentItem(0);
        assertEquals(0, pager.getPaddingLeft());
    }

    @Test
    public void theTabsOpenTheirFragments() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        AppHost.waitUntil("the section tabs", () -> tabs(home).size() > 3);
        assertEquals(Arrays.asList("HOME", "BRIEF", "LATEST", "WORLD", "INDIA", "BUSINESS", "SCIENCE", "VIDEOS", "PHOTOS"), tabs(home));
        Object[][] pages = {{BriefNewsFragment.class, "Coastal nations sign pact"}, {FragmentLatestNews.class, "Coastal nations sign pact"},
                {MenuSectionCommonFragment.class, "Coastal nations sign pact"}, {MenuSectionCommonFragment.class, "Parliament session ends"},
                {MenuSectionCommonFragment.class, "Markets close higher"}, {MenuSectionCommonFragment.class, "Telescope team maps"},
                {FragmentVideoList.class, "Explained: how storm warnings"}, {FragmentPhotoList.class, "Lanterns light up the old city"}};
        TabLayout tabLayout = home.findViewById(R.id.tab_layout);
        for (int i = 0; i < pages.length; i++) {
            tabLayout.getTabAt(i + 1).view.performClick();
            Object[] expected = pages[i];
            AppHost.waitUntil(tabs(home).get(i + 1), () -> expected[0].equals(page(home).getClass()) && page(home).getView() != null
                    && AppHost.texts(page(home).getView()).contains((String) expected[1]));
        }
        // the favourites' tabs, through the same pager adapter
        ActivityFav fav = Robolectric.buildActivity(ActivityFav.class).setup().get();
        ViewPager favPager = fav.findViewById(R.id.viewPager);
        Class<?>[] favPages = {FavNewsFragment.class, FavPhotosFragment.class, FavVideoFragment.class};
        for (int i = 0; i < favPages.length; i++) {
            ((TabLayout) fav.findViewById(R.id.tab_layout)).getTabAt(i).view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(favPages[i], favPager.getAdapter().instantiateItem(favPager, favPager.getCurrentItem()).getClass());
        }
    }

    @Test
    public void tabsComeFromTheTabOrderingThenTheSections() {
        JsonObject config = JsonParser.parseString(config()).getAsJsonObject();
        JsonObject channel = config.getAsJsonArray("channels").get(0).getAsJsonObject();
        channel.add("tab_ordering", JsonParser.parseString("[{tabName:'Front',layout:'HOME'},{tabName:'Pictures',layout:'photogallery'},"
                + "{tabName:'Now',layout:'LATEST'},{tabName:'Short',layout:'BRIEF'}]"));
        WionNewsApplication.getInstance().getConfigData(true, config.toString());
        // no sections to be had: the channel's tabs alone
        StandInServer.setDown(true);
        ActivityHome offline = Robolectric.buildActivity(ActivityHome.class).setup().get();
        AppHost.waitUntil("the tabs", () -> tabs(offline).size() == 4);
        assertEquals(Arrays.asList("FRONT", "PICTURES", "NOW", "SHORT"), tabs(offline));

        // the sections stored from the last load follow them, each in the fragment of its type
        ZeeNewsPreferenceManager.putString("EnglishkeyStaticHeader", "{sections:[{title:'Science',news_type:'news'},"
                + "{title:'Clips',news_type:'videos'},{title:'Albums',news_type:'photogallery'}]}", offline);
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        assertEquals(Arrays.asList("FRONT", "PICTURES", "NOW", "SHORT", "SCIENCE", "CLIPS", "ALBUMS"), tabs(home));
        List<Class<?>> fragments = new ArrayList<>();
        for (int i = 0; i < home.viewPager.getAdapter().getCount(); i++) {
            fragments.add(((FragmentStatePagerAdapter) home.viewPager.getAdapter()).getItem(i).getClass());
        }
        assertEquals(Arrays.asList(FragmentHomeNews.class, FragmentPhotoList.class, FragmentLatestNews.class, BriefNewsFragment.class,
                MenuSectionCommonFragment.class, FragmentVideoList.class, FragmentPhotoList.class), fragments);
    }

    @Test
    public void liveTvButtonAndHamburgerOpenTheirScreens() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        View toolbar = home.findViewById(R.id.included);
        toolbar.findViewById(R.id.liveTVlayout).performClick();
        assertEquals(ActivityLiveTvVideoNew.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        toolbar.findViewById(R.id.rightHeaderIcon).performClick();
        assertEquals(ActivityMenuAndSetting.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static final ComponentName AUTOSTART = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");

    /** The dialog on screen that shows this text, or null. */
    static Dialog dialogShowing(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && AppHost.texts(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void dozeAndAutostartPromptsFollowTheirRules() throws Exception {
        // LorneNia keeps the Application it was first started with: one per process on a phone,
        // one per test here
        Field lorneNiaContext = LorneNia.class.getDeclaredField("context");
        lorneNiaContext.setAccessible(true);
        lorneNiaContext.set(LorneNia.getInstance(), WionNewsApplication.getInstance());
        ShadowBuild.setManufacturer("xiaomi");
        shadowOf(WionNewsApplication.getInstance().getPackageManager()).addActivityIfNotPresent(AUTOSTART);
        // Remote config off: the battery prompt, once in the app's life
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        AppHost.waitUntil("the doze prompt", () -> dialogShowing("turn the switch on against WION app") != null);
        ((android.app.AlertDialog) dialogShowing("turn the switch on")).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AUTOSTART, shadowOf(home).getNextStartedActivity().getComponent());
        Robolectric.buildActivity(ActivityHome.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNull(dialogShowing("turn the switch on"));

        // Remote config on: the autostart prompt; "later" keeps it away for three days
        Field defaults = FirebaseRemoteConfig.class.getDeclaredField("defaults");
        defaults.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, String> remote = (Map<String, String>) defaults.get(FirebaseRemoteConfig.getInstance());
        remote.put("isWionAutostartEnabled", "true");
        try {
            Robolectric.buildActivity(ActivityHome.class).setup();
            AppHost.waitUntil("the autostart prompt", () -> dialogShowing("Please enable Autostart") != null);
            dialogShowing("Please enable Autostart").findViewById(R.id.buttonLater).performClick();
            Robolectric.buildActivity(ActivityHome.class).setup();
            assertNull(dialogShowing("Please enable Autostart"));
            ZeeNewsPreferenceManager.putLong("AUTO_START_LATER_COUNT", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L, home);
            Robolectric.buildActivity(ActivityHome.class).setup();
            AppHost.waitUntil("the autostart prompt again", () -> dialogShowing("Please enable Autostart") != null);
        } finally {
            remote.put("isWionAutostartEnabled", "false");
        }
    }

    /** A store app that opens market:// links; the store intent the app sends. */
    static Intent storeInstalled() {
        ComponentName store = new ComponentName("store.example", "store.example.Details");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        try {
            shadowOf(WionNewsApplication.getInstance().getPackageManager()).addActivityIfNotPresent(store);
            shadowOf(WionNewsApplication.getInstance().getPackageManager()).addIntentFilterForActivity(store, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=raltavo.zeemedia.wionews"));
    }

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
        Intent store = storeInstalled();
        WionNewsApplication app = WionNewsApplication.getInstance();
        ZeeNewsPreferenceManager.putInt("appRatingCounter", 19, app);
        ActivityController<ActivityHome> controller = Robolectric.buildActivity(ActivityHome.class).setup();
        assertNull(ratingPrompt());
        // 20 counted activities (the remote threshold): the prompt shows on Home's resume
        ZeeNewsPreferenceManager.putInt("appRatingCounter", 20, app);
        controller.pause().resume();
        assertNotNull(ratingPrompt());
        // closed: back after five days, not before
        ratingPrompt().findViewById(R.id.crossImg).performClick();
        controller.pause().resume();
        assertNull(ratingPrompt());
        ZeeNewsPreferenceManager.putLong("lastRatingPopupTimeInMs", System.currentTimeMillis() - 6 * 24 * 3600 * 1000L, app);
        controller.pause().resume();
        // five stars: the store, and never again
        ((RatingBar) ratingPrompt().findViewById(R.id.ratingBar)).setRating(5f);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertEquals(store.getData(), shadowOf(controller.get()).getNextStartedActivity().getData());
        ZeeNewsPreferenceManager.putLong("lastRatingPopupTimeInMs", 0L, app);
        controller.pause().resume();
        assertNull(ratingPrompt());
    }
}
