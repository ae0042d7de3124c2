package com.evvolin.livemidroll.notification;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import static com.evvolin.constants.EvvolinConstants.REMOVE_ACTION;

/**
 * Started with live audio. When the user swipes the app away from the recent tasks, the audio
 * player is stopped the same way as by the notification's close button, and the notification
 * (id 0, see NotificationHandler) is removed.
 */
public class OnClearFromRecentService extends Service {

    private static final String TAG = OnClearFromRecentService.class.getSimpleName() + "PD--";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.d(TAG, "onTaskRemoved");
        try {
            sendBroadcast(new Intent("LiveTV_Audio")
                    .setPackage(getPackageName())
                    .putExtra("action_name_vid_zee", REMOVE_ACTION));
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopSelf();
    }
}
