package raltavo.zeemedia.wionews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import raltavo.zeemedia.wionews.activity.ActivityHome;
import raltavo.zeemedia.wionews.activity.ActivityMenuAndSetting;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import standin.StandInServer;

/** What a user does to the app's lists, and what the list screens asked the stand-in server for. */
public final class ListActions {

    public static final String API = "/liveapi/english/";

    private ListActions() {
    }

    /** The app starts with the config it last stored, else the bundled one (both point at the stand-in). */
    public static void configLoaded() {
        AppHost.serverUp();
        WionNewsApplication.getInstance().getConfigData(true, null);
    }

    /** Opens the menu, scrolls its list to the row with this text and taps it; returns the screen it opens. */
    public static <T extends Activity> T openFromMenu(String row, Class<T> screen) {
        ActivityMenuAndSetting menu = Robolectric.buildActivity(ActivityMenuAndSetting.class).setup().get();
        RecyclerView rows = menu.findViewById(R.id.menuList);
        AppHost.waitUntil("the menu row " + row, () -> findText(rows, row) != null || scrolled(rows));
        findText(rows, row).performClick();
        return AppHost.next(menu, screen);
    }

    /** Selects Home's tab of this name once the tabs are up; returns the page it shows. */
    public static <F extends Fragment> F homeTab(ActivityHome home, String name, Class<F> page) {
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        final int[] at = {-1};
        AppHost.waitUntil("the tab " + name, () -> {
            for (int i = 0; i < tabs.getTabCount(); i++) {
                at[0] = name.contentEquals(tabs.getTabAt(i).getText()) ? i : at[0];
            }
            return at[0] >= 0;
        });
        tabs.getTabAt(at[0]).select();
        settle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.isMenuVisible()) {
                return page.cast(f);
            }
        }
        throw new AssertionError("the tab " + name + " shows no " + page.getSimpleName());
    }

    private static boolean scrolled(RecyclerView rows) {
        rows.scrollBy(0, 100);
        return false;
    }

    /** A fling to the end of the list, then the app's frames and network run until nothing changes. */
    public static void scrollToEnd(RecyclerView list) {
        list.scrollBy(0, 100000);
        settle();
    }

    /** A pull on the list: what the swipe gesture ends in, the layout's refresh listener. */
    public static void pull(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        settle();
    }

    /** Runs the main looper until no request has reached the server for a while. */
    public static void settle() {
        final int[] seen = {-1};
        final long[] quietSince = {0};
        AppHost.waitUntil("the list to settle", () -> {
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

    /** No network, as the connectivity service reports it. */
    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The shown text view with exactly this text, or null. */
    public static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
