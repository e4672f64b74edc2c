package default_.ads.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

import ad.nativead.NativeAdController;
import ad.nativead.NativeAdListener;

/**
 * Job 27: a native card (quit dialog, clean result, lock screen). AdLoader.showBannerAd loads a
 * self-rendered native ad; shown, it renders a card that the caller puts into its container.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderBannerTest {

    private ActivityController<Activity> controller;
    private Activity activity;

    @Before
    public void setUp() {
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

        AdLoader.getInstance().showBannerAd(activity, params, new NativeAdListener() {
            @Override
            public void onAdLoaded(NativeAdController controller, AdDetail adDetail, boolean fromCache) {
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertNull(error[0]);
        assertEquals(1, container.getChildCount());
    }
}
