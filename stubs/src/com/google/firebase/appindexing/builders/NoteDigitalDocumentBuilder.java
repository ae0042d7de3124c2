/*
 * Stand-in for com.google.firebase.appindexing.builders.NoteDigitalDocumentBuilder of Firebase App
 * Indexing, a library not served here: builds a note Indexable that keeps its name, text and URL.
 * Two notes with the same URL are the same piece of content (equal).
 */
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Indexable;

public class NoteDigitalDocumentBuilder {

    private String name;
    private String text;
    private String url;

    NoteDigitalDocumentBuilder() {
    }

    public NoteDigitalDocumentBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public NoteDigitalDocumentBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public NoteDigitalDocumentBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public Indexable build() {
        if (url == null) {
            throw new IllegalStateException("An indexable needs a URL");
        }
        return new Note(name, text, url);
    }

    static final class Note implements Indexable {
        private final String name;
        private final String text;
        private final String url;

        Note(String name, String text, String url) {
            this.name = name;
            this.text = text;
            this.url = url;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Note && url.equals(((Note) other).url);
        }

        @Override
        public int hashCode() {
            return url.hashCode();
        }

        @Override
        public String toString() {
            return "NoteDigitalDocument{name=" + name + ", text=" + text + ", url=" + url + "}";
        }
    }
}
