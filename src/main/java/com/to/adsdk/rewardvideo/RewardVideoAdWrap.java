/*
 * Wraps a reward video ad. Nothing is bound at construction. Each showAd call installs an
 * interaction listener that captures that call's callback and then starts the video. Each ad event
 * is forwarded with a new AdDetail from the loader, and show, click and close are reported with
 * type "14".
 */
package com.to.adsdk.rewardvideo;

import android.app.Activity;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.to.adsdk.AdRequest;
import com.to.adsdk.loader.KsAdLoader;

import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;
import default_.ads.model.abstract_.RewardVideoListener;

public class RewardVideoAdWrap extends RewardAdWrap {
    private KsRewardVideoAd rewardAd;
    public AdDetail getAdInfo(){
        return KsAdLoader.getInstance().createAdResult(getAppId(),getUnitId(),getSourceId());
    }

    public RewardVideoAdWrap(KsRewardVideoAd dsp, AdRequest config) {
        super(config);
        this.rewardAd = dsp;
    }

    @Override
    public boolean isAvailable() {
        // Available only while the ad object exists and itself reports enabled.
        return rewardAd != null && rewardAd.isAdEnable();
    }

    @Override
    public void showAd(Activity activity, final RewardVideoListener listener) {
        rewardAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onRewardPlayClicked(getAdInfo());
                }
                reportEvent("9000000042");
            }

           @Override
            public void onPageDismiss() {
                reportEvent("9000000043");
                if (listener != null) {
                    listener.onAdClosed(getAdInfo());
                }
            }

            @Override
            public void onRewardVerify() {
                if (listener != null) {
                    listener.onReward(getAdInfo());
                }
            }

            @Override
            public void onVideoPlayEnd() {
                if (listener != null) {
                    listener.onRewardPlayEnd(getAdInfo());
                }
            }

            @Override
            public void onVideoPlayError(int i, int i1) {
                if (listener != null) {
                    // The two player codes are turned into strings under the fixed first argument
                    // 3; for example, codes 2 and 5 give AdError2(3, "2", "5").
                    listener.onPlayFailed(getAdInfo(),new AdError2(3,String.valueOf(i),String.valueOf(i1)));
                }
            }

            @Override
            public void onVideoPlayStart() {
                // A single play start sends the report first and then drives both onAdShow2 and
                // onRewardPlayStart with one shared AdDetail.
                reportEvent("9000000041");
                if (listener != null) {
                    AdDetail info = getAdInfo();
                    listener.onAdShow2(info);
                    listener.onRewardPlayStart(info);
                }
            }

        });
        rewardAd.showRewardVideoAd(activity,null);
    }


    private void reportEvent(String action) {
        KsAdLoader.getInstance().reportLoadEvent(action, "14", config);
    }
}
