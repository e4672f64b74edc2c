/*
 * Launcher activity built on the shared login splash base class. That base runs the splash flow
 * and opens MainActivity from getMainActivityClass, while this subclass supplies the background
 * and the placement and reports the first show.
 */
package com.lanlevio.cleaner.v.a;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.guide.FirstShowManager;

/**
 * The launcher: first-run consent, the cold-start splash ad, then the main screen.
 */
public class SplashActivity extends app.wxlogin.SplashActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs after super.onCreate, so both calls come once the base class's setup is done.
        super.onCreate(savedInstanceState);
        // Keep-alive and the first-show reports start with the first launch's splash.
        FirstShowManager.getInstance().enableKeepLive(isFirstEnterApp());
        FirstShowManager.getInstance().reportSplash();
    }

    @Override
    public int getBackgroundResId() {
        return R.drawable.bg_splash;
    }

    @Override
    public int getProgressDrawableId() {
        return 0;
    }

    @Override
    protected String getSplashPosId() {
        // The cold-start placement id is blanked like the AdScene ids.
        return "";
    }

    @Override
    protected Class<? extends Activity> getMainActivityClass() {
        return MainActivity.class;
    }
}
