/*
 * Watches connectivity for every registered listener through one CONNECTIVITY_ACTION receiver on
 * the application context. monitor() adds a listener, registers the receiver if none is active and
 * posts the current state to that listener; each later non-sticky broadcast re-reads the active
 * network and calls every listener. stop() clears the listeners and pending posts and unregisters
 * the receiver, after which a new monitor() registers again.
 */
package com.evvolin.networkcheck;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * One connectivity monitor for the whole app: from() always returns the same instance, so a stop()
 * from any screen ends every listener that monitor() added. Listeners are called on the main
 * thread.
 */
public class EvvolinNetworkManager {

    private static final String TAG = EvvolinNetworkManager.class.getSimpleName() + "PD--";
    /**
     * Created by the first from() call and never reset, so the application context taken then is
     * used for the life of the process.
     */
    private static EvvolinNetworkManager evvolinNetworkManager;

    /**
     * An application context, so holding it does not keep an activity alive.
     */
    private final Context context;
    /**
     * Runs the first notification of each new listener on the main looper; stop() drops any that
     * are still pending.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Shared by monitor, stop and the receiver; the receiver walks a copy, so a listener that
     * calls monitor or stop inside its callback does not disturb the loop.
     */
    private final List<Monitor.ConnectivityListener> listeners = new ArrayList<>();
    /**
     * Non-null while registered: monitor registers only when it is null, and stop nulls it after
     * unregistering.
     */
    private BroadcastReceiver connectivityReceiver;

    private EvvolinNetworkManager(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that two first calls at once cannot create two instances.
     */
    public static synchronized EvvolinNetworkManager from(Context context) {
        if (evvolinNetworkManager == null) {
            evvolinNetworkManager = new EvvolinNetworkManager(context.getApplicationContext());
        }
        return evvolinNetworkManager;
    }

    /**
     * Adds the listener (once) and starts listening if no listener was active. The listener is
     * told the current state right away.
     */
    public void monitor(Monitor.ConnectivityListener listener) {
        try {
            // contains uses equals, so adding the same listener twice keeps one entry, though each
            // call still posts a fresh notification.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
            // After stop() the field is null again, so the next monitor() builds and registers a
            // new receiver.
            if (connectivityReceiver == null) {
                connectivityReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // The current state reaches each listener when it is added, so the sticky
                        // copy delivered on registration is skipped.
                        if (isInitialStickyBroadcast()) {
                            return;
                        }
                        for (Monitor.ConnectivityListener each : new ArrayList<>(listeners)) {
                            notifyListener(each);
                        }
                    }
                };
                // Registered without a handler, so onReceive runs on the main thread.
                context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
            // The contains check skips the callback if the listener was cleared before the post
            // ran.
            handler.post(() -> {
                if (listeners.contains(listener)) {
                    notifyListener(listener);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops listening and forgets every listener.
     */
    public void stop() {
        try {
            listeners.clear();
            handler.removeCallbacksAndMessages(null);
            if (connectivityReceiver != null) {
                // The null check keeps a second stop() from unregistering the same receiver again.
                context.unregisterReceiver(connectivityReceiver);
                connectivityReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyListener(Monitor.ConnectivityListener listener) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo gives null when no network is active; type then becomes -1 and
            // isConnected false.
            NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
            boolean isConnected = networkInfo != null && networkInfo.isConnected();
            int type = networkInfo != null ? networkInfo.getType() : -1;
            // Every connected network but a 2G one counts as fast.
            boolean isFast = isConnected && !"2G".equals(getNetworkType(networkInfo));
            Log.d(TAG, "type: " + type + " isConnected: " + isConnected + " isFast: " + isFast);
            listener.onConnectivityChanged(type, isConnected, isFast);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The network as "WIFI", "2G", "3G", "4G", "5G", "MOBILE" (other mobile types), "OTHER" or
     * "NONE" (none, or not connected).
     */
    public static String getNetworkType(NetworkInfo networkInfo) {
        if (networkInfo == null || !networkInfo.isConnected()) {
            return "NONE";
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Ethernet, Bluetooth and any other non-mobile connection end here.
        if (networkInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "OTHER";
        }
        // For a mobile connection the subtype is a TelephonyManager network type; one not listed,
        // such as NETWORK_TYPE_UNKNOWN, falls through to "MOBILE".
        switch (networkInfo.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN is grouped with LTE here, so it counts as fast.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "MOBILE";
        }
    }
}
