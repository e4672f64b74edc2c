/*
 * Shows a wrapped interstitial on the UI thread and relays its events to an optional
 * AdEventAdapter. show checks its inputs, then runs showAdInternal at once on the main thread or
 * queues it with runOnUiThread. showAdInternal gives InterstitialWrap.showAd a new callback that
 * logs each event and forwards it under the same name. Only the six InterstitialCallback events
 * pass through; the adapter's onStateChanged, onLoaded and onHidden are never called from here.
 */
package sdk.ads.model.interstitial;

import android.app.Activity;

import com.to.adsdk.default_.interstitial.InterstitialWrap;
import com.to.base.common.AppLog;
import com.to.base.common.ThreadUtils;
import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;

public class InterstitialAd {
    private static final String logTagHolder = "ToInterstitialAd";
    private InterstitialWrap interstitialAd;
    /**
     * May be null; every relay checks it before forwarding.
     */
    private AdEventAdapter listener;

    public InterstitialAd(InterstitialWrap interstitialAd, AdEventAdapter listener) {
        this.interstitialAd = interstitialAd;
        this.listener = listener;
    }

    /**
     * 展示广告
     *
     * @param activity 展示广告界面
     */
    private void showAdInternal(final Activity activity) {
        AppLog.d("ToSdk", logTagHolder, "showInterstitialAd");
        // A new callback is built on each call, so showing twice registers two independent relays
        // to the same listener.
        interstitialAd.showAd(activity, new InterstitialCallback() {
            @Override
            public void onVideoEnd(AdDetail adData) {
                AppLog.d("ToSdk", logTagHolder, "onInterstitialAdVideoEnd");
                if (listener != null) {
                    listener.onVideoEnd(adData);
                }
            }

            @Override
            public void onClicked(AdDetail adData) {
                AppLog.d("ToSdk",logTagHolder, "onInterstitialAdClicked");
                if (listener != null) {
                    listener.onClicked(adData);
                }
            }

            @Override
            public void onClose(AdDetail adData) {
                AppLog.d("ToSdk",logTagHolder, "onInterstitialAdClose");
                if (listener != null) {
                    listener.onClose(adData);
                }
            }

            @Override
            public void onVideoStart(AdDetail adData) {
                AppLog.d("ToSdk",logTagHolder, "onInterstitialAdVideoStart");
                if (listener != null) {
                    listener.onVideoStart(adData);
                }
            }

            @Override
            public void onShow(AdDetail adData) {
                AppLog.d("ToSdk",logTagHolder, "onInterstitialAdShow");
                if (listener != null) {
                    listener.onShow(adData);
                }
            }

            @Override
            public void onVideoError(AdDetail extra,AdError2 errorCode) {
                AppLog.d("ToSdk",logTagHolder, "onInterstitialAdVideoError");
                if (listener != null) {
                    listener.onVideoError(extra,errorCode);
                }
            }

        });
    }

    /**
     * 展示广告
     *
     * @param activity 展示广告界面
     */
    public boolean show(final Activity activity) {
        // Returns false only for a null activity or wrapper; no show is attempted then.
        if (activity == null || interstitialAd == null) {
            return false;
        }
        if (ThreadUtils.isMainThread()) {
            showAdInternal(activity);
        } else {
            // The posted show runs later, so true is returned before the ad is actually shown.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAdInternal(activity);
                }
            });
        }
        // True means the show was run or queued, not that the ad displayed.
        return true;
    }
}
