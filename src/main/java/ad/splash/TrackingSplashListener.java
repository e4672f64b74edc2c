/*
 * Bridges a SplashAd2's listener events to a SplashCallback, reporting tracking for every event
 * except deeplink before forwarding it. On dismiss it reports, forwards once through showOnce,
 * clears the ad's impression listener, destroys the ad and drops the callback. After that, later
 * events reach no callback. Close and click also log event codes 4 and 6 to EventTracker.
 */
package ad.splash;

import ad.splash.config.custom.adapter.SplashAd2;
import ad.splash.config.custom.adapter.SplashAdListener;

import com.anythink.core.common.EventTracker;
import com.anythink.core.common.TrackingInfo;
import com.anythink.core.common.advertising.AdManager;
import com.anythink.core.common.advertising.AdTracking;
import com.anythink.core.common.tracking.TrackingReporter;

import sdk.mediation.core.api.AdEvent;

public final class TrackingSplashListener implements SplashAdListener {
    SplashCallback listener;
    SplashAd2 ad;

    public TrackingSplashListener(SplashAd2 ad, SplashCallback outterListener) {
        this.ad = ad;
        this.listener = outterListener;
    }

    @Override
    public void onAdDismiss() {
        // Dismiss is reported only when tracking info exists, while close and click pass it to the
        // tracker and reporter without that check.
        if (ad != null && ad.getTrackingInfo() != null) {
            TrackingReporter.report(ad.getTrackingInfo(), AdTracking.Event.DISMISS, AdTracking.Event.SPLASH_TYPE, "");
        }

        if (listener != null) {
            // showOnce forwards to onAdClose only on the first call for a given callback, so
            // repeated dismissals cannot close it twice.
            listener.showOnce(AdEvent.create(ad));
        }

        if (ad != null) {
            ad.cleanImpressionListener();
        }

        if (null != ad) {
            ad.destory();
        }
        listener = null;
    }

    @Override
    public void onAdClose() {
        if (ad != null) {
            TrackingInfo trackingInfo = ad.getTrackingInfo();
            EventTracker.getInstance(AdManager.getInstance().getContext()).trackEvent(4, trackingInfo);

            TrackingReporter.report(trackingInfo, AdTracking.Event.CLOSE, AdTracking.Event.SPLASH_TYPE, "");
        }

        if (listener != null) {
            listener.onAdShow(AdEvent.create(ad));
        }
    }

    @Override
    public void onAdClick() {

        if (ad != null) {
            TrackingInfo trackingInfo = ad.getTrackingInfo();
            EventTracker.getInstance(AdManager.getInstance().getContext()).trackEvent(6, trackingInfo);

            TrackingReporter.report(trackingInfo, AdTracking.Event.CLICK, AdTracking.Event.SPLASH_TYPE, "");
        }

        if (listener != null) {
            listener.onAdClick(AdEvent.create(ad));
        }
    }

    @Override
    public void onDeeplinkCallback(boolean b) {
        // Deeplink results are forwarded with the success flag but produce no tracking report.
        if (listener != null) {
            listener.onDeeplink(AdEvent.create(ad), b);
        }
    }
}
