/*
 * Application entry point. It stores itself as the static instance, then sets up the activity
 * tracker, the screen metrics, the ad SDK, the network speed test and the outside receiver.
 * getInstance returns null until onCreate has run.
 */
package com.lib.common.base;

import android.app.Application;

import com.lanlevio.cleaner.constant.AppConfig;
import com.lanlevio.cleaner.network.NetSpeedDetector;
import com.lib.common.utils.ScreenUtils;
import com.to.tosdk2.SdkConfig2;
import com.to.tosdk2.SdkInitializer;

import app.activity.OutsideReceiver;
import app.core.ActivityManager2;

/**
 * The application. Its instance is the context the helpers and scanners read through getInstance().
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other setup, so helpers started below can already read getInstance.
        instance = this;
        ActivityManager2.getInstance().setApplication(this);
        ScreenUtils.init(this);
        // The app key is blanked in AppConfig like the other keys; init2 checks it before starting
        // the SDK.
        SdkInitializer.init2(this, new SdkConfig2.Builder().setAppKey(AppConfig.EMPTY_STRING_1)
                .setEnableLog(AppConfig.IS_ENABLED).build());
        // Measured in the background, so the network page finds the speed when it opens.
        NetSpeedDetector.getInstance().refreshTestUrl();
        // The test address is refreshed before the test starts.
        NetSpeedDetector.getInstance().startSpeedTest();
        OutsideReceiver.register(this);
    }
}
