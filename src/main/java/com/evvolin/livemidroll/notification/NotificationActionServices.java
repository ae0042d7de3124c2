package com.evvolin.livemidroll.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Target of the media notification's play and close buttons (NotificationHandler sends them as
 * broadcasts, with PLAY_ACTION or REMOVE_ACTION as the intent action). The action is passed on as
 * the "LiveTV_Audio" broadcast, in the "action_name_vid_zee" extra, which the running
 * EvvolinAudioPlayerManager listens for.
 */
public class NotificationActionServices extends BroadcastReceiver {

    private static final String TAG = NotificationActionServices.class.getSimpleName() + "PD--";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive: " + intent.getAction());
        context.sendBroadcast(new Intent("LiveTV_Audio")
                .setPackage(context.getPackageName())
                .putExtra("action_name_vid_zee", intent.getAction()));
    }
}
