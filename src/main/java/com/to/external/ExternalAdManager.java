/*
 * Single instance that decides whether to start the live-wallpaper offer and, if so, hands it to
 * KeepLive.else__7 together with the caller's listener.
 */
package com.to.external;

import android.app.Activity;

import com.fanjun.keeplive.KeepLive;
import com.fanjun.keeplive.do__2;
import com.to.base.common.WallpaperUtil;

import ads.config.RemoteConfig;

/**
 * Offers the app's live wallpaper from the splash. The offer runs through the keep-alive
 * library, which reports the start and the end of the wallpaper step to the listener.
 */
public class ExternalAdManager {

    private static final ExternalAdManager INSTANCE = new ExternalAdManager();

    public static ExternalAdManager getInstance() {
        return INSTANCE;
    }

    private ExternalAdManager() {
    }

    /**
     * @return false when the wallpaper switch is off or our wallpaper is already set; the listener
     * is then not called.
     */
    public boolean initLiveWallPaperServiceByNetImg(Activity activity, do__2 listener) {
        // The checks run in order: null activity, then the remote switch, then whether the
        // wallpaper is already set.
        if (activity == null || !RemoteConfig.isDynamicWallpaperEnabled() || WallpaperUtil.isWallpaperSet(activity)) {
            return false;
        }
        // Receives the application context and the app icon's resource id. A true return means the
        // request was handed off, not that the wallpaper was set.
        KeepLive.else__7(activity.getApplication(), activity.getApplicationInfo().icon, listener);
        return true;
    }
}
