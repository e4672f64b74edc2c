/*
 * Wraps one placement's rewarded video for callers. The constructor fetches the per-placement
 * RewardedVideoCache, and loads and shows go through that cache with internalListener as the
 * listener. internalListener relays each event to the caller's adListener inside a Runnable given
 * to instanceof_.import__2().else__16. isAdReady, getAdStatus and show first check three values
 * from instanceof_.import__2() and stop early if do__4() is null or throw__2() or if__2() is
 * empty. After a close, a reload with the flag set to true follows when the placement's slot has
 * auto refresh on.
 */
package app.reward.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.reward.cache.RewardedVideoCache;

import com.anythink.core.common.advertising.finally__2;
import com.anythink.core.common.advertising.instanceof_;
import com.anythink.core.common.super_;

import sdk.mediation.core.api.AdError;
import sdk.mediation.core.api.AdEvent;
import sdk.mediation.core.api.AdStatus;
import sdk.mediation.core.api.AdErrors;
import app.ads.core.common.AdTracker;
import app.ads.core.config.AdSlot2;
import app.ads.core.config.CacheInfoStore;

import java.lang.ref.WeakReference;
import java.util.Map;

/**激励视频广告的对外门面类*/
public class RewardedVideoAd {
    /**
     * Application context from the constructor, kept for the object's whole life; isAdReady and
     * getAdStatus use it directly instead of getContext().
     */
    Context context;
    /**
     * Set only when the constructor received an Activity, and held weakly so this object does not
     * keep the Activity alive.
     */
    WeakReference<Activity> activityRef;

    String placementId;

    final String logTag = RewardedVideoAd.class.getSimpleName();
    RewardedVideoCache cache;
    /**
     * Read inside each relayed Runnable when it runs, not when the event arrives; when it is null,
     * relayed events are dropped.
     */
    RewardedVideoListener adListener;

    /**
     * Returns the Activity while the weak reference still holds it, otherwise the application
     * context.
     */
    private Context getContext() {
        Activity activity;
        if (this.activityRef != null) {
            activity = this.activityRef.get();
        } else {
            activity = null;
        }
        if (activity != null) {
            return activity;
        }
        return this.context;
    }

    /**
     * Each callback copies its arguments into final locals captured by a Runnable and null-checks
     * adListener inside it; onAdClosed and onAdLoadFailed also act on this object around the
     * relay.
     */
    private RewardVerifyListener internalListener = new RewardVerifyListener() {
        @Override
        public final void onAdPlayStart(final AdEvent adEvent) {
            instanceof_.import__2().else__16(new Runnable() {
                @Override
                final public void run() {
                    if (adListener != null) {
                        adListener.onAdPlayStart(adEvent);
                    }
                }
            });
        }

        @Override
        public final void onAdClosed(final AdEvent adEvent) {
            instanceof_.import__2().else__16(new Runnable() {
                @Override
                final public void run() {
                    if (adListener != null) {
                        adListener.onAdClosed(adEvent);
                    }
                }
            });
            // The reload is started right after the close is handed to else__16, with the current
            // Activity if it is still alive, and passes true, whereas loadAd and loadAdInContext
            // pass false.
            if (hasValidCache()) {
                loadAdInternal(getContext(), true);
            }
        }

        @Override
        public final void onAdPlayEnd(final AdEvent adEvent) {
            instanceof_.import__2().else__16(new Runnable() {
                @Override
                final public void run() {
                    if (adListener != null) {
                        adListener.onAdPlayEnd(adEvent);
                    }
                }
            });
        }

        @Override
        public final void onRewardVerified(final AdEvent adEvent, final boolean z) {
            instanceof_.import__2().else__16(new Runnable() {
                @Override
                final public void run() {
                    // Only listeners that also implement RewardVerifyListener receive this, so a
                    // plain RewardedVideoListener never sees reward verification.
                    if (adListener != null && (adListener instanceof RewardVerifyListener)) {
                        ((RewardVerifyListener) adListener).onRewardVerified(adEvent, z);
                    }
                }
            });
        }

        @Override
        public final void onAdPlayClicked(final AdEvent adEvent) {
            instanceof_.import__2().else__16(new Runnable() {
                @Override
                final public void run() {
                    if (adListener != null) {
                        adListener.onAdPlayClicked(adEvent);
                    }
                }
            });
        }

        @Override
        public final void onAdLoaded() {
            instanceof_.import__2().else__16(new Runnable() {
                @Override
                final public void run() {
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
            });
        }

        @Override
        public final void onAdLoadFailed(final AdError adError2) {
            // cache.else__6() runs on the calling thread before the failure is handed to else__16.
            if (cache != null) {
                cache.else__6();
            }
            instanceof_.import__2().else__16(new Runnable() {
                @Override
                final public void run() {
                    if (adListener != null) {
                        adListener.onAdLoadFailed(adError2);
                    }
                }
            });
        }

        @Override
        public final void onReward(final AdEvent adEvent) {
            instanceof_.import__2().else__16(new Runnable() {
                @Override
                final public void run() {
                    if (adListener != null) {
                        adListener.onReward(adEvent);
                    }
                }
            });
        }

        @Override
        public final void onAdPlayFailed(final AdError adError2, final AdEvent adEvent) {
            instanceof_.import__2().else__16(new Runnable() {
                @Override
                final public void run() {
                    if (adListener != null) {
                        adListener.onAdPlayFailed(adError2, adEvent);
                    }
                }
            });
        }
    };

    /**
     * True only when a slot exists for placementId, its auto refresh value is exactly 1 and
     * cache.boolean__4() is false; for example, auto refresh 0 or a missing slot gives false, so
     * no reload follows a close.
     */
    private boolean hasValidCache() {
        AdSlot2 slot = CacheInfoStore.getInstance(instanceof_.import__2().do__4()).getSlot(placementId);
        if (slot == null || slot.getAutoRefresh() != 1 || cache.boolean__4()) {
            return false;
        }
        return true;
    }

    /**
     * context2 must not be null, since getApplicationContext is called on it first. Caches are
     * shared per placementId, so two instances built with the same id drive the same
     * RewardedVideoCache.
     */
    public RewardedVideoAd(Context context2, String str) {
        placementId = str;
        context = context2.getApplicationContext();
        if (context2 instanceof Activity) {
            activityRef = new WeakReference<>((Activity) context2);
        }
        cache = RewardedVideoCache.getInstance(context2, placementId);
    }

    public void loadAd() {
        loadAdInternal(getContext(), false);
    }

    /**
     * Returns false after logging when initialisation values are missing, with no tracking call;
     * otherwise it asks the cache with the application context and reports the answer as the
     * string "true" or "false".
     */
    public boolean isAdReady() {
        boolean ready;
        if (instanceof_.import__2().do__4() == null || TextUtils.isEmpty(instanceof_.import__2().throw__2()) || TextUtils.isEmpty(instanceof_.import__2().if__2())) {
            Log.e(logTag, "SDK init error!");
            return false;
        }
         ready = cache.else__25(context);
        AdTracker.trackApiCall(placementId, finally__2.finally__3.if__2, finally__2.finally__3.super__2, String.valueOf(ready), "");
        return ready;

    }

    /**
     * A null context is replaced by getContext(), which prefers the Activity given to the
     * constructor.
     */
    public void loadAdInContext(Context context2) {
        if (context2 == null) {
            context2 = getContext();
        }
        loadAdInternal(context2, false);
    }

    /**
     * The load is tracked before it is handed to the cache, so the call is recorded even when the
     * cache load fails; internalListener is passed, not adListener, so events go through the relay
     * above.
     */
    private void loadAdInternal(Context context2, boolean z) {
        AdTracker.trackApiCall(placementId, finally__2.finally__3.if__2, finally__2.finally__3.void__2, finally__2.finally__3.default__3, "");
        cache.loadAd(context2, z, internalListener);
    }

    public void setLocalExtras(Map<String, Object> map) {
        super_.else__5().else__8(placementId, map);
    }

    public void setAdListener(RewardedVideoListener rewardedVideoListener) {
        adListener = rewardedVideoListener;
    }

    private void showAdInternal(Activity activity, String str) {
        // Tracking happens before the initialisation check, so a show attempt is recorded even
        // when it stops there.
        AdTracker.trackApiCall(placementId, finally__2.finally__3.if__2, finally__2.finally__3.catch__2, finally__2.finally__3.default__3, "");
        if (instanceof_.import__2().do__4() == null || TextUtils.isEmpty(instanceof_.import__2().throw__2()) || TextUtils.isEmpty(instanceof_.import__2().if__2())) {
            AdError adError2 = AdErrors.create("9999", "", "sdk init error");
            // Unlike relayed events, this failure is delivered directly on the calling thread,
            // with code "9999" and an event created from null.
            if (adListener != null) {
                adListener.onAdPlayFailed(adError2, AdEvent.create(null));
            }
            Log.e(logTag, "SDK init error!");
            return;
        }
        // With no Activity passed, the constructor's Activity is used if it is still alive; the
        // application context is never used for showing.
        if (activity == null) {
            Context context2 = getContext();
            if (context2 instanceof Activity) {
                activity = (Activity) context2;
            }
        }
        // A missing Activity is only logged; the cache is still asked to show with null.
        if (activity == null) {
            Log.e(logTag, "RewardedVideo Show Activity is null.");
        }
        cache.showAd(activity, str, internalListener);

    }

    public AdStatus getAdStatus() {
        if (instanceof_.import__2().do__4() == null || TextUtils.isEmpty(instanceof_.import__2().throw__2()) || TextUtils.isEmpty(instanceof_.import__2().if__2())) {
            Log.e(logTag, "SDK init error!");
            // On initialisation failure this returns a status built from false, false and null,
            // without a tracking call.
            return new AdStatus(false, false, null);
        }
         // Status is read with the application context, and its toString() text goes to the
         // tracking call.
         AdStatus status = cache.do__7(context);
        AdTracker.trackApiCall(placementId, finally__2.finally__3.if__2, finally__2.finally__3.for__2, status.toString(), "");
        return status;
    }

    public void showAd(Activity activity, String str) {
        // Any scenario string rejected by boolean__4 becomes an empty string, the same value that
        // showAdDefault passes.
        if (!com.anythink.core.common.default_.instanceof_.boolean__4(str)) {
            str = "";
        }
        showAdInternal(activity, str);
    }

    public void showAdDefault(Activity activity) {
        showAdInternal(activity, "");
    }
}
