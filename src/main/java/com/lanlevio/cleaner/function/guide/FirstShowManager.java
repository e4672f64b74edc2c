/*
 * Gates the first-show analytics events behind one enabled flag held by a process-wide singleton.
 * enableKeepLive(true) sets the flag and starts a do__2 with a callback object; each report method
 * then sends its parameterless FIRST_SHOW_ event through EventBuilder and sends nothing once the
 * flag is false. disableKeepLive clears the flag and, if a do__2 was started, calls its else__6
 * with the application.
 */
package com.lanlevio.cleaner.function.guide;

import android.app.Application;

import com.lanlevio.cleaner.function.analytics.EventBuilder;
import com.lanlevio.cleaner.function.analytics.EventNames;
import com.fanjun.keeplive.core.do__2;
import com.lib.common.base.BaseApplication;

/**
 * Reports the first-show events only while enabled; either keep-live callback disables reporting.
 */
public final class FirstShowManager {
    private static final FirstShowManager INSTANCE = new FirstShowManager();
    /**
     * Null until enableKeepLive(true) runs; disableKeepLive checks for null, so calling it first
     * only clears the flag.
     */
    private do__2 keepLiveManager;
    /**
     * Starts false, so report calls made before enableKeepLive(true) send nothing.
     */
    private boolean enabled = false;

    private FirstShowManager() {
    }

    public static FirstShowManager getInstance() {
        return INSTANCE;
    }

    /**
     * Every report method has this shape: check the flag, then send; the flag stays set after
     * sending, so each call made while enabled sends one more event.
     */
    public void reportSpeedupVideoAd() {
        if (enabled) {
            EventBuilder.create(EventNames.FIRST_SHOW_SPEEDUP_VIDEO_AD)
                    .send();
        }
    }

    public void reportSplash() {
        if (enabled) {
            EventBuilder.create(EventNames.FIRST_SHOW_SPLASH)
                    .send();
        }
    }

    public void reportMainPage() {
        if (enabled) {
            EventBuilder.create(EventNames.FIRST_SHOW_MAIN_PAGE)
                    .send();
        }
    }

    public void reportSpeedupAnim() {
        if (enabled) {
            EventBuilder.create(EventNames.FIRST_SHOW_SPEEDUP_ANIM)
                    .send();
        }
    }

    public void reportSpeedupInfoAd() {
        if (enabled) {
            EventBuilder.create(EventNames.FIRST_SHOW_SPEEDUP_INFO_AD)
                    .send();
        }
    }

    public void reportSpeedupDetail() {
        if (enabled) {
            EventBuilder.create(EventNames.FIRST_SHOW_SPEEDUP_DETAIL)
                    .send();
        }
    }

    public void reportSpeedupResult() {
        if (enabled) {
            EventBuilder.create(EventNames.FIRST_SHOW_SPEEDUP_RESULT)
                    .send();
        }
    }

    public void reportWallpaper() {
        if (enabled) {
            EventBuilder.create(EventNames.FIRST_SHOW_WALLPAPER)
                    .send();
        }
    }

    private void startKeepLive(Application application) {
        // Each call builds a new do__2 and overwrites the field, so after two enableKeepLive(true)
        // calls only the latest instance is reachable for disableKeepLive.
        keepLiveManager = new do__2();
        // The callback passed to else__5 sets enabled to false from both of its methods.
        keepLiveManager.else__5(application, new do__2.else__2() {
            @Override
            public void do__4() {
                enabled = false;
            }

            @Override
            public void else__5() {
                enabled = false;
            }
        });
    }

    public void enableKeepLive(boolean firstShowSplash) {
        // A false argument changes nothing: the flag keeps its current value and no do__2 is
        // started.
        if (firstShowSplash) {
            enabled = true;
            startKeepLive(BaseApplication.getInstance());
        }
    }

    public void disableKeepLive() {
        // Cleared even when no do__2 exists, so reporting stops regardless of whether keep-live
        // was ever started.
        enabled = false;
        if (keepLiveManager != null) {
            keepLiveManager.else__6(BaseApplication.getInstance());
        }
    }
}
