package raltavo.zeemedia.wionews.exo;

import com.google.android.exoplayer2.ExoPlaybackException;

/**
 * Host-side listener of an ExoPlayerManager: errors, fullscreen rotation and the player's loading
 * and state changes.
 */
public interface ExoPlayerCallBack {
    void onError(Exception e);

    void onLandScape();

    void onPortrait();

    void onLoadingChanged(boolean isLoading);

    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    void onPlayerError(ExoPlaybackException e);
}
