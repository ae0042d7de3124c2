/*
 * Stand-in for com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector of ExoPlayer's
 * media session extension, a library not served here at ExoPlayer 2.14.2. It connects a
 * MediaSessionCompat to a Player: the session's play and pause (media buttons, notification,
 * lock screen) start and pause the player, preparing it first when it is idle, and the session's
 * playback state follows the player's.
 */
package com.google.android.exoplayer2.ext.mediasession;

import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;

public final class MediaSessionConnector {

    /**
     * Only play, pause and play/pause are offered to the session, unlike the library, which by
     * default also offers stop, seeking and more.
     */
    private static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE;

    public final MediaSessionCompat mediaSession;

    private Player player;
    private final PlayerListener playerListener = new PlayerListener();
    private final SessionCallback sessionCallback = new SessionCallback();

    public MediaSessionConnector(MediaSessionCompat mediaSession) {
        this.mediaSession = mediaSession;
    }

    /** The session prepares an idle player itself, so the preparer goes unused. */
    public void setPlayer(Player player, PlaybackPreparer playbackPreparer) {
        setPlayer(player);
    }

    public void setPlayer(Player player) {
        if (this.player != null) {
            this.player.removeListener(playerListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(playerListener);
            mediaSession.setCallback(sessionCallback, new Handler(player.getApplicationLooper()));
        } else {
            mediaSession.setCallback(null);
        }
        updatePlaybackState();
    }

    private void updatePlaybackState() {
        PlaybackStateCompat.Builder state = new PlaybackStateCompat.Builder();
        if (player == null) {
            state.setActions(0).setState(PlaybackStateCompat.STATE_NONE, 0, 0, SystemClock.elapsedRealtime());
        } else {
            state.setActions(ACTIONS).setState(sessionState(player), player.getCurrentPosition(),
                    player.getPlaybackParameters().speed, SystemClock.elapsedRealtime());
        }
        mediaSession.setPlaybackState(state.build());
    }

    private static int sessionState(Player player) {
        switch (player.getPlaybackState()) {
            case Player.STATE_BUFFERING:
                return player.getPlayWhenReady() ? PlaybackStateCompat.STATE_BUFFERING : PlaybackStateCompat.STATE_PAUSED;
            case Player.STATE_READY:
                return player.getPlayWhenReady() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
            case Player.STATE_ENDED:
                return PlaybackStateCompat.STATE_STOPPED;
            default:
                return PlaybackStateCompat.STATE_NONE;
        }
    }

    /**
     * The session's state is refreshed only on playback-state and play-when-ready changes, unlike
     * the library, which also refreshes on seeks and speed changes, so the position and speed kept
     * here can fall behind the player's.
     */
    private final class PlayerListener implements Player.EventListener {
        @Override
        public void onPlaybackStateChanged(int state) {
            updatePlaybackState();
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            updatePlaybackState();
        }
    }

    private final class SessionCallback extends MediaSessionCompat.Callback {
        @Override
        public void onPlay() {
            if (player == null) {
                return;
            }
            if (player.getPlaybackState() == Player.STATE_IDLE) {
                player.prepare();
            } else if (player.getPlaybackState() == Player.STATE_ENDED) {
                player.seekToDefaultPosition();
            }
            player.setPlayWhenReady(true);
        }

        @Override
        public void onPause() {
            if (player != null) {
                player.setPlayWhenReady(false);
            }
        }
    }
}
