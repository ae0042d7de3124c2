/*
 * Wraps one private SharedPreferences file, named by PREF_NAME, behind static typed get and put
 * helpers keyed by string. Each getter opens the file from the given Context and returns a fixed
 * default when the key is absent: false, 0, 0L, 0.0f or null. getRequestSynchedBoolean is the
 * exception and defaults to true. Each put, remove and save opens an editor, writes one key and
 * calls commit. putMenuSelection and getMenuSelection store a MySection as a Gson JSON string
 * under a caller-chosen key and read it back, while putSectionList stores a raw response string as
 * is.
 */
package raltavo.zeemedia.wionews.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import raltavo.zeemedia.wionews.model.menuselection.MySection;
import raltavo.zeemedia.wionews.utillity.AppLog;

public class ZeeNewsPreferenceManager {

    private static final String TAG = "ZeeNewsPreferenceManager-->>";
    public static final String PREF_LOGIN_TOKEN = "login_token";
    public static final String PREF_SESSION_ID = "login_session";
    public static final String PREF_SESSION_USER_DETAILS = "login_userdetails";
    public static final String PREF_NAME = "ZeeNews";

    public static boolean getBooolean(String name, Context ctx) {
        SharedPreferences sharedPreferences = getSharedPreferences(ctx);
        return sharedPreferences.getBoolean(name, false);
    }

    /**
     * Same as getBooolean except a missing key reads as true, so callers treat an unset key as
     * already synched.
     */
    public static boolean getRequestSynchedBoolean(String name, Context ctx) {
        SharedPreferences sharedPreferences = getSharedPreferences(ctx);
        return sharedPreferences.getBoolean(name, true);
    }


    public static int getInt(String name, Context ctx) {
        SharedPreferences sharedPreferences = getSharedPreferences(ctx);
        return sharedPreferences.getInt(name, 0);
    }

    public static long getLong(String name, Context ctx) {
        SharedPreferences sharedPreferences = getSharedPreferences(ctx);
        return sharedPreferences.getLong(name, 0);
    }

    /**
     * Returns null, not an empty string, when the key has never been written.
     */
    public static String getString(String name, Context ctx) {
        SharedPreferences sharedPreferences = getSharedPreferences(ctx);
        return sharedPreferences.getString(name, null);
    }

    public static float getFloat(String name, Context ctx) {
        SharedPreferences sharedPreferences = getSharedPreferences(ctx);
        return sharedPreferences.getFloat(name, 0.0f);
    }

    // puts
    public static void putBoolean(String name, boolean val, Context ctx) {
        // commit() writes synchronously before returning. A get made right after a put therefore
        // sees the new value.
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putBoolean(name, val);
        editor.commit();
    }

    public static void putInt(String name, int val, Context ctx) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putInt(name, val);
        editor.commit();
    }

    public static void putLong(String name, long val, Context ctx) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putLong(name, val);
        editor.commit();
    }

    public static void putFloat(String name, float val, Context ctx) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putFloat(name, val);
        editor.commit();
    }

    public static void putString(String name, String val, Context ctx) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(name, val);
        editor.commit();
    }

    /**
     * Every helper goes through this method, so all keys share one file in private mode. Keys from
     * different features must not collide.
     */
    private static SharedPreferences getSharedPreferences(Context ctx) {
        return ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }


    public static void remove(String name, Context ctx) {

        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.remove(name);
        editor.commit();

    }


    /**
     * mySection and its sections list must be non-null, because the log line calls size() on them
     * before anything is saved. The object is serialised with Gson, so getMenuSelection can
     * rebuild it with the same key.
     */
    public static void putMenuSelection(String key, MySection mySection, Context context) {
        AppLog.e(TAG, "putMenuSelection: saving section api response : total section :: " + mySection.getSections().size() + " key name :: " + key);
        Gson gson = new Gson();
        String json = gson.toJson(mySection).toString();
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(key, json);
        editor.commit();
    }

    /**
     * Stores the string unchanged, with no Gson step. getMenuSelection on the same key only works
     * if the string is JSON that matches MySection.
     */
    public static void putSectionList(String key, String sectionResponse, Context context) {
        AppLog.e(TAG, "putSectionList: saving section api response  key name :: " + key);
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(key, sectionResponse);
        editor.commit();
    }


    /**
     * Returns null when nothing is stored under the key. Otherwise it parses the JSON written by
     * putMenuSelection back into a new MySection instance.
     */
    public static MySection getMenuSelection(String key, Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        String json = sharedPreferences.getString(key, null);
        if (json != null) {
            MySection mySection = new Gson().fromJson(json, MySection.class);
            return mySection;
        } else {
            return null;
        }
    }

}
