/*
 * Runnable queued by showAd that records tracking data for one show and then displays the ad. It
 * points the ad at the activity and fills the tracking info with the provider's fields and the
 * scenario. It then hands the entry to two core calls and sends event 13. Finally it posts the
 * actual show to the runner from import__2.
 */
package ads.interstitial.impl;

import android.app.Activity;

import ads.interstitial.base.AbstractInterstitialAd;
import ads.sdk.interstitial.callback.InterstitialEventListener;

import com.anythink.core.common.util.instanceof_;
import com.anythink.core.common.util.void_;
import com.anythink.core.common.finally$goto;
import com.anythink.core.common.finally$throw;
import com.anythink.core.common.instanceof$interface;

 final class ShowAdTask implements Runnable {

    final InterstitialAdProvider provider;
    final finally$throw entry;
    final Activity activity;
    final String scenario;
    final InterstitialEventListener listener;

    ShowAdTask(InterstitialAdProvider provider, finally$throw entry, Activity activity, String scenario, InterstitialEventListener listener) {
        this.provider = provider;
        this.entry = entry;
        this.activity = activity;
        this.scenario = scenario;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Unchecked cast; showAd queues only entries whose object is an AbstractInterstitialAd.
        final AbstractInterstitialAd ad_ = (AbstractInterstitialAd) entry.instanceof__3();

        if (activity != null) {
            ad_.refreshActivityContext(activity);
        }

        finally$goto trackingInfo = entry.instanceof__3().getTrackingInfo();

        // One timestamp is shared by the tracking info and the event below, so both record the
        // same show time.
        long showTimeStamp = System.currentTimeMillis();

        // Without tracking info these fields are skipped, but the event below is still sent, with
        // null tracking info.
        if (trackingInfo != null) {
            trackingInfo.f = provider.interface__3;
            trackingInfo.m = scenario;
            trackingInfo.if__3(instanceof_.else__6(trackingInfo.extends__6(), trackingInfo.short__2(), showTimeStamp));
            void_.else__9(provider.do__4, trackingInfo);
        }

        com.anythink.core.common.else__2.else__5().else__13(provider.do__4, entry);

        instanceof$interface.else__6(provider.do__4).else__9(13, trackingInfo, showTimeStamp);

        // The show runs in a Runnable handed to import__2().else__16. setScenario runs first, so
        // the scenario is set before show starts. TrackingListener wraps the caller's listener so
        // adapter callbacks are recorded before they reach the caller.
        com.anythink.core.common.do_.instanceof_.import__2().else__16(new Runnable() {
            @Override
            public final void run() {
                ad_.setScenario(scenario);
                ad_.internalShow(activity, new TrackingListener(ad_, listener));
            }
        });
    }
}
