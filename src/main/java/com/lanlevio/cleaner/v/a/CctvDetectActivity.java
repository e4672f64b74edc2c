/*
 * Runs the camera detection flow in two stacked containers: a CctvDetectFragment in
 * fragment_detect when needDetect is true, then a result fragment that showResult adds to
 * fragment_result. showResult is public so that the detection step can call it when it finishes;
 * when needDetect is false it is called straight away. Each call to finish, including the one from
 * the header's back icon, first starts NFActivity.
 */
package com.lanlevio.cleaner.v.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.analytics.EventBuilder;
import com.lanlevio.cleaner.function.event.Label;
import com.lanlevio.cleaner.function.event.SceneDelay;
import com.lanlevio.cleaner.v.a.ad.NFActivity;
import com.lanlevio.cleaner.v.fragment.CommonCleanResultFragment;
import com.lanlevio.cleaner.v.fragment.cctv.CctvDetectFragment;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.DimenUtils;
import com.to.base.common.AppLog;

import org.greenrobot.eventbus.EventBus;

/**
 * camera detect
 */
public class CctvDetectActivity extends BaseActivity {

    /**
     * Intent extra key; if the extra is absent, needDetect defaults to true and detection runs.
     */
    private static final String NEED_DETECT_KEY = "intent_key_need_detect";

    @BindView(R.id.header_view)
    CommonHeaderView mCommonHeaderView;
    @BindView(R.id.fragment_detect)
    FrameLayout mFlDetect;
    @BindView(R.id.fragment_result)
    FrameLayout mFlResult;

    /**
     * Set in getLayoutId and read in initViews, so it relies on getLayoutId running first.
     */
    private boolean needDetect;

    public static void start(Activity activity, boolean needDetect) {
        Intent intent = new Intent(activity, CctvDetectActivity.class);
        intent.putExtra(NEED_DETECT_KEY, needDetect);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
    }

    /**
     * The detection container becomes INVISIBLE rather than GONE, so it keeps its place in the
     * layout while the result fragment is added on top of it.
     */
    public void showResult() {
        EventBuilder.create("show_camera_scan_result").send();
        mFlDetect.setVisibility(View.INVISIBLE);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_result, CommonCleanResultFragment.newInstance(Html.fromHtml(getString(R.string.cctv_result_title)),
                        getString(R.string.cctv_result_desc), AdScene.NATIVE_INTERNAL, 2))
                .setCustomAnimations(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
                .commitAllowingStateLoss();
        EventBus.getDefault().post(new Label("key_entry_main_other"));
        AppLog.d("FuncGuideDialog", "功能完成", "key_entry_main_other");
    }

    @Override
    public void finish() {
        NFActivity.start(this);
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        // Reads the extra here, as a side effect of supplying the layout.
        needDetect = getIntent().getBooleanExtra(NEED_DETECT_KEY, true);
        return R.layout.activity_camera_detect;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        DimenUtils.adaptHeader(this, mCommonHeaderView);
        mCommonHeaderView.setOnIconClickListener(new CommonHeaderView.IconClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
        if (needDetect) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_detect, new CctvDetectFragment())
                    .setCustomAnimations(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
                    .commitAllowingStateLoss();
        } else {
            showResult();
        }
        // Posted on every initViews, whether detection runs or the result shows straight away.
        EventBus.getDefault().post(new SceneDelay(AdScene.NATIVE_RESULT_BACK));
    }
}
