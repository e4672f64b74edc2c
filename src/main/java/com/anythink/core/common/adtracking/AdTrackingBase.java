/*
 * Serializable abstract base that holds an ad's tracking URLs and a few int flags in protected
 * fields for subclasses. Subclasses supply a type code through getType and turn these fields into
 * a URL list through buildUrls, which is typed to the AdSize subclass they accept. Most accessors
 * are named after AdSize properties but read or write a differently named field of this class, so
 * a setter and the getter that returns its value often carry unrelated names. For example,
 * setRequestCount writes conditionalFlag and getWeight returns it. URL fields start null and are
 * stored without checks.
 */
package com.anythink.core.common.adtracking;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public abstract class AdTrackingBase<T extends AdSize> implements Serializable {
    protected String trackingUrl;
    protected String landingUrl;
    protected String noticeUrl;
    protected String primaryUrl;
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;
    public static final int MODE_THIRD = 3;
    public static final int STATE_FIRST = 1;
    public static final int STATE_SECOND = 2;
    protected String videoUrl;
    protected String deeplinkUrl;
    protected String viewUrl;
    protected String closeUrl;
    protected String impressionUrl;
    protected String downloadUrl;
    protected String imageUrl;
    protected String errorUrl;
    protected String firstUrl;
    protected String fallbackUrl;
    protected String redirectUrl;
    protected String successUrl;
    /**
     * AdUrlBuilder reads this for page type 3, where a value of exactly 1 makes primaryUrl
     * required; it is set through setRequestCount and read back by getWeight.
     */
    protected int conditionalFlag;
    /**
     * Written by setConcurrency and returned by getSortIndex.
     */
    protected int adType;

    public abstract int getType();

    public abstract List<String> buildUrls(T adSize);

    protected AdTrackingBase() {
    }

    private String readTrackingUrl() {
        return this.trackingUrl;
    }

    /**
     * Despite its name, this stores adType, so the value comes back from getSortIndex and not from
     * any concurrency getter.
     */
    public final void setConcurrency(int adType) {
        this.adType = adType;
    }

    public final void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    public final int getSortIndex() {
        return this.adType;
    }

    /**
     * Returns impressionUrl, the value given to setImpressionUrl.
     */
    public final String getCreatedAt() {
        return this.impressionUrl;
    }

    /**
     * From here, each String getter returns one URL field that has its own matching setter:
     * getMaxImpressions gives videoUrl, getLoadCount gives closeUrl, getRefreshInterval gives
     * landingUrl, getPlacementId gives successUrl, getBidFloor gives firstUrl and getPageSize
     * gives fallbackUrl.
     */
    public final String getMaxImpressions() {
        return this.videoUrl;
    }

    public final String getLoadCount() {
        return this.closeUrl;
    }

    public final String getRefreshInterval() {
        return this.landingUrl;
    }

    public final String getPlacementId() {
        return this.successUrl;
    }

    public final String getBidFloor() {
        return this.firstUrl;
    }

    public final String getPageSize() {
        return this.fallbackUrl;
    }

    /**
     * The pattern continues: getBatchSize gives imageUrl, getCacheTtl gives noticeUrl,
     * getMaxFillAttempts gives primaryUrl, getStartDelay gives errorUrl, getRetryCount gives
     * deeplinkUrl, getExpireAt gives downloadUrl and getPriorityLevel gives viewUrl.
     */
    public final String getBatchSize() {
        return this.imageUrl;
    }

    public final String getCacheTtl() {
        return this.noticeUrl;
    }

    public final String getMaxFillAttempts() {
        return this.primaryUrl;
    }

    public final String getStartDelay() {
        return this.errorUrl;
    }

    public final String getRetryCount() {
        return this.deeplinkUrl;
    }

    public final String getExpireAt() {
        return this.downloadUrl;
    }

    public final String getPriorityLevel() {
        return this.viewUrl;
    }

    /**
     * Returns conditionalFlag exactly as setRequestCount stored it, without the 0-to-1
     * substitution that AdSize.getRequestCount applies.
     */
    public final int getWeight() {
        return this.conditionalFlag;
    }

    /**
     * Written by setSortIndex and returned by getNetworkId.
     */
    protected int loadTimeout;

    public final int getNetworkId() {
        return this.loadTimeout;
    }

    /**
     * TextUtils.isEmpty is true for both null and an empty string, so this returns false in either
     * case.
     */
    public final boolean hasPrimaryUrl() {
        return !TextUtils.isEmpty(this.primaryUrl);
    }

    /**
     * Written by setMaxImpressions and returned by getSortOrder.
     */
    protected int sortOrder;

    public final int getSortOrder() {
        return this.sortOrder;
    }

    private String getRedirectUrl() {
        return this.redirectUrl;
    }

    public final void setRequestCount(int count) {
        this.conditionalFlag = count;
    }

    public final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public final void setCloseUrl(String closeUrl) {
        this.closeUrl = closeUrl;
    }

    public final void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public final void setSuccessUrl(String successUrl) {
        this.successUrl = successUrl;
    }

    public final void setFirstUrl(String firstUrl) {
        this.firstUrl = firstUrl;
    }

    public final void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public final void setFallbackUrl(String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public final void setPrimaryUrl(String primaryUrl) {
        this.primaryUrl = primaryUrl;
    }

    public final void setErrorUrl(String errorUrl) {
        this.errorUrl = errorUrl;
    }

    public final void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

    public final void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    public final void setSortIndex(int loadTimeout) {
        this.loadTimeout = loadTimeout;
    }

    public final void setMaxImpressions(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
