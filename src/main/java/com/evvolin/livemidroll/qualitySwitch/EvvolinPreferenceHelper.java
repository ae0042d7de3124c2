package com.evvolin.livemidroll.qualitySwitch;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static wrappers over the player module's private preference file. It keeps the chosen stream
 * quality ("selected_val") and the last player config that was read.
 */
public class EvvolinPreferenceHelper {

    private static final String PREF_NAME = "EvvolinPreferences";
    /**
     * retrieveString answers this for a key that was never written.
     */
    public static final String NO_DATA = "no_data_found";

    public static SharedPreferences getEvvolinPrefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void insertString(Context context, String key, String value) {
        getEvvolinPrefs(context).edit().putString(key, value).apply();
    }

    public static String retrieveString(Context context, String key) {
        return getEvvolinPrefs(context).getString(key, NO_DATA);
    }
}
