/*
 * Stand-in for com.firebase.jobdispatcher.JobTrigger of Firebase JobDispatcher, a library not
 * served here: when a job runs. Made by Trigger.
 */
package com.firebase.jobdispatcher;

public class JobTrigger {

    JobTrigger() {
    }

    /**
     * The job may run from windowStart to windowEnd seconds after it was scheduled; a recurring
     * job then runs once in every period of windowEnd seconds.
     */
    public static final class ExecutionWindowTrigger extends JobTrigger {
        private final int windowStart;
        private final int windowEnd;

        ExecutionWindowTrigger(int windowStart, int windowEnd) {
            this.windowStart = windowStart;
            this.windowEnd = windowEnd;
        }

        public int getWindowStart() {
            return windowStart;
        }

        public int getWindowEnd() {
            return windowEnd;
        }
    }
}
