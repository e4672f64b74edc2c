/*
 * Adapts a TTNativeExpressAd to DrawWrap. renderView registers an express interaction listener and
 * calls render, and the outcome arrives through that listener rather than as a return value.
 * Render success with its view, render failure and clicks are forwarded to the DrawListener kept
 * in the field. Show and click are also reported through AdDotReporter.
 */
package com.to.adsdk.default_.draw;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.to.adsdk.AdDotReporter;
import com.to.adsdk.AdRequest;
import com.to.base.common.AppLog;
import com.to.tosdk2.AdConfig;

import default_.ads.model.AdError2;

public class TtDrawWrap extends DrawWrap {
    private static final String LOG_TAG = "TTDrawVideoAdWrap";
    private TTNativeExpressAd ttAd;
    private DrawListener listener;

    public TtDrawWrap(TTNativeExpressAd ttAd, AdRequest config) {
        super(config);
        this.ttAd = ttAd;

    }

    /**
     * Only checks that an ad is held; the age limit from BaseAdWrap is not used.
     */
    @Override
    public boolean isAvailable() {
        return ttAd != null;
    }

    @Override
    public void renderView(Context activity, DrawListener listener) {
        AppLog.i("ToSdk", LOG_TAG, "renderView", getPosId(), getUnitId());
        // With no ad, failure is reported at once with code 1, and neither a listener nor render
        // is set up.
        if (ttAd == null) {
            if (null != listener) {
                listener.onRenderFail(new AdError2(1, "ad is empty", "ad is empty"));
            }
            return;
        }
        this.listener = listener;
        // The interaction listener is registered before render() so the render success or failure
        // callbacks have a receiver when they fire.
        ttAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AppLog.i("ToSdk", LOG_TAG, "setExpressInteractionListener onAdClicked", getPosId(), getUnitId());
                reportEvent("9000000042");
                if (null != TtDrawWrap.this.listener) {
                    TtDrawWrap.this.listener.onClick(view);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                AppLog.i("ToSdk", LOG_TAG, "setExpressInteractionListener onAdShow", getPosId(), getUnitId());
                reportEvent("9000000041");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                AppLog.e("ToSdk", LOG_TAG, "setExpressInteractionListener onRenderFail", getPosId(), getUnitId());
                if (null != TtDrawWrap.this.listener) {
                    // The SDK's numeric code becomes the string code and its message the text,
                    // under error type 3. For example, code 7 gives AdError2(3, "7", msg).
                    TtDrawWrap.this.listener.onRenderFail(new AdError2(3, String.valueOf(code), msg));
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                AppLog.i("ToSdk", LOG_TAG, "setExpressInteractionListener onRenderSuccess", width, height, getPosId(), getUnitId());
                if (null != TtDrawWrap.this.listener) {
                    TtDrawWrap.this.listener.onRenderSuccess(view);
                }
            }
        });
        ttAd.render();
    }

    /**
     * Builds the same fields as the other draw wrapper's report, but with its own source string.
     */
    private void reportEvent(String eventId) {
        AdConfig adConfig = new AdConfig.Builder()
                .setAdTraceId(getAppId())
                .setEventId(eventId)
                .setAdType("15")
                .setAdSource("15")
                .setAdSourceAdId(getUnitId())
                .setAdSceneId(getPosId())
                .setDefaultValue(getSourceId())
                .build();
        AdDotReporter.sendAdEvent(adConfig);
    }
}
