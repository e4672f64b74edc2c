/*
 * Shows a splash ad screen on top of another activity, using the fixed scene and slot identifiers
 * it returns to the base class. startSelf records the launching activity weakly and passes its
 * class name to SplashAdHelper.listener. When this screen later finishes, that same activity, or
 * null, is handed back to the listener's onFinish.
 */
package com.to.tosdk.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import ad.splash.ui.AbstractSplashActivity;
import action.sdk.channel.ActionManager;
import com.to.base.common.AppLog;
import com.to.tosdk.splashad.SplashAdHelper;

import java.lang.ref.WeakReference;

/**
 * 闪屏广告Activity
 */

public class SplashAdActivity extends AbstractSplashActivity {


    private static final String TAG12 = "InternalSplashAdActivity";
    /**
     * Static and weak so the launcher is remembered across the launch without being kept alive; it
     * is null before any startSelf call and may clear once the launcher is garbage collected.
     */
    private static WeakReference<Activity> activityRef;

    public static void startSelf(Activity activity) {
        AppLog.d(TAG12, "startSelf");
        activity.startActivity(new Intent(activity, SplashAdActivity.class));
        activityRef = new WeakReference<>(activity);
        if (SplashAdHelper.listener != null) {
            String simpleName = activity.getClass().getSimpleName();
            AppLog.i(TAG12, "onTrigger simpleName", simpleName);
            SplashAdHelper.listener.onTrigger(simpleName);
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (SplashAdHelper.listener != null) {
            // Reports the launcher recorded by the most recent startSelf. It is null when none was
            // recorded or the reference has been cleared.
            SplashAdHelper.listener.onFinish(activityRef != null ? activityRef.get() : null);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionManager.getInstance().startApp();
    }

    @Override
    protected String getBackupSceneId() {
        return "闪屏-切换闪屏(二屏)";
    }

    @Override
    protected String getSceneId() {
        return "闪屏-切换闪屏(一屏)";
    }

    @Override
    protected String getSlotId() {
        return "6adc94a835bb";
    }

    @Override
    protected String getBackupSlotId() {
        return "2dfc2eda014f";
    }

    @Override
    protected boolean shouldShowStartImage() {
        return true;
    }
}
