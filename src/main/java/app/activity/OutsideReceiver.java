/*
 * A static guard keyed on the application context lets register add the receiver only once. The
 * same type number (7, 9 or 10) then ties together onReceive, ruleOf, the never-notify preference
 * key and the pop-up intent. showPopup checks its gates in a fixed order, and the first failing
 * gate ends the call.
 */
package app.activity;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lanlevio.cleaner.constant.SpKeys;
import com.lanlevio.cleaner.function.analytics.EventBuilder;
import com.lanlevio.cleaner.function.appicon.AppIconCache;
import com.lanlevio.cleaner.function.splash.SplashSource;
import com.lanlevio.cleaner.network.ProcessHeartBeat;
import com.lanlevio.cleaner.ui.guide.SGM;
import com.lib.common.utils.SharedPrefs;

import ads.config.AdSceneConfig;
import ads.config.SuperGuideHolder;

/**
 * Triggers of the screens shown outside the app. Screen on opens the lock-screen news when due;
 * unlocking opens the unlock pop-up; plugging in opens the charging screen over the lock screen,
 * or the charge pop-up when the phone is unlocked; unplugging opens the unplug pop-up.
 */
public class OutsideReceiver extends BroadcastReceiver {
    /** The application the receiver is registered with (one registration per running app). */
    private static Context registeredIn;

    /**
     * Called once by the running app: these broadcasts reach only receivers registered at run time.
     * Also caches the app icons (which registers the install/uninstall receiver) and starts the
     * background heartbeat that checks the battery level.
     */
    public static synchronized void register(Context context) {
        // The application context is the key, so calls from different activities or services of
        // one app see the same value.
        Context app = context.getApplicationContext();
        // Reference comparison: a repeat call in the same process returns before adding a second
        // receiver, which would deliver each broadcast twice.
        if (registeredIn == app) {
            return;
        }
        // Set before registering, under the class lock, so a concurrent caller waits and then
        // returns early.
        registeredIn = app;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // The receiver is registered on the application context, so it stays registered for the
        // life of the process; nothing here unregisters it.
        app.registerReceiver(new OutsideReceiver(), filter);
        AppIconCache.cacheAllIcons(app);
        ProcessHeartBeat.getInstance().start();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Each action maps to one screen; the type numbers passed to showPopup must match the
        // cases in ruleOf.
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            LockScreenActivity.launchIfDue(context);
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            showPopup(context, 7);
        } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            // getSystemService can return null; the phone is then treated as unlocked and the
            // charge pop-up is tried.
            KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguard != null && keyguard.isKeyguardLocked()) {
                ChargingActivity.launch(context);
            } else {
                showPopup(context, 9);
            }
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            showPopup(context, 10);
        }
    }

    /** Step rule of a pop-up type, the same one its GuideContent reads (BaseGuide). */
    private static AdSceneConfig.Rule ruleOf(int type) {
        // Any type other than 7, 9 or 10 returns null, which showPopup reports as a config event
        // and then skips.
        switch (type) {
            case 7:
                return SuperGuideHolder.getNinthStepGuide();
            case 9:
                return SuperGuideHolder.getSecondStepGuide();
            case 10:
                return SuperGuideHolder.getSixthStepGuide();
        }
        return null;
    }

    /**
     * Opens the clean pop-up of the type, under the same conditions as the charging screen: the
     * super guide has been shown and the type's rule is on. A type the user set to "no tips"
     * (CleanPopupActivity.saveNeverNotify) stays closed.
     */
    static void showPopup(Context context, @SplashSource.SplashSourceType int type) {
        // Checked first, so before the super guide has shown, no pop-up opens and no event is
        // sent.
        if (!SuperGuideHolder.isSuperGuideShowOnce()) {
            return;
        }
        AdSceneConfig.Rule rule = ruleOf(type);
        if (rule == null) {
            // Records the missing rule with its type; for example, from=9 means the charge rule
            // was null.
            EventBuilder.create("trigger_popup_config_null").put("from", String.valueOf(type)).send();
            return;
        }
        if (!rule.enabled) {
            return;
        }
        // The key is EXTERNAL_NEVER_NOTIFY followed by the type number. A stored value above 0
        // keeps the pop-up closed, while 0, also the default when the key is unset, lets it open.
        if (SharedPrefs.getNamed(SpKeys.CLEANER_CACHE).getLong(SpKeys.EXTERNAL_NEVER_NOTIFY + type, 0) > 0) {
            return;
        }
        Intent intent = new Intent(context, CleanPopupActivity.class);
        // Needed because the context is the receiver's, not an activity; starting an activity from
        // a non-activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The type goes into the intent so CleanPopupActivity knows which pop-up it is showing.
        SplashSource.setSplashFromIntent(intent, type);
        context.startActivity(intent);
        // Reported only after the start call has been made.
        SGM.onTriggerPopup(type);
    }
}
