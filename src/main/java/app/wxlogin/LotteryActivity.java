/*
 * Runs a prize-wheel lottery screen for one campaign config passed in the launching Intent.
 * onCreate wires the views and starts four independent server loads: winner messages, the wheel's
 * prize list, the draw-count status and the reward progress text. refreshLotteryStatus picks from
 * the counts whether the start button needs a reward ad first (drawEnabled) and which action the
 * reward unlocks (isNormalDraw). startDraw requests that ad and keeps it in pendingReward for the
 * button. A draw response spins the wheel to the won prize; onRotationEnd reloads status and
 * progress and opens the prize dialog.
 */
package app.wxlogin;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.DeviceInfoUtils;
import com.to.base.common.ImageLoader;
import com.lib.common.utils.MachineUtils;
import com.to.base.common.ToastUtil;
import com.to.base.common.ViewUtils;
import com.to.base.network2.LimitCountInfo;
import com.to.base.network2.LotteryActivityConfig;
import com.to.base.network2.LotteryPrizeConfigBean;
import com.to.base.network2.LotteryPrizeList;
import com.to.base.network2.ProgressValue;
import com.to.base.network2.RequestParams;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.ServerApi;
import com.to.base.network2.StringList;
import com.to.tosdk2.R;
import com.to.withdraw.dialog.LotteryPrizeDialog;
import com.to.withdraw.widget.CarouselView;
import com.to.withdraw.widget.RotateListener;
import com.to.withdraw.widget.TurnTableView;

import default_.ads.model.AdDetail;
import default_.ads.model.AdDisplayParams;
import default_.ads.model.AdError2;
import default_.ads.model.AdLoader;
import default_.ads.model.abstract_.RewardVideoAd;
import default_.ads.model.abstract_.RewardVideoAdapter;

import app.webview.WebViewActivity;

import wallet.withdraw.adapter.CarouselAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LotteryActivity extends AppCompatActivity implements View.OnClickListener, RotateListener {

    /**
     * Does nothing when either argument is null; the config travels as a Parcelable extra that
     * onCreate reads back.
     */
    public static void start(Activity activity, LotteryActivityConfig config) {
        if (activity == null || config == null) {
            return;
        }
        Intent intent = new Intent(activity, LotteryActivity.class);
        intent.putExtra(EXTRA_ACTIVITY_CONFIG, config);
        activity.startActivity(intent);
    }

    /**
     * Intent extra key shared by start and onCreate.
     */
    private static final String EXTRA_ACTIVITY_CONFIG = "extra_activity_config";

    /**
     * Non-null once onCreate gets past its first check, because a missing config finishes the
     * activity; every server call uses its config id.
     */
    private LotteryActivityConfig activityConfig;
    TurnTableView turnTableView;
    TextView startText;
    View startButton;
    TextView leftTimesText;
    ImageView prizeImage;
    // 奖励进度文案
    TextView rewardProgressView;
    ImageView headImage;
    /**
     * Reward ad handed over by onLoadResult after startDraw; onStartClicked shows it when
     * drawEnabled, or toasts while it is still null.
     */
    private RewardVideoAd pendingReward;
    /**
     * Event id reported on each start click; only some status branches set it, and the others keep
     * the value from an earlier refresh.
     */
    private String trackCode;

    /**
     * When true, a start click shows the reward ad instead of drawing at once, and a status
     * refresh that leaves it true also calls startDraw to fetch the ad.
     */
    private boolean drawEnabled = false;
    /**
     * Chooses the ad placement and what happens once the ad's reward is earned. True leads to a doubled draw,
     * false to an added draw chance.
     */
    private boolean isNormalDraw = true;
    /**
     * Last parsed draw-count status; start clicks are ignored until the first one arrives.
     */
    private LimitCountInfo lotteryStatus;
    /**
     * Prizes in wheel order; a draw result becomes a wheel index by searching this list for the
     * matching prize id.
     */
    private List<LotteryPrizeConfigBean> prizeConfigs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing config ends the screen before any view or request can use it.
        activityConfig = getIntent().getParcelableExtra(EXTRA_ACTIVITY_CONFIG);
        if (activityConfig == null) {
            finish();
            return;
        }
        setContentView(R.layout.to_activity_lottery);
        ViewUtils.setupBackButton(this, 0, findViewById(R.id.iv_back));
        headImage = findViewById(R.id.iv_head_pic);
        ViewUtils.setupHeadImage(this, headImage);
        ImageLoader imageLoader = new ImageLoader();
        // A cached header bitmap is applied at once; only on a cache miss is the URL loaded
        // asynchronously.
        Bitmap bitmapFromCache = ImageLoader.getBitmapFromCache(activityConfig.getHeaderPicUrl());
        if (bitmapFromCache != null) {
            headImage.setImageBitmap(bitmapFromCache);
        } else {
            imageLoader.display(headImage, activityConfig.getHeaderPicUrl());
        }

        turnTableView = findViewById(R.id.turntable_view);
        turnTableView.setRotateListener(this);

        startText = findViewById(R.id.tv_start);
        startButton = findViewById(R.id.btn_start);

        leftTimesText = findViewById(R.id.tv_left_times);

        prizeImage = findViewById(R.id.iv_prize_pic);
        new ImageLoader().display(prizeImage, activityConfig.getPrizePicUrl());

        rewardProgressView = findViewById(R.id.tv_prize_progress);

        TextView footerExplainView = findViewById(R.id.tv_rights_reserved);
        // An empty footer text in the config falls back to the built-in string.
        if (TextUtils.isEmpty(activityConfig.getFooterExplainDesc())) {
            footerExplainView.setText(R.string.to_wd_lottery_all_rights_reserved);
        } else {
            footerExplainView.setText(activityConfig.getFooterExplainDesc());
        }

        findViewById(R.id.iv_rule).setOnClickListener(this);
        findViewById(R.id.btn_start).setOnClickListener(this);
        findViewById(R.id.tv_fill_in_address).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        // The four loads run in parallel and may finish in any order; a draw result that arrives
        // while prizeConfigs is still null is dropped.
        loadWinnerCarousel();
        loadPrizeConfig();
        refreshLotteryStatus();
        refreshProgress();

        ServerApi.reportDotAction("", new RequestParams.RequestParamsBuilder().setEventId("9000000068").build(), null);
    }

    private void loadPrizeConfig() {
        ServerApi.getPrizeConfig(activityConfig.getConfigId(), new ResultCallback<String>() {
            @Override
            public void onSuccess3(int requestId, String value) {
                // Each success callback checks isFinishing first so a late response does not touch
                // the views of a closing screen.
                if (isFinishing()) {
                    return;
                }
                LotteryPrizeList lotteryPrizeList = LotteryPrizeList.parse(value);
                if (lotteryPrizeList != null) {
                    prizeConfigs = lotteryPrizeList.prizes;
                    turnTableView.setPrizeConfig(prizeConfigs);
                }
            }

            @Override
            public void onFailure3(int requestId, String msg) {}
        });
    }

    private void loadWinnerCarousel() {
        ServerApi.getPrizeMsgList(activityConfig.getConfigId(), new ResultCallback<String>() {
            @Override
            public void onSuccess3(int requestId, String value) {
                if (isFinishing()) {
                    return;
                }
                StringList messages = StringList.parse(value);
                // With no messages the carousel gets no adapter and never starts flipping.
                if (messages == null || messages.items.isEmpty()) {
                    return;
                }
                CarouselView carouselView = findViewById(R.id.carousel_view);
                CarouselAdapter carouselAdapter = new CarouselAdapter(messages.items, R.layout.to_item_carousel_view2);
                carouselView.setAdapter(carouselAdapter);
                carouselView.startFlipping();
            }

            @Override
            public void onFailure3(int requestId, String msg) {}
        });
    }

    private void refreshLotteryStatus() {
        ServerApi.getChangeCount(activityConfig.getConfigId(), new ResultCallback<String>() {
            @Override
            public void onSuccess3(int requestId, String value) {
                if (isFinishing()) {
                    return;
                }
                LimitCountInfo result = LimitCountInfo.fromJson(value);
                if (result == null) {
                    return;
                }
                lotteryStatus = result;

                // The current count is formatted into an HTML string resource and rendered through
                // Html.fromHtml.
                leftTimesText.setText(Html.fromHtml(getString(R.string.to_wd_lottery_left_times, result.getCurTotalCount())));

                // No current draws and no limit: the button switches to the used-up image, its
                // texts hide, and the method returns before startDraw.
                if (result.getCurTotalCount() <= 0 && result.getLimitCount() <= 0) {
                    // 无抽奖次数，按钮禁用状态
                    startButton.setBackgroundResource(R.drawable.to_lt_btn_lottery_all_used);
                    startText.setVisibility(View.INVISIBLE);
                    leftTimesText.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    // When restLimitCount equals limitCount: an even count, e.g. 2, draws
                    // directly; an odd count, e.g. 3, needs the ad and leads to a doubled draw; a
                    // count of 0 needs the ad and leads to an added chance.
                    if (result.getRestLimitCount() == result.getLimitCount()) {
                        // 按剩余次数的奇偶交替普通抽奖与额外抽奖
                        if (result.getCurTotalCount() > 0) {
                            if (result.getCurTotalCount() % 2 == 0) {
                                startText.setText(R.string.to_wd_lottery_start_1);
                                drawEnabled = false;
                                isNormalDraw = false;
                                trackCode = "9000000070";
                            } else {
                                startText.setText(R.string.to_wd_lottery_start_2);
                                drawEnabled = true;
                                isNormalDraw = true;
                                trackCode = "9000000071";
                            }
                        } else {
                            startText.setText(R.string.to_wd_lottery_start_3);
                            drawEnabled = true;
                            isNormalDraw = false;
                            trackCode = "9000000072";
                        }
                    } else {
                        // With restLimitCount at 0, a positive count draws directly without an ad,
                        // and a count of 0 shows the used-up button.
                        if (result.getRestLimitCount() == 0) {
                            if (result.getCurTotalCount() > 0) {
                                startText.setText(R.string.to_wd_lottery_start_1);
                                drawEnabled = false;
                                isNormalDraw = false;
                            } else {
                                startButton.setBackgroundResource(R.drawable.to_lt_btn_lottery_all_used);
                                startText.setVisibility(View.INVISIBLE);
                                leftTimesText.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            // Some limited chances left: a positive count draws directly, a count
                            // of 0 needs the ad to add a chance; isNormalDraw is false in both
                            // cases.
                            if (result.getCurTotalCount() > 0) {
                                startText.setText(R.string.to_wd_lottery_start_1);
                                drawEnabled = false;
                            } else {
                                startText.setText(R.string.to_wd_lottery_start_3);
                                drawEnabled = true;
                                trackCode = "9000000072";
                            }
                            isNormalDraw = false;
                        }
                    }
                }

                // The ad is fetched as soon as a refresh calls for it, so the next start click can
                // show it without waiting.
                if (drawEnabled) {
                    startDraw();
                }
            }

            @Override
            public void onFailure3(int requestId, String msg) {}
        });
    }

    private void startDraw() {
        // Placement and description follow isNormalDraw as it stands at this call.
        AdDisplayParams params = new AdDisplayParams.Builder()
                .setPlacementId(isNormalDraw ? "318f600c142d" : "8051e5598a43")
                .setDescription(isNormalDraw ? "普通抽奖" : "额外抽奖")
                .build();
        AdLoader.getInstance().showRewardAd(this, params, new RewardVideoAdapter() {

            // Once the reward is earned, a normal draw asks the server for a doubled draw. An extra draw
            // asks for an added chance and then reloads the status.
            @Override
            public void onReward(AdDetail adDetail) {
                // isNormalDraw is read when the reward fires, not when the ad was requested, so a
                // status refresh in between changes which action runs.
                if(isNormalDraw) {
                    requestDraw(true);
                } else {
                    refreshAfterAction();
                }
            }

            @Override
            public void onLoadResult(RewardVideoAd rewardVideoAd, AdDetail adDetail, boolean isCache) {
                // Only stores the ad for onStartClicked; showing it is left to runPendingReward.
                pendingReward = rewardVideoAd;
            }

            @Override
            public void onRewardPlayClicked(AdDetail adDetail) {}

            @Override
            public void onAdClosed(AdDetail adDetail) {}

            @Override
            public void onAdDismissed(AdDetail adDetail) {}

            @Override
            public void onPlayFailed(AdDetail adDetail, AdError2 adError) {}

            @Override
            public void onShowError(AdError2 adError, AdDetail adDetail) {}

            public void onVideoComplete(AdDetail adDetail) {}

            @Override
            public void onAdShow(AdDetail adDetail) {}
        });
    }

    private void runPendingReward() {
        // Does nothing until an ad has loaded.
        if (pendingReward != null) {
            pendingReward.show(this);
        }
    }

    private void onStartClicked() {
        // Offline clicks only toast and report no event.
        if (!MachineUtils.isNetworkConnected(this)) {
            ToastUtil.showToastRes(R.string.to_wd_network_error);
            return;
        }

        // Ignored while the wheel spins or before the first status load, so a new draw cannot
        // start mid-animation.
        if (turnTableView.isRotating() || lotteryStatus == null) {
            return;
        }

        // Ad-gated mode shows the loaded ad and the draw itself happens in onReward; otherwise a
        // plain, non-doubled draw is requested at once.
        if (drawEnabled) {
            if (pendingReward != null) {
                runPendingReward();
            } else {
                ToastUtil.showToast("奖励未准备好，请稍后重试！");
            }
        } else {
            requestDraw(false);
        }

        // The event is reported even when the ad was not ready and nothing was drawn.
        if(!TextUtils.isEmpty(trackCode)) {
            ServerApi.reportDotAction("", new RequestParams.RequestParamsBuilder().setEventId(trackCode).build(), null);
        }
    }

    /**
     * isDouble is true only for draws triggered by an earned reward ad.
     */
    private void requestDraw(boolean isDouble) {
        ServerApi.doDraw(activityConfig.getConfigId(), isDouble, new ResultCallback<String>() {
            @Override
            public void onSuccess3(int requestId, String value) {
                if (isFinishing() || prizeConfigs == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    // optInt gives 0 when the key is missing; when no prize has the returned id,
                    // the wheel is not told to rotate.
                    final int prizeId = jsonObject.optInt("prizeConfigId");
                    // 展示动画
                    for (int i = 0; i < prizeConfigs.size(); i++) {
                        LotteryPrizeConfigBean it = prizeConfigs.get(i);
                        if (it.getPrizeId() == prizeId) {
                            // rotateTo takes the list index i; onRotationEnd uses drawId as an
                            // index into this same list.
                            turnTableView.rotateTo(i);
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure3(int requestId, String msg) {
                // The server's failure message is shown as a toast and nothing is refreshed.
                ToastUtil.showToast(msg);
            }
        });
    }

    private void showRule() {
        // Without a rule URL the rule icon does nothing.
        if (!TextUtils.isEmpty(activityConfig.getRuleUrl())) {
            WebViewActivity.launch(this, activityConfig.getRuleUrl(), null);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Fast repeated taps are dropped but still passed to click tracking.
        if (DeviceInfoUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        int viewId = v.getId();
        if (R.id.iv_rule == viewId) {
            showRule();
        } else if (R.id.btn_start == viewId) {
            onStartClicked();
        } else if (R.id.tv_fill_in_address == viewId) {
            // The address button only shows a toast.
            ToastUtil.showToast("碎片未集齐!");
        } else if (R.id.iv_back == viewId || R.id.iv_close == viewId) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Read by CheckInFragment, which uses the config id for its check-in requests.
     */
    public LotteryActivityConfig getActivityConfig() {
        return activityConfig;
    }

    /**
     * Runs after an extra-draw ad's reward is earned. The server grants a chance, and the status is reloaded
     * only when that call succeeds.
     */
    private void refreshAfterAction() {
        ServerApi.addChange(activityConfig.getConfigId(), new ResultCallback<String>() {
            @Override
            public void onSuccess3(int requestId, String value) {
                if (isFinishing()) {
                    return;
                }
                refreshLotteryStatus();
            }

            @Override
            public void onFailure3(int requestId, String msg) {}
        });
    }

    @Override
    public void onRotationEnd(int drawId, String prizeName) {
        // Status and progress reload after each spin so the button mode and progress text reflect
        // the draw just made.
        refreshLotteryStatus();
        refreshProgress();
        // drawId indexes prizeConfigs, the same list requestDraw searched to pick the rotation
        // target.
        LotteryPrizeConfigBean config = prizeConfigs.get(drawId);
        LotteryPrizeDialog.open(getSupportFragmentManager(), config);
    }

    /**
     * No work is done at rotation start or on animation frames.
     */
    public void onRotateStart() {

    }

    @Override
    public void onRotationUpdate(ValueAnimator valueAnimator) {

    }

    public void refreshProgress() {
        ServerApi.getDrawProgress(activityConfig.getConfigId(), new ResultCallback<String>() {
            @Override
            public void onSuccess3(int requestId, String value) {
                if (isFinishing()) {
                    return;
                }
                ProgressValue progressValue = ProgressValue.parse(value);
                if (progressValue == null) {
                    return;
                }
                // The target is cast to int before formatting, while the current value is
                // formatted as returned.
                int target = (int) progressValue.getTargetValue();
                // Format arguments are the prize name, current value and target, in that order.
                Spanned progressText = Html.fromHtml(getString(R.string.to_wd_lottery_reward_progress, activityConfig.getPrizeName(), String.valueOf(progressValue.getCurrentValue()), String.valueOf(target)));
                rewardProgressView.setText(progressText);
            }

            @Override
            public void onFailure3(int requestId, String msg) {}
        });
    }
}
