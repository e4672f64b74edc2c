/*
 * Two tests of the ad reporter. The first starts the SDK, stores a one-node ad config for the
 * placement "dot-test", turns logging on, asks for an interstitial, and then scans the "AdDot" log
 * tag for one line that carries the event id, ad type 13 and the placement. The second calls
 * AdDotReporter.sendAdEvent directly with a record that has an ad type but no event id. It passes
 * as long as nothing throws while the main looper drains.
 */
package com.to.adsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.lib.common.utils.SharedPrefs;
import com.to.base.common.AppLog;
import com.to.tosdk2.AdConfig;
import com.to.tosdk2.SdkConfig2;
import com.to.tosdk2.SdkInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import default_.ads.model.AdDisplayParams;
import default_.ads.model.AdLoader;
import sdk.ads.model.interstitial.AdEventAdapter;

/**
 * Job 28: ad analytics. The ad layer's events reach AdDotReporter as AdConfig records with their
 * event id, so "load succeeded" (9000000039) of an interstitial is reported with its ad type.
 */
@RunWith(RobolectricTestRunner.class)
public class AdDotReporterTest {

    @Test
    public void adEventReachesTheReporterWithItsEventId() {
        Application app = RuntimeEnvironment.getApplication();
        SdkInitializer.init2(app, new SdkConfig2.Builder().setAppKey("app-key-test").build());
        // The JSON array is stored under the placement id, so the interstitial request for
        // "dot-test" finds this single node as its waterfall.
        SharedPrefs.getNamed("sp_name_tosdk_ad_config").putStringCommit("dot-test", "[{\"id\":\"c4\",\"adsPlatform\":\"2\",\"newUserAdsId\":\"948000001\","
                        + "\"oldUserAdsId\":\"948000001\",\"b1\":\"5000001\",\"b2\":\"cleaner\",\"extra\":\"\"}]");
        // Logging is switched on before the request, and ShadowLog is cleared, so that only lines
        // written during this test are scanned below.
        AppLog.setEnabled(true);
        ShadowLog.clear();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();

        AdLoader.getInstance().showInterstitialAd(activity,
                new AdDisplayParams.Builder().setPlacementId("dot-test").setDescription("打点").build(),
                new AdEventAdapter());
        // idleFor moves the paused main looper's clock two seconds ahead and runs the posted and
        // delayed tasks due in that time, such as the load callback and the report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        controller.pause().stop().destroy();

        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdDot")) {
            // All three substrings must be in the same log line; each key is written as "#name)"
            // followed by a full-width colon, the format the reporter logs.
            if (item.msg.contains("#eventId)：9000000039") && item.msg.contains("#b2)：13")
                    && item.msg.contains("#b12)：dot-test")) {
                reported = true;
            }
        }
        // The failure message is the whole list of AdDot lines, so a failing run shows what was
        // reported instead.
        assertTrue(String.valueOf(ShadowLog.getLogsForTag("AdDot")), reported);
    }

    @Test
    public void adEventWithoutEventIdDoesNotCrashTheCaller() {
        SdkInitializer.init2(RuntimeEnvironment.getApplication(), new SdkConfig2.Builder().setAppKey("app-key-test").build());

        // The record has only ad type "13" and no event id; the test fails only if this call, or
        // the work it posts to the main looper, throws.
        AdDotReporter.sendAdEvent(new AdConfig.Builder().setAdType("13").build());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
