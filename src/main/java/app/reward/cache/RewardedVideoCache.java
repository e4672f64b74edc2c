/*
 * Keeps one loader per placement id for rewarded video, shared through the registry returned by
 * super_.else__5(). loadAd packs the flag, the stored sceneId and extraInfo, the listener and the
 * context into a RewardVideoRequestData and hands it to the superclass else__8. The overrides
 * do__8, else__28 and else__29 build a RewardVideoAd from such a request and pass load success or
 * failure to its listener. showAd takes a cached entry from else__26 and, for interstitial-based
 * ads, updates tracking and shows the ad through a RewardVideoEventDispatcher bound to the given
 * listener.
 */
package app.reward.cache;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.common.default_.else$do;
import com.anythink.core.common.util.void_;
import com.anythink.core.common.finally$goto;
import com.anythink.core.common.finally$throw;
import com.anythink.core.common.finally__2;
import com.anythink.core.common.instanceof$interface;
import com.anythink.core.common.instanceof_;
import com.anythink.core.common.interface_;
import com.anythink.core.common.super_;

import ads.interstitial.base.AbstractInterstitialAd;

import app.reward.api.RewardedVideoListener;

import sdk.mediation.core.api.AdError;
import sdk.mediation.core.api.AdEvent;
import sdk.mediation.core.api.AdErrors;

/**
 * 激励视频的缓存中心, 控制激励视频的加载与展示
 */
public class RewardedVideoCache extends finally__2 {

    public static final String TYPE = "else";

    /**
     * Null until setExtras is called; copied into each request as userId and customData, and into
     * each built ad through else__20.
     */
    String sceneId;
    String extraInfo;

    private static void releaseCachedAd(RewardVideoRequestData rewardVideoRequestData) {
        RewardedVideoListener listener = rewardVideoRequestData.listener;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    private static void notifyShowFailed(RewardVideoRequestData rewardVideoRequestData, AdError adError2) {
        RewardedVideoListener listener = rewardVideoRequestData.listener;
        if (listener != null) {
            listener.onAdLoadFailed(adError2);
        }
    }

    /**
     * An existing registry entry of another type is not reused: a new RewardedVideoCache is
     * created and passed to else__7 under the same id. Only the first caller's context reaches the
     * constructor; later callers for the same id get the existing instance and their context is
     * ignored.
     */
    public static RewardedVideoCache getInstance(Context context, String str) {
        RewardedVideoCache rewardedVideoCache;
        finally__2 finally2 = super_.else__5().else__6(str);
        if (finally2 != null && (finally2 instanceof RewardedVideoCache)) {
            rewardedVideoCache = (RewardedVideoCache) finally2;
        } else {
            rewardedVideoCache = new RewardedVideoCache(context, str);
            super_.else__5().else__7(str, rewardedVideoCache);
        }
        return rewardedVideoCache;
    }

    private RewardedVideoCache(Context context, String str) {
        super(context, str);
    }

    /**
     * Synchronized on this instance, so two shows on the same placement cannot run the selection
     * by else__26 at the same time.
     */
    public final synchronized void showAd(final Activity ad, final String ss, final RewardedVideoListener adListener) {
         final finally$throw   t = else__26(ad, true);
        // With nothing returned, the caller gets onAdPlayFailed with code "4001" and nothing is shown.
        // A null listener means a silent return.
        if (t == null) {
            AdError adError2 = AdErrors.create("4001", "", "No Cache.");
            if (adListener != null) {
                adListener.onAdPlayFailed(adError2, AdEvent.create(null));
            }
            return;
        }
        // If the entry's ad is not an AbstractInterstitialAd, the method ends without showing
        // anything and without calling the listener.
        if (t != null && (t.instanceof__3() instanceof AbstractInterstitialAd)) {
            else__24(t);
            double__4();
            // The value read by finally__4() is written back increased by one (for example, 2
            // becomes 3) before the Runnable below is handed off.
            t.else__9(t.finally__4() + 1);
            else$do.else__5().else__9(new Runnable() {
                @Override
                public final void run() {
                    finally$goto traking = t.instanceof__3().getTrackingInfo();
                    long currentTimeMillis = System.currentTimeMillis();
                    if (traking != null) {
                        traking.f = interface__3;
                        traking.m = ss;
                        traking.if__3(com.anythink.core.common.default_.instanceof_.else__6(traking.extends__6(), traking.short__2(), currentTimeMillis));

                        void_.else__9(do__4, traking);
                    }
                    instanceof$interface.else__6(do__4).else__9(13, traking, currentTimeMillis);
                    com.anythink.core.common.else__2.else__5().else__13(do__4, t);
                    final AbstractInterstitialAd ad2 = (AbstractInterstitialAd) t.instanceof__3();
                    // The Activity is refreshed only when one was passed; with null, the ad keeps
                    // the context it already had.
                    if (ad != null) {
                        ad2.refreshActivityContext(ad);
                    }
                    com.anythink.core.common.do_.instanceof_.import__2().else__16(new Runnable() {
                        @Override
                        public final void run() {
                            // The scenario is set before internalShow, so the show uses the same
                            // ss string that was written into the tracking info above.
                            ad2.setScenario(ss);
                            ad2.internalShow(ad, new RewardVideoEventDispatcher(ad2, adListener));
                        }
                    });
                }
            });
        }

    }
    /**
     * z is true for the reload after a close and false for caller loads; it travels in the
     * request's do__4 field and reaches the built ad through else__18.
     */
    public final void loadAd(Context context, boolean z, RewardedVideoListener rewardedVideoListener) {
        RewardVideoRequestData rewardVideoRequestData = new RewardVideoRequestData();
        rewardVideoRequestData.do__4 = z;
        rewardVideoRequestData.userId = sceneId;
        rewardVideoRequestData.customData = extraInfo;
        rewardVideoRequestData.listener = rewardedVideoListener;
        rewardVideoRequestData.context = context;
        super.else__8(do__4, "1", boolean__4, rewardVideoRequestData);
    }

    private void setExtras(String sceneId, String extraInfo) {
        this.sceneId = sceneId;
        this.extraInfo = extraInfo;
    }

    private instanceof_ createShowTask(RewardVideoRequestData requestData) {
        RewardVideoAd rewardVideoAd = new RewardVideoAd(requestData.context);
        rewardVideoAd.else__20(sceneId, extraInfo);
        rewardVideoAd.listener = requestData.listener;
        rewardVideoAd.else__18(requestData.do__4);
        return rewardVideoAd;
    }

    @Override
    public final instanceof_ do__8(interface_ ctRequestData) {
        RewardVideoRequestData rewardVideoRequestData = (RewardVideoRequestData) ctRequestData;
        RewardVideoAd r = new RewardVideoAd(rewardVideoRequestData.context);
        r.else__20(this.sceneId, this.extraInfo);
        r.listener = rewardVideoRequestData.listener;
        r.else__18(rewardVideoRequestData.do__4);
        return r;
    }

    @Override
    public final void else__28(interface_ ctRequestData) {
        RewardedVideoListener rewardedVideoListener = ((RewardVideoRequestData) ctRequestData).listener;
        if (rewardedVideoListener != null) {
            rewardedVideoListener.onAdLoaded();
        }
    }

    @Override
    public final void else__29(interface_ ctRequestData, AdError adError2) {
        RewardedVideoListener rewardedVideoListener = ((RewardVideoRequestData) ctRequestData).listener;
        if (rewardedVideoListener != null) {
            rewardedVideoListener.onAdLoadFailed(adError2);
        }
    }
}
