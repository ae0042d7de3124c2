/*
 * Stand-in for com.google.android.exoplayer2.ext.cast.CastPlayer of ExoPlayer's cast extension, a
 * library not served here at ExoPlayer 2.14.2. Casting needs a cast device and Google Play
 * services (host services that are not here), so no cast session is ever available: the
 * session listener is kept but never told of one, and with no remote player there is nothing to
 * load items into, start or pause (these calls change nothing, as the library's do without a
 * session), so the player never plays.
 */
package com.google.android.exoplayer2.ext.cast;

import com.google.android.exoplayer2.Player;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CastPlayer {

    private final CastContext castContext;
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private SessionAvailabilityListener sessionAvailabilityListener;

    public CastPlayer(CastContext castContext) {
        this.castContext = castContext;
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void setSessionAvailabilityListener(SessionAvailabilityListener listener) {
        this.sessionAvailabilityListener = listener;
    }

    /** Without a session there is no remote queue to load into. */
    public void loadItems(MediaQueueItem[] items, int startIndex, long positionMs, int repeatMode) {
    }

    /** Without a session there is no remote player to start or pause. */
    public void setPlayWhenReady(boolean playWhenReady) {
    }

    /** Whether the remote player is playing or about to: with no session, never. */
    public boolean getPlayWhenReady() {
        return false;
    }

    public void release() {
        listeners.clear();
        sessionAvailabilityListener = null;
    }
}
