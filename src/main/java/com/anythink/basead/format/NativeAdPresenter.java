/*
 * Binds loaded native ad data to a host view tree and turns exposure and clicks on it into events.
 * registerClickView or registerClickViews first requires the tree to contain a non-empty
 * OwnNativeAdView, then starts exposure tracking on the root and attaches one shared click
 * listener. Exposure fires trackImpression once per presenter, logging event 8 and calling
 * onAdShow; a click logs event 9, calls onAdClick and hands off to a DeeplinkHandler whose result
 * reaches onDeeplinkCallback. The callback, view references, tracker and click handler are shared
 * fields that clear() resets.
 */
package com.anythink.basead.format;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.basead.listener.AdListener;
import com.anythink.basead.ui.OwnNativeAdView;
import com.anythink.core.common.ShortTextHelper;
import com.anythink.core.common.adtracking.AdTrackingBase;
import com.anythink.core.common.adtracking.AdUnitConfig;
import com.anythink.core.common.adtracking.BaseCacheConfig;
import com.anythink.core.common.adtracking.ShortTextConfig;
import com.anythink.core.common.adtracking.TimedCacheConfig;
import com.anythink.core.common.base.AdLogConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import adsdk.core.ad.AdEventLogger;
import adsdk.core.ad.AdEventParams;
import adsdk.core.ad.DeeplinkHandler;
import app.sdk.common.exposure.DefaultExposable;
import app.sdk.common.exposure.ViewExposureTracker;
import adsdk.core.util.display.ScreenSize;

import java.util.Iterator;
import java.util.List;

public final class NativeAdPresenter {

    /**
     * Root view passed to the last registration; it is kept here and cleared by clear().
     */
    View registeredView;

    BaseCacheConfig adInfo;
    AdUnitConfig adParams;
    /**
     * Set only by findNativeAdView; clicks and impression logging both read its size and do
     * nothing while it is null.
     */
    OwnNativeAdView nativeAdView;

    AdListener callback;
    /**
     * Created lazily on the first click and reused for later clicks until clear() drops it.
     */
    DeeplinkHandler clickHandler;

    ViewExposureTracker viewTracker;

    /**
     * Latch making trackImpression act at most once for the presenter's lifetime; clear() does not
     * reset it.
     */
    boolean impressed;

    Context appContext;

    public NativeAdPresenter(Context context, BaseCacheConfig adInfo, AdUnitConfig adParams) {
        // Stores the application context so the presenter does not hold on to the Activity that
        // created it.
        this.appContext = context.getApplicationContext();
        this.adInfo = adInfo;
        this.adParams = adParams;
    }

    /**
     * Shared by every registered view, so all clickable views report the same event. Clicks are
     * ignored unless an OwnNativeAdView was found during registration.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public final void onClick(View view) {
            if (nativeAdView != null) {
                Context context = view.getContext().getApplicationContext();
                if (clickHandler == null) {
                    clickHandler = new DeeplinkHandler(context, adParams, adInfo);
                }
                if (callback != null) {
                    callback.onAdClick();
                }
                // The logged event carries the OwnNativeAdView's current size and click record at
                // click time, not the size of the view that was tapped.
                AdEventParams adEventParams = new AdEventParams(adParams.placementId, "");
                adEventParams.height = nativeAdView.getHeight();
                adEventParams.width = nativeAdView.getWidth();
                adEventParams.clickRecord = nativeAdView.getAdClickRecord();
                AdEventLogger.logEvent(9, adInfo, adEventParams);

                clickHandler.handle(adEventParams, new DeeplinkHandler.DeeplinkResultListener() {
                    @Override
                    public final void onStart() {
                    }

                    @Override
                    public final void onFinish() {
                    }

                    @Override
                    public final void onResult(boolean success) {
                        if (callback != null) {
                            callback.onDeeplinkCallback(success);
                        }
                    }
                });
            }
            // Runs for every click, including those ignored because no OwnNativeAdView was found.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    public final void clear() {
        // Clears the exposure tracker's views before destroying it, so no exposure callback can
        // reach a presenter whose references are already null.
        trackClick();
        registeredView = null;
        nativeAdView = null;
        callback = null;
        clickHandler = null;
        if (viewTracker != null) {
            viewTracker.destroy();
            viewTracker = null;
        }
    }

    private void registerView(View view) {
        registeredView = view;

        // The exposure callback only forwards to trackImpression, whose latch stops repeated
        // exposures from counting again.
        DefaultExposable defaultExposable = new DefaultExposable() {
            @Override
            public final void onExposed() {
                trackImpression();
            }
        };
        // One tracker is reused across registrations; clear() destroys it and the next
        // registration makes a new one.
        if (viewTracker == null) {
            viewTracker = new ViewExposureTracker(view.getContext());
        }
        if (adInfo instanceof TimedCacheConfig) {
            TimedCacheHelper.getInstance();
            TimedCacheHelper.getInstance().cache(appContext, TimedCacheHelper.buildKey(adParams));
        }
        if (adInfo instanceof ShortTextConfig) {
            ScreenSize.getInstance().record(adParams.height, 66);
            ShortTextHelper.getInstance().show(appContext, ((ShortTextConfig) adInfo).getShortDescription());
        }

        // Tracking starts only after the config-specific side effects above have run.
        viewTracker.trackView(view, defaultExposable);
    }

    /**
     * Registration succeeds only when the tree holds an OwnNativeAdView with at least one child;
     * otherwise it logs the reason and leaves nativeAdView as it was.
     */
    private boolean findNativeAdView(View view) {
        // A one-element array serves as an output slot that the recursive search can write into.
        OwnNativeAdView[] outView = new OwnNativeAdView[1];
        findOwnNativeAdView(outView, view);
        if (outView[0] == null) {
            Log.i(AdLogConfig.TAG, "Register View don't contain OwnNativeAdView.");
            return false;
        }
        if (outView[0].getChildCount() == 0) {
            Log.i(AdLogConfig.TAG, "OwnNativeAdView View don't contain any child views.");
            return false;
        }
        nativeAdView = outView[0];
        return true;
    }

    private void trackImpression() {
        if (impressed) {
            return;
        }
        impressed = true;
        if (adInfo instanceof TimedCacheConfig) {
            // Only timed cache configs get this extra tracking call; the log event below runs for
            // every config type once nativeAdView is set.
            ImpressionTracker.getInstance().track(appContext, ImpressionTracker.buildSize(adParams.width, adParams.height), adInfo, adParams.trackingMode);
        }

        if (nativeAdView != null) {
            AdEventParams adEventParams = new AdEventParams(adParams.placementId, "");
            adEventParams.height = nativeAdView.getHeight();
            adEventParams.width = nativeAdView.getWidth();
            AdEventLogger.logEvent(8, adInfo, adEventParams);

            if (callback != null) {
                callback.onAdShow();
            }
        }
    }

    /**
     * Despite its name, this only clears the views the exposure tracker is watching.
     */
    public final void trackClick() {
        if (viewTracker != null) {
            viewTracker.clearAll();
        }
    }

    // Depth-first search; a later OwnNativeAdView in the tree replaces an earlier one.
    private void findOwnNativeAdView(OwnNativeAdView[] outView, View view) {
        // Only ViewGroups are searched, so a root that is a plain View never matches.
        if (view instanceof ViewGroup) {
            if (view instanceof OwnNativeAdView) {
                outView[0] = (OwnNativeAdView) view;
            }
            ViewGroup viewGroup = (ViewGroup)view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                findOwnNativeAdView(outView, viewGroup.getChildAt(i));
            }
        }
    }

    /**
     * Sets the listener only on leaf views; ViewGroups themselves, including the root, receive
     * none.
     */
    private void setClickListenerRecursively(View view, View.OnClickListener clickListener) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup)view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                setClickListenerRecursively(viewGroup.getChildAt(i), clickListener);
            }
        } else {
            view.setOnClickListener(clickListener);
        }
    }

    public final void setCallback(AdListener callback) {
        this.callback = callback;
    }

    /**
     * Each content getter returns an empty string instead of null when adInfo is null, and
     * otherwise returns the adInfo value shown.
     */
    public final String getAdvertiserName() {
        String placementId = "";
        if (adInfo != null) {
            placementId = adInfo.getPlacementId();
        }
        return placementId;
    }

    public final String getTitle() {
        String refreshInterval = "";
        if (adInfo != null) {
            refreshInterval = adInfo.getRefreshInterval();
        }
        return refreshInterval;
    }

    public final String getDescription() {
        String cacheTtl = "";
        if (adInfo != null) {
            cacheTtl = adInfo.getCacheTtl();
        }
        return cacheTtl;
    }

    public final String getIconUrl() {
        String pageSize = "";
        if (adInfo != null) {
            pageSize = adInfo.getPageSize();
        }
        return pageSize;
    }

    public final String getImageUrl() {
        String bidFloor = "";
        if (adInfo != null) {
            bidFloor = adInfo.getBidFloor();
        }
        return bidFloor;
    }

    public final String getCallToAction() {
        String batchSize = "";
        if (adInfo != null) {
            batchSize = adInfo.getBatchSize();
        }
        return batchSize;
    }

    /**
     * With a null list the root alone becomes clickable; with an empty list no view gets the
     * listener, although exposure tracking still starts.
     */
    public final void registerClickViews(View rootView, List<View> clickList) {
        if (!findNativeAdView(rootView)) return;

        registerView(rootView);

        View.OnClickListener clickListener = this.clickListener;
        if (clickList != null) {
            Iterator<View> iterator = clickList.iterator();
            while (iterator.hasNext()) {
                iterator.next().setOnClickListener(clickListener);
            }
        } else {
            rootView.setOnClickListener(clickListener);
        }
    }

    /**
     * Makes every leaf under rootView clickable. A tree with no OwnNativeAdView is rejected before
     * any tracking or listener setup.
     */
    public final void registerClickView(View rootView) {
        if (!findNativeAdView(rootView)) return;

        registerView(rootView);

        View.OnClickListener clickListener = this.clickListener;
        setClickListenerRecursively(rootView, clickListener);
    }

    public final AdTrackingBase getAdData() {
        return adInfo;
    }

    private static View emptyView() {
        return null;
    }
}
