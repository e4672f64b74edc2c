package com.lanlevio.cleaner.v.a;

import android.app.Activity;

import com.lanlevio.cleaner.R;

/**
 * The launcher: first-run consent, the cold-start splash ad, then the main screen.
 */
public class SplashActivity extends app.wxlogin.SplashActivity {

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
