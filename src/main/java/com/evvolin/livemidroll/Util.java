package com.evvolin.livemidroll;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.evvolin.livemidroll.evvolinPlayerManager.PlayerManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class Util {

    private static final String TAG = PlayerManager.class.getSimpleName()
            + "PD--";

    /**
     * Function to get activity's DisplayMetrics
     *
     * @param activity
     * @return {@link DisplayMetrics}
     */
    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics includes the system bar areas and exists only from API 17. Older devices
        // fall back to getMetrics, which excludes them, so results differ by API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            activity.getWindowManager().getDefaultDisplay()
                    .getRealMetrics(displayMetrics);
        } else {
            activity.getWindowManager().getDefaultDisplay()
                    .getMetrics(displayMetrics);
        }
        return displayMetrics;
    }

    /**
     * Function to set view dimension
     * <p/>
     * height = 9 * width / 16
     *
     * @param playerContainerView view
     */
    @SuppressWarnings("SuspiciousNameCombination")
    public static void setPlayerHeightWidth169Ratio(
            View playerContainerView) {

        if (playerContainerView == null) {
            return;
        }

        DisplayMetrics displayMetrics = playerContainerView.getResources().getDisplayMetrics();

        Log.d(TAG, "displayMetrics.widthPixels: " + displayMetrics.widthPixels);

        // Height is truncated by the int cast. A width of 1080 gives 9 * 1080 / 16 = 607.5, so the
        // height set is 607.
        double width = displayMetrics.widthPixels;
        double height = 9 * width / 16;
        // The view must already have layout params, from inflation or from being added to a
        // parent. Otherwise params is null here.
        ViewGroup.LayoutParams params = playerContainerView.getLayoutParams();
        params.height = (int) height;
        params.width = (int) width;
        playerContainerView.setLayoutParams(params);
    }

    /**
     * Function to set view dimension full width
     *
     * @param playerContainerView view
     */
    public static void setPlayerHeightWidth169RatioFullWidth(
            View playerContainerView) {

        if (playerContainerView == null) {
            return;
        }

        ViewGroup.LayoutParams params = playerContainerView.getLayoutParams();
        // Both sides fill the parent, so the 16:9 ratio is not kept in this mode.
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        playerContainerView.setLayoutParams(params);
    }

    /**
     * Function to check the network connectivity
     *
     * @param context
     * @return network status
     */
    public static boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        // Below Lollipop this always returns false. Every network listed is examined.
        // Wi-Fi must be fully connected, while mobile may still be connecting. Other types are
        // skipped, and if no network qualifies it returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] allNetworkInfo = connectivityManager.getAllNetworks();
            for (Network network : allNetworkInfo) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                if (networkInfo == null) {
                    continue;
                }
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    if (networkInfo.isConnected()) {
                        return true;
                    }
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if (networkInfo.isConnectedOrConnecting()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Function to check the internet connectivity
     *
     * @return internet status
     */
    public static boolean isInternetAvailable() {
        try {
            // This is a blocking DNS lookup, so Android requires it to run off the main thread. A
            // failed lookup throws UnknownHostException and yields false.
            InetAddress ipAddr = InetAddress.getByName("www.google.com");
            return !ipAddr.equals("");
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Function to get the application version name
     *
     * @param context
     * @return version name, or null if it cannot be read
     */
    public static String getAppVersionName(Context context){
        // Any failure reading package info leaves this null, so callers must handle a null version
        // name.
        String versionName = null;
        try{
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionName;
        }catch (Exception e){

        }
        return versionName;
    }
}
