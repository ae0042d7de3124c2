package com.lornenia.buildingV1.Prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Arrays;

/**
 * handles all the storing and retrieving of key-value pair from the preference by calling its static methods
 * uses the "lornenia" shared preferences file
 */
public class LorneniaPreferenceManager {

    /**
     * All accessors read and write this one private preferences file, except the guid helpers,
     * which use the app's default preferences file.
     */
    final public static String PREF_NAME = "lornenia";

    /**
     * gets boolean value with specified key, false if it does not exist
     *
     * @param key
     * @param context
     * @return
     */


    public static boolean getBooolean(String key, Context context) {

        // An absent key reads as false, so a stored false cannot be told apart from a missing key.
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getBoolean(key, false);

    }

    /**
     * An absent key reads as true. Use this for flags whose unset state must count as enabled.
     */
    public static boolean getBooleanDefaultTrue(String key, Context context) {

        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getBoolean(key, true);

    }

    /**
     * An absent key counts as synched. This matters because the subscription cleanup only ever
     * writes true to this flag.
     */
    public static boolean getRequestSynchedBoolean(String key, Context context) {

        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getBoolean(key, true);

    }

    /**
     * gets integer value with specified key
     *
     * @param key     shared preference key
     * @param context
     * @return int
     */

    public static int getInt(String key, Context context) {
        // An absent key reads as 0, the same as a stored 0. Use getIntDefaultMinus when the two
        // must be distinguished.
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getInt(key, 0);
    }


    /**
     * gets integer value with specified key, -1 if it does not exist
     *
     * @param key     shared preference key
     * @param context
     * @return int
     */

    public static int getIntDefaultMinus(String key, Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        // -1 marks a missing key. It is only reliable if callers never store -1 themselves.
        return preferences.getInt(key, -1);
    }

    /**
     * gets integer value with specified key if key does not exists return non zero defaultVal
     *
     * @param key        shared preference key
     * @param context
     * @param defaultVal
     * @return int
     */
    public static int getIntWithNonZeroDefaultValue(String key, Context context, int defaultVal) {
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getInt(key, defaultVal);
    }

    /**
     * gets string value with specified key
     *
     * @param key     shared preference key
     * @param context
     * @return string
     */
    public static String getString(String key, Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        // Returns null when the key is absent, so callers must null-check.
        return preferences.getString(key, null);
    }

    /**
     * gets long value with specified key
     *
     * @param key     shared preference key
     * @param context
     * @return long
     */
    public static long getLong(String key, Context context) {

        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getLong(key, 0);
    }

    /**
     * sets boolean value with specified key
     *
     * @param key     shared preference key
     * @param bool
     * @param context
     */

    public static void putBoolean(String key, boolean bool, Context context) {
        // commit writes to disk synchronously and blocks the calling thread. Its success result is
        // ignored.
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(key, bool);
        editor.commit();
    }

    /**
     * sets  integer value with specified key
     *
     * @param key     shared preference key
     * @param value
     * @param context
     */
    public static void putInt(String key, int value, Context context) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * sets byte array  value with specified key
     *
     * @param key     shared preference key
     * @param context
     */

    public static void putByteArray(String key, byte[] x, Context context) {
        SharedPreferences prefs = getSharedPreferences(context);
        SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
        // Stores the array's text form, for example {1, 2} becomes "[1, 2]". A null array is
        // stored as the text "null".
        prefsPrivateEditor.putString(key, Arrays.toString(x));
        prefsPrivateEditor.commit();
    }


    /**
     * gets byte array  value with specified key
     *
     * @param key     shared preference key
     * @param context
     */
    public static byte[] getByteArray(String key, Context context) {
        SharedPreferences prefs = getSharedPreferences(context);
        // Returns null when the key is absent. Otherwise it parses the stored text form back into
        // the array.
        String values = prefs.getString(key, null);
        if (values != null) {
            byte[] valuesAsBytes = parseByteArray(values);
            return valuesAsBytes;
        }
        return null;
    }

    private static byte[] parseByteArray(String text) {
        if ("null".equals(text)) {
            return null;
        }
        String inner = text.substring(1, text.length() - 1).trim();
        if (inner.isEmpty()) {
            return new byte[0];
        }
        String[] parts = inner.split(",");
        byte[] result = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = Byte.parseByte(parts[i].trim());
        }
        return result;
    }

    /**
     * sets long  value with specified key
     *
     * @param key     shared preference key
     * @param context
     */
    public static void putLong(String key, long value, Context context) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putLong(key, value);
        editor.commit();

    }

    /**
     * sets string  value with specified key
     *
     * @param key     shared preference key
     * @param context
     */
    public static void putString(String key, String value, Context context) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    private static SharedPreferences getSharedPreferences(Context ctx) {
        return ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * removes the value associated with the specified string
     *
     * @param str     key
     * @param context
     */

    public static void remove(String str, Context context) {
        SharedPreferences.Editor prefEditor = getSharedPreferences(context).edit();
        prefEditor.remove(str);
        prefEditor.commit();
    }

    /**
     * removes the guid key
     *
     * @param context
     */

    public static void removeGuidKey(Context context) {
        // Reads the default preferences file, so a "guid" key in the "lornenia" file is neither
        // seen nor removed here.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Writes only when the key is present, which avoids a needless disk commit.
        if (prefs.contains("guid")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("guid");
            editor.commit();
        }

    }


    /**
     * checks whether guid key exists or not
     *
     * @param con context
     * @return true if exists otherwise return false
     */

    public static boolean isGuidKeyExist(Context con) {
        // Checks the default preferences file, the same file that removeGuidKey clears.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(con);
        return prefs.contains("guid");

    }

    /**
     * increments the requestCounter value by one
     *
     * @param con
     */

    public static void putRequestCounterIncremntal(Context con) {

        // Starts from 0 when the key is absent, so the first call stores 1. At Integer.MAX_VALUE
        // the increment wraps to Integer.MIN_VALUE.
        int getrequestCounter = LorneniaPreferenceManager.getInt("requestCounter", con);
        getrequestCounter++;
        LorneniaPreferenceManager.putInt("requestCounter", getrequestCounter, con);
    }

}
