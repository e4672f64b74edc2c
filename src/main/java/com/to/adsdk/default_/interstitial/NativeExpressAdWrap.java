/*
 * Adapts a template-rendered express ad to the interstitial wrapper contract and shows it as an
 * interaction ad. The constructor binds the interaction listener and then calls render, and showAd
 * stores the caller's callback and displays the ad. Click and show callbacks are forwarded with a
 * fresh AdDetail and reported. The two render-result callbacks do nothing.
 */
package com.to.adsdk.default_.interstitial;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.to.adsdk.AdRequest;
import com.to.adsdk.loader.TtAdLoader;

import default_.ads.model.AdDetail;
import sdk.ads.model.interstitial.InterstitialCallback;

public class NativeExpressAdWrap extends InterstitialWrap {
    private TTNativeExpressAd nativeAd;
    private InterstitialCallback listener;

    public NativeExpressAdWrap(AdRequest config, TTNativeExpressAd nativeAd) {
        super(config);
        this.nativeAd = nativeAd;
        bindInteractionListener(nativeAd);
        // Called after the listener is attached, so the render-result callbacks below already have
        // a receiver.
        this.nativeAd.render();
    }

    public AdDetail getAdInfo(){
        return TtAdLoader.createAdResult(getAppId(),getUnitId(),getSourceId());
    }

    @Override
    public boolean isAvailable() {
        return nativeAd != null;
    }

    @Override
    public void showAd(Activity activity, InterstitialCallback listener) {
        // Replaces any callback from an earlier showAd; the listener bound in the constructor
        // reads this field on every event.
        this.listener = listener;
        if (nativeAd != null) {
            nativeAd.showInteractionExpressAd(activity);
        }
    }

    private void bindInteractionListener(TTNativeExpressAd expressAd) {
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                if (listener != null) {
                    listener.onClicked(getAdInfo());
                }
                reportEvent("9000000042");
            }

            @Override
            public void onAdShow(View view, int i) {
                if (listener != null) {
                    listener.onShow(getAdInfo());
                }
                reportEvent("9000000041");
            }

            @Override
            public void onRenderFail(View view, String s, int i) {

            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {

            }
        });
    }

    private void reportEvent(String action){
        // Uses the same report path and type "13" as the full-screen wrap.
        TtAdLoader.getInstance().reportLoadEvent(action, "13",config);
    }
}
