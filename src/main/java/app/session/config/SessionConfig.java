/*
 * Holds one download task's settings behind the TaskInfo interface. A Builder collects values,
 * build() copies them into a new SessionConfig through the private constructor, and the interface
 * getters read those fields back. Many getters return a field whose name differs from the getter,
 * so match getters to fields by the code, not by name. After build, setTitle, setHost,
 * setEndpoint, setTimeout and setRetryCount change the instance in place, and withTag goes through
 * setTitle. isCompleted is the only getter that computes its result, from the params object and
 * the scheme string.
 */
package app.session.config;

import app.download.aidl.UriResolver;
import app.downloader.sdk.core.common.config.AppConfig;
import app.json.JsonUtils;
import download.config.TaskInfo;
import download.model.DownloadRecord;
import download.model.ErrorInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SessionConfig implements TaskInfo {
    private String userAgent;
    private List<String> headers;
    private long createdAt;
    private long timeout;
    private String scheme;
    private String host;
    private Map<String, String> attributes;
    private String region;
    @Deprecated
    private boolean legacy;
    private String token;
    private boolean secure;
    private boolean verbose;
    private boolean cacheable;
    private String title;
    private String path;
    private String language;
    /**
     * Starts at 1 and is not copied from the Builder; only setRetryCount changes it, and
     * getCurrentRetry reads it.
     */
    private int retryCount = 1;
    private long deadline;
    private boolean keepAlive;
    private String locale;
    private JSONObject params;
    private UriResolver policy;
    private int mode;
    private String label;
    private String version;
    private DownloadRecord handler;
    private int maxAttempts;
    private JSONObject options;
    private String endpoint;
    private String contentType;
    private int priority;
    private boolean retry;
    private boolean enabled;
    private ErrorInfo listener;
    private List<String> tags;

    /**
     * Reads mode, which Builder.withMode sets; there is no separate state field.
     */
    @Override
    public int getState() {
        return mode;
    }

    /**
     * The Builder has no with-method for contentType, so this returns null for every built
     * instance.
     */
    @Override
    public String getDirectory() {
        return contentType;
    }

    @Override
    public int getCurrentRetry() {
        return retryCount;
    }

    @Override
    public String getMessage() {
        return version;
    }

    @Override
    public String getTempPath() {
        return path;
    }

    /**
     * Returns maxAttempts, which has no Builder with-method and so is 2 for every built instance,
     * taken from the Builder's initializer.
     */
    @Override
    public int getRetryTimes() {
        return maxAttempts;
    }

    @Override
    public String getEtag() {
        return locale;
    }

    /**
     * Returns the params object itself, so a caller that edits it edits this config. params has no
     * Builder with-method, so it is null after build, and isCompleted passes it on as is.
     */
    @Override
    public JSONObject toJson() {
        return params;
    }

    @Override
    public long getDownloadedBytes() {
        return deadline;
    }

    /**
     * Returns retry, which Builder.withRetry sets.
     */
    @Override
    public boolean isCanceled() {
        return retry;
    }

    /**
     * Returns title, which setTitle and withTag overwrite after build.
     */
    @Override
    public String getPath() {
        return title;
    }

    @Override
    public UriResolver getNetworkPolicy() {
        return policy;
    }

    /**
     * Returns secure, which starts true in the Builder and has no with-method, so it is true for
     * built instances.
     */
    @Override
    public boolean isPaused() {
        return secure;
    }

    /**
     * Returns timeout; both withTimeout and the later setTimeout write it, while getTotalBytes
     * reads createdAt instead.
     */
    @Override
    public long getCreatedAt() {
        return timeout;
    }

    /**
     * Returns cacheable, which the Builder starts at false and never changes.
     */
    @Override
    public boolean isFinished() {
        return cacheable;
    }

    @Override
    public String getCategory() {
        return token;
    }

    @Override
    public boolean isResumable() {
        return keepAlive;
    }

    @Override
    public long getTotalBytes() { return createdAt; }

    @Override
    public String getMimeType() {
        return region;
    }

    /**
     * Returns verbose, which starts true in the Builder unless withVerbose(false) is called.
     */
    @Override
    public boolean isDeleted() {
        return verbose;
    }

    @Override
    public String getName() {
        return host;
    }

    @Override
    public List<String> getBackupUrls() { return headers; }

    /**
     * Turns the params JSON from toJson into an AppConfig and passes it, with the scheme string
     * from getUserAgent, to JsonUtils.isApkPatch. The answer is recomputed on each call and
     * nothing is cached.
     */
    @Override
    public boolean isCompleted() {
        return JsonUtils.isApkPatch(AppConfig.fromJson(toJson()),getUserAgent());
    }

    @Override
    public List<String> getSegments() {
        return tags;
    }

    @Override
    public ErrorInfo getErrorInfo() {
        return listener;
    }

    @Override
    public String getFileName() { return language; }

    /**
     * Returns userAgent, while getUserAgent returns scheme; the two are separate fields, and the
     * Builder sets only scheme.
     */
    @Override
    public String getCookie() {
        return userAgent;
    }

    @Override
    public String getUserAgent() {
        return scheme;
    }

    @Override
    public DownloadRecord getRecord() {
        return handler;
    }

    @Override
    public JSONObject getExtras() {
        return options;
    }

    @Override
    public Map<String, String> getHeaders() {
        return attributes;
    }

    @Override
    public String getChannel() {
        return endpoint;
    }

    @Override
    public int getStatus() {
        return priority;
    }

    /**
     * Returns enabled, which starts true, so this is true unless Builder.withEnabled(false) was
     * called.
     */
    @Override
    public boolean isSilent() {
        return enabled;
    }

    @Override
    public String getLabel() {
        return label;
    }

    /**
     * Copies each Builder field except retryCount, which keeps its initializer value 1. Lists,
     * maps and JSON objects are assigned by reference, so they are shared with the Builder and
     * with any other instance built from it.
     */
    private SessionConfig(Builder builder) {
        this.createdAt = builder.createdAt;
        this.timeout = builder.timeout;
        this.enabled = builder.enabled;
        this.mode = builder.mode;
        this.label = builder.label;
        this.endpoint = builder.endpoint;
        this.token = builder.token;
        this.handler = builder.handler;
        this.tags = builder.tags;
        this.options = builder.options;
        this.host = builder.host;
        this.headers = builder.headers;
        this.userAgent = builder.userAgent;
        this.region = builder.region;
        this.scheme = builder.scheme;
        this.attributes = builder.attributes;
        this.secure = builder.secure;
        this.verbose = builder.verbose;
        this.cacheable = builder.cacheable;
        this.params = builder.params;
        this.legacy = builder.legacy;
        this.title = builder.title;
        this.path = builder.path;
        this.retry = builder.retry;
        this.priority = builder.priority;
        this.version = builder.version;
        this.listener = builder.listener;
        this.keepAlive = builder.keepAlive;
        this.policy = builder.policy;
        this.locale = builder.locale;
        this.deadline = builder.deadline;
        this.maxAttempts = builder.maxAttempts;
        this.contentType = builder.contentType;
        this.language = builder.language;
    }

    /**
     * Returns this so calls can be chained; the new value is what getPath reports.
     */
    public SessionConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public SessionConfig setHost(String host) {
        this.host = host;
        return this;
    }

    /**
     * Returns void unlike the other setters, so it cannot be chained; it changes the result of
     * getCreatedAt.
     */
    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public SessionConfig setEndpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    /**
     * Stores the tag as the title and returns this same instance typed as TaskInfo, so getPath
     * then returns the tag.
     */
    @Override
    public TaskInfo withTag(String tag) {
        return setTitle(tag);
    }

    /**
     * The only way to move getCurrentRetry from its starting value 1.
     */
    public SessionConfig setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }
    /**
     * Accumulates values for SessionConfig; each build() call makes a new instance that shares the
     * Builder's reference values. Fields with no with-method keep their initializers: maxAttempts
     * 2, secure true, cacheable false, legacy true, and null or zero for the rest.
     */
    public static final class Builder {
        private long createdAt;
        private long timeout;
        private boolean enabled = true;
        private int mode;
        private String label;
        private String endpoint;
        private String token;
        private DownloadRecord handler;
        private List<String> tags;
        private JSONObject options;
        private String host;
        private List<String> headers;
        private String userAgent;
        private String region;
        private String scheme;
        private Map<String, String> attributes;
        private boolean secure = true;
        private boolean verbose = true;
        private boolean cacheable = false;
        private JSONObject params;
        @Deprecated
        private boolean legacy = true;
        private String title;
        private String path;
        private String language;
        private boolean retry;
        private int priority;
        private String version;
        private ErrorInfo listener;
        private boolean keepAlive;
        private UriResolver policy;
        private String locale;
        private long deadline;
        private int maxAttempts = 2;
        private String contentType;

        public Builder withToken(String token) {
            this.token = token;
            return this;
        }

        public Builder withTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder withHost(String host) {
            this.host = host;
            return this;
        }

        public Builder withCreatedAt(long createdAt) {
            this.createdAt = createdAt;
            return this;
        }

        public Builder withScheme(String scheme) {
            this.scheme = scheme;
            return this;
        }

        public Builder withRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder withVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder withRetry(boolean retry) {
            this.retry = retry;
            return this;
        }

        public Builder withEndpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public Builder withKeepAlive(boolean keepAlive) {
            this.keepAlive = keepAlive;
            return this;
        }

        public Builder withEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder withVerbose(boolean verbose) {
            this.verbose = verbose;
            return this;
        }
        public Builder withMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder withPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder withLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder withHandler(DownloadRecord handler) {
            this.handler = handler;
            return this;
        }

        public Builder withOptions(JSONObject options) {
            this.options = options;
            return this;
        }

        /**
         * Can be called more than once; later with-calls do not affect instances already built,
         * except through shared lists, maps and JSON objects.
         */
        public SessionConfig build() {
            return new SessionConfig(this);
        }
    }
}
