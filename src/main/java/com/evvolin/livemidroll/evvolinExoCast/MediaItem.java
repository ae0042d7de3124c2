package com.evvolin.livemidroll.evvolinExoCast;

import android.net.Uri;

/**
 * What is sent to a cast device: the stream URI, its title and its MIME type. Built with
 * {@link Builder} and turned into a cast queue item by {@link DefaultMediaItemConverter}.
 */
public final class MediaItem {

    public final Uri uri;
    public final String title;
    public final String mimeType;

    private MediaItem(Uri uri, String title, String mimeType) {
        this.uri = uri;
        this.title = title;
        this.mimeType = mimeType;
    }

    public static final class Builder {

        private Uri uri;
        private String title;
        private String mimeType;

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public MediaItem build() {
            return new MediaItem(uri, title, mimeType);
        }
    }
}
