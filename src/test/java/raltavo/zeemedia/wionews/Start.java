/*
 * Launches the app under Robolectric against StandInServer and follows it from screen to screen on
 * its own. The loop idles the main looper in 20 ms steps and launches whatever activity the
 * current screen starts. It prints a screen once its texts have stayed the same for more than 3
 * seconds, writing the texts to stdout and a PNG under target/screens. The run ends when a printed
 * screen stays current for 8 seconds without starting another.
 */
package raltavo.zeemedia.wionews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.StandInServer;

/**
 * Starts the app in its host, Robolectric, against the stand-in server: the launcher activity gets
 * the MAIN/LAUNCHER intent, the app then moves on by itself, and each screen it reaches is shown
 * as its texts and a PNG in target/screens. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // This is the first activity that answers MAIN/LAUNCHER in the app's package. Setting the
        // class name makes the intent explicit, so launch can read its component.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity screen = launch(launcher);
        String shown = "";
        // changed is when the texts last changed; printed is when the current screen was printed,
        // or 0 while it has not been.
        long changed = System.currentTimeMillis(), printed = 0;
        // While printed is 0 the loop always goes on. Once a screen is printed at time T, the loop
        // stops after T plus 8000 ms unless a new activity resets printed. The sleep lets real
        // time pass for background work alongside the looper.
        for (int n = 1; printed == 0 || System.currentTimeMillis() - printed < 8000; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                // A screen that moves on before settling is printed as it is left, so each screen
                // reached appears once.
                if (printed == 0) {
                    show(n++, screen);
                }
                screen = launch(next);
                printed = 0;
                continue;
            }
            String texts = AppHost.texts(screen.getWindow().getDecorView());
            if (!texts.equals(shown)) {
                shown = texts;
                changed = System.currentTimeMillis();
            } else if (printed == 0 && System.currentTimeMillis() - changed > 3000) {
                show(n++, screen);
                printed = System.currentTimeMillis();
            }
        }
        StandInServer.stop();
    }

    /**
     * The activity class comes from the intent's component and is taken through create, start and
     * resume by setup.
     */
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Draws the laid-out decor view into a bitmap of its own size and saves it as n-ClassName.png,
     * so file names keep the order of the screens.
     */
    private static void show(int n, Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        String name = screen.getClass().getSimpleName();
        System.out.println("==== " + n + ". " + name + "\n" + AppHost.texts(root));
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/screens/" + n + "-" + name + ".png");
        // Creates target/screens on first use.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(picture: " + file + ")");
    }
}
