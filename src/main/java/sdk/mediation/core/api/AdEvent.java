/*
 * A value object describing one mediation ad for reporting: source network, placement and unit
 * ids, scene, ids, timing and result fields. Only the three-argument constructor fills anything,
 * and it fills only platform, placement id and unit id. There are no setters, so every other
 * string stays null and every number stays 0. The static factories all return a new blank event,
 * whatever ad they are given.
 */
package sdk.mediation.core.api;

import androidx.annotation.NonNull;

/**
 * What the mediation layer tells about one shown or loaded ad: network, ids, scene, timing and
 * result. The network stand-ins fill it; the ad wraps read it for their reports.
 */
public class AdEvent {

    private int platform;
    private String adUnitId;
    private String placementId;
    private String adSceneName;
    private String adId;
    private String traceId;
    private int reportType;
    private long eventType;
    private long status;
    private int code;
    private String message;
    private long costMs;

    public AdEvent() {
    }

    /**
     * The event of an ad object of the mediation internals (a splash, interstitial or reward ad
     * adapter, or null); they carry no network fields the caller could read, so it is blank.
     */
    public static AdEvent create(Object ad) {
        return new AdEvent();
    }

    /**
     * Gives the same result as create: a new blank event on each call.
     */
    public static AdEvent from(Object ad) {
        return create(ad);
    }

    /**
     * A third name for create; it also returns a fresh blank event on each call.
     */
    public static AdEvent fromAd(Object ad) {
        return create(ad);
    }

    /**
     * Leaves scene, ids, code, message and timing unset. The argument order is platform, placement
     * id, then unit id, which differs from the field declaration order.
     */
    public AdEvent(int platform, String placementId, String adUnitId) {
        this.platform = platform;
        this.placementId = placementId;
        this.adUnitId = adUnitId;
    }

    /** Network firm id of the source that filled the ad. */
    public int getPlatform() {
        return platform;
    }

    /** The source network's own ad unit id. */
    public String getAdUnitId() {
        return adUnitId;
    }

    /** The mediation placement id the ad was requested for. */
    public String getPlacementId() {
        return placementId;
    }

    public String getAdSceneName() {
        return adSceneName;
    }

    public String getAdId() {
        return adId;
    }

    public String getTraceId() {
        return traceId;
    }

    public int getReportType() {
        return reportType;
    }

    public long getEventType() {
        return eventType;
    }

    public long getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public long getCostMs() {
        return costMs;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints nulls as "null" and leaves out reportType, eventType and status, so two events
        // that differ only in those fields print alike.
        return "AdEvent{platform=" + platform + ", placementId=" + placementId + ", adUnitId=" + adUnitId
                + ", adSceneName=" + adSceneName + ", adId=" + adId + ", traceId=" + traceId
                + ", code=" + code + ", message=" + message + ", costMs=" + costMs + "}";
    }
}
