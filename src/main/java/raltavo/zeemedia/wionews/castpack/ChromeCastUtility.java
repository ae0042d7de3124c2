package raltavo.zeemedia.wionews.castpack;

import android.app.Activity;
import android.os.Handler;
import android.view.MenuItem;

import com.google.android.gms.cast.framework.IntroductoryOverlay;

import raltavo.zeemedia.wionews.utillity.AppLog;

/**
 * Shows the Cast introductory overlay that points at the media route menu item.
 */
public class ChromeCastUtility {
    private static final String TAG = "ChromeCastUtility-->>";

    public static IntroductoryOverlay showIntroductoryOverlay(final Activity activity, IntroductoryOverlay mIntroductoryOverlay, final MenuItem mediaRouteMenuItem) {
        AppLog.e(TAG, "showIntroductoryOverlay: ");
        // Removes any overlay passed in before a new one is built, so two are never on screen at
        // once.
        if (mIntroductoryOverlay != null) {
            mIntroductoryOverlay.remove();
        }
        // The overlay anchors to this menu item, so nothing is built when the item is absent or
        // hidden.
        if ((mediaRouteMenuItem != null) && mediaRouteMenuItem.isVisible()) {
            final IntroductoryOverlay newOverlay = new IntroductoryOverlay.Builder(
                    activity, mediaRouteMenuItem)
                    .setTitleText("Introducing Cast")
                    .setSingleTime()
                    .setOnOverlayDismissedListener(
                            new IntroductoryOverlay.OnOverlayDismissedListener() {
                                @Override
                                public void onOverlayDismissed() {
                                    // Nothing to clear here; the caller holds the overlay.
                                }
                            })
                    .build();
            mIntroductoryOverlay = newOverlay;
            // Posting defers showing the overlay until after the current message has run.
            new Handler().post(new Runnable() {
                IntroductoryOverlay introductoryOverlay = newOverlay;

                @Override
                public void run() {
                    introductoryOverlay.show();
                }
            });
        }
        // Returns the overlay built here, or the one passed in when none was built.
        return mIntroductoryOverlay;
    }
}
