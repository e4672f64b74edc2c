/*
 * Holds download limits such as retry count, priority and the wifiOnly, allowMobile, allowResume
 * and foreground flags, read through the DownloadSettings getters. A Builder sets values and
 * build() copies them through the private constructor, while the public no-arg constructor keeps
 * the field initializers. Retry count, priority and enabled stay writable after creation through
 * the interface setters.
 */
package app.session.config;

import download.config.DownloadSettings;

import org.json.JSONObject;

public class SessionLimits implements DownloadSettings {

    private int retryCount;

    private int priority;

    private boolean wifiOnly;

    private boolean allowMobile;

    /**
     * allowResume and enabled start true both here and in the Builder, so either construction path
     * reports them true unless changed.
     */
    private boolean allowResume = true;

    private Object scope;

    private boolean keepAwake;

    private boolean foreground;

    private int maxConcurrent;

    private JSONObject extras;

    private Object bundle;

    private boolean enabled = true;

    public SessionLimits() {
    }

    @Override
    public int getRetryCount() {
        return retryCount;
    }

    /**
     * No range check: zero or negative counts are stored as given.
     */
    @Override
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }


    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public boolean isWifiOnly() {
        return wifiOnly;
    }

    @Override
    public boolean isAllowMobile() {
        return allowMobile;
    }

    @Override
    public boolean isAllowResume() {
        return allowResume;
    }

    @Override
    public boolean isForeground() {
        return foreground;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * foreground and enabled have no Builder with-method, so built instances get false and true;
     * maxConcurrent, extras and bundle likewise stay at zero or null.
     */
    private SessionLimits(Builder builder) {
        this.retryCount = builder.retryCount;
        this.priority = builder.priority;
        this.wifiOnly = builder.wifiOnly;
        this.allowMobile = builder.allowMobile;
        this.scope = builder.scope;
        this.keepAwake = builder.keepAwake;
        this.maxConcurrent = builder.maxConcurrent;
        this.extras = builder.extras;
        this.bundle = builder.bundle;
        this.allowResume = builder.allowResume;
        this.foreground = builder.foreground;
        this.enabled = builder.enabled;
    }

    public static final class Builder {
        private int retryCount;
        private int priority;
        private boolean wifiOnly;
        private boolean allowMobile;
        private boolean allowResume = true;
        private Object scope;
        private boolean keepAwake;
        private boolean foreground;
        private int maxConcurrent;
        private JSONObject extras;
        private Object bundle;
        private boolean enabled = true;

        public Builder() {
        }

        public Builder withPriority(int priority) {
            this.priority = priority;
            return this;
        }
        public Builder withKeepAwake(boolean keepAwake) {
            this.keepAwake = keepAwake;
            return this;
        }

        public Builder withRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder withAllowResume(boolean allowResume) {
            this.allowResume = allowResume;
            return this;
        }

        public Builder withAllowMobile(boolean allowMobile) {
            this.allowMobile = allowMobile;
            return this;
        }

        public Builder withWifiOnly(boolean wifiOnly) {
            this.wifiOnly = wifiOnly;
            return this;
        }

        public Builder withScope(Object scope) {
            this.scope = scope;
            return this;
        }

        /**
         * Each call returns a new instance; scope is shared by reference with the Builder.
         */
        public SessionLimits build() {
            return new SessionLimits(this);
        }

        /**
         * Ignores its argument and returns the Builder unchanged, so the call has no effect on the
         * built limits.
         */
        @Deprecated
        public Builder deprecatedFlag(boolean value) {
            return this;
        }
    }
}
