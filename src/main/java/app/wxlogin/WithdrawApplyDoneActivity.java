/*
 * Shows one withdraw application as three steps: applied, dealing and succeeded. When the result
 * asks for polling, it queries the server for the order status until the order succeeds or the
 * poll count runs out. onCreate fills the step texts from the parcelled WithdrawApplyResult and
 * starts the line animations. When the second line animation ends, the poll chain starts, and the
 * activity itself is the Runnable posted on progressLayout. A successful order fades the progress
 * layout out and the done layout in.
 */
package app.wxlogin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.TextFormatUtil;
import com.to.base.common.TitleBarHelper;
import com.to.base.network2.RequestParams;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.ServerApi;
import com.to.base.network2.WithdrawApplyResult;
import com.to.base.network2.WithdrawRecord;
import com.to.tosdk2.R;
import com.to.withdraw.widget.AnimLineView;
import ads.config.RemoteConfig;
import user.info.UserInfoManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WithdrawApplyDoneActivity extends PlaceholderActivity implements View.OnClickListener, Runnable {
    private static final String EXTRA_WD_APPLY_RESULT = "extra_wd_apply_result";

    private ViewGroup progressLayout, doneLayout;
    private AnimLineView line1, line2;
    private TextView applyStatusText, applyTimeText, dealingStatusText, dealingTimeText, successStatusText, successTimeText;
    private ImageView dealingStatusIcon, successStatusIcon;
    private WithdrawApplyResult applyResult;
    /**
     * Polls scheduled so far; capped by getPollNum and used to choose the first delay.
     */
    private int pollCount;
    /**
     * Formats millisecond timestamps as month-day and time in the device's default time zone,
     * without a year.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.US);


    /**
     * The result travels as a Parcelable extra; onCreate closes the screen at once if it is
     * missing.
     */
    public static void start(Activity activity, WithdrawApplyResult withdrawApplyResult) {
        Intent starter = new Intent(activity, WithdrawApplyDoneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_WD_APPLY_RESULT, withdrawApplyResult);
        starter.putExtras(bundle);
        activity.startActivity(starter);
    }

    /**
     * Every finish, including the early one when the extra is missing, sends action_wd_exit as a
     * local broadcast to receivers registered for it.
     */
    @Override
    public void finish() {
        super.finish();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action_wd_exit"));
    }

    /**
     * Both buttons close the screen, and the continue button also reports an event after finish;
     * every click, handled or not, goes to the Sensors tracker.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_continue_earn:
                finish();
                RequestParams.RequestParamsBuilder builder = new RequestParams.RequestParamsBuilder();
                builder.setEventId("1000000015");
                ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), builder.build(), null);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_withdraw_apply_done);
        TitleBarHelper.setupTitleBar(this, 0, findViewById(R.id.fl_title));

        // Without a result there is nothing to show, so the screen closes before any view is
        // looked up.
        applyResult = getIntent().getParcelableExtra(EXTRA_WD_APPLY_RESULT);
        if (applyResult == null) {
            finish();
            return;
        }
        String rmbAmount = applyResult.getIncome();

        progressLayout = findViewById(R.id.rl_progress);
        line1 = findViewById(R.id.v_line_1);
        line2 = findViewById(R.id.v_line_2);
        applyStatusText = findViewById(R.id.tv_apply_status);
        applyStatusText.setText(getString(R.string.to_wd_x_rmb_already_apply, rmbAmount));
        applyTimeText = findViewById(R.id.tv_apply_time);
        // getApplyTime is read as milliseconds since the epoch; the same time fills both the
        // applied and dealing rows.
        applyTimeText.setText(dateFormat.format(new Date(applyResult.getApplyTime())));
        dealingStatusIcon = findViewById(R.id.iv_wx_dealing_status);
        dealingStatusText = findViewById(R.id.tv_wx_dealing_status);
        dealingTimeText = findViewById(R.id.tv_wx_dealing_time);
        dealingTimeText.setText(dateFormat.format(new Date(applyResult.getApplyTime())));
        successStatusIcon = findViewById(R.id.iv_wx_success_status);
        successStatusText = findViewById(R.id.tv_wx_success_status);
        // Remote config tips are used when present and non-empty; otherwise the bundled string is
        // used.
        String transferTip;
        if (RemoteConfig.getWithdrawConfig() == null
                || TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().transferTips)) {
            transferTip = getString(R.string.to_wd_transfer_tips);
        } else {
            transferTip = RemoteConfig.getWithdrawConfig().transferTips;
        }
        // With polling, the success row gets the to_wd_wx_deal_success string; otherwise it shows
        // the transfer tip chosen above.
        successStatusText.setText(applyResult.isPoll() ? getString(R.string.to_wd_wx_deal_success) : transferTip);

        successTimeText = findViewById(R.id.tv_wx_success_time);


        doneLayout = findViewById(R.id.ll_done);
        TextView cashAmountText = findViewById(R.id.tv_cash_amount);
        cashAmountText.setText(TextFormatUtil.fromHtml(getString(R.string.to_wd_congratulation_done, rmbAmount)));
        TextView tvTransferTips = findViewById(R.id.tv_transfer_tips);
        // This label keeps its layout text unless remote config supplies tips.
        if (RemoteConfig.getWithdrawConfig() != null
                && !TextUtils.isEmpty(RemoteConfig.getWithdrawConfig().transferTips)) {
            tvTransferTips.setText(RemoteConfig.getWithdrawConfig().transferTips);
        }

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_continue_earn).setOnClickListener(this);

        // The animations end by starting the poll chain, so all views must be bound before this
        // call.
        animateProgressLines();

        RequestParams.RequestParamsBuilder builder = new RequestParams.RequestParamsBuilder();
        builder.setEventId("1000000009");
        ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), builder.build(), null);
    }

    /**
     * Animates the first line fully, then marks the dealing step done and animates the second
     * line, fully when polling and to half when not. Polling and, when polling, the loading
     * spinner start only when the second line ends.
     */
    private void animateProgressLines() {
        line1.animateTo(1, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dealingStatusIcon.setImageResource(R.drawable.to_ic_wd_step_2_done);
                dealingStatusText.setTextColor(0xff333333);
                line2.animateTo(applyResult.isPoll() ? 1 : 0.5f, new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        schedulePoll();
                        if (applyResult.isPoll()) {
                            startLoadingRotation();
                        }
                    }
                });
            }
        });
    }

    /**
     * Spins the success icon about its own centre once per second, linearly and without end;
     * playSuccessAnimation stops it with clearAnimation.
     */
    private void startLoadingRotation() {
        successStatusIcon.setImageResource(R.drawable.to_ic_wd_step_loading);
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        successStatusIcon.startAnimation(rotateAnimation);
    }

    /**
     * Each call posts at most one run, and each delay counts from the previous answer. With a poll
     * number of 3, a fourth call does nothing; a non-polling result or a count of zero never
     * posts.
     */
    private void schedulePoll() {
        // first poll after 1 second, then every 3 seconds, up to the result's poll count
        if (applyResult != null && applyResult.isPoll() && pollCount < applyResult.getPollNum()) {
            pollCount++;
            long delay = pollCount == 1 ? 1000 : 3000;
            progressLayout.postDelayed(this, delay);
        }
    }

    /**
     * One poll: fetches the order's pay detail. A record that fails to parse or is not yet
     * successful asks schedulePoll for another attempt; a successful one fills the finish time and
     * plays the success animation.
     */
    @Override
    public void run() {
        ServerApi.getWithdrawPayDetail(applyResult.getOrderId(), new ResultCallback<String>() {
            @Override
            public void onSuccess3(int statusCode, String body) {
                WithdrawRecord withdrawRecord = WithdrawRecord.parse(body);
                if (withdrawRecord == null || !withdrawRecord.isOrderSuccess()) {
                    schedulePoll();
                } else {
                    successTimeText.setText(dateFormat.format(new Date(withdrawRecord.getFinishedTime())));
                    playSuccessAnimation();
                }
            }

            // A failed request schedules nothing, so the poll chain ends here and the spinner
            // keeps turning.
            @Override
            public void onFailure3(int statusCode, String body) {
            }
        });
    }

    /**
     * Marks the third step done. After a 500 ms delay it fades the progress layout out in 250 ms
     * and then the done layout in over 450 ms, so the swap completes 1200 ms after the call.
     */
    private void playSuccessAnimation() {
        successStatusIcon.clearAnimation();
        successStatusIcon.setImageResource(R.drawable.to_ic_wd_step_3_done);
        successStatusText.setTextColor(0xff333333);
        successTimeText.setTextColor(0xff333333);

        ObjectAnimator a1 = ObjectAnimator.ofFloat(progressLayout, View.ALPHA, 1, 0).setDuration(250);
        ObjectAnimator a2 = ObjectAnimator.ofFloat(doneLayout, View.ALPHA, 0, 1).setDuration(450);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playSequentially(a1, a2);
        animSet.setStartDelay(500);
        animSet.start();
    }
}
