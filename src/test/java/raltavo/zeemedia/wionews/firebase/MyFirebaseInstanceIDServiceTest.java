/*
 * Checks MyFirebaseInstanceIDService when a token has already been issued. setUp brings the server
 * up, starts tracking, resets Firebase for this process and stores "token-from-host" in the
 * "com.google.android.gms.appid" preferences. Starting the service must post that token as "regId"
 * under "_dev" to the analytics host's /registration path. It must also save the token as the
 * "fireBaseToken" preference.
 */
package raltavo.zeemedia.wionews.firebase;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseInstanceIDServiceTest {

    private Application app;

    @Before
    public void setUp() throws IllegalAccessException {
        AppHost.serverUp();
        app = AppHost.trackingStarted();
        // Firebase of this process (its token store is a static of FirebaseInstanceId), with a token
        // that the host, Play services, has issued
        for (Field field : FirebaseInstanceId.class.getDeclaredFields()) {
            // Only static fields whose type is named zzat are set to null; other statics of
            // FirebaseInstanceId are left as they are.
            if (Modifier.isStatic(field.getModifiers()) && field.getType().getName().equals("com.google.firebase.iid.zzat")) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(app);
        // FirebaseApp is initialised before getInstance, and the token JSON, stamped with the
        // current time, is written after it.
        FirebaseInstanceId.getInstance();
        app.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString("|T|000000000000|*",
                "{\"token\":\"token-from-host\",\"appVersion\":\"346\",\"timestamp\":" + System.currentTimeMillis() + "}").commit();
    }

    @Test
    public void refreshedTokenIsStoredAndRegisteredForEventTracking() {
        // startCommand with flags 0 and start id 1 runs the service's start path once.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        // The registration is sent off the test thread, so the test waits until the server has
        // recorded a request.
        AppHost.waitUntil("the registration", () -> !StandInServer.received("analytics.example", "/registration").isEmpty());
        assertEquals("token-from-host", StandInServer.received("analytics.example", "/registration").get(0).json()
                .getAsJsonObject("_dev").get("regId").getAsString());
        assertEquals("token-from-host", ZeeNewsPreferenceManager.getString("fireBaseToken", app));
    }
}
