/*
 * Stand-in for com.google.firebase.appindexing.builders.Indexables of Firebase App Indexing, a
 * library not served here: makes Indexable builders.
 */
package com.google.firebase.appindexing.builders;

public class Indexables {

    private Indexables() {
    }

    public static NoteDigitalDocumentBuilder noteDigitalDocumentBuilder() {
        return new NoteDigitalDocumentBuilder();
    }
}
