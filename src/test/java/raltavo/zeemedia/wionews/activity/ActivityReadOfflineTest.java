/*
 * Checks that the read-offline screen keeps its switch choices after being destroyed and rebuilt,
 * and that Home then requests stories only for the sections left on. The menu screen's Edit and
 * DONE taps come first, and the later checks rely on the WORLD and INDIA rows that follow. Once
 * the rebuilt screen's switches are checked, background data is allowed on the connectivity shadow
 * and StandInServer's request log is emptied. From that point fetched() sees only the requests
 * Home made.
 */
package raltavo.zeemedia.wionews.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.realmdatabase.RealmController;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ActivityReadOfflineTest {

    @Before
    public void setUp() {
        AppHost.configLoaded();
        RealmController.getInstance().deleteMySelection();
    }

    @Test
    public void sectionAndNetworkChoicesAreKeptAndHomeSavesOnlyTheChosenSections() {
        ActivityMenuAndSetting menu = Robolectric.buildActivity(ActivityMenuAndSetting.class).setup().get();
        AppHost.waitUntil("the sections", () -> AppHost.texts(menu.getWindow().getDecorView()).contains("WORLD"));
        AppHost.tap(menu.getWindow().getDecorView(), "Edit");
        AppHost.tap(menu.getWindow().getDecorView(), "DONE");

        ActivityController<ActivityReadOffline> first = Robolectric.buildActivity(ActivityReadOffline.class).setup();
        View root = first.get().getWindow().getDecorView();
        root.findViewById(R.id.offLineSavingSwitch).performClick();
        // Idling the main looper runs any tasks the click posted, so the switch states read next
        // include its effects.
        shadowOf(Looper.getMainLooper()).idle();
        // Turning offline saving on must also turn on both network switches and the INDIA row.
        assertTrue(checked(root, R.id.wifiNetworkSwitch) && checked(root, R.id.mobileNetworkSwitch) && AppHost.rowSwitch(root, "INDIA").isChecked());
        AppHost.rowSwitch(root, "INDIA").performClick();
        root.findViewById(R.id.wifiNetworkSwitch).performClick();
        // The first screen goes through pause, stop and destroy before a new one is built. The
        // second screen can then show the choices only if they were saved, not merely held in the
        // old views.
        first.pause().stop().destroy();

        View again = Robolectric.buildActivity(ActivityReadOffline.class).setup().get().getWindow().getDecorView();
        assertTrue(checked(again, R.id.offLineSavingSwitch) && checked(again, R.id.mobileNetworkSwitch));
        // The two clicks above turned the INDIA row and Wi-Fi off. The WORLD row was never touched
        // and stays on.
        assertFalse(checked(again, R.id.wifiNetworkSwitch) || AppHost.rowSwitch(again, "INDIA").isChecked());
        assertTrue(AppHost.rowSwitch(again, "WORLD").isChecked());

        // on mobile data (as a phone reports it, background data allowed), Home saves the kept sections' stories
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setBackgroundDataSetting(true);
        // Emptying the request log means the checks below count only requests made after Home is
        // built.
        StandInServer.clearReceived();
        Robolectric.buildActivity(ActivityHome.class).setup();
        // Ids 1001 to 1004 and 1011 to 1014 are the expected stories, and the wait holds until
        // every one has been requested.
        AppHost.waitUntil("the World and Business stories of the home feed saved", () -> Arrays.asList("1001", "1002", "1003", "1004",
                "1011", "1012", "1013", "1014").stream().allMatch(ActivityReadOfflineTest::fetched));
        // Ids 1006 to 1009 are the India stories, which must not be requested because the INDIA
        // row was switched off.
        assertFalse("no India story", fetched("1006") || fetched("1007") || fetched("1008") || fetched("1009"));
    }

    /**
     * True when the server logged at least one request for that story's JSON path. An id that was
     * never fetched gives an empty list and false.
     */
    private static boolean fetched(String storyId) {
        return !StandInServer.received("cdn.media-app.example", "/liveapi/english/story/" + storyId + ".json").isEmpty();
    }

    /**
     * The found view is cast to CompoundButton, so the id must name a switch or similar button. An
     * id missing from the tree gives null, and isChecked then throws a NullPointerException.
     */
    private static boolean checked(View root, int id) {
        return ((CompoundButton) root.findViewById(id)).isChecked();
    }
}
