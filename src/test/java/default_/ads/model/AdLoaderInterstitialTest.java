package default_.ads.model;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lib.common.base.BaseApplication;
import com.lib.common.utils.SharedPrefs;
import com.to.tosdk2.SdkConfig2;
import com.to.tosdk2.SdkInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import sdk.ads.model.interstitial.AdEventAdapter;
import sdk.ads.model.interstitial.InterstitialAd;

/**
 * Job 25: an interstitial after a function. AdLoader.showInterstitialAd loads through the ad
 * waterfall of the placement (one Pangle node here), the caller shows it, and it closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, instrumentedPackages = {"com.umeng"})
public class AdLoaderInterstitialTest {

    private ActivityController<Activity> controller;
    private Activity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SdkInitializer.init2(app, new SdkConfig2.Builder().setAppKey("app-key-test").build());
        // the placement's waterfall, stored the way the ad config request stores it: one Pangle (2) full-screen video node
        SharedPrefs.getNamed("sp_name_tosdk_ad_config").putStringCommit("inter-test", "[{\"id\":\"c1\",\"adsPlatform\":\"2\",\"newUserAdsId\":\"945000001\","
                        + "\"oldUserAdsId\":\"945000001\",\"b1\":\"5000001\",\"b2\":\"cleaner\",\"extra\":\"{\\\"isFullScreenVideo\\\":1}\"}]");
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
        final InterstitialAd[] loaded = new InterstitialAd[1];
        AdDisplayParams params = new AdDisplayParams.Builder()
                .setPlacementId("inter-test").setDescription("功能完成插屏").build();

        AdLoader.getInstance().showInterstitialAd(activity, params, new AdEventAdapter() {
            @Override
            public void onLoaded(InterstitialAd ad, AdDetail extra, boolean isCache) {
                events.add("loaded");
                loaded[0] = ad;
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertNotNull("the interstitial did not load: " + events, loaded[0]);
        assertTrue(events.toString(), events.contains("show"));
        assertTrue(events.toString(), events.contains("close"));
    }
}
