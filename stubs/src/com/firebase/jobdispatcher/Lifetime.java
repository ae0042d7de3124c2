/*
 * Stand-in for com.firebase.jobdispatcher.Lifetime of Firebase JobDispatcher, a library not served
 * here. The stand-in schedules within the process (see GooglePlayDriver), so every job ends with
 * the process whatever its lifetime.
 */
package com.firebase.jobdispatcher;

public final class Lifetime {

    public static final int FOREVER = 2;

    private Lifetime() {
    }
}
