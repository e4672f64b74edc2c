/*
 * Tests AdLoader's native card and feed banner paths on a bare Robolectric Activity. setUp stores
 * the native-test placement through AdTestSupport before each test, and tests that need another
 * placement store an extra node first. Each test passes a listener to AdLoader, then advances the
 * main looper so the load, render and show callbacks run. The assertions then read only what the
 * listener collected. showNativeCard is the shared path that loads a placement with a given style
 * and shows the loaded controller a set number of times.
 */
package default_.ads.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.nativead.NativeAdController;
import ads.config.FeatureConfig;
import ads.config.RemoteConfig;
import ad.nativead.NativeAdListener;
import sdk.ads.model.banner.BannerAdapter;
import sdk.ads.model.banner.BannerView;

import com.to.tosdk2.R;

/**
 * Job 27: a native card (quit dialog, clean result, lock screen). AdLoader.showBannerAd loads a
 * self-rendered native ad; shown, it renders a card that the caller puts into its container.
 * AdLoader.showFeedAd loads a banner that BannerView shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderBannerTest {

    /**
     * Kept so tearDown can take the activity through pause, stop and destroy after each test.
     */
    private ActivityController<Activity> controller;
    private Activity activity;

    @Before
    public void setUp() {
        // Stores the placement before any activity exists, so every test's load finds it.
        AdTestSupport.startWithPangleNode("native-test", "c3", "947000001", "");
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void nativeCardIsRenderedIntoTheContainer() {
        final FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        final String[] error = new String[1];
        AdDisplayParams params = new AdDisplayParams.Builder()
                .setPlacementId("native-test").setDescription("清理结果页").setSize(1000, 0).build();

        // Each listener callback only records what happens; the loaded controller is shown
        // straight away.
        AdLoader.getInstance().showBannerAd(activity, params, new NativeAdListener() {
            @Override
            public void onAdLoaded(NativeAdController controller, AdDetail adDetail, boolean fromCache) {
                // Showing the controller is what leads to onViewRendered; without it the container
                // would stay empty.
                controller.show(activity);
            }

            @Override
            public void onAdError(AdError2 adError) {
                error[0] = String.valueOf(adError);
            }

            @Override
            public void onViewRendered(View view) {
                container.addView(view);
            }

            @Override
            public void onAdClicked(View view) {
            }
        });
        // Runs main-looper tasks due within three seconds of simulated time, enough for the load
        // and render callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // The error stays null only if onAdError never fired.
        assertNull(error[0]);
        assertEquals(1, container.getChildCount());
    }

    /** Shown twice (GDT node), the card is handed to the second show as well. */
    @Test
    public void cardShownAgainIsHandedToTheSecondShow() {
        AdTestSupport.storeNode("1", "gdt-native-test", "c6", "8000001", "");
        // Style 0 with two shows on the controller loaded for the newly stored node.
        List<View> rendered = showNativeCard("gdt-native-test", 0, 2);

        assertEquals(2, rendered.size());
        // The second show gets the same View instance, not a newly rendered one.
        assertSame(rendered.get(0), rendered.get(1));
    }

    /** Style 2 with a native-ad config that excludes no placement renders the card with the "no" button. */
    @Test
    public void configWithoutExcludedPlacementsGivesTheYesNoCard() {
        // An empty JSON object gives a native-ad config with no excluded placements.
        RemoteConfig.config.nativeAdConfig = FeatureConfig.fromJson("{}");
        try {
            List<View> rendered = showNativeCard("native-test", 2, 1);

            assertEquals(1, rendered.size());
            assertNotNull(rendered.get(0).findViewById(R.id.btn_no));
        } finally {
            // Reset in finally so later tests run without a native-ad config even when an
            // assertion fails.
            RemoteConfig.config.nativeAdConfig = null;
        }
    }

    /**
     * Loads the placement with the given style as gravity and shows the loaded controller as many
     * times as asked. It returns the views rendered within three seconds of looper time, in the
     * order they arrived; an error leaves the list empty.
     */
    private List<View> showNativeCard(String placement, int style, final int shows) {
        final List<View> rendered = new ArrayList<>();
        AdLoader.getInstance().showBannerAd(activity, new AdDisplayParams.Builder()
                .setPlacementId(placement).setDescription("清理结果页").setSize(1000, 0).setGravity(style).build(), new NativeAdListener() {
            @Override
            public void onAdLoaded(NativeAdController controller, AdDetail adDetail, boolean fromCache) {
                for (int i = 0; i < shows; i++) {
                    controller.show(activity);
                }
            }

            @Override
            public void onAdError(AdError2 adError) {
            }

            @Override
            public void onViewRendered(View view) {
                rendered.add(view);
            }

            @Override
            public void onAdClicked(View view) {
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return rendered;
    }

    /** A feed banner (AnyThink node) is shown once; only a click would fetch the next one. */
    @Test
    public void feedBannerIsShownOnceWithoutReloading() {
        AdTestSupport.storeNode("5", "feed-test", "c4", "b5f000001", "");
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        int[] loaded = new int[1];
        int[] shown = new int[1];
        AdLoader.getInstance().showFeedAd(activity, new AdDisplayParams.Builder()
                .setPlacementId("feed-test").setDescription("信息流").setSize(1000, 0).build(), new BannerAdapter() {
            @Override
            public void onLoaded(BannerView view, AdDetail extra, boolean isCache) {
                loaded[0]++;
                // Showing the banner in the container is what fires onExpand, counted in shown.
                view.show(container);
            }

            @Override
            public void onExpand(AdDetail extra) {
                shown[0]++;
            }
        });
        // task by task, as a loop never lets the main looper go idle
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() != 0; i++) {
            // Each pass runs one queued task. The loop stops after 500 tasks or when no task is
            // scheduled (next time 0), so work that keeps posting cannot hang the test.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }

        // One load and one show over the whole run show that the banner was not fetched again.
        assertEquals(1, loaded[0]);
        assertEquals(1, shown[0]);
    }
}
