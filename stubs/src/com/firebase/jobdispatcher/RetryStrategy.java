/*
 * Stand-in for com.firebase.jobdispatcher.RetryStrategy of Firebase JobDispatcher, a library not
 * served here: how long to wait before a job that asked to be run again (jobFinished with
 * needsReschedule) runs again. The n-th retry waits initial * n seconds (linear) or
 * initial * 2^(n-1) seconds (exponential), at most maximum seconds.
 */
package com.firebase.jobdispatcher;

public final class RetryStrategy {

    static final int RETRY_POLICY_EXPONENTIAL = 1;
    static final int RETRY_POLICY_LINEAR = 2;

    public static final RetryStrategy DEFAULT_LINEAR = new RetryStrategy(RETRY_POLICY_LINEAR, 30, 3600);
    static final RetryStrategy DEFAULT_EXPONENTIAL = new RetryStrategy(RETRY_POLICY_EXPONENTIAL, 30, 3600);

    private final int policy;
    private final int initialBackoffSeconds;
    private final int maximumBackoffSeconds;

    RetryStrategy(int policy, int initialBackoffSeconds, int maximumBackoffSeconds) {
        this.policy = policy;
        this.initialBackoffSeconds = initialBackoffSeconds;
        this.maximumBackoffSeconds = maximumBackoffSeconds;
    }

    /** Seconds to wait before retry number {@code attempt} (1 for the first retry). */
    long backoffSeconds(int attempt) {
        long seconds;
        if (policy == RETRY_POLICY_LINEAR) {
            seconds = (long) initialBackoffSeconds * attempt;
        } else {
            seconds = (long) initialBackoffSeconds << Math.min(attempt - 1, 30);
        }
        return Math.min(seconds, maximumBackoffSeconds);
    }
}
