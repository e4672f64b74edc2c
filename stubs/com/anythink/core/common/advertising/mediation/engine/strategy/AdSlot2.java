// Stand-in for the AnyThink (TopOn) ad SDK: a placement's mediation strategy: its group, format, caps, intervals and ad sources.
package com.anythink.core.common.advertising.mediation.engine.strategy;

public class AdSlot2 {
    /** Settings of one ad source (network unit) of the placement. */
    public static class AdSourceSettings {
        public String adSourceId;
        public String unitGroupId;
        public String scenario;
        public String bidServerKey;
        public String bidPriceKey;
        public int bidType;
        public int unitCap;
        public long unitInterval;
        public double price;
        public String did;
        public int networkFirm;
        public String extraInfo;
        public long loadTimeout;
        public long cacheTime;
        public String networkName;
    }

    private int groupId;
    private int format;
    private int trafficGroupId;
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

    public int getGroupId() { return groupId; }
    public int getFormat() { return format; }
    /** The format as the tracking record takes it. */
    public int getAdFormat() { return format; }
    public int getTrafficGroupId() { return trafficGroupId; }
    public String getStrategyId() { return strategyId; }
    public int getShowType() { return showType; }
    public int getRequestCount() { return requestCount; }
    public long getBiddingTimeout() { return biddingTimeout; }
    public long getCacheExpireTime() { return cacheExpireTime; }
    public int getSingleCap() { return singleCap; }
    public int getTopCap() { return topCap; }
    public long getSingleInterval() { return singleInterval; }
    public long getTopInterval() { return topInterval; }
    public long getPacingTime() { return pacingTime; }
}
