/*
 * Stand-in for com.google.firebase.appindexing.FirebaseAppIndex of Firebase App Indexing, a
 * library not served here. The on-device index is a host service that is not here: this one keeps
 * what it is given, for the life of the process (getIndexables, which the library lacks, reads it).
 */
package com.google.firebase.appindexing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseAppIndex {

    private static FirebaseAppIndex instance;

    private final List<Indexable> indexables = new ArrayList<>();

    private FirebaseAppIndex() {
    }

    public static synchronized FirebaseAppIndex getInstance() {
        if (instance == null) {
            instance = new FirebaseAppIndex();
        }
        return instance;
    }

    /** Adds the indexables (an equal one already kept is replaced); the task is done at once. */
    public Task<Void> update(Indexable... updates) {
        synchronized (indexables) {
            for (Indexable indexable : updates) {
                indexables.remove(indexable);
                indexables.add(indexable);
            }
        }
        return Tasks.forResult(null);
    }

    public List<Indexable> getIndexables() {
        synchronized (indexables) {
            return Collections.unmodifiableList(new ArrayList<>(indexables));
        }
    }
}
