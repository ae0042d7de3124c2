/*
 * Robolectric tests of the notification settings screen switch topic rows, pick quiet hours
 * through TimePickerDialogs and use the master switch. They check what is kept when the activity
 * is rebuilt and how Util.isNotificationComeInSpecificTimeInterval reads the two stored time
 * strings. setUp turns allnotification on and deletes the stored notification topics from Realm,
 * and restoreZone puts back the default zone after each test. Quiet-hour checks depend on the
 * local time set by AppHost.localTimeIs just before them.
 */
package raltavo.zeemedia.wionews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;

import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.lorneNia.ZeeNewsLorneNia;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.realmdatabase.RealmController;
import raltavo.zeemedia.wionews.utillity.Util;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ActivityNotificationsSettingsTest {

    /**
     * Captured when JUnit creates the test instance, before any test body sets the local time.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Context app;

    @Before
    public void setUp() {
        AppHost.configLoaded();
        app = RuntimeEnvironment.getApplication();
        ZeeNewsPreferenceManager.putBoolean("allnotification", true, app);
        RealmController.getInstance().deleteNotification();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void topicsSwitchAndQuietHoursAreKeptHonouredAndTheOptOutReachesEventTracking() {
        ActivityController<ActivityNotificationsSettings> first = Robolectric.buildActivity(ActivityNotificationsSettings.class).setup();
        View root = first.get().getWindow().getDecorView();
        assertTrue(AppHost.texts(root).contains("BREAKING NEWS\nDAILY BRIEF\nNEWS\nSPORTS\nBUSINESS UPDATE\nENTERTAINMENT"));
        AppHost.rowSwitch(root, "SPORTS").performClick();
        pickTime(root.findViewById(R.id.fromtimePicker), 0, 10);
        pickTime(root.findViewById(R.id.toTimePicker), 0, 50);
        // Turning the master switch off clears allnotification and unchecks every topic row, NEWS
        // included.
        root.findViewById(R.id.allNotificationSwitch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ZeeNewsPreferenceManager.getBooolean("allnotification", app));
        assertFalse(AppHost.rowSwitch(root, "NEWS").isChecked());
        first.pause().stop().destroy();

        View again = Robolectric.buildActivity(ActivityNotificationsSettings.class).setup().get().getWindow().getDecorView();
        // The stored start keeps a colon before am while the end does not; quiet() is fed both
        // shapes.
        assertEquals("0:10:am", ((EditText) again.findViewById(R.id.fromtimePicker)).getText().toString());
        assertEquals("0:50am", ((EditText) again.findViewById(R.id.toTimePicker)).getText().toString());
        // Switching back on rechecks the topics except SPORTS, which was turned off on its own
        // before.
        again.findViewById(R.id.allNotificationSwitch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppHost.rowSwitch(again, "SPORTS").isChecked());
        assertTrue(AppHost.rowSwitch(again, "NEWS").isChecked());

        AppHost.localTimeIs(0, 30);
        // 0:30 lies between the picked 0:10 and 0:50, so a push now is held back.
        assertTrue("a push at 0:30 falls in the quiet hours", Util.isNotificationComeInSpecificTimeInterval(app));

        ZeeNewsLorneNia.registrationEventForPiStat(app);
        // The registration event must report the sports topic, englishSportsAndroid, as OptOut.
        AppHost.waitUntil("the opt-out at the event server", () -> StandInServer.received("analytics.example", "/subscription").stream()
                .anyMatch(r -> r.body.contains("\"OptOut\"") && r.body.contains("englishSportsAndroid")));
    }

    @Test
    public void quietHoursHoldInsideTheWindowOnlyAlsoAcrossMidnight() {
        AppHost.localTimeIs(0, 30);
        // 22:00 to 6:30 crosses midnight, so 0:30 is inside; 1:00 to 6:00 starts after 0:30, so it
        // is not.
        assertTrue(quiet("22:0:pm", "6:30am"));
        assertFalse(quiet("1:0:am", "6:0am"));
        AppHost.localTimeIs(12, 0);
        // Noon is outside the overnight window but inside 9:00 to 17:45; an empty start gives
        // false.
        assertFalse(quiet("22:0:pm", "6:30am"));
        assertTrue(quiet("9:0:am", "17:45pm"));
        assertFalse(quiet("", "17:45pm"));
    }

    /**
     * Writes both stored times, then asks Util against the local time set beforehand.
     */
    private boolean quiet(String from, String to) {
        ZeeNewsPreferenceManager.putString("pushNotificationTime", from, app);
        ZeeNewsPreferenceManager.putString("pushNotificationEndTime", to, app);
        return Util.isNotificationComeInSpecificTimeInterval(app);
    }

    /**
     * Touching the field opens the dialog; setting the time alone is not enough, the positive
     * button must be clicked to store it.
     */
    private static void pickTime(View field, int hour, int minute) {
        AppHost.touch(field);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
