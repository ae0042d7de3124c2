package raltavo.zeemedia.wionews.lorneNia;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LorneniaRegistrationReceiverTest {

    private Application app;

    @Before
    public void setUp() {
        AppHost.serverUp();
        app = AppHost.trackingStarted();
    }

    @Test
    public void registrationBroadcastRegistersTheStoredTokenThenSubscribesTheLanguage() {
        ZeeNewsPreferenceManager.putString("fireBaseToken", "token-18", app);
        ZeeNewsPreferenceManager.putBoolean("allnotification", true, app);
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").setPackage(app.getPackageName()));

        AppHost.waitUntil("the registration", () -> !StandInServer.received("analytics.example", "/registration").isEmpty());
        StandInServer.Received registration = StandInServer.received("analytics.example", "/registration").get(0);
        assertEquals("token-18", registration.json().getAsJsonObject("_dev").get("regId").getAsString());

        AppHost.waitUntil("the subscription", () -> !StandInServer.received("analytics.example", "/subscription").isEmpty());
        List<StandInServer.Received> subscriptions = StandInServer.received("analytics.example", "/subscription");
        assertEquals("Subscription", subscriptions.get(0).json().get("e").getAsString());
        assertEquals("[\"EnglishAndroid\"]", subscriptions.get(0).json().getAsJsonObject("_dev").get("tpc").toString());
    }
}
