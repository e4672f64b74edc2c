/*
 * Builds and fills the tracking records that travel with an ad request. buildCacheInfo creates a
 * record from the placement strategy. fillRequestInfo then adds one ad source's settings and show
 * counts and attaches the record to the adapter, so it needs the record's placement id already
 * set. buildSimpleCacheInfo makes a lighter record and accepts a null strategy. updateCapCounters
 * reads the stored show statistics for the record's format and placement, so the format must first
 * hold a decimal number.
 */
package com.anythink.core.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.ShowStats;
import com.anythink.core.common.TrackingInfo;
import com.anythink.core.common.advertising.SdkContext;
import com.anythink.core.common.advertising.mediation.network.adapter.BaseAd;
import ads.sdk.core.limit.FrequencyManager;
import com.anythink.core.common.advertising.mediation.engine.strategy.AdSlot2;

import java.util.Map;

/**
 * Builds TrackingInfo objects and fills them with placement, ad source and frequency data.
 */
public final class TrackingInfoFactory {

    public static TrackingInfo buildCacheInfo(String placementId, String unitId, String requestId, AdSlot2 placementStrategy,
                                               String adType, int priority, boolean useAPI1, int trackingInfoUnitIndex) {
        // TrackingInfo
        TrackingInfo trackingInfo = new TrackingInfo();

        trackingInfo.setUnitId(unitId);
        trackingInfo.setPlacementId(placementId);
        trackingInfo.setGroupId(placementStrategy.getGroupId());

        // Only format 1 gets flag "1"; for example, format 3 gives "0", while the raw format is
        // still stored as text just below.
        if (placementStrategy.getFormat() == Integer.parseInt("1")) {
            trackingInfo.setFormatFlag("1");
        } else {
            trackingInfo.setFormatFlag("0");
        }
        trackingInfo.setFormat(String.valueOf(placementStrategy.getFormat()));
        trackingInfo.setRequestId(requestId);

        trackingInfo.setTrafficGroupId(placementStrategy.getTrafficGroupId());


        trackingInfo.setAdType(adType);

        trackingInfo.setPriority(priority);

        // The boolean becomes the numeric request type: true gives 1, false gives 0.
        trackingInfo.setRequestType(useAPI1 ? 1 : 0);

        // A new record starts with load status 0, request source 2 and no retries, whatever the
        // strategy says.
        trackingInfo.loadStatus = 0;
        trackingInfo.requestSource = 2;

        trackingInfo.setStrategyId(placementStrategy.getStrategyId());
        trackingInfo.retryCount = 0;

        trackingInfo.setShowType(placementStrategy.getShowType());
        trackingInfo.setRequestCount(placementStrategy.getRequestCount());
        trackingInfo.setBiddingTimeout(placementStrategy.getBiddingTimeout());
        trackingInfo.setCacheExpireTime(placementStrategy.getCacheExpireTime());

        trackingInfo.setSingleCap(placementStrategy.getSingleCap());
        trackingInfo.setTopCap(placementStrategy.getTopCap());
        trackingInfo.setSingleInterval(placementStrategy.getSingleInterval());
        trackingInfo.setTopInterval(placementStrategy.getTopInterval());

        trackingInfo.setPacingTime(placementStrategy.getPacingTime());

        trackingInfo.setLoadType(1);
        trackingInfo.setSessionId(SdkContext.getInstance().getSessionId());

        trackingInfo.setUnitIndex(trackingInfoUnitIndex);

        return trackingInfo;
    }

    public static TrackingInfo fillRequestInfo(BaseAd baseAd, TrackingInfo trackingInfo, AdSlot2.AdSourceSettings unitGroupModel, int index) {
        // Show statistics are looked up per placement and ad source; a null result is read as zero
        // shows further down.
        ShowStats.Entry detailedFrequencyStatsData = FrequencyManager.getInstance(SdkContext.getInstance().getContext())
                .getStatsFor(trackingInfo.getPlacementId(), unitGroupModel.adSourceId);
        trackingInfo.setUnitGroupId(unitGroupModel.unitGroupId);
        trackingInfo.setAdSourceId(unitGroupModel.adSourceId);

        trackingInfo.setScenario(unitGroupModel.scenario);
        trackingInfo.setBidServerKey(unitGroupModel.bidServerKey);

        trackingInfo.setSegmentIndex(index);
        trackingInfo.setBidPriceKey(unitGroupModel.bidPriceKey);

        // The total show count is taken from the hour counter of the per-source statistics.
        trackingInfo.setTotalShowCount(detailedFrequencyStatsData != null ? detailedFrequencyStatsData.hourCount : 0);
        trackingInfo.setDailyShowCount(detailedFrequencyStatsData != null ? detailedFrequencyStatsData.dayCount : 0);

        trackingInfo.setBidType(unitGroupModel.bidType);
        trackingInfo.setUnitCap(unitGroupModel.unitCap);
        trackingInfo.setUnitInterval(unitGroupModel.unitInterval);
        trackingInfo.setPrice(unitGroupModel.price);

        trackingInfo.did = unitGroupModel.did;
        trackingInfo.networkFirm = unitGroupModel.networkFirm;

        trackingInfo.extraInfo = unitGroupModel.extraInfo;

        trackingInfo.setLoadTimeout(unitGroupModel.loadTimeout);
        trackingInfo.setCacheTime(unitGroupModel.cacheTime);

        // SDK Version
        try {
            trackingInfo.networkSdkVersion = baseAd.getNetworkSDKVersion();
        } catch (Throwable ignored) {
        }

        // A configured network name wins; only an empty or null one falls back to the name the
        // adapter reports.
        trackingInfo.setNetworkName(TextUtils.isEmpty(unitGroupModel.networkName) ? baseAd.getNetworkName() : unitGroupModel.networkName);
        trackingInfo.setAdapterClassName(baseAd.getClass().getName());

        baseAd.setmUnitgroupInfo(unitGroupModel);
        // The adapter's refresh flag depends on the record's refresh type, so that type must be
        // set before this call; only value 1 counts as a refresh.
        baseAd.setRefresh(trackingInfo.getRefreshType() == 1);
        baseAd.setTrackingInfo(trackingInfo);
        return trackingInfo;
    }

    /**
     * Every strategy read is guarded, so a null strategy gives group and traffic group 0, an empty
     * strategy id and no format.
     */
    public static TrackingInfo buildSimpleCacheInfo(String placementId, String unitId, String requestId, AdSlot2 placementStrategy, int networkFirmId) {
        TrackingInfo trackingInfo = new TrackingInfo();
        if (placementStrategy != null) {
            trackingInfo.setFormat(String.valueOf(placementStrategy.getFormat()));
        }
        trackingInfo.setPlacementId(placementId);
        trackingInfo.setUnitId(unitId);
        trackingInfo.setRequestId(requestId);
        // The network firm id is written into the request type field.
        trackingInfo.setRequestType(networkFirmId);
        trackingInfo.setTrafficGroupId(placementStrategy != null ? placementStrategy.getTrafficGroupId() : 0);
        trackingInfo.setGroupId(placementStrategy != null ? placementStrategy.getGroupId() : 0);
        trackingInfo.setStrategyId(placementStrategy != null ? placementStrategy.getStrategyId() : "");
        return trackingInfo;

    }

    /**
     * Copies the same three strategy fields as buildSimpleCacheInfo, using the same defaults for a
     * null source, and does nothing for a null record.
     */
    private static void applyPlacementFields(TrackingInfo trackingInfo, AdSlot2 adSource) {
        if (trackingInfo != null) {
            trackingInfo.setTrafficGroupId(adSource != null ? adSource.getTrafficGroupId() : 0);
            trackingInfo.setGroupId(adSource != null ? adSource.getGroupId() : 0);
            trackingInfo.setStrategyId(adSource != null ? adSource.getStrategyId() : "");
        }
    }

    public static void updateCapCounters(Context ctx, TrackingInfo trackingInfo) {
        long startTime = System.currentTimeMillis();
        // parseInt throws if the record's format is unset or not a decimal string.
        Map<String, ShowStats> allEntryStats = FrequencyManager.getInstance(ctx).getAllStats(Integer.parseInt(trackingInfo.getFormat()));
        ShowStats entryStats = null;
        int capacity = 0;
        int dailyTotal = 0;
        if (allEntryStats != null) {
            // Hour and day counts are summed over every placement of the format, and the entry for
            // this placement is taken from the same map.
            for (ShowStats s : allEntryStats.values()) {
                capacity += s.hourCount;
                dailyTotal += s.dayCount;
            }
            entryStats = allEntryStats.get(trackingInfo.getPlacementId());
        }
        // The pre-increments count the show about to happen: hour counts 2 and 3 with day counts 5
        // and 7 give 6 and 13, and with no statistics both are 1.
        trackingInfo.setFormatShowCount(++capacity);
        trackingInfo.setFormatDailyShowCount(++dailyTotal);
        // The same plus-one rule applies per placement, so a placement with no entry reports 1 for
        // both counts.
        trackingInfo.setPlacementShowCount(entryStats != null ? entryStats.hourCount + 1 : 1);
        trackingInfo.setPlacementDailyShowCount(entryStats != null ? entryStats.dayCount + 1 : 1);
        // Logs how many milliseconds the statistics lookup and summing took.
        LogUtils.logInfo("anythink", "Check cap waite time:" + (System.currentTimeMillis() - startTime));
    }
}
