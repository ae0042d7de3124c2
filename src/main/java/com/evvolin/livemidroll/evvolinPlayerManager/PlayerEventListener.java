/*
 * Relays one ExoPlayer's events for a named channel into the shared PlayerManager state and its
 * UI. Track changes record the chosen format id as selectedBitrate, the READY and playing states
 * hide the progress bar and clear showBufferring, and ENDED hands control back to resumeContent
 * once a VMAP ad break is complete. Exceptions in the track and state handlers are printed and
 * swallowed, so they never reach the player callback.
 */
package com.evvolin.livemidroll.evvolinPlayerManager;

import android.util.Log;
import android.view.View;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

class PlayerEventListener implements Player.EventListener {
    final SimpleExoPlayer exoPlayer;
    final PlayerManager playerManager;
    final String channelName;

    PlayerEventListener(PlayerManager playerManager, String channelName, SimpleExoPlayer exoPlayer) {
        this.playerManager = playerManager;
        this.channelName = channelName;
        this.exoPlayer = exoPlayer;
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        try{
            // A selectedBitrate of "-1" is kept as it is. Otherwise, outside a midroll, it takes
            // the id of the format chosen by the first track selection, so ad tracks never
            // overwrite it.
            if (!playerManager.selectedBitrate.equals("-1")){
                if (!playerManager.midrollStarted){
                    // The cast expects the first selection to be an ExoTrackSelection. A null
                    // entry or another type throws, the catch below handles it, and
                    // selectedBitrate stays unchanged.
                    playerManager.selectedBitrate = ((com.google.android.exoplayer2.trackselection.ExoTrackSelection) trackSelections.get(0)).getSelectedFormat().id;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {}

    @Override
    public void onPlayerStateChanged(final boolean playWhenReady, int playbackState) {
        try{
            Log.d(PlayerManager.TAG, "onPlayerStateChanged playbackState: " + playbackState);

            if (playbackState == Player.STATE_READY){
                playerManager.hideMidrollLoading();
                playerManager.updateButtonVisibility();
                if (playerManager.progressBar != null){
                    playerManager.progressBar.setVisibility(View.GONE);
                    playerManager.showBufferring = false;
                }
            }
            // During a VMAP midroll, buffering hides the progress bar instead of leaving it shown.
            // Outside a midroll, or for non-VMAP streams, the bar is left as it is.
            if (playbackState == Player.STATE_BUFFERING && playerManager.midrollStarted){
                if (playerManager.getAllStreamParameters(channelName) != null && playerManager.getAllStreamParameters(channelName).getIsVmap()){
                    if (playerManager.progressBar != null){
                        playerManager.progressBar.setVisibility(View.GONE);
                        playerManager.showBufferring = false;
                    }
                }
            }

            if (playbackState == Player.STATE_ENDED){
                if (playerManager.getAllStreamParameters(channelName) != null){
                    // Content resumes on ENDED only when the stream is VMAP, allAdsCompleted is
                    // set and cachePromo is set. If any of these is false, the player stays in the
                    // ended state.
                    if (playerManager.getAllStreamParameters(channelName).getIsVmap() && playerManager.allAdsCompleted && playerManager.cachePromo){
                        playerManager.resumeContent(exoPlayer, channelName);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {}

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.d(PlayerManager.TAG, "inside startMidroll onPlayerError error.type: " + error.type + " with message: " + error.getMessage());
    }

    @Override
    public void onPositionDiscontinuity(int reason) {}

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Log.d(PlayerManager.TAG, "inside onPlayerStateChanged " + isPlaying);

        // Only the switch to playing is handled here. Pausing leaves the quality icon and the
        // progress bar unchanged.
        if (isPlaying){
            if (playerManager.mStreamQualityIcon != null){
                if (playerManager.getAllStreamParameters(channelName) != null){
                    // The quality icon is shown and enabled only when the channel's parameters
                    // enable settings. A missing progressBar or mStreamQualityIcon is simply
                    // skipped.
                    if (playerManager.getAllStreamParameters(channelName).getEnableSettings()){
                        playerManager.mStreamQualityIcon.setVisibility(View.VISIBLE);
                        playerManager.mStreamQualityIcon.setEnabled(true);
                        playerManager.updateButtonVisibility();
                    }
                }
            }
            if (playerManager.progressBar != null){
                playerManager.progressBar.setVisibility(View.GONE);
                playerManager.showBufferring = false;
            }
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

    @Override
    public void onSeekProcessed() {}
}
