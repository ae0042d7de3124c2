/*
 * Keeps one process-wide instance that holds a single VidExoPlayerAccessListener. One side
 * registers the listener with the setter, and other code fetches it with the getter to report
 * player, ad, orientation and full-screen activity events.
 */
package com.evvolin.livemidroll.callbacks;

import com.google.android.exoplayer2.ExoPlaybackException;

public class VidExoPlayerAccess {

    private static VidExoPlayerAccess vidExoPlayerAccess;
    private VidExoPlayerAccessListener vidExoPlayerAccessListener;

    private VidExoPlayerAccess() {

    }

    /**
     * Created lazily on the first call; the private constructor makes this the only way to get an
     * instance.
     */
    public static VidExoPlayerAccess getVidExoPlayerAccess() {

        if (vidExoPlayerAccess == null) {
            vidExoPlayerAccess = new VidExoPlayerAccess();
        }

        return vidExoPlayerAccess;
    }

    /**
     * Replaces any earlier listener; until one is set the getter returns null, so callers must
     * check before invoking it.
     */
    public void setVidExoPlayerAccessListener(VidExoPlayerAccessListener vidExoPlayerAccessListener) {

        this.vidExoPlayerAccessListener = vidExoPlayerAccessListener;
    }

    public VidExoPlayerAccessListener getVidExoPlayerAccessListener() {

        return this.vidExoPlayerAccessListener;
    }

    public interface VidExoPlayerAccessListener {
        void onLandScape();
        void onPortrait();
        void onPlayerPlay();
        void onPlayerPause();
        void onPlayerError(ExoPlaybackException exoPlaybackException);
        void onError(Exception e);
        void onPreRollAdCompleted();
        void onPreRollAdStarted();
        void onPlayerStateChanged(boolean playWhenReady, String state);
        void onLoadingChanged(boolean isLoading);
        void onCreateLiveTVFullScreenActivity();
        void onDestroyLiveTVFullScreenActivity();
        void onResumeLiveTVFullScreenActivity();
        void onPauseLiveTVFullScreenActivity();
    }


}
