// Stand-in for the Kuaishou ad SDK: ad requester; each request answers at once on the main thread with ads of the scene's position.
package com.kwad.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {
    public interface SplashScreenAdListener {
        void onError(int code, String message);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface DrawAdListener {
        void onError(int code, String message);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    private final Context context;

    KsLoadManager(Context context) {
        this.context = context;
    }

    private static int count(KsScene scene) {
        return Math.max(1, scene.getAdNum());
    }

    public void loadSplashScreenAd(final KsScene scene, final SplashScreenAdListener listener) {
        // Every load in this stub succeeds and never calls onError; the real SDK fetches ads over
        // the network and reports failures or no fill through onError.
        KsStandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestResult(1);
                listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene.getPosId()));
            }
        });
    }

    public void loadFullScreenVideoAd(final KsScene scene, final FullScreenVideoAdListener listener) {
        KsStandIn.post(new Runnable() {
            @Override
            public void run() {
                List<KsFullScreenVideoAd> ads = new ArrayList<>();
                for (int i = 0; i < count(scene); i++) {
                    ads.add(new KsFullScreenVideoAd(scene.getPosId()));
                }
                listener.onFullScreenVideoAdLoad(ads);
            }
        });
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        KsStandIn.post(new Runnable() {
            @Override
            public void run() {
                List<KsRewardVideoAd> ads = new ArrayList<>();
                for (int i = 0; i < count(scene); i++) {
                    ads.add(new KsRewardVideoAd(scene.getPosId()));
                }
                listener.onRewardVideoAdLoad(ads);
            }
        });
    }

    public void loadDrawAd(final KsScene scene, final DrawAdListener listener) {
        KsStandIn.post(new Runnable() {
            @Override
            public void run() {
                List<KsDrawAd> ads = new ArrayList<>();
                for (int i = 0; i < count(scene); i++) {
                    ads.add(new KsDrawAd(scene.getPosId()));
                }
                listener.onDrawAdLoad(ads);
            }
        });
    }

    /** The short-video content page of the scene's position. */
    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage(scene.getPosId());
    }
}
