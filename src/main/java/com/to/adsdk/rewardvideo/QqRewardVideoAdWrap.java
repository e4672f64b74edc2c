/*
 * Acts both as a reward video wrapper and as a RewardVideoListener. Each listener method it
 * implements forwards the event to the callback stored by showAd, and show, click and close are
 * also reported. The ad object arrives through setRewardVideoAd, so isAvailable stays false until
 * it is set and then depends on the ad's own validity check. The placement id captured from the
 * request is sent with every report.
 */
package com.to.adsdk.rewardvideo;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.VideoAdValidity;
import com.to.adsdk.AdDotReporter;
import com.to.adsdk.AdRequest;
import com.to.tosdk2.AdConfig;

import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;
import default_.ads.model.abstract_.RewardVideoListener;

public class QqRewardVideoAdWrap extends RewardAdWrap implements RewardVideoListener {
        /**
         * Copied from the request's unit id at construction and sent as the source ad id in
         * reports.
         */
        private String placementId;

        public QqRewardVideoAdWrap(AdRequest config) {
            super(config);
            placementId = config.getAdUnitId();
        }
        /**
         * Null until showAd runs; events that arrive before then are only reported.
         */
        private RewardVideoListener listener;
        private RewardVideoAD rewardVideoAd;

        @Override
        public void onAdShow2(AdDetail adInfo) {
            if(listener != null){
                listener.onAdShow2(adInfo);
            }
            reportEvent("9000000041");
        }

        @Override
        public void onRewardPlayStart(AdDetail adInfo) {
            if(listener != null){
                listener.onRewardPlayStart(adInfo);
            }
        }

        @Override
        public void onRewardPlayClicked(AdDetail adInfo) {
            if(listener != null){
                listener.onRewardPlayClicked(adInfo);
            }
            reportEvent("9000000042");
        }

        /**
         * Must be called before showAd, since showAd uses this field directly.
         */
        public void setRewardVideoAd(RewardVideoAD rewardVideoAd) {
            this.rewardVideoAd = rewardVideoAd;
        }

        @Override
        public void onAdClosed(AdDetail adInfo) {
            // The report is sent before the forward here, while show and click forward first.
            reportEvent("9000000043");
            if(listener != null){
                listener.onAdClosed(adInfo);
            }
        }

        @Override
        public boolean isAvailable() {
            if (rewardVideoAd == null) {
                return false;
            }
            VideoAdValidity validity = rewardVideoAd.checkValidity();
            // The ad counts as available unless its validity equals SHOWED or OVERDUE; any other
            // value, including null, passes both checks.
            return !VideoAdValidity.SHOWED.equals(validity) && !VideoAdValidity.OVERDUE.equals(validity);
        }

        @Override
        public void showAd(Activity activity, RewardVideoListener listener) {
            this.listener = listener;
            rewardVideoAd.showAD(activity);
        }

        @Override
        public void onRewardPlayEnd(AdDetail adInfo) {
            if(listener != null){
                listener.onRewardPlayEnd(adInfo);
            }
        }

        @Override
        public void onReward(AdDetail adInfo) {
            if(listener != null){
                listener.onReward(adInfo);
            }
        }

        @Override
        public void onPlayFailed(AdDetail adInfo, AdError2 error) {
            if(listener != null){
                listener.onPlayFailed(adInfo,error);
            }
        }

        private void reportEvent(String action) {
            // Builds one report per event with type "14" and source "8". The app id goes into the
            // trace id field and the source id into the default value field.
            AdDotReporter.sendAdEvent(new AdConfig.Builder()
                    .setAdTraceId(getAppId())
                    .setEventId(action)
                    .setAdType("14")
                    .setAdSourceAdId(placementId)
                    .setAdSceneId(getPosId())
                    .setDefaultValue(getSourceId())
                    .setAdSource("8")
                    .build());
        }
    }
