/*
 * Broadcast receiver whose onReceive body is empty, so received broadcasts cause no action.
 */
package com.lornenia.buildingV1.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FCMHeartBeatReciver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
