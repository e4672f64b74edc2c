/*
 * Single app-wide entry point that forwards ad configuration lookups and ad load, preload and show
 * requests to one AdManagerImpl. init must be called first. Until it sets the initialized flag,
 * the lookups return null and the requests return without doing anything. Public method names
 * differ from the AdManagerImpl methods they call, so each body shows which call is actually made.
 */
package default_.ads.model;

import android.app.Activity;
import android.content.Context;

import ad.core.manager.AdManagerImpl;
import sdk.ads.model.banner.BannerAdapter;
import sdk.ads.model.interstitial.AdEventAdapter;

import ad.listener.AdEventListener2;
import ad.nativead.NativeAdListener;
import ad.splash.ui.ExitCallback;

import default_.ads.model.abstract_.RewardVideoAdapter;

import java.util.List;

public class AdLoader {
    public static final String TAG = "ToAdManager";
    /**
     * Created once in the private constructor, so every call on the singleton reaches the same
     * manager.
     */
    private AdManagerImpl impl;
    /**
     * Set only after impl.init() returns; if that call throws, the flag stays false and every
     * other method keeps short-circuiting.
     */
    private boolean initialized;

    private AdLoader() {
        impl = new AdManagerImpl();
    }

    /**
     * The instance is created lazily on first access, through the holder class, whose
     * initialization the JVM runs once.
     */
    public static AdLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public String getConfigValue(String key) {
        if (!initialized) {
            return null;
        }
        return  impl.getAdSetting(key);
    }

    public String getAdConfig(String key) {
        if (!initialized) {
            return null;
        }
        return impl.getAdInfo(key);
    }

    public String getAdSource(String key) {
        if (!initialized) {
            return null;
        }
        return impl.getAdValue(key);
    }

    /**
     * Callers get null both before init and whenever the manager returns null, so the list needs a
     * null check.
     */
    public List<AdSourceSelector> getAdList(String key) {
        if (!initialized) {
            return null;
        }
        return impl.getAdConfigList(key);
    }

    public void init() {
        impl.init();

        initialized = true;
    }

    /**
     * Forwards to preloadFeedAd and takes no listener, so nothing is reported back to the caller.
     */
    public void showSplashAd(Context context, AdDisplayParams screenSize) {
        if (!initialized) {
            return;
        }
        impl.preloadFeedAd(context,screenSize);
    }

    public void showBannerAd(Context context, AdDisplayParams screenSize, NativeAdListener nativeAdListener) {
        if (!initialized) {
            return;
        }
        impl.loadNativeAd(context, screenSize, nativeAdListener);
    }

    public void showInterstitialAd(Context context, AdDisplayParams screenSize, AdEventAdapter eventAdapter) {
        if (!initialized) {
            return;
        }
        impl.loadInterstitialAd(context, screenSize, eventAdapter);
    }

    public void showFeedAd(Context context, AdDisplayParams placementId, BannerAdapter bannerAdapter) {
        if (!initialized) {
            return;
        }
        impl.loadFeedAd(context,placementId,bannerAdapter);
    }

    public void requestAd(Context context, AdDisplayParams placementId) {
        if (!initialized) {
            return;
        }
        impl.preloadRewardVideoAd(context, placementId);
    }

    public void showRewardAd(Context context, AdDisplayParams placementId, RewardVideoAdapter listener) {
        if (!initialized) {
            return;
        }
        impl.loadRewardVideoAd(context, placementId, listener);
    }

    public void openAd(Context context, AdDisplayParams placementId) {
        if (!initialized) {
            return;
        }

        impl.preloadNativeAd(context, placementId);
    }

    /**
     * The only request taking an Activity rather than a Context; it forwards to impl.showSplashAd
     * with the exit callback.
     */
    public void showDrawAd(Activity activity, ExitCallback callback) {
        if (!initialized) {
            return;
        }
        impl.showSplashAd(activity, callback);
    }

    /**
     * Forwards to loadDrawVideoAd, with results going to the AdEventListener2.
     */
    public void loadNativeAd(Context context, AdDisplayParams placementId, AdEventListener2 listener) {
        if (!initialized) {
            return;
        }
        impl.loadDrawVideoAd(context, placementId, listener);
    }

    public void showAd(Context context, AdDisplayParams placementId) {
        if (!initialized) {
            return;
        }

        impl.preloadInterstitialAd(context, placementId);
    }

    static final class SingletonHolder {
        static final AdLoader INSTANCE = new AdLoader();
    }
}
