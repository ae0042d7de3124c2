/*
 * Keeps a ScreenReceiver registered for screen-on and screen-off broadcasts while the service is
 * alive, and copies a boolean start extra into ScreenReceiver's shared static wasScreenOn flag.
 * The receiver is registered in onCreate and released in onDestroy.
 */
package com.evvolin.screen_handler;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

public class UpdateServices extends Service {
    private BroadcastReceiver mReceiver;


    private static final String TAG = UpdateServices.class.getSimpleName() + "PD--";

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Screen on/off broadcasts are delivered only to receivers registered at runtime, so the
        // service has to hold this registration for as long as it runs.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        mReceiver = new ScreenReceiver();
        registerReceiver(mReceiver, filter);
        Log.d("UpdateServices", "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if(intent!=null){
                // A missing extra reads as false, so a start intent without "screen_state" sets
                // wasScreenOn to true; only an explicit true sets it to false.
                if(!intent.getBooleanExtra("screen_state",false)){
                    ScreenReceiver.wasScreenOn = true;
                }else{
                    ScreenReceiver.wasScreenOn = false;
                }
            }
        }catch (Exception e){e.printStackTrace();}

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onCreate has assigned the receiver.
        if (mReceiver != null)
            unregisterReceiver(mReceiver);
    }



}
