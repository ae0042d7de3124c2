/*
 * Exercises the splash screen when started as the launcher activity. The tests cover loading the
 * config, the version check against the codes set on StandInServer, and going on when the server
 * or the network is missing. Each test waits for the application's channel to be set, then
 * advances the paused main looper past the splash delay with idleFor before expecting Home. setUp
 * calls AppHost.serverUp() before every test. The server-down test restores the server and the
 * saved config in a finally block.
 */
package raltavo.zeemedia.wionews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;

import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.realmdatabase.RealmController;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {

    @Before
    public void setUp() {
        AppHost.serverUp();
    }

    private static ActivitySplash launch() {
        // The intent carries ACTION_MAIN and the launcher category, matching a start from the
        // launcher icon.
        return Robolectric.buildActivity(ActivitySplash.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    @Test
    public void splashLoadsTheConfigAndOpensHomeWithTheFeed() {
        ActivitySplash splash = launch();
        AppHost.waitUntil("the config", () -> WionNewsApplication.getInstance().myChannel != null);
        // Waits until the config is also stored through RealmController and holds the
        // retired-version message text, which the dialog test below also uses.
        AppHost.waitUntil("the config saved", () -> RealmController.getInstance().getConfigData() != null
                && RealmController.getInstance().getConfigData().getJson().contains("This WION version has been retired"));
        // idleFor runs every main-thread task due within the next 5.3 seconds, which must include
        // the delayed start of Home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5300));
        ActivityHome home = AppHost.next(splash, ActivityHome.class);
        AppHost.waitUntil("the home feed", () -> AppHost.texts(home.getWindow().getDecorView()).contains("Coastal nations sign pact"));
    }

    @Test
    public void versionGateForcesOffersOrSkipsTheUpgrade() {
        Intent store = AppHost.storeInstalled();
        // the minimum supported version is above 346: only the store, and no way on
        StandInServer.setVersionCodes(348, 347);
        ActivitySplash forced = launch();
        AlertDialog dialog = (AlertDialog) AppHost.dialog("This WION version has been retired. Update WION from the store to keep reading.");
        // A hidden negative button leaves the user no way to skip the forced upgrade.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Six seconds is longer than the 5.3 used elsewhere, so a delayed start of Home would have
        // run by now; the null check below shows none did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(forced.isFinishing());
        // The only started activity must be the store intent from AppHost.storeInstalled(),
        // compared by its data URI.
        assertEquals(store.getData(), shadowOf(forced).getNextStartedActivity().getData());
        assertNull(shadowOf(forced).getNextStartedActivity());

        // a newer version exists: offered; "Cancel" goes on to Home at once
        StandInServer.setVersionCodes(347, 300);
        ActivitySplash offered = launch();
        ((AlertDialog) AppHost.dialog("A newer WION is out, with a faster home feed. Update now?")).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.started(offered, ActivityHome.class);

        // this is the current version: no dialog, Home after the splash
        StandInServer.setVersionCodes(346, 300);
        // Counting the dialogs shown so far lets the check below prove that this launch added
        // none, even though earlier launches in this test did.
        int dialogs = ShadowAlertDialog.getShownDialogs().size();
        ActivitySplash current = launch();
        AppHost.started(current, ActivityHome.class);
        assertEquals(dialogs, ShadowAlertDialog.getShownDialogs().size());
    }

    @Test
    public void withTheServerDownSplashGoesOnWithTheSavedConfig() {
        String config = AppHost.config();
        // Renames the Brief tab in a saved copy of the config, so the tab label later shows
        // whether the saved config was used.
        WionNewsApplication.getInstance().saveConfigDatabase(config.replace("\"tabName\":\"Brief\"", "\"tabName\":\"Saved brief\""));
        AppHost.waitUntil("the saved config", () -> RealmController.getInstance().getConfigData() != null
                && RealmController.getInstance().getConfigData().getJson().contains("Saved brief"));
        StandInServer.setDown(true);
        try {
            ActivitySplash splash = launch();
            AppHost.waitUntil("the config", () -> WionNewsApplication.getInstance().myChannel != null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5300));
            ActivityHome home = AppHost.next(splash, ActivityHome.class);
            AppHost.waitUntil("the tabs", () -> !AppHost.tabs(home).isEmpty());
            // Tab labels are shown in upper case, so the renamed tab appears as SAVED BRIEF.
            assertEquals(Arrays.asList("HOME", "SAVED BRIEF", "LATEST"), AppHost.tabs(home));
        } finally {
            StandInServer.setDown(false);
            // Saves the unchanged config again so the renamed tab does not carry into later tests.
            WionNewsApplication.getInstance().saveConfigDatabase(config);
        }
    }

    @Test
    public void withNoNetworkSplashOpensHomeAfterTheSplash() {
        AppHost.offline();
        ActivitySplash splash = launch();
        AppHost.waitUntil("the config", () -> WionNewsApplication.getInstance().myChannel != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5300));
        AppHost.started(splash, ActivityHome.class);
        // Besides starting Home, the splash must finish itself.
        assertTrue(splash.isFinishing());
    }
}
