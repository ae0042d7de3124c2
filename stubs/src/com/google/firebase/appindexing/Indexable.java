/*
 * Stand-in for com.google.firebase.appindexing.Indexable of Firebase App Indexing, a library not
 * served here: a piece of the app's content for the on-device index. Built by
 * builders.Indexables.
 */
package com.google.firebase.appindexing;

public interface Indexable {
}
