package com.evvolin.livemidroll.evvolinExoCast;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;

/**
 * Turns a {@link MediaItem} into the queue item a cast receiver loads: the URI is the content id
 * and the title goes into the movie metadata.
 */
public class DefaultMediaItemConverter {

    public MediaQueueItem toMediaQueueItem(MediaItem mediaItem) {
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        if (mediaItem.title != null) {
            metadata.putString(MediaMetadata.KEY_TITLE, mediaItem.title);
        }
        MediaInfo mediaInfo = new MediaInfo.Builder(mediaItem.uri.toString())
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(mediaItem.mimeType)
                .setMetadata(metadata)
                .build();
        return new MediaQueueItem.Builder(mediaInfo).build();
    }
}
