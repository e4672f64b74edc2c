/*
 * Sits between an adapter and the caller's InterstitialEventListener. Most adapter callbacks are
 * first recorded against the ad's tracking info, then forwarded with an AdEvent built from the ad.
 * onAdShown stores a wall-clock and a monotonic start time. onAdClosed uses them to report how
 * long the ad stayed up, then detaches the ad from its listener and destroys it. With a null ad,
 * recording is skipped; for video end, click and close, forwarding is skipped too.
 */
package ads.interstitial.impl;

import android.os.SystemClock;

import sdk.mediation.core.api.AdError;
import sdk.mediation.core.api.AdEvent;
import sdk.mediation.core.api.AdErrors;
import ads.interstitial.base.AbstractInterstitialAd;
import ads.interstitial.base.InterstitialListener;
import ads.sdk.interstitial.callback.InterstitialEventListener;
import ads.sdk.interstitial.callback.InterstitialExtendedListener;

import com.anythink.core.common.util.instanceof_;
import com.anythink.core.common.advertising.finally__2;
import com.anythink.core.common.finally$goto;
import com.anythink.core.common.instanceof$if;
import com.anythink.core.common.instanceof$interface;

public final class TrackingListener implements InterstitialListener {

    InterstitialEventListener delegate;
    /**
     * Zero until onAdShown runs; onAdClosed treats zero as no show having been seen.
     */
    long showStartTime;
    /**
     * Taken from SystemClock.elapsedRealtime, which does not jump when the wall clock is changed,
     * so the on-screen duration stays correct.
     */
    long showElapsedStart;

    AbstractInterstitialAd ad;

    public TrackingListener(AbstractInterstitialAd ad, InterstitialEventListener delegate) {
        this.delegate = delegate;
        this.ad = ad;
    }

    @Override
    public final void onAdVideoEnd() {
        if (ad != null) {
            finally$goto trackingInfo = ad.getTrackingInfo();
            // Event code 8 is sent for video end. The other callbacks here send 4, 6 and 9, and
            // ShowAdTask sends 13.
            instanceof$interface.else__6(com.anythink.core.common.do_.instanceof_.import__2().do__4()).else__8(8, trackingInfo);
            if (delegate != null) {
                delegate.onAdVideoEnd(AdEvent.from(ad));
            }
        }
    }

    @Override
    public final void onAdVideoStart() {
        if (ad != null) {
            finally$goto trackingInfo = ad.getTrackingInfo();
            instanceof_.else__10(trackingInfo, finally__2.finally__3.double__4, finally__2.finally__3.extends__4, "");
            instanceof$interface.else__6(com.anythink.core.common.do_.instanceof_.import__2().do__4()).else__8(6, trackingInfo);
        }
        if (delegate != null) {
            // Forwarded even when ad is null, unlike video end, so AdEvent.from receives null in
            // that case.
            delegate.onAdVideoStart(AdEvent.from(ad));
        }
    }

    @Override
    public final void onAdClosed() {
        if (ad != null) {
            finally$goto trackingInfo = ad.getTrackingInfo();
            instanceof_.else__10(trackingInfo, finally__2.finally__3.finally__4, finally__2.finally__3.extends__4, "");
            // report how long the ad was on screen, if its show was recorded
            if (showStartTime != 0) {
                // Example: shown at elapsed 10000 ms and closed at 25000 ms reports 15000 ms, with
                // the stored wall-clock start and the current time as the other bounds.
                instanceof$if.else__22(trackingInfo, false, showStartTime, System.currentTimeMillis(), SystemClock.elapsedRealtime() - showElapsedStart);
            }
            instanceof$if.else__10(trackingInfo, false);

            // Cleanup failures are swallowed so the caller still gets onAdClose afterwards.
            try {
                // clearImpressionListener runs before destory, so the ad no longer holds this
                // listener while it is torn down.
                ad.clearImpressionListener();
                ad.destory();
            } catch (Throwable ignored) {
            }

            if (delegate != null) {
                delegate.onAdClose(AdEvent.from(ad));
            }
        }
    }

    @Override
    public final void onAdShown() {
        // Times are taken before the null check, so onAdClosed can report a duration whenever a
        // show was reported.
        showStartTime = System.currentTimeMillis();
        showElapsedStart = SystemClock.elapsedRealtime();
        if (ad != null) {
            finally$goto trackingInfo = ad.getTrackingInfo();
            instanceof_.else__10(trackingInfo, finally__2.finally__3.boolean__4, finally__2.finally__3.extends__4, "");
            instanceof$interface.else__6(com.anythink.core.common.do_.instanceof_.import__2().do__4()).else__8(4, trackingInfo);
        }
        if (delegate != null) {
            delegate.onAdShow(AdEvent.from(ad));
        }
    }

    @Override
    public final void onAdError(String code, String message) {
        // The adapter's code and message are wrapped under the fixed code "4006" and reach the
        // caller through onAdVideoError, not a load-failure callback.
        AdError error = AdErrors.create("4006", code, message);
        if (ad != null) {
            finally$goto trackingInfo = ad.getTrackingInfo();
            instanceof$if.do__4(trackingInfo, error);
        }
        if (delegate != null) {
            delegate.onAdVideoError(error);
        }
    }

    @Override
    public final void onAdClicked() {
        if (ad != null) {
            finally$goto trackingInfo = ad.getTrackingInfo();
            instanceof$interface.else__6(com.anythink.core.common.do_.instanceof_.import__2().do__4()).else__8(9, trackingInfo);
            if (delegate != null) {
                delegate.onAdClicked(AdEvent.from(ad));
            }
        }
    }

    @Override
    public final void onDeeplinkCallback(boolean isSuccess) {
        // Only listeners implementing InterstitialExtendedListener receive deeplink results;
        // nothing is recorded for this callback.
        if (delegate != null && delegate instanceof InterstitialExtendedListener) {
            InterstitialExtendedListener listener = (InterstitialExtendedListener) delegate;
            listener.onDeeplinkCallback(AdEvent.from(ad), isSuccess);
        }
    }
}
