package raltavo.zeemedia.wionews;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.mediarouter.media.MediaRouter;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * What the tests need of the host: the stand-in server, the main looper run while the app's real
 * network threads work, the next screen the app starts, and the texts a screen shows.
 */
public final class AppHost {

    private AppHost() {
    }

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

    /** Waits for the activity to start its next screen of that class, and brings that screen up. */
    public static <T extends Activity> T next(final Activity from, Class<T> type) {
        final Intent[] started = new Intent[1];
        waitUntil("the next screen", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        if (!started[0].getComponent().getClassName().equals(type.getName())) {
            fail("started " + started[0].getComponent().getClassName() + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** The player of the view once it plays the stream at that path and has learnt its tracks. */
    public static SimpleExoPlayer streaming(final PlayerView view, final String path) {
        waitUntil("the stream " + path, () -> view.getPlayer() instanceof SimpleExoPlayer
                && view.getPlayer().getCurrentMediaItem() != null
                && view.getPlayer().getCurrentMediaItem().playbackProperties.uri.getPath().equals(path)
                && view.getPlayer().getCurrentTrackGroups().length > 0);
        return (SimpleExoPlayer) view.getPlayer();
    }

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
}
