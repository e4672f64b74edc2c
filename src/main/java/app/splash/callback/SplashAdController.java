/*
 * Public entry point for one splash placement; loading, readiness, status and showing are
 * delegated to an InterstitialAdProvider obtained for the same placement id. Provider events pass
 * through callbackForwarder, which posts each one as a Runnable via
 * instanceof_.import__2().else__16. The app's listener is read only when that runnable runs, so it
 * can be swapped or cleared at any time. Load, show, availability and status calls are logged with
 * AdTracker. Show, availability and status first check that the core has a context and two
 * non-empty init values, failing softly when one is missing.
 */
package app.splash.callback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.common.do_.finally__2.finally__3;
import com.anythink.core.common.advertising.instanceof_;
import com.anythink.core.common.super_;

import ads.interstitial.impl.InterstitialAdProvider;
import sdk.mediation.core.api.AdError;
import sdk.mediation.core.api.AdEvent;
import sdk.mediation.core.api.AdStatus;
import app.ads.core.common.AdTracker;
import app.ads.core.config.AdSlot2;
import app.ads.core.config.CacheInfoStore;

import java.lang.ref.WeakReference;
import java.util.Map;

public class SplashAdController {
    public static final String TAG = "else";
    /**
     * Application context, so the controller does not keep an Activity alive; a construction-time
     * Activity is held only weakly in activityRef.
     */
    public Context context;
    WeakReference<Activity> activityRef;
    InterstitialAdProvider adLoader;
    public SplashEventListener listener;
    public String placementId;

    /**
     * The provider reports events here, and each one is forwarded to the app listener.
     */
    private SplashExtendedListener callbackForwarder = new SplashExtendedListener() {
        @Override
        public final void onAdLoaded(final AdEvent adEvent) {
            instanceof_.import__2().else__16(new Runnable() {
                @Override
                public final void run() {
                    if (SplashAdController.this.listener != null) {
                        SplashAdController.this.listener.onAdLoaded(adEvent);
                    }
                }
            });
            // After a load is reported, an idle provider in auto-load mode 1 immediately starts
            // another load with z set to true. This runs directly, not inside the posted runnable.
            if (SplashAdController.this.isReadyToShow()) {
                SplashAdController.this.loadAdInternal(SplashAdController.this.resolveContext(), true);
            }
        }

        @Override
        public final void onAdClicked(final AdError adError2) {
            // The provider's else__6 is called synchronously before the click is posted to the
            // listener.
            if (SplashAdController.this.adLoader != null) {
                SplashAdController.this.adLoader.else__6();
            }
            instanceof_.import__2().else__16(new Runnable() {
                @Override
                public final void run() {
                    if (SplashAdController.this.listener != null) {
                        SplashAdController.this.listener.onAdClicked(adError2);
                    }
                }
            });
        }

        @Override
        public final void onAdDismissed(final AdEvent adEvent) {
            instanceof_.import__2().else__16(new Runnable() {
                @Override
                public final void run() {
                    if (SplashAdController.this.listener != null) {
                        SplashAdController.this.listener.onAdDismissed(adEvent);
                    }
                }
            });
        }

        @Override
        public final void onAdVisibilityChanged(final AdEvent adEvent, final boolean z) {
            instanceof_.import__2().else__16(new Runnable() {
                @Override
                public final void run() {
                    // Visibility changes reach only listeners that implement
                    // SplashExtendedListener; a plain SplashEventListener never sees them.
                    if (SplashAdController.this.listener != null && (SplashAdController.this.listener instanceof SplashExtendedListener)) {
                        ((SplashExtendedListener) SplashAdController.this.listener).onAdVisibilityChanged(adEvent, z);
                    }
                }
            });
        }

        @Override
        public final void onAdLeftApp(final AdEvent adEvent) {
            instanceof_.import__2().else__16(new Runnable() {
                @Override
                public final void run() {
                    if (SplashAdController.this.listener != null) {
                        SplashAdController.this.listener.onAdLeftApp(adEvent);
                    }
                }
            });
        }

        @Override
        public final void onAdCancelled() {
            instanceof_.import__2().else__16(new Runnable() {
                @Override
                public final void run() {
                    if (SplashAdController.this.listener != null) {
                        SplashAdController.this.listener.onAdCancelled();
                    }
                }
            });
        }

        @Override
        public final void onAdCached(final AdEvent adEvent) {
            instanceof_.import__2().else__16(new Runnable() {
                @Override
                public final void run() {
                    if (SplashAdController.this.listener != null) {
                        SplashAdController.this.listener.onAdCached(adEvent);
                    }
                }
            });
        }

        @Override
        public final void onAdTapped(final AdError adError2) {
            instanceof_.import__2().else__16(new Runnable() {
                @Override
                public final void run() {
                    if (SplashAdController.this.listener != null) {
                        SplashAdController.this.listener.onAdTapped(adError2);
                    }
                }
            });
        }

        @Override
        public final void onAdShown(final AdEvent adEvent) {
            instanceof_.import__2().else__16(new Runnable() {
                @Override
                public final void run() {
                    if (SplashAdController.this.listener != null) {
                        SplashAdController.this.listener.onAdShown(adEvent);
                    }
                }
            });
        }
    };

    /**
     * context2 must be non-null because getApplicationContext is called on it. Only an Activity is
     * also kept, through the weak reference.
     */
    public SplashAdController(Context context2, String str) {
        this.context = context2.getApplicationContext();
        if (context2 instanceof Activity) {
            this.activityRef = new WeakReference<>((Activity) context2);
        }
        this.placementId = str;
        this.adLoader = InterstitialAdProvider.getInstance(context2, str);
    }

    /**
     * Returns the Activity while it is still alive, else the application context. For example, a
     * controller built from an Application always gets the application context.
     */
    private Context resolveContext() {
        Activity activity = null;
        if (this.activityRef != null) {
            activity = (Activity) this.activityRef.get();
        }
        return activity != null ? activity : this.context;
    }

    private boolean isReadyToShow() {
        AdSlot2 adSlot = CacheInfoStore.getInstance(instanceof_.import__2().do__4()).getSlot(this.placementId);
        // Ready only when the slot is cached, uses auto-load mode 1, and the provider is not
        // already loading.
        return adSlot != null && adSlot.getAutoLoadMode() == 1 && !this.adLoader.isLoading();
    }

    public void loadAd() {
        loadAdInternal(resolveContext(), false);
    }

    public boolean isAdAvailable() {
        // If any init value is missing, this returns false without asking the provider and without
        // tracking.
        if (instanceof_.import__2().do__4() == null || TextUtils.isEmpty(instanceof_.import__2().throw__2()) || TextUtils.isEmpty(instanceof_.import__2().if__2())) {
            Log.e(TAG, "SDK init error!");
            return false;
        }
        // The boolean is also tracked, as the string "true" or "false".
        boolean everyReady = this.adLoader.isAdReady(this.context);
        AdTracker.trackApiCall(this.placementId, finally__3.throw__2, finally__3.super__2, String.valueOf(everyReady), "");
        return everyReady;
    }

    public void reportEvent(Map<String, Object> map) {
        // The map is handed to the core together with this placement id.
        super_.else__5().else__8(this.placementId, map);
    }

    public void loadAd(Context context2) {
        // A null context falls back to resolveContext.
        loadAdInternal(context2 == null ? resolveContext() : context2, false);
    }

    /**
     * z is false for loads the app requests and true for the automatic reload from onAdLoaded.
     */
    private void loadAdInternal(Context context2, boolean z) {
        AdTracker.trackApiCall(this.placementId, finally__3.throw__2, finally__3.void__2, finally__3.default__3, "");
        this.adLoader.load(context2, z, this.callbackForwarder);
    }

    public void setListener(SplashEventListener splashEventListener) {
        this.listener = splashEventListener;
    }

    private void showInternal(Activity activity, String str) {
        // Tracking happens before the init check, so shows that fail init are still counted.
        AdTracker.trackApiCall(this.placementId, finally__3.throw__2, finally__3.catch__2, finally__3.default__3, "");
        if (instanceof_.import__2().do__4() == null || TextUtils.isEmpty(instanceof_.import__2().throw__2()) || TextUtils.isEmpty(instanceof_.import__2().if__2())) {
            Log.e(TAG, "Show error: SDK init error!");
            return;
        }
        // The stored Activity is used only when none is passed and it is still alive.
        if (activity == null && (resolveContext() instanceof Activity)) {
            activity = (Activity) resolveContext();
        }
        // A missing Activity is only logged; the provider's show is still called with null.
        if (activity == null) {
            Log.e(TAG, "Interstitial Show Activity is null.");
        }
        this.adLoader.show(activity, str, this.callbackForwarder);
    }

    public AdStatus getCacheInfo() {
        if (instanceof_.import__2().do__4() == null || TextUtils.isEmpty(instanceof_.import__2().throw__2()) || TextUtils.isEmpty(instanceof_.import__2().if__2())) {
            Log.e(TAG, "SDK init error!");
            // When init fails, the status has both flags false and a null third value.
            return new AdStatus(false, false, null);
        }
        AdStatus adStatus = this.adLoader.checkAdStatus(this.context);
        AdTracker.trackApiCall(this.placementId, finally__3.throw__2, finally__3.for__2, adStatus.toString(), "");
        return adStatus;
    }

    public void show(Activity activity, String str) {
        // str goes first to the core's boolean__4 and is then passed on to the show.
        com.anythink.core.common.default_.instanceof_.boolean__4(str);
        showInternal(activity, str);
    }

    public void show(Activity activity) {
        // Shows with an empty string as the second argument.
        showInternal(activity, "");
    }
}
