package com.lib.common.base;

import android.app.Application;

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
        instance = this;
    }
}
