package raltavo.zeemedia.wionews.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.realmdatabase.RealmController;
import raltavo.zeemedia.wionews.utillity.WionNewsLiveApiUrl;

/** What the story tests share: the app as the splash screen leaves it, a reader, taps. */
public final class StoryHost {

    private StoryHost() {
    }

    /** The stand-in server up, its config parsed, no article list left over and no bookmarks. */
    public static void configured() {
        AppHost.serverUp();
        WionNewsApplication.getInstance().getConfigData(true, get(WionNewsLiveApiUrl.getConfigUrl()));
        WionNewsApplication.commonNewsModelArrayList = new ArrayList<>();
        for (CommonNewsModel saved : RealmController.getInstance().getFavData()) {
            RealmController.getInstance().removeFavData(saved.getId());
        }
    }

    public static String get(String url) {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The reader opened on one story, as a list with no next stories opens it; waits for the story. */
    public static ArticleSlideActivity reader(String storyId) {
        Intent intent = new Intent(WionNewsApplication.getInstance(), ArticleSlideActivity.class)
                .putExtra("keyNewsDetailUrl", WionNewsLiveApiUrl.getStoryS3Url(storyId)).putExtra("brief", "Search");
        ArticleSlideActivity reader = Robolectric.buildActivity(ArticleSlideActivity.class, intent).setup().get();
        AppHost.waitUntil("the story and what follows it", () -> shows(reader.getWindow().getDecorView(), "VIEW COMMENTS"));
        return reader;
    }

    public static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /** The first visible text view showing exactly this text, or null. */
    public static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the nearest view around this text that listens for taps. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no text " + text + " in\n" + AppHost.texts(root));
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** A finger down and up on a view that acts on touch events rather than clicks. */
    public static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
