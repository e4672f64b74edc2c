/*
 * Renders a feed ad with the app's own layout. render picks a RenderStyle for key "15", inflates
 * and binds it once, registers the view with the ad, and reports the outcome to the
 * NativeAdListener. registerInteraction wires click and show reporting. A remote flag decides
 * whether a visible dislike view opens the SDK dislike dialog or removes the ad at once. Both
 * dislike paths end in removeOnDislike, which detaches the view, reports the close and calls
 * onAdClosed. Events go to AdDotReporter with ad type "11" and source "15".
 */
package com.to.adsdk.default_.nativead;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.adsdk.AdDotReporter;
import com.to.adsdk.AdRequest;
import com.to.adsdk.default_.finally_.nativerender.RenderStyle;
import com.to.adsdk.default_.finally_.nativerender.RenderStyle2YesNo;
import com.to.adsdk.default_.finally_.nativerender.RenderStyleFactory;
import com.to.adsdk.default_.nativead.info.TtNativeAdInfo;
import com.to.base.common.AppLog;
import com.to.tosdk2.AdConfig;

import ads.config.FeatureConfig;
import ads.config.RemoteConfig;
import default_.ads.model.AdError2;

import java.util.List;

/**
 * 头条信息流渲染
 */
public class FeedNativeAdWrap extends BaseNativeAdWrap {

    private TTFeedAd ttFeedAd;
    /**
     * Constructor context, used for inflating and binding instead of the one passed to render; it
     * must be an Activity when the remote hidden flag is on.
     */
    private Context context;
    private NativeAdListener listener;
    /**
     * Kept across render calls; non-null means the view is already bound and registered.
     */
    private View adContainer;
    private boolean renderDone;
    private RenderStyle viewHolder;

    public FeedNativeAdWrap(Context context, AdRequest request, TTFeedAd ad) {
        super(request);
        this.context = context;
        this.ttFeedAd = ad;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void render(Context context, NativeAdListener listener) {
        this.listener = listener;
        // A new style is created on every call, even after the view exists, and it replaces the
        // one used for click views and dislike.
        viewHolder = RenderStyleFactory.createRenderStyle(config, "15");

        if (viewHolder instanceof RenderStyle2YesNo) {
            // Only RenderStyle2YesNo marks the wrap as rendered in the base class.
            setRendered(true);
        }
        // Only the first call that gets a style inflates and registers. Later calls replace
        // viewHolder and listener and hand the same view to the new listener.
        if (adContainer == null && viewHolder != null) {
            adContainer = LayoutInflater.from(this.context).inflate(viewHolder.getLayoutId(), null);
            // Without an ad, binding is skipped and the bare layout is used.
            if (ttFeedAd != null) {
                TtNativeAdInfo info = new TtNativeAdInfo(config, ttFeedAd);
                viewHolder.bindView(this.context, adContainer, info);
            }
            registerInteraction(adContainer);
        }
        if (adContainer != null) {
            // Every successful call hands over the same view. Failure, with code 1, happens only
            // while no style has ever been found.
            this.listener.onRenderSuccess(adContainer, position);
        } else {
            this.listener.onRenderFail(new AdError2(1, "", "no render style"));
        }
    }

    private void registerInteraction(final View adView) {
        // The same list is passed for both view lists the SDK takes.
        List<View> clickViews = viewHolder.getClickViews();
        ttFeedAd.registerViewForInteraction((ViewGroup) adView, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                AppLog.d("ToSdk", "onAdClicked");
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                // Only creative clicks are forwarded to the listener and reported; onAdClicked
                // only logs.
                AppLog.d("ToSdk", "onAdCreativeClick", view == adView);
                if (listener != null) {
                    listener.onAdClicked(view);
                }
                reportEvent("9000000042");

                if (view != adView && ad.getInteractionType() != 3) {
                    ad.getInteractionType();
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                AppLog.d("ToSdk", "onAdShow");
                // Shows are reported as events but not forwarded to the listener.
                reportEvent("9000000041");
            }
        });
        // Visibility is updated first, because only a dislike view that is visible afterwards gets
        // a handler.
        viewHolder.updateVisibility();

        View dislikeView = viewHolder.getDislikeView();
        if (dislikeView != null && dislikeView.getVisibility() == View.VISIBLE) {
            FeatureConfig nativeAdConfig = RemoteConfig.getNativeAd();
            // A missing remote config counts as the flag being off.
            boolean hiddenFlag = nativeAdConfig != null ? nativeAdConfig.hiddenFlag : false;
            if (hiddenFlag) {
                if (ttFeedAd != null) {
                    // The dialog's selection callback removes the ad; its show and cancel
                    // callbacks do nothing.
                    final TTAdDislike dislikeDialog = ttFeedAd.getDislikeDialog((Activity) context);
                    if (dislikeDialog != null) {
                        dislikeDialog.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                            public void else__5(int position, String value, boolean enforce) {
                                removeOnDislike(adView);
                            }

                            @Override
                            public void onShow() {
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                    // A tap opens the dialog; if the SDK gave no dialog, the tap is only tracked.
                    dislikeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (dislikeDialog != null) {
                                dislikeDialog.showDislikeDialog();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);

                        }
                    });
                }
            } else {
                // With the flag off, a tap removes the ad at once with no dialog.
                dislikeView.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        removeOnDislike(adView);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }


    /**
     * Expects the view to still be attached to a ViewGroup parent. It then reports the close and
     * tells the listener.
     */
    private void removeOnDislike(View adView) {
        ((ViewGroup) adView.getParent()).removeView(adView);
        reportEvent("9000000043");

        if (listener != null) {
            listener.onAdClosed();
        }
    }

    /**
     * Builds a new AdConfig for each event, using the event code as the event id and the wrap's
     * ids for trace, unit, scene and default value.
     */
    private void reportEvent(String type) {
        AdConfig config = new AdConfig.Builder()
                .setAdTraceId(getAppId())
                .setEventId(type)
                .setAdType("11")
                .setAdSource("15")
                .setAdSourceAdId(getUnitId())
                .setAdSceneId(getPosId())
                .setDefaultValue(getSourceId())
                .build();

        AdDotReporter.sendAdEvent(config);
    }
}
