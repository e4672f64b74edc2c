/*
 * Runs the short-video clean flow in one activity. The list fragment comes first,
 * showCleanFragment adds the cleaning fragment in a second container, and showResult hands the
 * cleaned size to the common result page and closes. The junk scan is started from initViews
 * through a JunkScanViewModel scoped to this activity.
 */
package com.lanlevio.cleaner.v.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.cache.JunkScanViewModel;
import com.lanlevio.cleaner.function.splash.SplashSource;
import com.lanlevio.cleaner.v.fragment.CommonCleanResultFragment;
import com.lanlevio.cleaner.v.fragment.shortvideo.ShortVideoFragment;
import com.lanlevio.cleaner.v.fragment.shortvideo.ShortVideoListFragment;
import com.lib.common.base.BaseActivity;

/**
 * Short-video clean: the list of video caches by app, then the cleaning screen, then the result
 * page.
 */
public class ShortVideoCleanActivity extends BaseActivity {

    public static void start(Activity activity, @SplashSource.SplashSourceType int source) {
        Intent intent = new Intent(activity, ShortVideoCleanActivity.class);
        SplashSource.setSplashFromIntent(intent, source);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_short_video_clean;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        findViewById(R.id.short_video_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On recreation the fragment manager restores the list fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.short_video_content, ShortVideoListFragment.newInstance())
                    .commitAllowingStateLoss();
        }
        // Called on every creation, including recreation, against the same activity-scoped
        // ViewModel instance, which survives configuration changes.
        new ViewModelProvider(this).get(JunkScanViewModel.class).scanJunk();
    }

    /**
     * Each call adds a new fragment instance to short_video_clean; the list fragment stays in its
     * own container.
     */
    public void showCleanFragment() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.short_video_clean, ShortVideoFragment.newInstance())
                .commitAllowingStateLoss();
    }

    public void showResult(long cleanedSize) {
        CommonCleanResultActivity.launch(this, cleanedSize, AdScene.NATIVE_INTERNAL.getAdSceneDesc(),
                CommonCleanResultFragment.RESULT_FROM_VIDEO);
        finish();
    }
}
