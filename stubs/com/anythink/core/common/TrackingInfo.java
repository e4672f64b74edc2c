// Stand-in for the AnyThink (TopOn) ad SDK: full tracking record of an ad request: strategy, unit and show counts.
package com.anythink.core.common;

/**
 * Holds an ad request's tracking fields, filled through setters; only the placement id and format
 * can be read back, and setPlacementId, setFormat and setRequestId also pass their value to
 * methods inherited from finally$goto.
 */
public class TrackingInfo extends finally$goto {
    public int loadStatus;
    public int requestSource;
    public int retryCount;
    public String did;
    public int networkFirm;
    public String extraInfo;
    public String networkSdkVersion;
    private String unitId;
    private String placementId;
    private int groupId;
    private String formatFlag;
    private String format;
    private String requestId;
    private int trafficGroupId;
    private String adType;
    private int priority;
    private int requestType;
    private String strategyId;
    private int showType;
    private int requestCount;
    private long biddingTimeout;
    private long cacheExpireTime;
    private int singleCap;
    private int topCap;
    private long singleInterval;
    private long topInterval;
    private long pacingTime;
    private int loadType;
    private String sessionId;
    private int unitIndex;
    private String unitGroupId;
    private String adSourceId;
    private String scenario;
    private String bidServerKey;
    private int segmentIndex;
    private String bidPriceKey;
    private int totalShowCount;
    private int dailyShowCount;
    private int bidType;
    private int unitCap;
    private long unitInterval;
    private double price;
    private long loadTimeout;
    private long cacheTime;
    private String networkName;
    private String adapterClassName;
    private int formatShowCount;
    private int formatDailyShowCount;
    private int placementShowCount;
    private int placementDailyShowCount;
    private int refreshType;

    public void setUnitId(String unitId) { this.unitId = unitId; }
    public void setPlacementId(String placementId) { this.placementId = placementId; boolean__6(placementId); }
    public String getPlacementId() { return placementId; }
    public void setGroupId(int groupId) { this.groupId = groupId; }
    public void setFormatFlag(String formatFlag) { this.formatFlag = formatFlag; }
    public void setFormat(String format) { this.format = format; finally__6(format); }
    public String getFormat() { return format; }
    public void setRequestId(String requestId) { this.requestId = requestId; double__6(requestId); }
    public void setTrafficGroupId(int trafficGroupId) { this.trafficGroupId = trafficGroupId; }
    public void setAdType(String adType) { this.adType = adType; }
    public void setPriority(int priority) { this.priority = priority; }
    public void setRequestType(int requestType) { this.requestType = requestType; }
    public void setStrategyId(String strategyId) { this.strategyId = strategyId; }
    public void setShowType(int showType) { this.showType = showType; }
    public void setRequestCount(int requestCount) { this.requestCount = requestCount; }
    public void setBiddingTimeout(long biddingTimeout) { this.biddingTimeout = biddingTimeout; }
    public void setCacheExpireTime(long cacheExpireTime) { this.cacheExpireTime = cacheExpireTime; }
    public void setSingleCap(int singleCap) { this.singleCap = singleCap; }
    public void setTopCap(int topCap) { this.topCap = topCap; }
    public void setSingleInterval(long singleInterval) { this.singleInterval = singleInterval; }
    public void setTopInterval(long topInterval) { this.topInterval = topInterval; }
    public void setPacingTime(long pacingTime) { this.pacingTime = pacingTime; }
    public void setLoadType(int loadType) { this.loadType = loadType; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public void setUnitIndex(int unitIndex) { this.unitIndex = unitIndex; }
    public void setUnitGroupId(String unitGroupId) { this.unitGroupId = unitGroupId; }
    public void setAdSourceId(String adSourceId) { this.adSourceId = adSourceId; }
    public void setScenario(String scenario) { this.scenario = scenario; }
    public void setBidServerKey(String bidServerKey) { this.bidServerKey = bidServerKey; }
    public void setSegmentIndex(int segmentIndex) { this.segmentIndex = segmentIndex; }
    public void setBidPriceKey(String bidPriceKey) { this.bidPriceKey = bidPriceKey; }
    public void setTotalShowCount(int totalShowCount) { this.totalShowCount = totalShowCount; }
    public void setDailyShowCount(int dailyShowCount) { this.dailyShowCount = dailyShowCount; }
    public void setBidType(int bidType) { this.bidType = bidType; }
    public void setUnitCap(int unitCap) { this.unitCap = unitCap; }
    public void setUnitInterval(long unitInterval) { this.unitInterval = unitInterval; }
    public void setPrice(double price) { this.price = price; }
    public void setLoadTimeout(long loadTimeout) { this.loadTimeout = loadTimeout; }
    public void setCacheTime(long cacheTime) { this.cacheTime = cacheTime; }
    public void setNetworkName(String networkName) { this.networkName = networkName; }
    public void setAdapterClassName(String adapterClassName) { this.adapterClassName = adapterClassName; }
    public void setFormatShowCount(int count) { this.formatShowCount = count; }
    public void setFormatDailyShowCount(int count) { this.formatDailyShowCount = count; }
    public void setPlacementShowCount(int count) { this.placementShowCount = count; }
    public void setPlacementDailyShowCount(int count) { this.placementDailyShowCount = count; }
    /** 1 when the ad was loaded by an automatic refresh. */
    public int getRefreshType() { return refreshType; }
}
