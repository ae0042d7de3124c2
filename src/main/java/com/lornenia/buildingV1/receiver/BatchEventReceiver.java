/*
 * Broadcast receiver that only writes a fixed log line through LorneniaLogger whenever a broadcast
 * reaches it.
 */
package com.lornenia.buildingV1.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lornenia.buildingV1.LorneniaLogger;

public class BatchEventReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LorneniaLogger.commonLog("On Receive with Context called of BatchEventReceiver");
    }
}
