/*
 * Drives one self-rendered native ad from a BaseNativeAdWrap. show moves rendering onto the main
 * thread, and the render callbacks keep the rendered view and forward each event to the
 * NativeAdListener. The lifecycle methods forward to the provider. removeAdView later detaches the
 * kept view on its UI thread, and isReady combines the provider's rendered state with a remote
 * feature flag.
 */
package ad.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.to.adsdk.default_.nativead.BaseNativeAdWrap;
import com.to.base.common.AppLog;
import com.to.base.common.ThreadUtils;

import default_.ads.model.AdError2;

import ads.config.FeatureConfig;
import ads.config.RemoteConfig;

/**
 * 自渲染广告控制器
 */
public class NativeAdController {

    private static final String logTag = "ToNativeAd";

    private BaseNativeAdWrap adProvider;
    private NativeAdListener listener;
    /**
     * Set by onRenderSuccess and cleared by removeAdView; both writes happen on the UI thread.
     */
    private View adView;

    public NativeAdController(BaseNativeAdWrap adProvider, NativeAdListener listener) {
        this.adProvider = adProvider;
        this.listener = listener;
    }

    public void onPause() {
        AppLog.d("ToSdk", logTag, "onPause");
        if (adProvider != null) {
            adProvider.pause();
        }
    }

    public void onResume() {
        AppLog.d("ToSdk", logTag, "onResume");
        if (adProvider != null) {
            adProvider.resume();
        }
    }

    public void removeAdView() {
        AppLog.d("ToSdk", logTag, "removeAdView");
        if (adView != null) {
            // adView is checked again inside the runnable because it can change before the post
            // runs. If the view has no parent, it stays referenced.
            adView.post(new Runnable() {
                @Override
                public void run() {
                    if (adView != null && adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                        adView = null;
                    }
                }
            });
        }
    }

    /**
     * Must run on the main thread, which show ensures; adProvider is assumed non-null here.
     */
    private void showNativeAd(Activity activity) {
        AppLog.d("ToSdk", logTag, "showNativeAd");
        adProvider.render(activity, new com.to.adsdk.default_.nativead.NativeAdListener() {

            @Override
            public void onRenderSuccess(View view, int scene) {
                super.onRenderSuccess(view, scene);
                AppLog.d("ToSdk", logTag, "onViewRender", "view是否为空", view == null);
                // A null view is stored as-is; the log line above records whether it was null.
                adView = view;
                if (listener != null) {
                    listener.onViewRendered(view);
                }
            }

            @Override
            public void onAdClicked(View view) {
                AppLog.d("ToSdk", logTag, "onAdClicked");
                if (listener != null) {
                    listener.onAdClicked(view);
                }
            }

            @Override
            public void onAdClosed() {
                AppLog.d("ToSdk", logTag, "onAdClosed");
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onRenderFail(AdError2 error) {
                AppLog.d("ToSdk", logTag, "onAdError");
                if (listener != null) {
                    listener.onAdError(error);
                }
            }
        });
    }

    public void onDestroy() {
        AppLog.d("ToSdk", logTag, "onDestroy");
        if (adProvider != null) {
            adProvider.destroy();
        }
    }

    /**
     * 展示自渲染广告，非主线程时切到主线程
     */
    public boolean show(final Activity activity) {
        AppLog.d("ToSdk", logTag, "show");
        // Returns false without rendering when activity or provider is null. true only means
        // rendering was started or queued; success or failure arrives through the listener.
        if (activity == null) {
            return false;
        }
        if (adProvider == null) {
            return false;
        }
        if (ThreadUtils.isMainThread()) {
            showNativeAd(activity);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showNativeAd(activity);
                }
            });
        }
        return true;
    }

    /**
     * 检查自渲染广告是否已渲染且配置开关已开启
     */
    public boolean isReady() {
        // Only a rendered ad with a present config uses the remote enabledFlag; every other case
        // returns false.
        if (adProvider != null && adProvider.isRendered()) {
            FeatureConfig featureConfig = RemoteConfig.getNativeAd();
            if (featureConfig != null) {
                return featureConfig.enabledFlag;
            }
        }
        return false;
    }
}
