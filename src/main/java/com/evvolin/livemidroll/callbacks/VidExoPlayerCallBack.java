/*
 * Declares the callbacks a player host receives: orientation, play and pause, errors, pre-roll and
 * mid-roll ad start, skip and completion, casting start and end, state and loading changes, and
 * player-mode switches.
 */
package com.evvolin.livemidroll.callbacks;

import com.google.android.exoplayer2.ExoPlaybackException;

public interface VidExoPlayerCallBack {
    void onLandScape();
    void onPortrait();
    void onPlayerPlay();
    void onPlayerPause();
    void onPlayerError(ExoPlaybackException exoPlaybackException);
    void onError(Exception e);
    void onPreRollAdCompleted();
    void onPreRollAdSkipped();
    void onPreRollAdStarted();
    void onMidRollAdCompleted();
    void onMidRollAdSkipped();
    void onMidRollAdStarted();
    void onCastingStarted();
    void onCastingEnded();
    void onPlayerStateChanged(boolean playWhenReady, String state);
    void onLoadingChanged(boolean isLoading);
    void onChangingPlayerMode(boolean isFull);
}
