package com.evvolin.livemidroll.qualitySwitch.CustomQulaitySelector;

import android.content.res.Resources;

/**
 * Labels tracks the way ExoPlayer's own track selection view does (for a video track, its size and
 * bitrate, e.g. "1280 × 720, 2.50 Mbps").
 */
public class DefaultTrackNameProvider extends com.google.android.exoplayer2.ui.DefaultTrackNameProvider
        implements TrackNameProvider {

    public DefaultTrackNameProvider(Resources resources) {
        super(resources);
    }
}
