/*
 * Base native-ad listener tied to one AdScene: only onViewRendered does work, sending a
 * native_ad_rendered event with the scene description, and the empty callbacks let subclasses
 * override just what they need.
 */
package com.lanlevio.cleaner.function.ad;

import android.view.View;

import ad.nativead.NativeAdController;
import ad.nativead.NativeAdListener;
import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;

import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.analytics.EventBuilder;

/**
 * Native-ad listener for one scene: reports the rendered ad; the other callbacks are left to the
 * screen.
 */
public abstract class AdClickListener extends NativeAdListener {
    protected final AdScene adScene;

    public AdClickListener(AdScene adScene) {
        this.adScene = adScene;
    }

    @Override
    public void onViewRendered(View view) {
        // A null scene sends no event rather than failing on getAdSceneDesc.
        if (adScene != null) {
            EventBuilder.create("native_ad_rendered").put("scene", adScene.getAdSceneDesc()).send();
        }
    }

    @Override
    public void onAdClicked(View view) {
    }

    @Override
    public void onAdError(AdError2 error) {
    }

    @Override
    public void onAdLoaded(NativeAdController controller, AdDetail adDetail, boolean fromCache) {
    }
}
