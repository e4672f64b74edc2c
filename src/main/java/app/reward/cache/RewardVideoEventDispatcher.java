/*
 * Turns an ad's InterstitialListener events into RewardedVideoListener calls, each with
 * AdEvent.fromAd(adRef), and records most events through the tracking helpers. Video start saves
 * wall-clock and elapsed-realtime stamps, which close uses to report how long play lasted.
 * onAdShown sets isCanceled, which stops video start from reporting playback start a second time
 * and is passed to the tracker on close. Close and error both clear the ad's impression listener
 * and destroy it. On close this happens at once if isCanceled is set and after 5000 ms otherwise;
 * on error it is handed to the else__16 runner.
 */
package app.reward.cache;

import android.os.SystemClock;

import com.anythink.core.common.advertising.finally__2;
import com.anythink.core.common.advertising.instanceof_;
import com.anythink.core.common.finally$goto;
import com.anythink.core.common.instanceof$if;
import com.anythink.core.common.instanceof$interface;

import sdk.mediation.core.api.AdError;
import sdk.mediation.core.api.AdEvent;
import sdk.mediation.core.api.AdErrors;
import app.reward.api.RewardVerifyListener;
import app.reward.api.RewardedVideoListener;
import ads.interstitial.base.AbstractInterstitialAd;
import ads.interstitial.base.InterstitialListener;

/**
 * 处理激励视频的相关事件
 **/
public final class RewardVideoEventDispatcher implements InterstitialListener {
    /**
     * Set only by onAdShown and never reset. Once true, onAdVideoStart skips onAdPlayStart and
     * onAdClosed destroys the ad at once.
     */
    boolean isCanceled;
    private AbstractInterstitialAd adRef;
    private RewardedVideoListener listener;
    /**
     * Stays 0 until onAdVideoStart runs, which lets onAdClosed skip the duration report when no
     * video started.
     */
    long loadTimeMillis = 0;
    /**
     * Elapsed realtime does not jump with wall-clock changes, so the duration reported on close
     * keeps counting from this stamp.
     */
    long loadElapsedRealtime;

    public RewardVideoEventDispatcher(AbstractInterstitialAd adRef, RewardedVideoListener listener) {
        this.listener = listener;
        this.adRef = adRef;
    }

    @Override
    public final void onAdClicked() {
        // Tracking needs an ad, but the listener below is called whether or not adRef is null.
        if (adRef != null) {
            finally$goto adTrackingInfo = adRef.getTrackingInfo();
            instanceof$interface.else__6(com.anythink.core.common.do_.instanceof_.import__2().do__4()).else__8(6, adTrackingInfo);
            com.anythink.core.common.default_.instanceof_.else__10(adTrackingInfo, finally__2.finally__3.double__4, finally__2.finally__3.extends__4, "");
        }
        if (listener != null) {
            listener.onAdPlayClicked(AdEvent.fromAd(adRef));
        }
    }

    @Override
    public final void onAdVideoStart() {
        // Both clocks are read before anything else, so a later close can measure from this
        // moment.
        loadTimeMillis = System.currentTimeMillis();
        loadElapsedRealtime = SystemClock.elapsedRealtime();
        if (adRef != null) {
            finally$goto adTrackingInfo = adRef.getTrackingInfo();
            // Video start sends codes 8 and then 4 through the same tracker.
            instanceof$interface.else__6(com.anythink.core.common.do_.instanceof_.import__2().do__4()).else__8(8, adTrackingInfo);
            instanceof$interface.else__6(com.anythink.core.common.do_.instanceof_.import__2().do__4()).else__8(4, adTrackingInfo);
            com.anythink.core.common.default_.instanceof_.else__10(adTrackingInfo, finally__2.finally__3.boolean__4, finally__2.finally__3.extends__4, "");
        }

        // If onAdShown already ran, start was reported there, so this avoids a second
        // onAdPlayStart.
        if (listener != null && !isCanceled) {
            listener.onAdPlayStart(AdEvent.fromAd(adRef));
        }

    }

    @Override
    public final void onAdShown() {
        // Set before notifying, so a later onAdVideoStart will not repeat the start report.
        isCanceled = true;
        if (listener != null) {
            listener.onAdPlayStart(AdEvent.fromAd(adRef));
        }
    }

    @Override
    public final void onAdClosed() {
        if (adRef != null) {
            finally$goto adTrackingInfo = adRef.getTrackingInfo();
            com.anythink.core.common.default_.instanceof_.else__10(adTrackingInfo, finally__2.finally__3.finally__4, finally__2.finally__3.extends__4, "");

            if (loadTimeMillis != 0) {
                // Example: video started at elapsed 10000 ms and closed at 40000 ms gives 30000 as
                // the last argument, next to the wall-clock start and current times.
                instanceof$if.else__22(adTrackingInfo, isCanceled, loadTimeMillis, System.currentTimeMillis(), SystemClock.elapsedRealtime() - loadElapsedRealtime);
            }
            instanceof$if.else__10(adTrackingInfo, isCanceled);

            // destroyed right away once flagged, otherwise after a delay
            if (isCanceled) {
                // Failures while destroying are swallowed, so the close callback below still runs.
                try {
                    adRef.clearImpressionListener();
                    adRef.destory();
                } catch (Throwable e) {
                }
            } else {
                // The ad stays alive for 5000 ms after close, and the listener hears of the close
                // before it is destroyed.
                instanceof_.import__2().else__17(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            adRef.clearImpressionListener();
                            adRef.destory();
                        } catch (Throwable e) {
                        }
                    }
                }, 5000L);
            }
            // Unlike the other listener calls here, this one happens only when adRef is non-null.
            if (listener != null) {
                listener.onAdClosed(AdEvent.fromAd(adRef));
            }
        }
    }

    @Override
    public final void onDeeplinkCallback(boolean success) {
        // Reward verification reaches only listeners that also implement RewardVerifyListener;
        // other listeners get nothing.
        if (listener != null && listener instanceof RewardVerifyListener) {
            ((RewardVerifyListener) listener).onRewardVerified(AdEvent.fromAd(adRef), success);
        }
    }

    @Override
    public final void onAdVideoEnd() {
        if (adRef != null) {
            finally$goto adTrackingInfo = adRef.getTrackingInfo();
            // Video end is tracked with code 9.
            instanceof$interface.else__6(com.anythink.core.common.do_.instanceof_.import__2().do__4()).else__8(9, adTrackingInfo);
        }
        // The reward is reported on every video end, whatever adRef and isCanceled hold.
        if (listener != null) {
            listener.onReward(AdEvent.fromAd(adRef));
        }
    }

    @Override
    public final void onAdError(String code, String msg) {
        // The platform code and message are wrapped in one AdError, and its description is what
        // the tracker records.
        AdError adError = AdErrors.createError("4006", code, msg);
        if (adRef != null) {
            finally$goto adTrackingInfo = adRef.getTrackingInfo();
            // Tracked with the instanceof__3 constant, where close uses finally__4.
            com.anythink.core.common.default_.instanceof_.else__10(adTrackingInfo, finally__2.finally__3.boolean__4, finally__2.finally__3.instanceof__3, adError.getDescription());
            // The whole AdError also goes to a second tracker.
            instanceof$if.do__4(adTrackingInfo, adError);
        }

        // The listener hears of the failure before cleanup is scheduled.
        if (listener != null) {
            listener.onAdPlayFailed(adError, AdEvent.fromAd(adRef));
        }
        // Cleanup goes through else__16 with no delay, whatever isCanceled holds.
        instanceof_.import__2().else__16(new Runnable() {
            @Override
            public final void run() {
                adRef.clearImpressionListener();
                adRef.destory();
            }
        });
    }

}
