/*
 * Renders mediated native ads inside a full-size FrameLayout and turns dislike actions into
 * removal of the ad view. The SDK first calls else__5 to get the root view, which also stores the
 * style id. It then calls else__6 to fill that view. Express ads get their media view added
 * directly. Other ads are inflated from a RenderStyle chosen by request and style id, then bound
 * to an AtNativeAdInfo. Close handling goes through either the ad's close callback or a click
 * listener on the dislike view, and both lead to removeAdView, which notifies the RenderCallback.
 */
package com.to.adsdk.default_.nativead;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.do__2;
import com.anythink.nativead.double_.do_.else__2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.adsdk.AdRequest;
import com.to.adsdk.default_.finally_.nativerender.RenderStyle;
import com.to.adsdk.default_.finally_.nativerender.RenderStyle2YesNo;
import com.to.adsdk.default_.finally_.nativerender.RenderStyleFactory;
import com.to.adsdk.default_.nativead.info.AtNativeAdInfo;
import com.to.base.common.DeviceInfoUtils;

import ads.config.FeatureConfig;
import ads.config.RemoteConfig;

import java.util.List;

public class AnyThinkNativeRender implements do__2<else__2> {

    private static final String TAG = "ATNativeRender";

    Context context;
    private com.anythink.nativead.api.default_ anyThinkAd;
    View rootView;
    /**
     * Network type from else__5, reused as the style key in else__6 and removeAdView; it stays 0
     * until else__5 runs.
     */
    int styleId;
    RenderCallback callback;
    /**
     * Set only on the non-express path, and null when the factory has no style for the request and
     * key.
     */
    private RenderStyle renderHolder;
    private AdRequest request;

    public AnyThinkNativeRender(Context context, com.anythink.nativead.api.default_ anyThinkAd,
                                AdRequest request) {
        this.context = context;
        this.anyThinkAd = anyThinkAd;
        this.request = request;
    }

    /**
     * Registers a close callback that removes the given view; without an ad from the constructor
     * nothing is registered.
     */
    private void setAdCloseListener(View adview) {
        if (anyThinkAd != null) {
            anyThinkAd.else__10(new com.anythink.nativead.api.boolean__2() {
                @Override
                public void else__5(ATNativeAdView adView, sdk.mediation.core.api.AdEvent adInfo) {
                    removeAdView(adview);
                }
            });
        }
    }

    @Override
    public View else__5(Context context, int networkType) {
        styleId = networkType;
        // The root is built once and reused, so repeated calls return the same FrameLayout that
        // fills its parent.
        if (rootView == null) {
            rootView = new FrameLayout(context);
            rootView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        return rootView;
    }

    @Override
    public void else__6(View adView, else__2 nativeAd) {
        if (nativeAd.isNativeExpress()) {
            adView.setBackgroundColor(context.getResources().getColor(android.R.color.white));
            // The media view is sized to the container's current width, which Android reports as 0
            // before the first layout pass.
            View nativeView = nativeAd.getAdMediaView(adView, adView.getWidth());
            ((ViewGroup) adView).addView(nativeView, new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setAdCloseListener(adView);
        } else {
            renderHolder = RenderStyleFactory.createRenderStyle(request, String.valueOf(styleId));
            // Only RenderStyle2YesNo styles signal onRenderStart, and they do so before the layout
            // is inflated.
            if (renderHolder instanceof RenderStyle2YesNo) {
                if (callback != null) {
                    callback.onRenderStart();
                }
            }
            if (renderHolder != null) {
                // Inflated without a parent, so the layout's root params are ignored and replaced
                // by the MATCH_PARENT params below.
                View root = LayoutInflater.from(context).inflate(renderHolder.getLayoutId(), null);
                ((ViewGroup) adView).addView(root, new ViewGroup.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                AtNativeAdInfo info = new AtNativeAdInfo(request, nativeAd);
                renderHolder.bindView(context, root, info);
                // Visibility is updated before the dislike view is read, because only a visible
                // dislike view gets a close handler.
                renderHolder.updateVisibility();
                View dislikeView = renderHolder.getDislikeView();
                if (dislikeView != null && dislikeView.getVisibility() == View.VISIBLE) {
                    FeatureConfig nativeAdConfig = RemoteConfig.getNativeAd();
                    // A missing remote config counts as the flag being off.
                    boolean hiddenFlag = nativeAdConfig != null ? nativeAdConfig.hiddenFlag : false;
                    // With the flag on, the dislike view is passed to the SDK as extra info and
                    // removal waits for the SDK close callback; with it off, a plain tap removes
                    // the ad.
                    if (hiddenFlag) {
                        setAdCloseListener(adView);
                        nativeAd.setExtraInfo(new else__2.else__3.else__4().else__5(dislikeView).else__8());
                    } else {
                        dislikeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                removeAdView(adView);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);

                            }
                        });
                    }
                }
            }
        }
    }

    private void removeAdView(View adView) {
        // Taps that arrive too quickly are ignored, so the view is not removed twice and onAdClose
        // does not fire twice.
        if (DeviceInfoUtils.isFastDoubleClick()) {
            return;
        }
        ViewGroup parent = (ViewGroup) adView.getParent();
        if (parent != null) {
            // For style id 8 the whole parent is cleared, not just the ad view; any other id, such
            // as 3, removes only adView.
            if (("8").equals(String.valueOf(styleId))) {
                parent.removeAllViews();
            } else {
                parent.removeView(adView);
            }
        }
        // onAdClose is sent even when the view had already lost its parent.
        if (callback != null) {
            callback.onAdClose();
        }
    }

    /**
     * Returns the style's click views, or null until a non-express ad has been rendered with a
     * style.
     */
    public List<View> getClickViews() {
        if (renderHolder != null) {
            return renderHolder.getClickViews();
        }
        return null;
    }

    public void setRenderCallback(RenderCallback callback) {
        this.callback = callback;
    }

    /**
     * Lets the host learn when a styled render starts and when the ad view has been closed.
     */
    public interface RenderCallback {
        void onRenderStart();

        void onAdClose();
    }
}
