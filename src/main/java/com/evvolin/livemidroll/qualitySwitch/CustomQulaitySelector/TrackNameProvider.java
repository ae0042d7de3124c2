package com.evvolin.livemidroll.qualitySwitch.CustomQulaitySelector;

import com.google.android.exoplayer2.Format;

/**
 * Gives the label shown for a track in the stream quality dialog.
 */
public interface TrackNameProvider {

    String getTrackName(Format format);
}
