/*
 * Shows the screen that follows a clean. launch packs the freed byte count, an ad description and
 * a source code into the intent. initViews reads them back, builds a CommonCleanResultFragment and
 * adds it to the fl_result container with enter and exit animations. The title shows the formatted
 * size when anything was freed and a plain "completed" title otherwise. Every finish of this
 * activity, including the one from the header's back icon, starts NFActivity first.
 */
package com.lanlevio.cleaner.v.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.v.a.ad.NFActivity;
import com.lanlevio.cleaner.v.fragment.CommonCleanResultFragment;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.FileUtils;

public class CommonCleanResultActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    CommonHeaderView mCommonHeaderView;

    /**
     * Intent keys shared by launch and initViews, so the two must stay in step.
     */
    private static final String EXTRA_NATIVE_AD_DESC = "intent_key_native_ad_desc";
    private static final String EXTRA_CLEAN_SIZE = "intent_key_clean_size";

    /**
     * @param activity  当前activity
     * @param cleanSize 选中的垃圾bytes
     * @param from      来自于哪里的请求
     */
    public static void launch(Activity activity, long cleanSize, String nativeAdDesc, int from) {
        Intent intent = new Intent(activity, CommonCleanResultActivity.class);
        intent.putExtra(EXTRA_CLEAN_SIZE, cleanSize);
        // The source code travels under a literal key, which initViews reads back with 0 as the
        // default.
        intent.putExtra("args_result_from", from);
        intent.putExtra(EXTRA_NATIVE_AD_DESC, nativeAdDesc);
        activity.startActivity(intent);
    }

    @Override
    protected View getStatusView() {
        return mCommonHeaderView;
    }

    @Override
    public void finish() {
        // NFActivity is started before super.finish, so it opens on every exit path that goes
        // through finish.
        NFActivity.start(this);
        super.finish();
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // A missing extra gives 0, which selects the plain completed title rather than the size
        // title.
        final long cleanSize = getIntent().getLongExtra(EXTRA_CLEAN_SIZE, 0);
        final String nativeAdDesc = getIntent().getStringExtra(EXTRA_NATIVE_AD_DESC);
        mCommonHeaderView.setOnIconClickListener(new CommonHeaderView.IconClickListener() {
            @Override
            public void onLeftClick(View view) {
                super.onLeftClick(view);
                CommonCleanResultActivity.this.finish();
            }
        });

        final String releaseSpaceContent = getString(R.string.clean_result_completed_subtitle);
        // With a cleanSize of 2097152 bytes, FileUtils.formatFileSize fills
        // main_clean_result_title and the result is parsed as HTML. With 0 or a negative value,
        // the plain clean_result_completed_title string is used.
        CommonCleanResultFragment fragment = CommonCleanResultFragment.newInstance(
                cleanSize > 0 ? Html.fromHtml(getString(R.string.main_clean_result_title, FileUtils.formatFileSize(cleanSize))):getString(R.string.clean_result_completed_title),
                releaseSpaceContent,
                AdScene.createAdScene(nativeAdDesc),
                getIntent().getIntExtra("args_result_from", 0));
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved, in which case the fragment is not part of the saved state.
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out).add(R.id.fl_result, fragment).commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_clean_result;
    }
}
