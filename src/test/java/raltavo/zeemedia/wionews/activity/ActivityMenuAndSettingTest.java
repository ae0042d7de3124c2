/*
 * Robolectric tests of the menu and settings screen run on a 400x2000dp screen so every row is
 * laid out at once. setUp clears the saved section selection in Realm, so each test starts from
 * the default section order. openMenu must run first, because the taps and row lookups go through
 * menu and root. One test edits sections and follows the saved order into ActivityHome; the other
 * checks the Intent each row starts and the clipboard behaviour of the VERSION row.
 */
package raltavo.zeemedia.wionews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.clevertap.android.sdk.CleverTapAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.LoginActivity;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.realmdatabase.RealmController;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ActivityMenuAndSettingTest {

    /**
     * Both fields are set by openMenu and stay null until it runs.
     */
    private ActivityMenuAndSetting menu;
    private View root;

    @Before
    public void setUp() {
        AppHost.configLoaded();
        RealmController.getInstance().deleteMySelection();
    }

    private void openMenu() {
        menu = Robolectric.buildActivity(ActivityMenuAndSetting.class).setup().get();
        root = menu.getWindow().getDecorView();
        // Sections arrive after the screen is built; waiting for WORLD ensures the rows exist
        // before they are tapped.
        AppHost.waitUntil("the sections", () -> AppHost.texts(root).contains("WORLD"));
    }

    @Test
    public void editUnticksAndDragsSectionsAndHomeTabsFollowTheSavedOrder() {
        openMenu();
        AppHost.tap(root, "Edit");
        // Running the main looper's queued work after Edit lets the checkbox and drag icons appear
        // before they are used.
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.row(root, "WORLD").findViewById(R.id.checkboxIcon).performClick();
        View business = AppHost.row(root, "BUSINESS");
        // Dragging up by twice the row height plus 10px lifts BUSINESS past the two rows above it,
        // WORLD and INDIA, to the top.
        AppHost.drag(business.findViewById(R.id.swap_icon), -2 * business.getHeight() - 10);
        AppHost.tap(root, "DONE");

        String saved = ZeeNewsPreferenceManager.getString("EnglishmenuList", menu);
        // The saved JSON keeps title case while rows show upper case; World stays in the list with
        // isRowSelect false instead of being removed.
        assertTrue(saved, saved.matches(".*\"title\":\"Business\",\"isRowSelect\":true.*\"title\":\"World\",\"isRowSelect\":false"
                + ".*\"title\":\"India\",\"isRowSelect\":true.*"));
        assertTrue(AppHost.texts(root).contains("Edit\nBUSINESS\nWORLD\nINDIA\nSCIENCE\n"));

        menu.findViewById(R.id.leftHeaderIcon).performClick();
        ActivityHome home = AppHost.next(menu, ActivityHome.class);
        // Home's tabs begin with LATEST and then follow the saved order.
        assertTrue(AppHost.texts(home.getWindow().getDecorView()).contains("LATEST\nBUSINESS\nWORLD\nINDIA\n"));
    }

    @Test
    public void eachRowOpensItsScreen() {
        AppHost.storeInstalled();
        openMenu();
        assertEquals(ActivityNotificationsSettings.class.getName(), opened("Notification").getComponent().getClassName());
        assertEquals(ActivityFav.class.getName(), opened("My Favourite").getComponent().getClassName());
        assertEquals(Feedback.class.getName(), opened("FEEDBACK").getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), opened("LOGIN").getComponent().getClassName());
        // Contact Us, Terms of use and Privacy Policy each pass their myChannel URL in the
        // appinfourl extra.
        assertEquals(WionNewsApplication.getInstance().myChannel.getContactUsUrl(), opened("Contact Us").getStringExtra("appinfourl"));
        assertEquals(WionNewsApplication.getInstance().myChannel.getDisclaimerUrl(), opened("Terms of use").getStringExtra("appinfourl"));
        Intent privacy = opened("Privacy Policy");
        assertEquals(ActivityAppInformation.class.getName(), privacy.getComponent().getClassName());
        assertEquals(WionNewsApplication.getInstance().myChannel.getPrivacyPolicyUrl(), privacy.getStringExtra("appinfourl"));
        Intent share = opened("SHARE THIS APP");
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=raltavo.zeemedia.wionews"));
        assertEquals("market://details?id=raltavo.zeemedia.wionews", opened("RATE THIS APP").getDataString());
        menu.findViewById(R.id.rightHeaderIcon).performClick();
        AppHost.started(menu, ActivitySearchView.class);

        ClipboardManager clipboard = (ClipboardManager) menu.getSystemService(Context.CLIPBOARD_SERVICE);
        // Six taps leave the clipboard empty; the seventh copies the CleverTap ID under the label
        // "CleverTapId".
        for (int tap = 1; tap <= 6; tap++) {
            AppHost.tap(root, "VERSION");
        }
        assertNull(clipboard.getPrimaryClip());
        AppHost.tap(root, "VERSION");
        assertEquals("CleverTapId", clipboard.getPrimaryClip().getDescription().getLabel());
        assertEquals(String.valueOf(CleverTapAPI.getDefaultInstance(menu).getCleverTapID()),
                String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
    }

    /**
     * Each call taps one row and takes the next started Intent from the shadow's queue, so calls
     * must follow tap order and each row must start one activity.
     */
    private Intent opened(String rowText) {
        AppHost.tap(root, rowText);
        return shadowOf(menu).getNextStartedActivity();
    }
}
