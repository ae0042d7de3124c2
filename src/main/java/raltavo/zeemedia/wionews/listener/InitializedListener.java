/*
 * Wraps the YouTube player's initialization callbacks so each one also carries the int position
 * given at construction. Subclasses implement the two abstract methods, which receive that
 * position first, so one listener type can serve many list rows.
 */
package raltavo.zeemedia.wionews.listener;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

public abstract class InitializedListener implements YouTubePlayer.OnInitializedListener {

    /**
     * Set once in the constructor and passed unchanged to both callbacks.
     */
    private int position;

    public InitializedListener(int position) {
        this.position = position;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        InitializationSuccess(position, provider, youTubePlayer, wasRestored);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        InitializationFailure(position, provider, youTubeInitializationResult);
    }


    public abstract void InitializationFailure(int position, YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult);

    public abstract void InitializationSuccess(int position, YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored);
}
