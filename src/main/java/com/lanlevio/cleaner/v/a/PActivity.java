/*
 * Guides the user to grant the access the free service needs and closes once it is granted. The
 * action button opens the notification-listener settings and starts FGA. On every resume,
 * including the return from settings, the page asks FreeServiceHelper again. When it reports
 * enabled, the page posts FileScanBase on the default EventBus and finishes.
 */
package com.lanlevio.cleaner.v.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.analytics.EventBuilder;
import com.lanlevio.cleaner.function.event.FileScanBase;
import com.lanlevio.cleaner.function.free.FreeServiceHelper;
import com.lanlevio.cleaner.service.OptNotificationService;
import com.lib.common.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Permission guide: asks for the access the free service needs. Once it is granted the main
 * screens are told (FileScanBase) and the page closes.
 */
public class PActivity extends BaseActivity {
    private TextView mTvAction;

    /**
     * A null activity is ignored rather than crashing.
     */
    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, PActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission_guide;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        findViewById(R.id.permission_guide_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvAction = findViewById(R.id.permission_guide_action);
        mTvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBuilder.create("click_permission_guide_open").send();
                OptNotificationService.openNotificationSettings(PActivity.this);
                FGA.start(PActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked here rather than once in initViews because the grant happens on another screen
        // and shows only when this page resumes.
        boolean enabled = FreeServiceHelper.isServiceEnabled(this);
        // While granted, the button is disabled and shows the opened text; this state is visible
        // only until finish takes effect.
        mTvAction.setEnabled(!enabled);
        mTvAction.setText(enabled ? R.string.permission_guide_opened : R.string.permission_guide_open);
        if (enabled) {
            EventBus.getDefault().post(new FileScanBase());
            finish();
        }
    }
}
