/*
 * Wraps an express native ad. render attaches an event listener and starts rendering, then passes
 * render success (with the SDK's ad view and position) or failure to the NativeAdListener. Click,
 * exposure and close are only logged and reported through GdtAdLoader with ad type "11" and the
 * request config. destroy releases the ad, while resume and pause do nothing.
 */
package com.to.adsdk.default_.nativead;

import android.content.Context;

import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.to.adsdk.AdRequest;
import com.to.adsdk.loader.GdtAdLoader;
import com.to.base.common.AppLog;

import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;

public class ExpressNativeAdWrap extends BaseNativeAdWrap {
    public static final String TAG = "GDTNativeAdWrap";
    private NativeExpressADData2 expressAd;
    /**
     * Stored so that the callbacks use the listener from the latest render call.
     */
    private NativeAdListener listener;

    public ExpressNativeAdWrap(AdRequest request, NativeExpressADData2 ad) {
        super(request);
        this.expressAd = ad;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    @Override
    public void render(Context context, final NativeAdListener listener) {
        if (expressAd == null) {
            // With no ad, render returns without calling the listener, so neither success nor
            // failure is signalled.
            return;
        }
        this.listener = listener;
        // The listener is attached before render() so the success and failure callbacks are not
        // missed.
        expressAd.setAdEventListener(new AdEventListener() {
            @Override
            public void onAdClosed() {
                AppLog.d("ToSdk", TAG, "onAdClosed: " + expressAd);
                reportEvent("9000000043");
            }

            @Override
            public void onClick() {
                AppLog.d("ToSdk", TAG, "onClick: " + expressAd);
                reportEvent("9000000042");
            }

            @Override
            public void onExposed() {
                AppLog.d("ToSdk", TAG, "onExposed: " + expressAd);
                reportEvent("9000000041");
            }

            @Override
            public void onRenderFail() {
                AppLog.d("ToSdk", TAG, "onRenderFail: " + expressAd);
                if (ExpressNativeAdWrap.this.listener != null) {
                    // Failure is signalled with code 3 and an empty second field.
                    ExpressNativeAdWrap.this.listener.onRenderFail(new AdError2(3, "", "express ad render fail"));
                }
            }

            @Override
            public void onRenderSuccess() {
                AppLog.d("ToSdk", TAG, "onRenderSuccess: " + expressAd);
                //  渲染成功展示
                if (ExpressNativeAdWrap.this.listener != null) {
                    // position is the inherited field and is passed on unchanged.
                    ExpressNativeAdWrap.this.listener.onRenderSuccess(expressAd.getAdView(), position);
                }
            }
        });
        expressAd.render();
    }

    /**
     * Builds the AdDetail from the wrap's app, unit and source ids via GdtAdLoader.
     */
    public AdDetail buildResult() {
        return GdtAdLoader.getInstance().buildAdInfo(getAppId(), getUnitId(), getSourceId());
    }

    private void reportEvent(String event) {
        GdtAdLoader.getInstance().reportLoadRequest(event, "11", config);
    }
}
