package raltavo.zeemedia.wionews.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import raltavo.zeemedia.wionews.AppHost;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {

    @Before
    public void setUp() {
        AppHost.serverUp();
    }

    @Test
    public void splashLoadsTheConfigAndOpensHomeWithTheFeed() {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        AppHost.waitUntil("the config", () -> WionNewsApplication.getInstance().myChannel != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5300));
        ActivityHome home = AppHost.next(splash, ActivityHome.class);
        AppHost.waitUntil("the home feed", () -> AppHost.texts(home.getWindow().getDecorView()).contains("Coastal nations sign pact"));
        System.out.println(AppHost.texts(home.getWindow().getDecorView()));
    }
}
