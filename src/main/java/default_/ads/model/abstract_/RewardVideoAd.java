/*
 * Wraps one loaded reward ad and shows it. A fresh ad goes through a RewardAdWrap, whose events
 * are relayed to a RewardVideoAdapter. An instance built from the cache goes through an
 * InterstitialAd fallback instead. show picks the path and moves the work onto the UI thread when
 * needed. showInternal registers an anonymous RewardVideoListener that logs each event and
 * forwards it to the adapter.
 */
package default_.ads.model.abstract_;

import android.app.Activity;

import com.to.adsdk.rewardvideo.RewardAdWrap;
import com.to.base.common.AppLog;
import com.to.base.common.ThreadUtils;

import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;

import sdk.ads.model.interstitial.InterstitialAd;

public class RewardVideoAd {
    private static final String TAG = "ToRewardVideoAd2";

    private RewardAdWrap adHandle;
    private InterstitialAd fallbackAd;
    /**
     * Null for instances from the cache constructor, so that path reports no events through this
     * class.
     */
    private RewardVideoAdapter listener;
    private boolean closeCalled = false;
    private boolean fromCache = false;

    public RewardVideoAd(RewardAdWrap adHandle, RewardVideoAdapter listener) {
        this.adHandle = adHandle;
        this.listener = listener;
    }

    /**
     * Marks the instance as cached; adHandle and listener stay null, so show can only succeed
     * through fallbackAd.
     */
    public RewardVideoAd(InterstitialAd fallbackAd) {
        this.fromCache = true;
        this.fallbackAd = fallbackAd;
    }


    private void showInternal(Activity activity) {
        adHandle.showAd(activity, new RewardVideoListener() {
            @Override
            public void onAdShow2(AdDetail adDetail) {
                AppLog.d("ToSdk", TAG, "onAdShow");

                if (listener != null) {
                    listener.onAdShow(adDetail);
                }
            }

            @Override
            public void onRewardPlayStart(AdDetail adDetail) {
                AppLog.d("ToSdk", TAG, "onRewardedVideoAdPlayStart");

                if (listener != null) {
                    listener.onRewardPlayStart(adDetail);
                }
            }

            @Override
            public void onRewardPlayClicked(AdDetail adDetail) {
                AppLog.d("ToSdk", TAG, "onRewardedVideoAdPlayClicked");

                if (listener != null) {
                    listener.onRewardPlayClicked(adDetail);
                }
            }

            @Override
            public void onRewardPlayEnd(AdDetail adDetail) {
                AppLog.d("ToSdk", TAG, "onRewardedVideoAdPlayEnd");
                // Play end reaches the adapter as onAdDismissed; the adapter has no separate
                // play-end method.
                if (listener != null) {
                    listener.onAdDismissed(adDetail);
                }
            }

            @Override
            public void onAdClosed(AdDetail adDetail) {
                // The flag belongs to this instance and is never reset, so only the first close
                // signal reaches the adapter, even if the ad is shown again.
                if (closeCalled) return;
                closeCalled = true;
                AppLog.d("ToSdk", TAG, "onRewardedVideoAdClosed");

                if (listener != null) {
                    listener.onAdClosed(adDetail);
                }
            }

            @Override
            public void onReward(AdDetail adDetail) {
                AppLog.d("ToSdk", TAG, "onReward");
                if (listener != null) {
                    listener.onReward(adDetail);
                }
            }

            @Override
            public void onPlayFailed(AdDetail adDetail, AdError2 adError) {
                AppLog.d("ToSdk", TAG, "onRewardedVideoAdPlayFailed");

                if (listener != null) {
                    listener.onPlayFailed(adDetail, adError);
                }
            }
        });
    }


    public void show(Activity activity) {
        // The cached path returns before the null checks and the thread switch, calling
        // fallbackAd.show on the calling thread with whatever activity was passed.
        if (fromCache && fallbackAd != null) {
            fallbackAd.show(activity);
            return;
        }

        // Without an Activity or ad handle there is nothing to show, so the call ends silently;
        // this also covers a cached instance whose fallbackAd is null.
        if (activity == null || adHandle == null) return;
        if (ThreadUtils.isMainThread()) {
            showInternal(activity);
        } else {
            // Off the main thread the work is posted to the activity's UI thread, so showAd on the
            // handle is always invoked from there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showInternal(activity);
                }
            });
        }
    }
}
