/*
 * Keeps a per-instance set of pages that have already had an ad. tryShowAd asks the shared
 * AdLoader to show the in-app interstitial scene and posts event 267 only from the close callback.
 */
package com.lanlevio.cleaner.function;

import android.app.Activity;

import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.ad.AdCloseListener;
import com.lib.common.event.EventBusHelper;
import com.lib.common.event.EventMessage;

import default_.ads.model.AdDetail;
import default_.ads.model.AdDisplayParams;
import default_.ads.model.AdLoader;

import java.util.HashSet;
import java.util.Set;

/**
 * Shows the preloaded in-app interstitial the first time the user settles on each pager page, then
 * asks the main screen to preload the next one (event 267).
 */
public class InterstitialAdManager {
    private final Activity activity;
    private final Set<Integer> shownPages = new HashSet<>();

    public InterstitialAdManager(Activity activity) {
        this.activity = activity;
    }

    public void tryShowAd(int page) {
        // isFinishing is checked first, so a finishing activity does not use up the page;
        // otherwise add returns false for a page already in the set, such as a second call for
        // page 2.
        if (activity.isFinishing() || !shownPages.add(page)) {
            return;
        }
        AdDisplayParams params = new AdDisplayParams.Builder()
                .setPlacementId(AdScene.INTERACTION_VIDEO_INTERNAL.getAdSceneId())
                .setDescription(AdScene.INTERACTION_VIDEO_INTERNAL.getAdSceneDesc())
                .build();
        AdLoader.getInstance().showInterstitialAd(activity, params, new AdCloseListener() {
            @Override
            public void onClose(AdDetail adData) {
                super.onClose(adData);
                // If the ad never closes, no event is posted.
                EventBusHelper.post(new EventMessage<>(267));
            }
        });
    }
}
