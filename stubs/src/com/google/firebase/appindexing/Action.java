/*
 * Stand-in for com.google.firebase.appindexing.Action of Firebase App Indexing, a library not
 * served here: something the user does with the app's content. Built by builders.Actions.
 */
package com.google.firebase.appindexing;

public interface Action {
}
