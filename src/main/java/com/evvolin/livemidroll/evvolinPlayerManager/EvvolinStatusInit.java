package com.evvolin.livemidroll.evvolinPlayerManager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvolin.constants.EvvolinConstants;
import com.evvolin.livemidroll.qualitySwitch.EvvolinPreferenceHelper;
import com.evvolin.model.ChannelModel;
import com.evvolin.networkcheck.EvvolinNetworkManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the player config, a JSON object that maps each channel name to its ChannelModel, into
 * EvvolinConstants.newChannelMap, sets isConfigReadingCompleted and then calls the load listener
 * on the main thread. Each config that is read is kept in the module's preferences, and
 * readConfig uses that copy when there is one.
 */
public class EvvolinStatusInit {

    private static final String TAG = EvvolinStatusInit.class.getSimpleName() + "PD--";
    private static final String PREF_CONFIG = "evvolin_player_config";

    /**
     * Application context, kept from the last callingConfig or readConfig, for getNetworkType.
     */
    private static Context appContext;
    private static RequestQueue queue;
    private static EvvolinLoadListener evvolinLoadListener;

    /**
     * Told once a config has been read. Only the listener set last is called.
     */
    public interface EvvolinLoadListener {
        void onConfigLoaded();
    }

    public static void setEvvolinLoadListener(EvvolinLoadListener listener) {
        evvolinLoadListener = listener;
    }

    /**
     * Fetches the config from EvvolinConstants.CONFIG_URL. On a network error nothing changes:
     * the players read the config again once the connection is back.
     */
    public static void callingConfig(Context context, String channelName, boolean notifyListener) {
        try {
            appContext = context.getApplicationContext();
            if (queue == null) {
                queue = Volley.newRequestQueue(appContext);
            }
            Log.d(TAG, "callingConfig for " + channelName);
            StringRequest request = new StringRequest(Request.Method.GET, EvvolinConstants.CONFIG_URL,
                    response -> {
                        if (loadChannels(response)) {
                            EvvolinPreferenceHelper.insertString(appContext, PREF_CONFIG, response);
                            configLoaded(notifyListener);
                        }
                    },
                    error -> Log.e(TAG, "Error while reading the player config: " + error));
            queue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the kept copy of the config, or fetches it when none has been kept yet.
     */
    public static void readConfig(Context context, String channelName, boolean notifyListener) {
        try {
            appContext = context.getApplicationContext();
            String stored = EvvolinPreferenceHelper.retrieveString(appContext, PREF_CONFIG);
            if (!EvvolinPreferenceHelper.NO_DATA.equals(stored) && loadChannels(stored)) {
                Log.d(TAG, "readConfig: kept config for " + channelName);
                // Posted, so that a listener set right after this call is the one told.
                new Handler(Looper.getMainLooper()).post(() -> configLoaded(notifyListener));
            } else {
                callingConfig(context, channelName, notifyListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The active network as EvvolinNetworkManager.getNetworkType names it ("WIFI", "2G", ...,
     * "NONE").
     */
    public static String getNetworkType() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            return EvvolinNetworkManager.getNetworkType(connectivityManager.getActiveNetworkInfo());
        } catch (Exception e) {
            e.printStackTrace();
            return "NONE";
        }
    }

    /**
     * Replaces the channel map with the channels of the given config. Returns false, leaving the
     * map as it was, when the text is not a config.
     */
    private static boolean loadChannels(String json) {
        try {
            Map<String, ChannelModel> channels = new Gson().fromJson(json,
                    new TypeToken<HashMap<String, ChannelModel>>() {
                    }.getType());
            if (channels == null) {
                return false;
            }
            EvvolinConstants.newChannelMap.clear();
            EvvolinConstants.newChannelMap.putAll(channels);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Player config could not be read: " + e);
            return false;
        }
    }

    private static void configLoaded(boolean notifyListener) {
        EvvolinConstants.isConfigReadingCompleted = true;
        if (notifyListener && evvolinLoadListener != null) {
            try {
                evvolinLoadListener.onConfigLoaded();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
