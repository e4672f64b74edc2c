/*
 * Native ad that tracks exposure and clicks on views the host app supplies. registerClickView and
 * registerClickViews first hand the root view to a ViewExposureTracker, whose exposure callback
 * records an impression through ImpressionLimiter and EventTracker and notifies the listener; then
 * they attach the shared click listener. Each click notifies the listener, tracks a click event
 * and runs the DeeplinkHandler, which reports its outcome through onDeeplinkCallback. destroy
 * clears tracking and drops the listener, handler and tracker.
 */
package com.anythink.basead.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.basead.frequency.ImpressionLimiter;
import com.anythink.basead.listener.AdListener;
import com.anythink.core.common.adtracking.AdConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import adsdk.core.common.DeeplinkHandler;
import adsdk.core.common.EventData;
import adsdk.core.common.EventTracker;
import app.sdk.common.exposure.DefaultExposable;
import app.sdk.common.exposure.ViewExposureTracker;

import java.util.List;
import java.util.Map;

public final class NativeAd extends BaseAd {
    private final String TAG = NativeAd.class.getSimpleName();

    DeeplinkHandler deeplinkHandler;
    AdListener listener;
    ViewExposureTracker exposureTracker;

    /**
     * Set on the first impression and never reset, not even by destroy, so one NativeAd reports at
     * most one impression however many views are registered or exposure callbacks fire.
     */
    boolean impressed;
    View adView;

    View.OnClickListener clickListener;

    public NativeAd(Context pContext, AdConfig adConfig, String unitId, boolean useCache) {
        super(pContext, adConfig, unitId, useCache);

        // Created once in the constructor and shared by every view that gets registered for
        // clicks.
        clickListener = new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Built lazily on the first click and reused after that; destroy nulls it, so a
                // later click builds a new one.
                if(deeplinkHandler == null) {
                    deeplinkHandler = new DeeplinkHandler(context, config, adData);
                }

                if(listener != null) {
                    listener.onAdClick();
                }

                // The click event is tracked whether or not a listener is set, and before the
                // deeplink is handled.
                EventTracker.track(9, adData, new EventData(config.placementId, ""));

                deeplinkHandler.handle(new EventData(config.placementId, ""), new DeeplinkHandler.Callback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResult(boolean converted) {
                        if(listener != null) {
                            listener.onDeeplinkCallback(converted);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
    }

    private void trackImpression() {
        if (impressed) return;

        impressed = true;

        ImpressionLimiter.getInstance(context).recordImpression(adData);

        EventTracker.track(8, adData, new EventData(config.placementId, ""));

        if(listener != null) {
            listener.onAdShow();
        }
    }

    private void trackExposure(View view) {
        adView = view;

        DefaultExposable exposable = new DefaultExposable() {
            @Override
            public void onExposed() {
                trackImpression();
            }
        };
        // Created from the first registered view's context and reused for every later
        // registration.
        if (exposureTracker == null) {
            exposureTracker = new ViewExposureTracker(view.getContext());
        }
        exposureTracker.trackView(view, exposable);
    }

    private static View emptyView() {
        return null;
    }

    @Override
    public final void setExtras(Map<String, Object> map) {
    }

    /**
     * Each of these getters returns an empty string when no ad data is present.
     */
    public String getPageSize() {
        return adData != null ? adData.getPageSize() : "";
    }

    public String getRefreshInterval() {
        return adData != null ? adData.getRefreshInterval() : "";
    }

    public String getCacheTtl() {
        return adData != null ? adData.getCacheTtl() : "";
    }

    public String getPlacementId() {
        return adData != null ? adData.getPlacementId() : "";
    }

    public String getBidFloor() {
        return adData != null ? adData.getBidFloor() : "";
    }

    public String getBatchSize() {
        return adData != null ? adData.getBatchSize() : "";
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * clearExposure must run before exposureTracker is nulled, because it does nothing when the
     * field is null.
     */
    public void destroy() {
        clearExposure();
        listener = null;
        deeplinkHandler = null;
        exposureTracker = null;
    }

    public void clearExposure() {
        if (exposureTracker != null) {
            exposureTracker.clearAll();
        }
    }
    /**
     * Exposure is tracked on the root view; the click listener goes on each listed view, or on the
     * root itself when the list is null. An empty list attaches no click listener at all.
     */
    public void registerClickViews(View view, List<View> list) {
        trackExposure(view);
        if (list != null) {
            for (View clickView : list) {
                clickView.setOnClickListener(clickListener);
            }
        } else {
            view.setOnClickListener(clickListener);
        }

    }

    /**
     * Unlike registerClickViews, only leaf views get the listener: every non-ViewGroup descendant
     * of the root is wired, ViewGroups themselves are not, and a root that is not a ViewGroup is
     * wired directly.
     */
    public void registerClickView(View view) {
        trackExposure(view);
        this.setClickListenerRecursively(view, clickListener);
    }

    private void setClickListenerRecursively(View view, View.OnClickListener handler) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                setClickListenerRecursively(viewGroup.getChildAt(i), handler);
            }
        } else {
            view.setOnClickListener(handler);
        }
    }
}
