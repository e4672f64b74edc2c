/*
 * Full-screen native ad page. It reads an ad scene from the intent, asks AdLoader for that scene's
 * ad and puts the rendered view in its container. A 3-second timer closes the page unless a view
 * is rendered first; a load error or the ad's close also finish it. The loaded controller is kept
 * only so onDestroy can release it, and the timer is cancelled there too.
 */
package com.lanlevio.cleaner.v.a.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import ad.nativead.NativeAdController;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.ad.AdClickListener;
import com.lanlevio.cleaner.function.splash.SplashSource;
import com.lib.common.base.BaseActivity;

import default_.ads.model.AdDetail;
import default_.ads.model.AdDisplayParams;
import default_.ads.model.AdError2;
import default_.ads.model.AdLoader;

/**
 * Full-screen native ad shown when the user leaves a finished function. Closes itself when no ad
 * comes.
 */
public class NFActivity extends BaseActivity {
    /**
     * Carries the AdScene constant's name; subclasses such as EA put their own scene here.
     */
    protected static final String EXTRA_SCENE = "intent_key_native_scene";
    /**
     * Milliseconds before the page gives up waiting for a rendered ad.
     */
    private static final long NO_AD_TIMEOUT = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };
    private NativeAdController adController;

    public static void start(Activity activity) {
        startScene(activity, AdScene.NATIVE_RESULT_BACK);
    }

    /**
     * Screens opened from an outside pop-up use the outside scene.
     */
    public static void startWithScene(Activity activity, int sourceType) {
        // Example: a valid pop-up source uses NATIVE_OUTSIDE, and any other value uses
        // NATIVE_RESULT_BACK.
        startScene(activity, SplashSource.isValidSplashSource(sourceType) ? AdScene.NATIVE_OUTSIDE : AdScene.NATIVE_RESULT_BACK);
    }

    private static void startScene(Activity activity, AdScene scene) {
        Intent intent = new Intent(activity, NFActivity.class);
        intent.putExtra(EXTRA_SCENE, scene.name());
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_native_ad_page;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        findViewById(R.id.native_ad_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String sceneName = getIntent().getStringExtra(EXTRA_SCENE);
        // No extra means the result-back scene; an extra that is not an AdScene name makes valueOf
        // throw.
        AdScene scene = sceneName == null ? AdScene.NATIVE_RESULT_BACK : AdScene.valueOf(sceneName);
        // The timer is posted before loading, so even an ad that never calls back still ends the
        // page after 3000 ms.
        handler.postDelayed(closeRunnable, NO_AD_TIMEOUT);
        loadAd(this, scene, (FrameLayout) findViewById(R.id.native_ad_container));
    }

    private void loadAd(final Activity activity, AdScene scene, final FrameLayout container) {
        AdDisplayParams params = new AdDisplayParams.Builder()
                .setPlacementId(scene.getAdSceneId())
                .setDescription(scene.getAdSceneDesc())
                .build();
        AdLoader.getInstance().showBannerAd(activity, params, new AdClickListener(scene) {
            @Override
            public void onViewRendered(View adView) {
                super.onViewRendered(adView);
                // Only a rendered view cancels the timer; a loaded controller alone does not, so
                // the page still closes if rendering takes over 3 seconds.
                handler.removeCallbacks(closeRunnable);
                // Cleared first so that a second rendering replaces the earlier view instead of
                // stacking under it.
                container.removeAllViews();
                container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            @Override
            public void onAdError(AdError2 error) {
                finish();
            }

            @Override
            public void onAdLoaded(NativeAdController controller, AdDetail adDetail, boolean fromCache) {
                adController = controller;
                controller.show(activity);
            }

            @Override
            public void onAdClosed() {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending close so the runnable never runs against a destroyed page.
        handler.removeCallbacks(closeRunnable);
        if (adController != null) {
            adController.onDestroy();
        }
    }
}
