/*
 * Cache configuration with type code 3 that adds a cache count, a maximum size and a time-to-live,
 * and decides expiry from its own createdAt. Its fields are package-private, so same-package code
 * can set them without the setters.
 */
package com.anythink.core.common.adtracking;

public final class TimedCacheConfig extends BaseCacheConfig {
    public final int getCacheCount() {
        return this.cacheCount;
    }

    public final void setCacheCount(int cacheCount) {
        this.cacheCount = cacheCount;
    }

    int cacheCount;

    /**
     * Expires only once elapsed time strictly exceeds timeToLive: with createdAt 10000 and
     * timeToLive 5000, it is not expired at 15000 and is expired at 15001.
     */
    public final boolean isExpired() {
        return System.currentTimeMillis() - this.createdAt > this.timeToLive;
    }

    public final int getMaxCacheSize() {
        return this.maxCacheSize;
    }

    public final void setMaxCacheSize(int maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
    }

    /**
     * How long since createdAt before this record expires.
     */
    public final void setTimeToLive(long timeToLive) {
        this.timeToLive = timeToLive;
    }

    long timeToLive;
    int maxCacheSize;

    @Override
    public final int getType() {
        return 3;
    }

    public static final int MODE_PRIMARY = 1;
    public static final int MODE_SECONDARY = 2;

    public final void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    long createdAt;
}
