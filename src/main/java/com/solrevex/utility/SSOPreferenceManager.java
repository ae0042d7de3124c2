package com.solrevex.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String preferences of the SSO screens (login_token, login_session, login_userdetails). They are
 * kept in the host app's "ZeeNews" file, where the app reads the login when the SSO screens
 * return to it.
 */
public class SSOPreferenceManager {

    public static final String PREF_NAME = "ZeeNews";

    /**
     * Returns null when the key is absent.
     */
    public static String getString(String key, Context context) {
        return getSharedPreferences(context).getString(key, null);
    }

    public static void putString(String key, String value, Context context) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
