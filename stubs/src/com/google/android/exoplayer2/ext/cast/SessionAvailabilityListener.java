/*
 * Stand-in for com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener of ExoPlayer's
 * cast extension, a library not served here at ExoPlayer 2.14.2: told when a cast session starts
 * or ends (see CastPlayer: here none ever does).
 */
package com.google.android.exoplayer2.ext.cast;

public interface SessionAvailabilityListener {

    void onCastSessionAvailable();

    void onCastSessionUnavailable();
}
