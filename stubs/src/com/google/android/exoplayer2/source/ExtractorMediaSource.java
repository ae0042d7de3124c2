/*
 * Stand-in for com.google.android.exoplayer2.source.ExtractorMediaSource, which ExoPlayer 2.14.2
 * (the served version) no longer has: its Factory hands on to the served ProgressiveMediaSource,
 * which plays the same progressive media (MP4, MP3, ...), with the event listener the caller
 * gives.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource {

    private ExtractorMediaSource() {
    }

    public static final class Factory {
        private final ProgressiveMediaSource.Factory progressiveFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.progressiveFactory = new ProgressiveMediaSource.Factory(dataSourceFactory);
        }

        public MediaSource createMediaSource(Uri uri, Handler eventHandler, MediaSourceEventListener eventListener) {
            ProgressiveMediaSource source = progressiveFactory.createMediaSource(MediaItem.fromUri(uri));
            if (eventHandler != null && eventListener != null) {
                source.addEventListener(eventHandler, eventListener);
            }
            return source;
        }
    }
}
