/*
 * Guide screen that fills its description with the app name and loops a finger image sliding
 * toward a button. Each animation cycle first clears the button's selected state, and a delayed
 * runnable selects it again 500 ms in, so the button looks pressed as the finger arrives. Tapping
 * the button finishes the screen with custom transitions. onDestroy removes the pending runnable
 * and stops the animator so nothing touches the views afterwards.
 */
package com.lanlevio.cleaner.v.a;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.ScreenUtils;

public class FGA extends BaseActivity {


    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.iv_finger)
    ImageView mIvFinger;
    @BindView(R.id.iv_btn)
    ImageView mIvBtn;
    private ObjectAnimator fingerAnimator;
    /**
     * Bound to the main looper, so selectButtonRunnable changes mIvBtn on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private void startFingerAnimation() {
        // The three values are spaced evenly over each one-second cycle. The finger slides in from
        // -20 dp and reaches 0 at the halfway point, 500 ms, then holds there for the rest of the
        // cycle. This lines up with the 500 ms delay of the select runnable.
        fingerAnimator = ObjectAnimator.ofFloat(mIvFinger, "translationX", -ScreenUtils.dpToPx(20), 0, 0);
        fingerAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        fingerAnimator.setDuration(1000);
        fingerAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The start callback covers the first cycle, and onAnimationRepeat covers every
                // cycle after it.
                handler.postDelayed(selectButtonRunnable, 500);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Unselecting at each repeat makes the button flip back and forth once per cycle
                // instead of staying selected.
                mIvBtn.setSelected(false);
                handler.postDelayed(selectButtonRunnable, 500);
            }
        });
        fingerAnimator.start();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.moveTaskToFront(getTaskId(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the runnable and the listeners stops any pending or repeat callback from
        // reaching mIvBtn after destroy.
        handler.removeCallbacks(selectButtonRunnable);
        if (fingerAnimator != null) {
            fingerAnimator.cancel();
            fingerAnimator.removeAllListeners();
        }
    }

    private Runnable selectButtonRunnable = new Runnable() {
        @Override
        public void run() {
            mIvBtn.setSelected(true);
        }
    };

    @OnClick(R.id.iv_btn)
    public void onPageClick() {
        finish();
        // Called right after finish, so this pair of animations is used for the closing
        // transition.
        overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_acc_result_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_free_guide;
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FGA.class));
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The app name is passed as the format argument of free_guide_desc.
        mTvDesc.setText(getString(R.string.free_guide_desc, getString(R.string.app_name)));
        startFingerAnimation();
    }
}
