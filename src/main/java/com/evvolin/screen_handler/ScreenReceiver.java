package com.evvolin.screen_handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Registered by UpdateServices for SCREEN_ON and SCREEN_OFF. It records the screen state in
 * wasScreenOn, which the player screens read in onStop, and hands it to UpdateServices in the
 * "screen_state" extra (true when the screen went off).
 */
public class ScreenReceiver extends BroadcastReceiver {

    private static final String TAG = ScreenReceiver.class.getSimpleName() + "PD--";

    /**
     * The screen is on when the player starts.
     */
    public static boolean wasScreenOn = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean screenOff;
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            screenOff = true;
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            screenOff = false;
        } else {
            return;
        }
        wasScreenOn = !screenOff;
        Log.d(TAG, "wasScreenOn: " + wasScreenOn);
        try {
            Intent update = new Intent(context, UpdateServices.class);
            update.putExtra("screen_state", screenOff);
            context.startService(update);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
