/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceIdService of Firebase Instance ID, a class
 * that no served version of the library has (firebase-iid 20.0.1 keeps FirebaseInstanceId, which
 * stays the served one). A Service that calls onTokenRefresh, on a thread of its own, each time it
 * is started, then stops itself.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    /** The instance ID token changed; read the new one from FirebaseInstanceId. */
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    onTokenRefresh();
                } finally {
                    stopSelf(startId);
                }
            }
        }, "FirebaseInstanceIdService").start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
