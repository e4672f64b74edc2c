/*
 * Adapts a loaded KsDrawAd to DrawWrap. renderView hands the SDK's view straight to the listener,
 * and the SDK's interaction callbacks are logged. Show and click are also reported through
 * AdDotReporter, and click is forwarded to the listener. renderView must run first, since it
 * stores the listener and view that the click callback reads.
 */
package com.to.adsdk.default_.draw;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.KsDrawAd;
import com.to.adsdk.AdDotReporter;
import com.to.adsdk.AdRequest;
import com.to.base.common.AppLog;
import com.to.tosdk2.AdConfig;

import default_.ads.model.AdError2;

public class KsDrawWrap extends DrawWrap {
    private static final String LOG_TAG = "KSDrawVideoAdWrap";
    private KsDrawAd ksAd;
    private DrawListener listener;
    private View drawView;

    public KsDrawWrap(KsDrawAd ksAd, AdRequest config) {
        super(config);
        this.ksAd = ksAd;
    }

    /**
     * Availability here depends only on holding an ad; the one-hour age check of BaseAdWrap is not
     * applied.
     */
    @Override
    public boolean isAvailable() {
        return ksAd != null;
    }

    /**
     * Rendering is synchronous: the view from getDrawView reaches onRenderSuccess before this
     * returns. A missing ad yields onRenderFail with code 1 instead, and nothing is registered.
     */
    @Override
    public void renderView(Context activity, DrawListener listener) {
        AppLog.i("ToSdk", LOG_TAG, "renderView", getPosId(), getUnitId());
        if (ksAd == null) {
            if (null != listener) {
                listener.onRenderFail(new AdError2(1, "ad is empty", "ad is empty"));
            }
            return;
        }
        // The listener and drawView are kept in fields because the interaction callbacks read them
        // later. A second renderView replaces both.
        this.listener = listener;
        setInteractionListener(ksAd);
        drawView = ksAd.getDrawView(activity);
        if (null != listener) {
            listener.onRenderSuccess(drawView);
        }
    }

    private void setInteractionListener(KsDrawAd ksDrawAd) {
        ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                AppLog.i("ToSdk", LOG_TAG, "onAdClicked", getPosId(), getUnitId());
                reportEvent("9000000042");
                if (null != listener) {
                    listener.onClick(drawView);
                }
            }

            @Override
            public void onAdShow() {
                AppLog.i("ToSdk", LOG_TAG, "onAdShow", getPosId(), getUnitId());
                reportEvent("9000000041");
            }

            @Override
            public void onVideoPlayEnd() {
                AppLog.i("ToSdk", LOG_TAG, "onVideoPlayEnd", getPosId(), getUnitId());
            }

            @Override
            public void onVideoPlayError() {
                AppLog.i("ToSdk", LOG_TAG, "onVideoPlayError", getPosId(), getUnitId());
            }

            @Override
            public void onVideoPlayPause() {
                AppLog.i("ToSdk", LOG_TAG, "onVideoPlayPause", getPosId(), getUnitId());
            }

            @Override
            public void onVideoPlayResume() {
                AppLog.i("ToSdk", LOG_TAG, "onVideoPlayResume", getPosId(), getUnitId());
            }

            @Override
            public void onVideoPlayStart() {
                AppLog.i("ToSdk", LOG_TAG, "onVideoPlayStart", getPosId(), getUnitId());
            }
        });
    }

    /**
     * Each event carries the request's app id as trace id, plus its unit id, scene name and
     * placement id. The fixed type and source strings set this wrapper's reports apart.
     */
    private void reportEvent(String eventId) {
        AdConfig adConfig = new AdConfig.Builder()
                .setAdTraceId(getAppId())
                .setEventId(eventId)
                .setAdType("15")
                .setAdSource("28")
                .setAdSourceAdId(getUnitId())
                .setAdSceneId(getPosId())
                .setDefaultValue(getSourceId()).build();
        AdDotReporter.sendAdEvent(adConfig);
    }
}
