/*
 * Two tests of AdLoader.showInterstitialAd on an activity rebuilt for each test. setUp stores a
 * one-node config for "inter-test" with a JSON extra. The first test shows the ad from onLoaded
 * and expects, within ten seconds of looper time, a loaded ad plus show and close events. The
 * second stores a node with an empty ads id under "inter-nofill" and fires two requests back to
 * back for that placement. Both must reach onStateChanged, in call order.
 */
package default_.ads.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sdk.ads.model.interstitial.AdEventAdapter;
import sdk.ads.model.interstitial.InterstitialAd;

/**
 * Job 25: an interstitial after a function. AdLoader.showInterstitialAd loads through the ad
 * waterfall of the placement (one Pangle node here), the caller shows it, and it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderInterstitialTest {

    private ActivityController<Activity> controller;
    private Activity activity;

    @Before
    public void setUp() {
        // The extra is escaped twice, once for Java and once because it sits inside a JSON string
        // value. The stored node's extra therefore parses to {"isFullScreenVideo":1}.
        AdTestSupport.startWithPangleNode("inter-test", "c1", "945000001", "{\\\"isFullScreenVideo\\\":1}");
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void interstitialIsShownAndCloses() {
        final List<String> events = new ArrayList<>();
        // The ad is kept so the first assert can tell a load that never happened from a load that
        // was not followed by show.
        final InterstitialAd[] loaded = new InterstitialAd[1];
        AdDisplayParams params = new AdDisplayParams.Builder()
                .setPlacementId("inter-test").setDescription("功能完成插屏").build();

        AdLoader.getInstance().showInterstitialAd(activity, params, new AdEventAdapter() {
            @Override
            public void onLoaded(InterstitialAd ad, AdDetail extra, boolean isCache) {
                events.add("loaded");
                loaded[0] = ad;
                // The ad is shown from inside the load callback, on the same activity.
                ad.show(activity);
            }

            @Override
            public void onShow(AdDetail extra) {
                events.add("show");
            }

            @Override
            public void onClose(AdDetail extra) {
                events.add("close");
            }
        });
        // Ten seconds of looper time have to cover the load, the show and the close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertNotNull("the interstitial did not load: " + events, loaded[0]);
        assertTrue(events.toString(), events.contains("show"));
        assertTrue(events.toString(), events.contains("close"));
    }

    @Test
    public void requestWaitingOnAFailedOneIsAnswered() {
        // The node's ads id is empty; this test expects the load for this placement to fail.
        AdTestSupport.storeNode("2", "inter-nofill", "c7", "", "");
        final List<String> failed = new ArrayList<>();
        AdDisplayParams params = new AdDisplayParams.Builder()
                .setPlacementId("inter-nofill").setDescription("功能完成插屏").build();
        // Both calls go out before any idle, so the second one arrives while the first is still
        // pending.
        for (final String caller : new String[]{"first", "second"}) {
            AdLoader.getInstance().showInterstitialAd(activity, params, new AdEventAdapter() {
                @Override
                public void onStateChanged(AdError2 errorCode, AdDetail extra) {
                    failed.add(caller);
                }
            });
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // The order is checked: the waiting second caller must be answered too, and after the
        // first.
        assertEquals(Arrays.asList("first", "second"), failed);
    }
}
