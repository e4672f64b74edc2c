/*
 * Loads and shows a UnifiedInterstitialAD for the request's unit id. The SDK ad and its listener
 * are created in the constructor, and loadAd reads nodeDesc to choose a full-screen or a normal
 * load. The SDK's receive or no-ad callback then reports the load result to the AdLoadListener.
 * showAd stores the InterstitialCallback and shows with the call that matches the load; click,
 * close, exposure and, for video ads, video events then reach that callback. Click, close and
 * exposure are also reported through GdtAdLoader, and showAd depends on isFullScreen having been
 * set by loadAd.
 */
package com.to.adsdk.default_.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdRequest;
import com.to.adsdk.instanceof_.callback.AdLoadListener;
import com.to.adsdk.loader.GdtAdLoader;
import com.to.base.common.AppLog;

import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;
import sdk.ads.model.interstitial.InterstitialCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class GdtInterstitialWrap extends InterstitialWrap {
    private static final String LOG_TAG = "GDTInterstitialWrap";
    private UnifiedInterstitialAD gdtAd;
    /**
     * Chosen in loadAd and read in showAd, so a full-screen load is paired with showFullScreenAD
     * and a normal load with show.
     */
    private boolean isFullScreen = false;
    /**
     * Null until showAd, so SDK events that arrive earlier are only logged and reported.
     */
    private InterstitialCallback listener;

    /**
     * loadListener is called without a null check in onADReceive and onNoAD. Inside the anonymous
     * listener, config is this constructor's argument, so logs keep showing it even if
     * replaceConfig swaps the field; reportEvent reads the field.
     */
    public GdtInterstitialWrap(Activity context, AdRequest config, @NonNull AdLoadListener loadListener) {
        super(config);
        gdtAd = new UnifiedInterstitialAD(context, getUnitId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADClicked() {
                AppLog.i("ToSdk", LOG_TAG, "onADClicked", config);
                if (null != listener) {
                    listener.onClicked(getAdInfo());
                }
                reportEvent("9000000042");
            }

            @Override
            public void onADClosed() {
                AppLog.i("ToSdk", LOG_TAG, "onADClosed", config);
                if (null != listener) {
                    listener.onClose(getAdInfo());
                }
                reportEvent("9000000043");
            }

            @Override
            public void onADExposure() {
                AppLog.i("ToSdk", LOG_TAG, "onADExposure", config);
                if (null != listener) {
                    listener.onShow(getAdInfo());
                }
                reportEvent("9000000041");
            }

            @Override
            public void onADLeftApplication() {
                AppLog.i("ToSdk", LOG_TAG, "onADLeftApplication", config);
            }

            @Override
            public void onADOpened() {
                AppLog.i("ToSdk", LOG_TAG, "onADOpened", config);
            }

            @Override
            public void onADReceive() {
                AppLog.i("ToSdk", LOG_TAG, "onADReceive", config);
                // Load success goes to loadListener first. The media listener is attached only for
                // pattern 2, so for other patterns onVideoStart, onVideoEnd and onVideoError never
                // reach the callback.
                loadListener.onAdLoaded(GdtInterstitialWrap.this, getAdInfo(), false);
                // 2: video ad pattern
                if (gdtAd.getAdPatternType() == 2) {
                    gdtAd.setMediaListener(new UnifiedInterstitialMediaListener() {

                        @Override
                        public void onVideoComplete() {
                            AppLog.i("ToSdk", LOG_TAG, "onVideoComplete");
                            if (null != listener) {
                                listener.onVideoEnd(getAdInfo());
                            }
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                            AppLog.i("ToSdk", LOG_TAG, "onVideoError", adError.getErrorCode(), adError.getErrorMsg());
                            if (null != listener) {
                                listener.onVideoError(getAdInfo(), new AdError2(3, String.valueOf(adError.getErrorCode()), adError.getErrorMsg()));
                            }
                        }

                        @Override
                        public void onVideoInit() {
                            AppLog.i("ToSdk", LOG_TAG, "onVideoInit");
                        }

                        @Override
                        public void onVideoLoading() {
                            AppLog.i("ToSdk", LOG_TAG, "onVideoLoading");
                        }

                        @Override
                        public void onVideoPageClose() {
                            AppLog.i("ToSdk", LOG_TAG, "onVideoPageClose");
                        }

                        @Override
                        public void onVideoPageOpen() {
                            AppLog.i("ToSdk", LOG_TAG, "onVideoPageOpen");
                        }

                        @Override
                        public void onVideoPause() {
                            AppLog.i("ToSdk", LOG_TAG, "onVideoPause");
                        }

                        @Override
                        public void onVideoReady(long duration) {
                            AppLog.i("ToSdk", LOG_TAG, "onVideoReady");
                        }

                        @Override
                        public void onVideoStart() {
                            AppLog.i("ToSdk", LOG_TAG, "onVideoStart");
                            if (null != listener) {
                                listener.onVideoStart(getAdInfo());
                            }
                        }
                    });
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                AppLog.e("ToSdk", LOG_TAG, "onNoAD", adError.getErrorCode(), adError.getErrorMsg(), getUnitId());
                // The SDK error code becomes a string under type 3 and is sent with the current
                // AdDetail. For example, code 7 gives AdError2(3, "7", msg).
                loadListener.onAdError(new AdError2(3, String.valueOf(adError.getErrorCode()), adError.getErrorMsg()), getAdInfo());
            }

            @Override
            public void onVideoCached() {
                AppLog.i("ToSdk", LOG_TAG, "onVideoCached", config);
            }
        });
    }

    /**
     * A new AdDetail is built from the current ids on every call, so it reflects any config
     * swapped in by replaceConfig.
     */
    public AdDetail getAdInfo() {
        AdDetail adResult = GdtAdLoader.getInstance().buildAdInfo(getAppId(), getUnitId(), getSourceId());
        return adResult;
    }

    /**
     * Uses the SDK's own validity instead of the one-hour age check.
     */
    @Override
    public boolean isAvailable() {
        return gdtAd != null && gdtAd.isValid();
    }


    /**
     * Example: nodeDesc {"isFullScreenVideo":1} sets isFullScreen and calls loadFullScreenAD,
     * while a 0 or a missing key gives false and loadAD. A null config, an empty nodeDesc or
     * unparsable JSON leaves isFullScreen as it was, which is false on the first load.
     */
    public void loadAd() {
        if (config != null) {
            AdRequest adRequest = config;
            String nodeDesc = adRequest.getNodeDesc();
            JSONObject jsonObject = null;
            if (!TextUtils.isEmpty(nodeDesc)) {
                try {
                    jsonObject = new JSONObject(nodeDesc);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jsonObject != null) {
                isFullScreen = (jsonObject.optInt("isFullScreenVideo") == 1);
            }
        }
        if (isFullScreen) {
            gdtAd.loadFullScreenAD();
        } else {
            gdtAd.loadAD();
        }
    }

    /**
     * The callback is stored before the show call so that exposure and click events from this show
     * reach it. Availability is not checked here.
     */
    @Override
    public void showAd(Activity activity, InterstitialCallback listener) {
        this.listener = listener;
        if (isFullScreen) {
            gdtAd.showFullScreenAD(activity);
        } else {
            gdtAd.show(activity);
        }
    }

    /**
     * Delegates to GdtAdLoader with a fixed ad type string and the current config field.
     */
    private void reportEvent(String eventId) {
        GdtAdLoader.getInstance().reportLoadRequest(eventId, "13", config);
    }
}
