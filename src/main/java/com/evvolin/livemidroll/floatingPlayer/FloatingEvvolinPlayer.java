package com.evvolin.livemidroll.floatingPlayer;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.os.Build;
import android.util.Log;
import android.util.Rational;

/**
 * Moves the player screen into a floating picture-in-picture window, sized to the player's 16:9
 * ratio. Callers check first that the channel allows it and that the device supports it.
 */
public class FloatingEvvolinPlayer {

    private static final String TAG = FloatingEvvolinPlayer.class.getSimpleName() + "PD--";

    public FloatingEvvolinPlayer(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PictureInPictureParams params = new PictureInPictureParams.Builder()
                        .setAspectRatio(new Rational(16, 9))
                        .build();
                activity.enterPictureInPictureMode(params);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                activity.enterPictureInPictureMode();
            }
        } catch (Exception e) {
            Log.e(TAG, "enterPictureInPictureMode: " + e);
        }
    }
}
