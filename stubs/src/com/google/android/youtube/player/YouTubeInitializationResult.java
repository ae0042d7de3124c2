/*
 * Stand-in for com.google.android.youtube.player.YouTubeInitializationResult of the YouTube
 * Android Player API, a library not served here: why a player could not be initialised.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    /** The YouTube app, which plays the videos, is not on this device. */
    SERVICE_MISSING
}
