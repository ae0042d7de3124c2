package raltavo.zeemedia.wionews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.clevertap.android.sdk.CleverTapAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.LoginActivity;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.realmdatabase.RealmController;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ActivityMenuAndSettingTest {

    private ActivityMenuAndSetting menu;
    private View root;

    @Before
    public void setUp() {
        AppHost.serverUp();
        WionNewsApplication.getInstance().getConfigData(true, null);
        RealmController.getInstance().deleteMySelection();
    }

    private void openMenu() {
        menu = Robolectric.buildActivity(ActivityMenuAndSetting.class).setup().get();
        root = menu.getWindow().getDecorView();
        AppHost.waitUntil("the sections", () -> AppHost.texts(root).contains("WORLD"));
    }

    /** Presses the handle, moves the finger by dy in small steps, and lifts it. */
    private void drag(View handle, int dy) {
        int[] at = new int[2];
        handle.getLocationInWindow(at);
        float x = at[0] + handle.getWidth() / 2f, y = at[1] + handle.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void editUnticksAndDragsSectionsAndHomeTabsFollowTheSavedOrder() {
        openMenu();
        Screens.find(root, "Edit").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.row(root, "WORLD").findViewById(R.id.checkboxIcon).performClick();
        View business = Screens.row(root, "BUSINESS");
        drag(business.findViewById(R.id.swap_icon), -2 * business.getHeight() - 10);
        Screens.find(root, "DONE").performClick();

        String saved = ZeeNewsPreferenceManager.getString("EnglishmenuList", menu);
        assertTrue(saved, saved.matches(".*\"title\":\"Business\",\"isRowSelect\":true.*\"title\":\"World\",\"isRowSelect\":false"
                + ".*\"title\":\"India\",\"isRowSelect\":true.*"));
        assertTrue(AppHost.texts(root).contains("Edit\nBUSINESS\nWORLD\nINDIA\nSCIENCE\n"));

        menu.findViewById(R.id.leftHeaderIcon).performClick();
        ActivityHome home = AppHost.next(menu, ActivityHome.class);
        assertTrue(AppHost.texts(home.getWindow().getDecorView()).contains("LATEST\nBUSINESS\nWORLD\nINDIA\n"));
    }

    @Test
    public void eachRowOpensItsScreen() {
        IntentFilter store = new IntentFilter(Intent.ACTION_VIEW);
        store.addCategory(Intent.CATEGORY_DEFAULT);
        store.addDataScheme("market");
        Screens.installApp("store.app", store);
        openMenu();
        assertEquals(ActivityNotificationsSettings.class.getName(), opened("Notification").getComponent().getClassName());
        assertEquals(ActivityFav.class.getName(), opened("My Favourite").getComponent().getClassName());
        assertEquals(Feedback.class.getName(), opened("FEEDBACK").getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), opened("LOGIN").getComponent().getClassName());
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
        assertEquals(ActivitySearchView.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        ClipboardManager clipboard = (ClipboardManager) menu.getSystemService(Context.CLIPBOARD_SERVICE);
        for (int tap = 1; tap <= 6; tap++) {
            Screens.find(root, "VERSION").performClick();
        }
        assertNull(clipboard.getPrimaryClip());
        Screens.find(root, "VERSION").performClick();
        assertEquals("CleverTapId", clipboard.getPrimaryClip().getDescription().getLabel());
        assertEquals(String.valueOf(CleverTapAPI.getDefaultInstance(menu).getCleverTapID()),
                String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
    }

    private Intent opened(String rowText) {
        Screens.find(root, rowText).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }
}
