/*
 * One test of the switch-back splash. It stores a withdraw config that turns the splash on with
 * interval 0, stores a one-node ad config under the splash placement key, and then starts the SDK
 * so it reads both. A host activity is set up and the ACTION_CLOSE_SYSTEM_DIALOGS broadcast is
 * sent. The host is then paused, stopped, restarted and resumed. The test expects the host to have
 * started SplashAdActivity, builds that activity from the captured intent, and checks that it
 * showed its ad within one second and was finishing six seconds later.
 */
package com.to.tosdk.splashad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lib.common.utils.SharedPrefs;
import com.to.tosdk.splash.SplashAdActivity;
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
 * Job 24: the switch-back splash. After the user leaves with Home and comes back, SplashAdHelper
 * opens SplashAdActivity over the app; it shows its splash ad and closes when the ad ends.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdHelperTest {

    @Test
    public void comingBackFromHomeOpensTheSwitchBackSplashWhichCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // the server's withdraw config with the switch-back splash on and no interval
        SharedPrefs.getNamed("to_sdk_sp_name_ad_config").putStringCommit("sp_key_withdraw_config",
                "{\"internal_splash_ad_switch\":1,\"internal_splash_ad_interval\":0}");
        SharedPrefs.getNamed("sp_name_tosdk_ad_config").putStringCommit("6adc94a835bb",
                "[{\"id\":\"c6\",\"adsPlatform\":\"2\",\"newUserAdsId\":\"887000002\","
                        + "\"oldUserAdsId\":\"887000002\",\"b1\":\"5000001\",\"b2\":\"cleaner\",\"extra\":\"\"}]");
        // init2 runs after both prefs writes, so both configs are already stored when the SDK
        // starts.
        SdkInitializer.init2(app, new SdkConfig2.Builder().setAppKey("app-key-test").build());

        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // The broadcast is idled through before the pause, so its receiver has run when the host
        // goes to the background.
        shadowOf(Looper.getMainLooper()).idle();
        host.pause().stop();
        // The restart and resume are the return to the app that the helper reacts to.
        host.restart().resume();

        // Robolectric does not launch started activities; getNextStartedActivity hands back the
        // intent the host sent, or null if none was sent.
        Intent started = shadowOf(host.get()).getNextStartedActivity();
        assertNotNull("no switch-back splash was started", started);
        assertEquals(SplashAdActivity.class.getName(), started.getComponent().getClassName());

        // Building from the captured intent gives the splash the same extras a real start would.
        ActivityController<SplashAdActivity> splash =
                Robolectric.buildActivity(SplashAdActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.get().adShown);
        // Six more seconds of looper time let the ad run out; isFinishing is true once finish()
        // has been called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy();
        host.pause().stop().destroy();
    }
}
