/*
 * Requests periodic high-accuracy location fixes through the fused location API of Google Play
 * services. getLocation stores the context, removes updates from any earlier client and
 * disconnects it, then builds and connects a new GoogleApiClient. When onConnected fires,
 * startLocationUpdates checks both location permissions and registers a request, and each fix then
 * arrives in onLocationChanged. The context, client and request all live on the single shared
 * instance, so each getLocation call replaces the previous client.
 */
package com.lornenia.buildingV1.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.lornenia.buildingV1.LorneniaLogger;

/**
 * One shared instance receives Google Play services callbacks and passes each location fix to
 * LorneniaUtil.getAddressFromLocation.
 */
public class UserDeviceLocation implements LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Thirty-second intervals, used by createLocationRequest only while isProudction is false.
     */
    private static final long TEST_INTERVAL = 1000 * 30;
    private static final long TEST_FASTEST_INTERVAL = 1000 * 30;

    /**
     * Ten minutes, 1000*60*10 = 600000 ms, used when isProudction is true.
     */
    private static final long INTERVAL = 1000 * 60 * 10;
    private static final long FASTEST_INTERVAL = 1000 * 60 * 10;
    private static final String RELEASE_BUILD_TYPE = "release";

    private static UserDeviceLocation instance;

    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;

    /**
     * Chooses which interval pair createLocationRequest uses. The constructor sets it to false,
     * and every getLocation call sets it to true.
     */
    private boolean isProudction;

    /**
     * Set by getLocation. onConnected and onLocationChanged check it before use, and the
     * permission check depends on it.
     */
    Context context;

    public UserDeviceLocation() {
        isProudction = false;
    }

    /**
     * set actual time interval for production
     */
    private void setLocationTime() {
        isProudction = true;
    }

    @NonNull
    public static UserDeviceLocation getInstance() {
        if (instance == null) {
            synchronized (UserDeviceLocation.class) {
                instance = new UserDeviceLocation();
            }
        }
        return instance;
    }

    public void getLocation(Context context) {
        LorneniaLogger.googleClientLog("getLocation called");
        if (context != null) {
            // Set before connecting, so the request built after onConnected uses the ten-minute
            // intervals.
            setLocationTime();
            this.context = context;
            // Stops and disconnects the old client first, so only the newest client delivers fixes
            // to this listener.
            if (mGoogleApiClient != null) {
                stopLocationUpdates();
                mGoogleApiClient.disconnect();
            }
            mGoogleApiClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        if (context != null)

            startLocationUpdates();
    }

    protected void startLocationUpdates() {
        // Both fine and coarse permission must be granted. If either is missing, no updates are
        // requested and only a log line is written, with no retry.
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LorneniaLogger.googleClientLog("onConnected - checkSelfPermission grand.: ");
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                // The request is rebuilt on every connection, so it picks up the current
                // isProudction value.
                createLocationRequest();
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            }
        } else {
            LorneniaLogger.googleClientLog("onConnected - checkSelfPermission not grand.: ");
        }
    }


    @Override
    public void onConnectionSuspended(int i) {
        LorneniaLogger.googleClientLog("onConnectionSuspended: " + i);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        LorneniaLogger.googleClientLog("onConnectionFailed: " + connectionResult.getErrorMessage());
    }

    @Override
    public void onLocationChanged(Location location) {
        LorneniaLogger.googleClientLog("onLocationChanged and location==" + location);
        // Ignores a null fix and any fix that arrives before a context was set. Otherwise the fix
        // is handed to the background geocoder.
        if (context != null && location != null) {
            LorneniaLogger.commonLog("Latitude==" + location.getLatitude());
            LorneniaLogger.commonLog("Langitude==" + location.getLongitude());
            LorneniaUtil.getAddressFromLocation(location, context);
        }

    }

    protected void stopLocationUpdates() {
        try {
            // Removes updates only when a request was created and the client is still connected.
            // Any error from removal is ignored.
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected() && mLocationRequest != null) {
                LorneniaLogger.commonLog("enter in if stopLocationUpdates");
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
        } catch (Exception ignored) {
        }
    }

    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        // The interval is the desired rate and the fastest interval caps how often fixes arrive.
        // Both are equal here, so fixes come at most once per period.
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        if (isProudction) {
            mLocationRequest.setInterval(INTERVAL);
            mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        } else {
            mLocationRequest.setInterval(TEST_INTERVAL);
            mLocationRequest.setFastestInterval(TEST_FASTEST_INTERVAL);
        }
    }


}
