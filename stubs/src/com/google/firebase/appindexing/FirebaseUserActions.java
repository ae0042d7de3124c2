/*
 * Stand-in for com.google.firebase.appindexing.FirebaseUserActions of Firebase App Indexing, a
 * library not served here. The on-device index is a host service that is not here: this one keeps
 * the actions that were started and not yet ended; end ends the started action equal to the one it
 * is given.
 */
package com.google.firebase.appindexing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class FirebaseUserActions {

    private static FirebaseUserActions instance;

    private final List<Action> ongoing = new ArrayList<>();

    private FirebaseUserActions() {
    }

    public static synchronized FirebaseUserActions getInstance() {
        if (instance == null) {
            instance = new FirebaseUserActions();
        }
        return instance;
    }

    public Task<Void> start(Action action) {
        synchronized (ongoing) {
            ongoing.add(action);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> end(Action action) {
        synchronized (ongoing) {
            ongoing.remove(action);
        }
        return Tasks.forResult(null);
    }
}
