/*
 * Wraps an AnyThink native ad behind the BaseNativeAdWrap contract: lifecycle calls forward to the
 * nativeAd object once it exists, and render() obtains it from atAd on first use, attaches an
 * event listener and an AnyThinkNativeRender, then hands the resulting ATNativeAdView to the
 * caller's NativeAdListener. Readiness comes from atAd's status, so render() only proceeds when
 * isAvailable() is true. Listener callbacks and the render close callback report numbered events
 * through AtAdLoader, tagged with the rendered flag kept in the base class.
 */
package com.to.adsdk.default_.nativead;

import android.content.Context;

import com.anythink.nativead.api.ATNativeAdView;
import com.to.adsdk.AdRequest;
import com.to.adsdk.loader.AtAdLoader;
import com.to.base.common.AppLog;
import com.to.tosdk2.AdConfig;
import default_.ads.model.AdError2;
import sdk.mediation.core.api.AdEvent;
import sdk.mediation.core.api.AdStatus;

public class AtNativeAdWrap extends BaseNativeAdWrap {
    public static final String TAG = "ATNativeAdWrap";
    /**
     * Reused across render() calls: created on the first successful render and kept for later
     * ones.
     */
    private ATNativeAdView adView;
    /**
     * Null until render() obtains it from atAd; pause, resume and destroy do nothing while it is
     * null.
     */
    private com.anythink.nativead.api.default_ nativeAd;
    private com.anythink.nativead.api.else__2 atAd;
    /**
     * Last AdEvent passed to the do__5 callback; the close callback reports with it, so it is
     * still null there if do__5 has not fired yet.
     */
    private AdEvent adInfo;

    public AtNativeAdWrap(com.anythink.nativead.api.else__2 atAd, AdRequest adRequest) {
        super(adRequest);
        this.atAd = atAd;
    }

    @Override
    public void pause() {
        if (nativeAd != null) {
            nativeAd.boolean__5();
        }
    }

    @Override
    public void resume() {
        if (nativeAd != null) {
            nativeAd.double__5();
        }

    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.else__12();
        }
    }

    @Override
    public boolean isAvailable() {
        if (atAd != null) {
            AdStatus status = atAd.else__7();

            return status != null ? status.isReady() : false;
        }
        return false;
    }

    @Override
    public void render(Context context, NativeAdListener renderListener) {
        AppLog.i("ToSdk", TAG, "renderView", config, atAd == null);
        boolean available = isAvailable();
        // nativeAd is fetched only once, on the first call made while available, so repeated
        // renders reuse the same object.
        if(available && nativeAd == null)nativeAd = atAd.do__4();
        if (available && nativeAd != null) {
            AppLog.i("ToSdk", TAG, "mNativeAd not null");
            // do__5 stores its AdEvent for the later close report and reports 9000000041; else__7
            // reports 9000000042 and forwards the clicked view to renderListener; the remaining
            // callbacks take no action.
            nativeAd.else__9(new com.anythink.nativead.api.finally__2() {
                @Override
                public void do__5(ATNativeAdView atNativeAdView, AdEvent adInfo) {
                    AtNativeAdWrap.this.adInfo = adInfo;
                    reportEvent("9000000041", adInfo);

                }

                @Override
                public void else__7(ATNativeAdView atNativeAdView, AdEvent adInfo) {
                    reportEvent("9000000042", adInfo);
                    if (renderListener != null) {
                        renderListener.onAdClicked(atNativeAdView);
                    }
                }

                @Override
                public void do__4(ATNativeAdView atNativeAdView) {

                }

                @Override
                public void else__5(ATNativeAdView atNativeAdView) {

                }

                @Override
                public void else__6(ATNativeAdView atNativeAdView, int i) {

                }
            });
            if (adView == null) {
                adView = new com.anythink.nativead.api.ATNativeAdView(context);
            }
            AnyThinkNativeRender nativeRender = new AnyThinkNativeRender(context, nativeAd, config);
            // onRenderStart sets the base rendered flag, which reportEvent reads to tag every
            // later event; onAdClose reports with the stored adInfo and then notifies the
            // listener.
            nativeRender.setRenderCallback(new AnyThinkNativeRender.RenderCallback() {
                @Override
                public void onRenderStart() {
                    setRendered(true);
                }

                @Override
                public void onAdClose() {
                    reportEvent("9000000043", adInfo);
                    if (renderListener != null) {
                        renderListener.onAdClosed();
                    }
                }
            });
            // A failure inside else__5 is only logged, so the click binding and onRenderSuccess
            // below still run.
            try {
                nativeAd.else__5(adView, nativeRender);
            } catch (Exception e) {
                AppLog.e("ToSdk", TAG, "renderAdView", e);
                e.printStackTrace();
            }
            // Registers the click views exposed by the render object against the same adView.
            nativeAd.else__8(adView, nativeRender.getClickViews(), null);
            if (renderListener != null) {
                renderListener.onRenderSuccess(adView, position);
            }

        } else {
            // Reached when the ad isn't ready or atAd returned no nativeAd; the listener receives
            // -9991 as the error code string.
            AppLog.e("ToSdk", TAG, "renderAdView error");
            if (renderListener != null) {
                renderListener.onRenderFail(new AdError2(1, String.valueOf(-9991), "ad render error"));
            }
        }
    }

    /**
     * Builds the upload config through AtAdLoader with ad type "11" and this wrapper's config,
     * sets the content type to "2" once rendered and null before, then sends it through the same
     * loader singleton.
     */
    private void reportEvent(String eventId, AdEvent adInfo) {
        String renderState = isRendered() ? "2" : null;
        AdConfig uploadConfig = AtAdLoader.getInstance().buildEvent(eventId, "11", config, adInfo).setAdContentType(renderState).build();
        AtAdLoader.getInstance().reportEvent(uploadConfig);
    }
}
