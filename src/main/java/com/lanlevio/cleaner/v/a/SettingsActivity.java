/*
 * Settings menu. The activity is the single click listener for the back button and four rows, and
 * onClick picks the action by view id. Each row starts its own screen without finishing this one,
 * so back returns to the menu.
 */
package com.lanlevio.cleaner.v.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanlevio.cleaner.R;
import com.lib.common.base.BaseActivity;

/**
 * Settings: resident notification, permissions, feedback and about.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Every listed view must exist in activity_settings, since a null from findViewById would
        // throw here.
        findViewById(R.id.settings_back).setOnClickListener(this);
        findViewById(R.id.settings_notification).setOnClickListener(this);
        findViewById(R.id.settings_permission).setOnClickListener(this);
        findViewById(R.id.settings_feedback).setOnClickListener(this);
        findViewById(R.id.settings_about).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall through and do nothing; a new row needs both a registration in
        // initViews and a branch here.
        int id = v.getId();
        if (id == R.id.settings_back) {
            finish();
        } else if (id == R.id.settings_notification) {
            NotificationSettingActivity.start(this);
        } else if (id == R.id.settings_permission) {
            PActivity.start(this);
        } else if (id == R.id.settings_feedback) {
            FeedbackActivity.start(this);
        } else if (id == R.id.settings_about) {
            AboutActivity.start(this);
        }
    }
}
