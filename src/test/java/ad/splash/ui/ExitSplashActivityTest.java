/*
 * A Robolectric test that drives the exit splash end to end. It starts the SDK with a test key,
 * stores a one-node ad configuration for the splash slot in the named preferences, and launches
 * ExitSplashActivity from a plain host activity. It then advances the main looper's clock: one
 * second for the ad to appear and six more for it to end. It checks the launched component, the ad
 * view in the container, the adShown flag, finishing, and a single exit callback.
 */
package ad.splash.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.lib.common.utils.SharedPrefs;
import com.to.tosdk2.R;
import com.to.tosdk2.SdkConfig2;
import com.to.tosdk2.SdkInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Jobs 16 and 24: leaving the app through the exit splash. ExitSplashActivity (an
 * AbstractSplashActivity) loads its splash ad, shows it in its container and, when the ad ends,
 * goes on (goNext): it finishes and tells the caller it may exit.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitSplashActivityTest {

    @Test
    public void exitSplashShowsItsAdThenFinishesAndExits() {
        Application app = RuntimeEnvironment.getApplication();
        SdkInitializer.init2(app, new SdkConfig2.Builder().setAppKey("app-key-test").build());
        // the exit splash's slot, with one Pangle (2) node
        SharedPrefs.getNamed("sp_name_tosdk_ad_config").putStringCommit("YOUR_SPLASH_SLOT_ID",
                "[{\"id\":\"c5\",\"adsPlatform\":\"2\",\"newUserAdsId\":\"887000001\","
                        + "\"oldUserAdsId\":\"887000001\",\"b1\":\"5000001\",\"b2\":\"cleaner\",\"extra\":\"\"}]");
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        // A one-element array lets the anonymous callback increment the count, because captured
        // locals must be effectively final.
        final int[] exits = {0};

        ExitSplashActivity.start(host.get(), new ExitCallback() {
            @Override
            public void onExit() {
                exits[0]++;
            }
        });
        // start only issues the intent, and Robolectric records it on the host instead of
        // launching it. The test therefore builds the splash from that same intent.
        Intent started = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(ExitSplashActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<ExitSplashActivity> splash =
                Robolectric.buildActivity(ExitSplashActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup container = splash.get().findViewById(R.id.splash_container);
        assertTrue("the splash ad is not in the container", container.getChildCount() > 0);
        assertTrue(splash.get().adShown);

        // The clock has now advanced seven seconds in total. A count of exactly one shows onExit
        // ran once, not again on finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(splash.get().isFinishing());
        assertEquals(1, exits[0]);
        // Driving both controllers to destroy releases the activities before the next test.
        splash.pause().stop().destroy();
        host.pause().stop().destroy();
    }
}
