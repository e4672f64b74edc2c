/*
 * Shows a reward video and turns its callbacks into RewardVideoListener calls and reported events.
 * showAd sets the interaction and download listeners before playback starts. Each callback builds
 * a new AdDetail through TtAdLoader. Download milestones are reported at most once each, using the
 * wrap's flags. Events go to AdDotReporter with ad type "14" and source "15".
 */
package com.to.adsdk.rewardvideo;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.to.adsdk.AdDotReporter;
import com.to.adsdk.AdRequest;
import com.to.adsdk.loader.TtAdLoader;
import com.to.tosdk2.AdConfig;

import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;
import default_.ads.model.abstract_.RewardVideoListener;

/**
 * 激励视频广告wrapper
 */

public class RewardVideoAdWrap2 extends RewardAdWrap {

    private TTRewardVideoAd rewardAd;
    /**
     * These flags stay set for the life of the wrap, so each download milestone reports once, even
     * across repeated callbacks or showAd calls.
     */
    private boolean downloadActive;
    private boolean downloadFinished;
    private boolean installed;

    public RewardVideoAdWrap2(TTRewardVideoAd rewardAd, AdRequest request) {
        super(request);
        this.rewardAd = rewardAd;
    }

    @Override
    public boolean isAvailable() {
        // Available whenever an ad object was given; playback state is not checked.
        return rewardAd != null;
    }

    @Override
    public void showAd(Activity activity, RewardVideoListener listener) {
        rewardAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {
                reportEvent("9000000041");

                if (listener != null) {
                    // A single show callback triggers both onAdShow2 and onRewardPlayStart, each
                    // with its own AdDetail.
                    listener.onAdShow2(buildResult());
                    listener.onRewardPlayStart(buildResult());
                }
            }

            @Override
            public void onAdVideoBarClick() {
                if (listener != null) {
                    listener.onRewardPlayClicked(buildResult());
                }
                reportEvent("9000000042");
            }

            @Override
            public void onAdClose() {
                reportEvent("9000000043");
                if (listener != null) {
                    listener.onAdClosed(buildResult());
                }
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) {
                    listener.onRewardPlayEnd(buildResult());
                }
            }

            @Override
            public void onVideoError() {
                if (listener != null) {
                    // Video errors go to the listener with code 1 and "-9991" as the second field,
                    // but no event is reported.
                    listener.onPlayFailed(buildResult(), new AdError2(1, String.valueOf(-9991), "ad render error"));
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode,
                                       String errorMsg) {
                // onReward fires on every verify callback; rewardVerify, the amount and the error
                // fields are not checked.
                if (listener != null) {
                    listener.onReward(buildResult());
                }
            }

            @Override
            public void onSkippedVideo() {

            }
        });

        rewardAd.setDownloadListener(new TTAppDownloadListener() {

            @Override
            public void onIdle() {
                // nothing

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String extenName) {
                // The active callback repeats while a download runs, but only the first one
                // reports.
                if (!downloadActive) {
                    downloadActive = true;
                    reportEvent("9000000044"); // 开始下载
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String extenName) {
                // nothing
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String extenName) {
                // nothing
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String extenName) {
                if (!downloadFinished) {
                    downloadFinished = true;
                    reportEvent("9000000045"); // 下载完毕
                }
            }

            @Override
            public void onInstalled(String fileName, String extenName) {
                if (!installed) {
                    installed = true;
                    reportEvent("9000000046"); // 安装完毕
                }
            }
        });
        // Playback starts only after both listeners are in place.
        rewardAd.showRewardVideoAd(activity);
    }

    public AdDetail buildResult() {
        return TtAdLoader.createAdResult(getAppId(), getUnitId(), getSourceId());
    }

    /**
     * Builds a new AdConfig for each event, with the event code as the event id and the wrap's ids
     * for trace, unit, scene and default value.
     */
    private void reportEvent(String type) {
        AdConfig config = new AdConfig.Builder()
                .setAdTraceId(getAppId())
                .setEventId(type)
                .setAdType("14")
                .setAdSource("15")
                .setAdSourceAdId(getUnitId())
                .setAdSceneId(getPosId())
                .setDefaultValue(getSourceId())
                .build();
        AdDotReporter.sendAdEvent(config);
    }
}
