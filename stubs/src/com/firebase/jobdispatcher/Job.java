/*
 * Stand-in for com.firebase.jobdispatcher.Job of Firebase JobDispatcher, a library not served
 * here: a job description (which JobService to run, under which tag, when, how often, under which
 * conditions), made by FirebaseJobDispatcher.newJobBuilder() and handed to mustSchedule.
 */
package com.firebase.jobdispatcher;

public final class Job implements JobParameters {

    private final Class<? extends JobService> service;
    private final String tag;
    private final boolean recurring;
    private final int lifetime;
    private final JobTrigger.ExecutionWindowTrigger trigger;
    private final boolean replaceCurrent;
    private final RetryStrategy retryStrategy;
    private final int constraints;

    private Job(Builder builder) {
        this.service = builder.service;
        this.tag = builder.tag;
        this.recurring = builder.recurring;
        this.lifetime = builder.lifetime;
        this.trigger = builder.trigger;
        this.replaceCurrent = builder.replaceCurrent;
        this.retryStrategy = builder.retryStrategy;
        this.constraints = builder.constraints;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public boolean isRecurring() {
        return recurring;
    }

    Class<? extends JobService> getService() {
        return service;
    }

    JobTrigger.ExecutionWindowTrigger getTrigger() {
        return trigger;
    }

    boolean shouldReplaceCurrent() {
        return replaceCurrent;
    }

    RetryStrategy getRetryStrategy() {
        return retryStrategy;
    }

    int getConstraints() {
        return constraints;
    }

    @Override
    public String toString() {
        return "Job{tag=" + tag + ", service=" + service.getName() + ", recurring=" + recurring
                + ", lifetime=" + lifetime + ", window=" + trigger.getWindowStart() + ".." + trigger.getWindowEnd() + "s}";
    }

    public static final class Builder {
        private Class<? extends JobService> service;
        private String tag;
        private boolean recurring;
        private int lifetime;
        // Without a trigger a job runs as soon as possible.
        private JobTrigger.ExecutionWindowTrigger trigger = new JobTrigger.ExecutionWindowTrigger(0, 0);
        private boolean replaceCurrent;
        private RetryStrategy retryStrategy = RetryStrategy.DEFAULT_EXPONENTIAL;
        private int constraints;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            this.recurring = recurring;
            return this;
        }

        public Builder setLifetime(int lifetime) {
            this.lifetime = lifetime;
            return this;
        }

        public Builder setTrigger(JobTrigger trigger) {
            // Only execution-window triggers are accepted here, so this throws
            // IllegalArgumentException for any other JobTrigger. The library's Builder also
            // accepts its immediate trigger and its content-URI trigger.
            if (!(trigger instanceof JobTrigger.ExecutionWindowTrigger)) {
                throw new IllegalArgumentException("Unsupported trigger: " + trigger);
            }
            this.trigger = (JobTrigger.ExecutionWindowTrigger) trigger;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            this.retryStrategy = retryStrategy;
            return this;
        }

        public Builder setConstraints(int... constraints) {
            int all = 0;
            for (int constraint : constraints) {
                all |= constraint;
            }
            this.constraints = all;
            return this;
        }

        public Job build() {
            if (service == null) {
                throw new IllegalArgumentException("A job needs a service");
            }
            if (tag == null || tag.isEmpty()) {
                throw new IllegalArgumentException("A job needs a tag");
            }
            if (recurring && trigger.getWindowEnd() == 0) {
                throw new IllegalArgumentException("A recurring job needs a window that ends after 0 seconds");
            }
            return new Job(this);
        }
    }
}
