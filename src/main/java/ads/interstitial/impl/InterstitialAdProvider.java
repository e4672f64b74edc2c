/*
 * Per-placement entry point for loading and showing interstitials. getInstance returns the
 * provider cached under the placement id and replaces it when the cached one is of another class.
 * loadAd packs context, listener and flag into ShowParams and passes them to the inherited
 * else__8. do__8, else__28 and else__29 cast their params to ShowParams, so they expect the object
 * loadAd built. showAd takes a cached entry, counts the show and queues a ShowAdTask that does the
 * display work.
 */
package ads.interstitial.impl;

import android.app.Activity;
import android.content.Context;

import sdk.mediation.core.api.AdError;
import ads.interstitial.base.AbstractInterstitialAd;
import ads.sdk.interstitial.callback.InterstitialEventListener;

import com.anythink.core.common.default_.else$do;
import com.anythink.core.common.finally$throw;
import com.anythink.core.common.finally__2;
import com.anythink.core.common.instanceof_;
import com.anythink.core.common.interface_;
import com.anythink.core.common.super_;

public class InterstitialAdProvider extends finally__2 {

    public static final String TYPE_NAME = "else";

    private InterstitialAdProvider(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    public final instanceof_ do__8(interface_ params) {
        // This cast throws ClassCastException if the params were not built by loadAd.
        ShowParams params_ = (ShowParams) params;
        InterstitialAdImpl impl = new InterstitialAdImpl(params_.context);
        // The impl gets the caller's listener so its own result callbacks can reach the caller.
        impl.delegate = params_.listener;
        impl.else__18(params_.do__4);
        return impl;
    }

    @Override
    public final void else__28(interface_ params) {
        ShowParams params_ = (ShowParams) params;
        if (params_.listener != null) {
            params_.listener.onAdLoaded();
        }
    }

    @Override
    public final void else__29(interface_ params, AdError error) {
        ShowParams params_ = (ShowParams) params;
        if (params_.listener != null) {
            params_.listener.onAdLoadFailed(error);
        }
    }

    private static void notifyLoaded(ShowParams params) {
        if (params.listener != null) {
            params.listener.onAdLoaded();
        }
    }

    public static InterstitialAdProvider getInstance(Context context, String placementId) {
        finally__2 provider = super_.else__5().else__6(placementId);
        // A cached provider of another class under the same id is replaced, so the cast on return
        // cannot fail.
        if (provider == null || !(provider instanceof InterstitialAdProvider)) {
            provider = new InterstitialAdProvider(context, placementId);
            super_.else__5().else__7(placementId, provider);
        }
        return (InterstitialAdProvider) provider;
    }

    /**
     * Synchronized on the provider, so concurrent showAd calls run these steps one at a time.
     */
    public final synchronized void showAd(Activity activity, String scenario, InterstitialEventListener listener) {
        finally$throw entry = else__26(activity, true);

        // Without a cached entry holding an AbstractInterstitialAd, nothing is shown and the
        // listener gets no callback. ShowAdTask relies on this check when it casts without
        // checking.
        if (entry == null || !(entry.instanceof__3() instanceof AbstractInterstitialAd)) {
            return;
        }

        else__24(entry);

        double__4();

        // Raises the count read by finally__4 by one, so 2 becomes 3. The display itself runs
        // later in ShowAdTask, so showAd returns before the ad appears.
        entry.else__9(entry.finally__4() + 1);


        else$do.else__5().else__9(new ShowAdTask(this, entry, activity, scenario, listener));

    }

    public final void loadAd(Context context, boolean loadExParam, InterstitialEventListener listener) {
        ShowParams params = new ShowParams();
        params.context = context;
        params.listener = listener;
        params.do__4 = loadExParam;
        super.else__8(this.do__4, "3", boolean__4, params);
    }

    /**
     * Builds the same InterstitialAdImpl as do__8 does.
     */
    private static instanceof_ createAdImpl(ShowParams params) {
        InterstitialAdImpl impl = new InterstitialAdImpl(params.context);
        impl.delegate = params.listener;
        impl.else__18(params.do__4);
        return impl;
    }

    private static void notifyLoadFailed(ShowParams params, AdError error) {
        if (params.listener != null) {
            params.listener.onAdLoadFailed(error);
        }
    }

    private static void noOp() {
    }

    private static void emptyStub() {
    }

    private static void emptyHook() {
    }
}
