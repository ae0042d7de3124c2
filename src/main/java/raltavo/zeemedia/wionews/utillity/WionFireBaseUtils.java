/*
 * Wraps Firebase Remote Config: init starts the library and a config fetch, and the static getters
 * each read one feature flag or value from the shared Remote Config instance.
 */
package raltavo.zeemedia.wionews.utillity;

import android.app.Application;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import raltavo.zeemedia.wionews.R;

/**
 * This is the Firebase Utils class
 */

public class WionFireBaseUtils {

    private static final String TAG = "WionFireBaseUtils";

    public static void init(Application wionApplication) {
        // Any exception during start-up is caught and logged at debug level and is not rethrown.
        try {
            FirebaseApp.initializeApp(wionApplication);
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            // fetchAndActivate runs asynchronously and is not awaited, so getters called soon
            // after init read the defaults or previously activated values until the fetch
            // completes.
            remoteConfig.fetchAndActivate();
            remoteConfig.setDefaults(R.xml.remote_configuration_default);
        } catch (Exception e) {
            Log.d(TAG, "exception FirebaseApp.initializeApp(wionApplication)");
        }
    }


    public static boolean isAPPupdateversion() {
        return FirebaseRemoteConfig.getInstance().getBoolean("update_app_version_wion");
    }


    public static boolean isAutoStartEnabled() {
        return FirebaseRemoteConfig.getInstance().getBoolean("isWionAutostartEnabled");
    }


    public static boolean isRatingBarEnabled() {
        return FirebaseRemoteConfig.getInstance().getBoolean("isRatingBarEnabled_wion");
    }

    public static int getRatingCounter() {
        // Remote Config returns numbers as long; the cast keeps the low 32 bits, so values up to
        // Integer.MAX_VALUE pass unchanged, e.g. 5 stays 5.
        long ratingCounter = FirebaseRemoteConfig.getInstance().getLong("rating_counter_wion");
        return (int) ratingCounter;
    }

    public static String getInterestitialAds() {
        return FirebaseRemoteConfig.getInstance().getString("interstitialAdsWION");
    }

    public static boolean isHomePageIplCardEnable() {
        return FirebaseRemoteConfig.getInstance().getBoolean("isHomePageIplCardEnable_wion");
    }

    public static int getIplCardUpdateTime() {
        long updateTime = FirebaseRemoteConfig.getInstance().getLong("iplCardUpdateTime");
        return (int) updateTime;
    }

    public static boolean getIsIplSwitchOnOffMode() {
        return FirebaseRemoteConfig.getInstance().getBoolean("isIplSwitchOn_wion");
    }
}
