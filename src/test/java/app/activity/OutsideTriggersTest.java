/*
 * Robolectric tests that send system broadcasts (power connected and disconnected, screen on, user
 * present), check which activity the app starts, and then drive that screen. The screens are the
 * charging level with its speed-up, the lock-screen news with its unlock scan, and the clean
 * pop-ups with their action and close buttons. Each test starts from empty cleaner_cache
 * preferences, a super-guide config with every rule on, and an initialised pop-up manager.
 * broadcast sends an intent, runs the main looper so the receivers act, and returns the next
 * started activity or null.
 */
package app.activity;

import static com.lanlevio.cleaner.CleanerTestSupport.onScreen;
import static com.lanlevio.cleaner.CleanerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.splash.SplashSource;
import com.lib.common.utils.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import ads.config.AdSceneConfig;
import ads.config.RemoteConfig;
import ads.config.SuperGuideHolder;
import popup.external.ExternalPopupManager;

/** Jobs 19-21: system broadcasts open the lock-screen news, the charging screen and the clean pop-ups. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes, so what fits on the screen is what a phone shows
@RunWith(RobolectricTestRunner.class)
public class OutsideTriggersTest {
    /**
     * The Robolectric application, taken afresh in setUp. Broadcasts go through it, and started
     * activities are read from its shadow.
     */
    private Application app;

    /** Sets the super-guide config as RemoteConfig would (NoticesTest uses it too). */
    public static class Guide extends SuperGuideHolder {
        /**
         * Replaces the holder's static state, which every test shares. Passing null, as both
         * tearDowns do, leaves no guide config behind.
         */
        public static void set(AdSceneConfig config) {
            state = config;
        }

        /** Shown once, every step on. */
        static void enableAll() {
            // Both options and all nine rules get the same content, so whichever rule a trigger
            // reads, it sees the same texts.
            AdSceneConfig config = new AdSceneConfig();
            config.enabled = true;
            config.optionA = true;
            config.optionB = true;
            config.firstRule = rule();
            config.secondRule = rule();
            config.thirdRule = rule();
            config.fourthRule = rule();
            config.fifthRule = rule();
            config.sixthRule = rule();
            config.seventhRule = rule();
            config.eighthRule = rule();
            config.ninthRule = rule();
            set(config);
        }

        /**
         * Builds a new Rule on each call, so no two steps share arrays. The unlock test expects
         * the subtitle text with its bracketed range to show as a whole number from 10 to 30.
         */
        private static AdSceneConfig.Rule rule() {
            AdSceneConfig.Rule rule = new AdSceneConfig.Rule();
            rule.enabled = true;
            rule.idsA = new String[]{"Phone slow"};
            rule.idsB = new String[]{"[10-30] apps running"};
            rule.idsC = new String[]{"Speed up"};
            rule.idsD = new String[]{"Deep clean"};
            return rule;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the prefs wrapper keeps its files across tests: start from none
        SharedPrefs.getNamed("cleaner_cache").clearAll();
        Guide.enableAll();
        // the outside pop-up module's start (WithdrawManager.init runs it when the SDK starts)
        ExternalPopupManager.getInstance().init();
    }

    @After
    public void tearDown() {
        Guide.set(null);
        SharedPrefs.getNamed("cleaner_cache").clearAll();
        // Puts the static interval back to -1 after the lock-screen test raised it to 30, so later
        // tests do not inherit it.
        RemoteConfig.config.lockerFeedsInterval = -1;
    }

    private Intent broadcast(String action) {
        // Delivered to the app's registered receivers. The idle below runs them, and any work they
        // post, before the started activity is read.
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when no activity was started, which the tests use to prove a trigger was
        // suppressed.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The charging screen shows the level; the speed-up's title, subtitle and full-screen ad wait for its tap and animation. */
    @Test
    public void powerConnectedOnLockScreenOpensChargingScreen() throws Exception {
        // Sticky, so a receiver registered or run later still reads level 45 of scale 100.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 100));
        // Locks the keyguard, the condition the test name places the charging screen under.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);

        Intent started = broadcast(Intent.ACTION_POWER_CONNECTED);
        assertEquals(ChargingActivity.class.getName(), started.getComponent().getClassName());

        ChargingActivity charging = Robolectric.buildActivity(ChargingActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("45", ((TextView) charging.findViewById(R.id.tv_battery_level)).getText().toString());
        View title = charging.findViewById(R.id.tv_speedup_title);
        View fullAd = charging.findViewById(R.id.fl_full_ad_layout);
        // All four views must stay hidden until btn_speedup is tapped.
        assertFalse(title.isShown() || charging.findViewById(R.id.tv_speedup_subtitle).isShown() || fullAd.isShown()
                || charging.findViewById(R.id.lottie_recharging_speedup).isShown());
        charging.findViewById(R.id.btn_speedup).performClick();
        // Waits out the tap's animation before checking the layout.
        waitFor(title::isShown);
        assertTrue(onScreen(title) && onScreen(charging.findViewById(R.id.tv_speedup_subtitle)) && fullAd.isShown());
        // unplugging closes it
        broadcast(Intent.ACTION_POWER_DISCONNECTED);
        assertTrue(charging.isFinishing());
    }

    /** The lock screen shows the news with the clock, the date and the unlock button; the scan and its result wait for the tap. */
    @Test
    public void screenOnOpensLockScreenNewsWhenDue() throws Exception {
        RemoteConfig.config.lockerFeedsInterval = 30;

        Intent started = broadcast(Intent.ACTION_SCREEN_ON);
        assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) lock.findViewById(R.id.tv_date)).getText().toString().contains("\u519c\u5386"));
        assertNotNull(lock.getSupportFragmentManager().findFragmentById(R.id.fl_feeds));
        View unlock = lock.findViewById(R.id.lottie_animation);
        View scan = lock.findViewById(R.id.scan_animation);
        View result = lock.findViewById(R.id.cl_result);
        assertTrue(onScreen(lock.findViewById(R.id.fl_feeds)) && onScreen(lock.findViewById(R.id.tv_time))
                && onScreen(lock.findViewById(R.id.tv_date)) && onScreen(unlock));
        assertFalse(scan.isShown() || result.isShown());
        // The tap shows the scan at once, while the result replaces it only later. The first check
        // is therefore immediate and the second waits.
        unlock.performClick();
        assertTrue(scan.isShown());
        waitFor(result::isShown);
        assertFalse(scan.isShown());

        // shown just now: the next screen-on within 30 minutes opens nothing
        assertNull(broadcast(Intent.ACTION_SCREEN_ON));
    }

    @Test
    public void unlockOpensPopupWhoseButtonStartsSpeedUp() {
        // User present is the unlock broadcast. It opens the clean pop-up with splash source 7,
        // which the pop-up passes on unchanged to the speed-up page.
        Intent started = broadcast(Intent.ACTION_USER_PRESENT);
        assertEquals(CleanPopupActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7, SplashSource.getSplashFromIntent(started));

        CleanPopupActivity popup = Robolectric.buildActivity(CleanPopupActivity.class, started).setup().get();
        TextView subtitle = popup.findViewById(R.id.tv_subtitle);
        // The guide's bracketed range has been replaced by a whole number from 10 to 30.
        assertTrue(subtitle.getText().toString().matches("(1\\d|2\\d|30) apps running"));
        popup.findViewById(R.id.tv_action1).performClick();

        Intent next = shadowOf(popup).getNextStartedActivity();
        assertEquals(AccelerateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, SplashSource.getSplashFromIntent(next));
        // The started page is flagged IS_AUTO, and the pop-up finishes itself.
        assertTrue(next.getBooleanExtra("IS_AUTO", false));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void unplugPopupOpensCoolingUnlessTurnedOff() {
        // Unplugging opens a pop-up of source 10, whose first action leads to cooling.
        Intent started = broadcast(Intent.ACTION_POWER_DISCONNECTED);
        assertEquals(10, SplashSource.getSplashFromIntent(started));
        CleanPopupActivity popup = Robolectric.buildActivity(CleanPopupActivity.class, started).setup().get();
        popup.findViewById(R.id.tv_action1).performClick();
        assertEquals(CoolingDetailActivity.class.getName(), shadowOf(popup).getNextStartedActivity().getComponent().getClassName());

        // "no tips" ticked on close: this pop-up type stays closed afterwards
        popup = Robolectric.buildActivity(CleanPopupActivity.class, started).setup().get();
        ((android.widget.CheckBox) popup.findViewById(R.id.rb_no_tips)).setChecked(true);
        popup.findViewById(R.id.iv_close).performClick();
        assertNull(broadcast(Intent.ACTION_POWER_DISCONNECTED));
    }

    /** A pop-up opened without a type it has content for closes quietly instead of crashing. */
    @Test
    public void popupWithoutContentClosesQuietly() {
        // setup() running the whole lifecycle without throwing is half of the check; isFinishing
        // is the other half.
        CleanPopupActivity popup = Robolectric.buildActivity(CleanPopupActivity.class,
                new Intent(app, CleanPopupActivity.class)).setup().get();
        assertTrue(popup.isFinishing());
    }
}
