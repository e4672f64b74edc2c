/*
 * Serializable abstract base that keeps an ad slot's numeric and string settings, each in its own
 * field behind a final getter and setter pair. Because the accessors are final, subclasses can add
 * state but cannot change how these values are read or written. Nothing here validates input, so
 * any int, long or String, including null, is stored as given. Only getConcurrency and
 * getRequestCount transform what they return, reporting 1 in place of a stored 0. The four size
 * constants match the literal placement strings that AdUrlBuilder switches on when it picks a
 * size-specific URL.
 */
package com.anythink.core.common.adtracking;

import java.io.Serializable;

public abstract class AdSize implements Serializable {
    /**
     * Identifies an ad with a size of width x height.
     */
    public static final String SIZE_320X50 = "320x50";
    /**
     * Identifies an ad with a size of width x height.
     */
    public static final String SIZE_300X250 = "300x250";
    /**
     * Identifies an ad with a size of width x height.
     */
    public static final String SIZE_728X90 = "728x90";
    /**
     * Identifies an ad with a size of width x height.
     */
    public static final String SIZE_320X90 = "320x90";
    protected int networkId;

    public final int getNetworkId() {
        return this.networkId;
    }

    public final void setNetworkId(int networkId) {
        this.networkId = networkId;
    }

    /**
     * The explicit initialiser of 0 equals the int default, so a new instance starts with priority
     * 0 and weight 0 until the setters run.
     */
    protected int priorityLevel = 0;
    protected int weight;

    public final int getPriorityLevel() {
        return this.priorityLevel;
    }

    public final void setPriorityLevel(int priorityLevel) {
        this.priorityLevel = priorityLevel;
    }

    public final int getWeight() {
        return this.weight;
    }

    public final void setWeight(int weight) {
        this.weight = weight;
    }

    private int sortIndex;

    public final int getSortIndex() {
        return sortIndex;
    }

    public final void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    private int maxImpressions;

    public final int getMaxImpressions() {
        return this.maxImpressions;
    }

    public final void setMaxImpressions(int maxImpressions) {
        this.maxImpressions = maxImpressions;
    }

    private int loadCount;

    public final int getLoadCount() {
        return this.loadCount;
    }

    public final void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }

    private int refreshInterval;

    public final int getRefreshInterval() {
        return this.refreshInterval;
    }

    public final void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    /**
     * createdAt and expireAt are raw longs with no unit enforced here, and both stay 0 until set.
     */
    private long createdAt;

    public final long getCreatedAt() {
        return this.createdAt;
    }

    public final void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    private long expireAt;

    public final long getExpireAt() {
        return this.expireAt;
    }

    public final void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }

    /**
     * Stays null until set; code that switches on a placement string needs it non-null, because a
     * Java switch on a null String throws NullPointerException.
     */
    private String placementId;

    public final String getPlacementId() {
        return this.placementId;
    }

    public final void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    private int bidFloor;

    public final int getBidFloor() {
        return this.bidFloor;
    }

    public final void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
    }

    private int pageSize;

    public final int getPageSize() {
        return this.pageSize;
    }

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    private int batchSize;

    public final int getBatchSize() {
        return this.batchSize;
    }

    public final void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    private int cacheTtl;

    public final int getCacheTtl() {
        return this.cacheTtl;
    }

    public final void setCacheTtl(int cacheTtl) {
        this.cacheTtl = cacheTtl;
    }

    private int maxFillAttempts;

    public final int getMaxFillAttempts() {
        return this.maxFillAttempts;
    }

    public final void setMaxFillAttempts(int maxFillAttempts) {
        this.maxFillAttempts = maxFillAttempts;
    }

    private int startDelay;

    public final int getStartDelay() {
        return this.startDelay;
    }

    public final void setStartDelay(int startDelay) {
        this.startDelay = startDelay;
    }

    private int retryCount;

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Treats 0 as unset and reports 1, so a fresh instance yields 1. Any other value, including a
     * negative one, comes back unchanged: 4 gives 4 and -2 gives -2.
     */
    public final int getConcurrency() {
        return this.concurrency == 0 ? 1 : this.concurrency;
    }

    public final void setConcurrency(int concurrency) {
        this.concurrency = concurrency;
    }

    /**
     * A stored 0 means unset only through getConcurrency, the only code in this class that reads
     * the field.
     */
    private int concurrency;

    /**
     * Uses the same 0-to-1 substitution as getConcurrency, so setRequestCount(0) followed by
     * getRequestCount() returns 1 and callers never see a stored zero.
     */
    public final int getRequestCount() {
        return this.requestCount == 0 ? 1 : this.requestCount;
    }

    public final void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    private int requestCount;
}
