package raltavo.zeemedia.wionews.exo;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.Log;

/**
 * Player listener that logs under its owner's tag. Subclasses override the events they act on;
 * a track change is logged here, so overrides can call super for it.
 */
public abstract class PlayerEventListener implements Player.EventListener {
    private final String tag;

    public PlayerEventListener(String tag) {
        this.tag = tag;
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Log.d(tag, "onTracksChanged: trackGroups :: " + trackGroups.length + " :: trackSelections :: " + trackSelections.length);
    }
}
