package raltavo.zeemedia.wionews;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.mediarouter.media.MediaRouter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.lornenia.buildingV1.LorneNia;
import com.lornenia.buildingV1.dataBase.DatabaseHandler;
import com.lornenia.buildingV1.jobdispatcher.FireJobDispatcherSingleton;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import raltavo.zeemedia.wionews.activity.ActivityHome;
import raltavo.zeemedia.wionews.activity.ActivityMenuAndSetting;
import raltavo.zeemedia.wionews.activity.ArticleSlideActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.firebase.MyFirebaseMessagingService;
import raltavo.zeemedia.wionews.fragment.home.FragmentHomeNews;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.realmdatabase.RealmController;
import raltavo.zeemedia.wionews.utillity.WionNewsLiveApiUrl;
import standin.StandInServer;

/**
 * What the tests need of the host: the stand-in server, the main looper run while the app's real
 * network threads work, the screens the app starts, what a user does on them, and what they show.
 */
public final class AppHost {

    /** The channel's feeds at the stand-in server. */
    public static final String API = "/liveapi/english/";

    private AppHost() {
    }

    // ---- the host: server, process, clock ----

    /** Starts the stand-in server (once per JVM) with its content as loaded. */
    public static void serverUp() {
        StandInServer.start();
        StandInServer.reset();
        // androidx MediaRouter keeps one router per process, bound to the framework's MediaRouter,
        // whose state Robolectric resets for each test: this test's app gets its own, as a new
        // process would.
        ReflectionHelpers.setStaticField(MediaRouter.class, "sGlobal", null);
    }

    /**
     * The app as the splash screen leaves it: the server up, its config parsed, no article list
     * left over and no bookmarks.
     */
    public static void configLoaded() {
        serverUp();
        WionNewsApplication.getInstance().getConfigData(true, config());
        WionNewsApplication.commonNewsModelArrayList = new ArrayList<>();
        for (CommonNewsModel saved : RealmController.getInstance().getFavData()) {
            RealmController.getInstance().removeFavData(saved.getId());
        }
    }

    /** The config as the stand-in server sends it, which the splash hands on to Home. */
    public static String config() {
        return get(WionNewsLiveApiUrl.getConfigUrl());
    }

    public static String get(String url) {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Robolectric runs every test in one process, where the event module keeps the Application, the
     * database and the job dispatcher of the test that came first. A phone starts them anew with each
     * process: this starts them for the current test's Application, as its onCreate does.
     */
    public static Application trackingStarted() {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(LorneNia.class, "lorneNia", null);
        ReflectionHelpers.setStaticField(DatabaseHandler.class, "_instance", null);
        ReflectionHelpers.setStaticField(FireJobDispatcherSingleton.class, "firebaseJobDispatcher", null);
        LorneNia.getInstance().init(app, "WION");
        return app;
    }

    /** No network, as the connectivity service reports it. */
    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Puts an app on the device with one activity that answers the filter. */
    public static ComponentName installApp(String packageName, IntentFilter filter) {
        ComponentName activity = new ComponentName(packageName, packageName + ".Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(activity, filter);
        return activity;
    }

    /** A store app that opens market:// links; the store intent the app sends. */
    public static Intent storeInstalled() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        installApp("store.example", filter);
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=raltavo.zeemedia.wionews"));
    }

    /** Makes the local clock read about h:m now, by the default time zone. */
    public static void localTimeIs(int h, int m) {
        long utcMinute = System.currentTimeMillis() / 60000 % 1440;
        long offset = ((h * 60 + m - utcMinute) % 1440 + 1440) % 1440;
        if (offset > 720) {
            offset -= 1440;
        }
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%c%02d:%02d", offset < 0 ? '-' : '+', Math.abs(offset) / 60, Math.abs(offset) % 60)));
    }

    /** A data message, handed to the app's messaging service as the Firebase host hands it over. */
    public static void push(String... keysAndValues) {
        Bundle data = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    /**
     * Lets the main looper's clock run, a frame at a time, until the condition holds; the app's real
     * network threads answer meanwhile.
     */
    public static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until no request has reached the server for a while. */
    public static void settle() {
        final int[] seen = {-1};
        final long[] quietSince = {0};
        waitUntil("the app to settle", () -> {
            int now = StandInServer.received().size();
            if (now != seen[0]) {
                seen[0] = now;
                quietSince[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - quietSince[0] > 600;
        });
    }

    /** The pages of this feed (a path under the channel's API, and a query part) the app asked for, in order. */
    public static List<String> pages(String feed) {
        String path = feed.contains("?") ? feed.substring(0, feed.indexOf('?')) : feed;
        String query = feed.contains("?") ? feed.substring(feed.indexOf('?') + 1) : "";
        List<String> pages = new ArrayList<>();
        for (StandInServer.Received r : StandInServer.received("cdn.media-app.example", API + path)) {
            int at = r.query == null ? -1 : r.query.indexOf("page=");
            if (r.path.equals(API + path) && at >= 0 && r.query.substring(0, Math.max(0, at - 1)).equals(query)) {
                pages.add(r.query.substring(at + 5));
            }
        }
        return pages;
    }

    // ---- screens ----

    /** Waits for the activity to start its next screen, which must be of that class; its intent. */
    public static Intent started(final Activity from, Class<? extends Activity> type) {
        final Intent[] started = new Intent[1];
        waitUntil(type.getSimpleName(), () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        if (!started[0].getComponent().getClassName().equals(type.getName())) {
            fail("started " + started[0].getComponent().getClassName() + ", not " + type.getName());
        }
        return started[0];
    }

    /** Waits for the activity to start its next screen of that class, and brings that screen up. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** The reader opened on one story, as a list with no next stories opens it; waits for the story. */
    public static ArticleSlideActivity reader(String storyId) {
        Intent intent = new Intent(WionNewsApplication.getInstance(), ArticleSlideActivity.class)
                .putExtra("keyNewsDetailUrl", WionNewsLiveApiUrl.getStoryS3Url(storyId)).putExtra("brief", "Search");
        ArticleSlideActivity reader = Robolectric.buildActivity(ArticleSlideActivity.class, intent).setup().get();
        waitUntil("the story and what follows it", () -> shows(reader.getWindow().getDecorView(), "VIEW COMMENTS"));
        return reader;
    }

    /** Opens the menu, scrolls to its row with this text and taps it; returns the screen that opens. */
    public static <T extends Activity> T openFromMenu(String row, Class<T> screen) {
        ActivityMenuAndSetting menu = Robolectric.buildActivity(ActivityMenuAndSetting.class).setup().get();
        tapMenuRow(menu, row);
        return next(menu, screen);
    }

    /** Scrolls the menu's list down to the row with this text and taps it. */
    public static void tapMenuRow(ActivityMenuAndSetting menu, String row) {
        RecyclerView rows = menu.findViewById(R.id.menuList);
        waitUntil("the menu row " + row, () -> {
            rows.scrollBy(0, find(rows, row) == null ? 100 : 0);
            return find(rows, row) != null;
        });
        tap(rows, row);
    }

    /** Home's pager once it shows the home feed with its first rows. */
    public static RecyclerView homeFeed(ActivityHome home) {
        waitUntil("the home feed", () -> home.viewPager != null && page(home.viewPager) instanceof FragmentHomeNews
                && ((FragmentHomeNews) page(home.viewPager)).recycleView.getAdapter() != null
                && ((FragmentHomeNews) page(home.viewPager)).recycleView.getAdapter().getItemCount() > 5
                && ((FragmentHomeNews) page(home.viewPager)).recycleView.findViewHolderForAdapterPosition(0) != null);
        return ((FragmentHomeNews) page(home.viewPager)).recycleView;
    }

    /** The first card of this type in the feed, scrolled to. */
    public static <H extends RecyclerView.ViewHolder> H card(RecyclerView feed, Class<H> type) {
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            feed.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            if (type.isInstance(feed.findViewHolderForAdapterPosition(i))) {
                return type.cast(feed.findViewHolderForAdapterPosition(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in the feed");
    }

    /** Selects Home's tab of this name once the tabs are up; returns the page it shows. */
    public static <F extends Fragment> F homeTab(ActivityHome home, String name, Class<F> type) {
        waitUntil("the tab " + name, () -> tabs(home).contains(name));
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(tabs(home).indexOf(name)).select();
        settle();
        if (!type.isInstance(page(home.viewPager))) {
            throw new AssertionError("the tab " + name + " shows no " + type.getSimpleName());
        }
        return type.cast(page(home.viewPager));
    }

    /** The page the pager shows. */
    public static Fragment page(ViewPager pager) {
        return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    /** The names of the screen's tabs. */
    public static List<String> tabs(Activity screen) {
        TabLayout tabLayout = screen.findViewById(R.id.tab_layout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            names.add(String.valueOf(tabLayout.getTabAt(i).getText()));
        }
        return names;
    }

    /** The dialog on screen that shows this text, or null. */
    public static Dialog dialogShowing(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    /** Waits for a dialog that shows this text. */
    public static Dialog dialog(String text) {
        waitUntil(text, () -> dialogShowing(text) != null);
        return dialogShowing(text);
    }

    /** The player of the view once it plays the stream at that path and has learnt its tracks. */
    public static SimpleExoPlayer streaming(final PlayerView view, final String path) {
        waitUntil("the stream " + path, () -> view.getPlayer() instanceof SimpleExoPlayer
                && view.getPlayer().getCurrentMediaItem() != null
                && view.getPlayer().getCurrentMediaItem().playbackProperties.uri.getPath().equals(path)
                && view.getPlayer().getCurrentTrackGroups().length > 0);
        return (SimpleExoPlayer) view.getPlayer();
    }

    // ---- what a user does ----

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the nearest view around this text that listens for taps. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no text " + text + " in\n" + texts(root));
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** A finger down and up on a view that acts on touch events rather than clicks. */
    public static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** A finger pressed on the middle of the view, moved by dy in small steps, and lifted. */
    public static void drag(View from, int dy) {
        drag(from, 0, dy);
    }

    public static void drag(View from, int dx, int dy) {
        View root = from.getRootView();
        int[] at = new int[2];
        from.getLocationInWindow(at);
        float x = at[0] + from.getWidth() / 2f, y = at[1] + from.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 10f, y + dy * i / 10f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * What a pull on the list ends in, the layout's refresh listener (Robolectric draws nothing, so
     * the spinner's move into place, whose end calls it, never ends); then the app runs until it settles.
     */
    public static void refreshed(SwipeRefreshLayout layout) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
        settle();
    }

    /** A fling to the end of the list, then the app's frames and network run until nothing changes. */
    public static void scrollToEnd(RecyclerView list) {
        list.scrollBy(0, 100000);
        settle();
    }

    /** What the WebView does when a link on its page is tapped: asks its client. */
    public static boolean tapLink(final WebView web, final String url) {
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        });
    }

    // ---- what a screen shows ----

    /** The texts of the visible text views, in layout order, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The first visible text view showing exactly this text, or null. */
    public static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /** The list row (child of a RecyclerView) that shows this text. */
    public static View row(View root, String text) {
        View v = find(root, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The switch on the list row that shows this text. */
    public static CompoundButton rowSwitch(View root, String text) {
        return row(root, text).findViewById(R.id.switchButton);
    }

    /** The texts of every row of the list, scrolled through from the top. */
    public static String feed(RecyclerView list) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            texts.append(texts(list));
        }
        return texts.toString();
    }
}
