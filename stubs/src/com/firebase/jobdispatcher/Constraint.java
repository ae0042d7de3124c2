/*
 * Stand-in for com.firebase.jobdispatcher.Constraint of Firebase JobDispatcher, a library not
 * served here: conditions a job waits for before it runs.
 */
package com.firebase.jobdispatcher;

public final class Constraint {

    /** Run only while some network is connected. */
    public static final int ON_ANY_NETWORK = 2;

    private Constraint() {
    }
}
