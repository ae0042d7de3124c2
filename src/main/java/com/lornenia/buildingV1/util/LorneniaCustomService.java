/*
 * An unbound Android service that only logs when started and returns START_NOT_STICKY, so the
 * system does not recreate it after killing it. When the user removes the app's task,
 * onTaskRemoved records the kill in the shared Foreground instance and in preferences, then stops
 * the service. It keeps fields for batch, network and heartbeat receivers. The two private helpers
 * create and register receivers for the connectivity change action and a custom
 * timeIntervalAction.
 */
package com.lornenia.buildingV1.util;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.lornenia.buildingV1.LorneniaLogger;
import com.lornenia.buildingV1.Prefs.LorneniaPreferenceManager;
import com.lornenia.buildingV1.receiver.BatchEventReceiver;
import com.lornenia.buildingV1.receiver.FCMHeartBeatReciver;
import com.lornenia.buildingV1.receiver.NetworkChangeReceiver;

public class LorneniaCustomService extends Service {


    BatchEventReceiver batchEventReceiver;
    NetworkChangeReceiver networkChangeReceiver;
    FCMHeartBeatReciver fcmHeartBeatReciver;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LorneniaLogger.commonLog("Lornenia Custom Service   has been started");
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        try {

            // Marks the shared Foreground instance first. The empty catch below swallows any
            // exception, so task removal itself never fails.
            Foreground.getInstance().trimCallState = 1;
            LorneniaPreferenceManager.putBoolean(LorneniaConstants.PrefsKey.PREF_IS_APP_OR_ACTIVITY_KILLED, true, this);

            Intent intent = new Intent(this, LorneniaCustomService.class);
            stopService(intent);

        } catch (Exception ex) {
        }
    }

    /**
     * Register network change receiver
     */
    private void registerNetworkChangeReceiver() {
        networkChangeReceiver = new NetworkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkChangeReceiver, intentFilter);
        LorneniaLogger.commonLog("register network change receiver");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs only through a start call.
        return null;
    }


    private void registerBatchEventReceiver() {
        batchEventReceiver = new BatchEventReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("timeIntervalAction");
        registerReceiver(batchEventReceiver, intentFilter);
    }

}
