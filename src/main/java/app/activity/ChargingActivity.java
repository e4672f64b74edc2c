/*
 * Shows a full-screen charging page, even over the lock screen, with the battery percentage, an
 * estimated time to full charge and two banner ad slots. launch() decides whether to open it, and
 * onCreate binds the views before initPage() reads the battery capacity, registers a battery
 * receiver and requests both ads. Each ACTION_BATTERY_CHANGED broadcast updates the level, scale
 * and charge rate fields, which updateRemainingText() turns into the time text. The speed-up
 * button plays an animation that marks the page as sped up and reveals the second ad. Unplugging,
 * screen-off or a long right swipe closes the page.
 */
package app.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.analytics.EventBuilder;
import com.lanlevio.cleaner.function.ad.AdClickListener;
import com.lanlevio.cleaner.ui.guide.SGM;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.ClickUtils;
import com.lib.common.utils.DimenUtils;
import com.to.base.common.AppLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.tosdk.BaseSdkListener;

import ad.nativead.NativeAdController;
import ads.config.AdSceneConfig;
import ads.config.SuperGuideHolder;
import default_.ads.model.AdDetail;
import default_.ads.model.AdDisplayParams;
import default_.ads.model.AdError2;
import default_.ads.model.AdLoader;

public class ChargingActivity extends BaseActivity implements  View.OnTouchListener,BaseSdkListener, View.OnClickListener {
    TextView batteryLevelText;
    private NativeAdController adHolder;
    private NativeAdController fullAdHolder;
    private BatteryReceiver batteryReceiver;
    /**
     * Maximum level from the last battery broadcast. Together with batteryLevel it detects a full
     * battery.
     */
    private int batteryScale;
    /**
     * Divisor in the remaining-time estimate: 3000 when plugged into AC and 1500 for any other
     * plug type.
     */
    private int chargeRateMinutes;
    /**
     * Level divided by scale, from 0 to 1. The remaining-time estimate uses one minus this value.
     */
    private float batteryFraction;
    private int batteryLevel;
    ConstraintLayout rootLayout;
    FrameLayout adLayout;
    TextView rechargingDesc;
    TextView speedupButton;
    LottieAnimationView ballLottie;
    /**
     * Capacity read once in initPage(). It is 3000 when the platform lookup fails.
     */
    private double batteryCapacity;

    TextView fullTips;
    TextView speedupTitle;
    TextView speedupSubtitle;
    LottieAnimationView speedupLottie;
    FrameLayout fullAdLayout;
    FrameLayout slideLayout;
    /**
     * Raw X of the finger at ACTION_DOWN. Total swipe distance is measured from here.
     */
    private float touchDownX;
    /**
     * Raw X of the previous touch event. Each move applies only the step since this point.
     */
    private float touchStartX;


    /**
     * Requests the NATIVE_EXTERNAL2 ad. The rendered view goes into fullAdLayout, which stays
     * hidden until the speed-up animation ends.
     */
    private void loadBottomAd() {
        final AdDisplayParams params = new AdDisplayParams.Builder()
                .setPlacementId(AdScene.NATIVE_EXTERNAL2.getAdSceneId())
                .setDescription(AdScene.NATIVE_EXTERNAL2.getAdSceneDesc())
                .setGravity(2)
                .setColor(ContextCompat.getColor(this, R.color.colorAppStyle))
                .build();
        // Every callback runs after the request completes, so fullAdLayout must already be bound.
        AdLoader.getInstance().showBannerAd(this, params, new AdClickListener(AdScene.NATIVE_INTERNAL) {
            @Override
            public void onViewRendered( View view) {
                super.onViewRendered(view);
                View closeView = view.findViewById(R.id.btn_dislike);
                if(closeView!=null) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) closeView.getLayoutParams();
                    // keep the close button below the status bar
                    layoutParams.topMargin = DimenUtils.getStatusBarHeight(ChargingActivity.this);
                    closeView.setLayoutParams(layoutParams);
                }
                // Clears any earlier render so that only one ad view is ever in the container.
                fullAdLayout.removeAllViews();
                fullAdLayout.addView(view);
            }
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                fullAdLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAdError(AdError2 error) {
                if(fullAdLayout!=null && fullAdLayout.getVisibility() == View.VISIBLE){
                    fullAdLayout.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAdClicked( View view) {

            }

            @Override
            public void onAdLoaded(NativeAdController adController, AdDetail ad, boolean fromCache) {
                // The controller is kept so that onPause, onResume and onDestroy can forward
                // lifecycle calls to it.
                fullAdHolder = adController;
                fullAdHolder.show(ChargingActivity.this);
            }
        });
    }

    /**
     * bindViews() must run first, because this wires the touch listener and the ad callbacks to
     * the bound views.
     */
    private void initPage(){
        SGM.onShowPage(9);
        slideLayout.setOnTouchListener(this);
        // The capacity is read before the receiver is registered. The sticky battery broadcast can
        // arrive right after registration, and the estimate needs the capacity by then.
        batteryCapacity = getBatteryCapacity();
        registerBatteryReceiver();
        loadAdLayout();
        loadBottomAd();
    }

    /**
     * Looks up every view from the layout of getLayoutId(). Only the speed-up button and the
     * speed-up animation get click handlers here.
     */
    private void bindViews(){
        rootLayout = findViewById(R.id.root);
        batteryLevelText = findViewById(R.id.tv_battery_level);
        adLayout = findViewById(R.id.ad_layout);
        rechargingDesc = findViewById(R.id.tv_recharging_desc);
        speedupButton = findViewById(R.id.btn_speedup);
        ballLottie = findViewById(R.id.lottie_recharging_ball);
        speedupLottie = findViewById(R.id.lottie_recharging_speedup);
        slideLayout = findViewById(R.id.fl_slide);
        fullTips = findViewById(R.id.tv_full_tips);
        speedupTitle = findViewById(R.id.tv_speedup_title);
        speedupSubtitle = findViewById(R.id.tv_speedup_subtitle);
        fullAdLayout = findViewById(R.id.fl_full_ad_layout);
        findViewById(R.id.btn_speedup).setOnClickListener(this);
        findViewById(R.id.lottie_recharging_speedup).setOnClickListener(this);
    }

    /**
     * The field is not cleared afterwards, so this is meant to run once, from onDestroy.
     */
    private void unregisterBatteryReceiver() {
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
        }
    }
    // Reads the battery capacity in mAh through the hidden PowerProfile class
    private double getBatteryCapacity() {
        Object mPowerProfile_;
        double batteryCapacity = 0;
        try {
            // Reflection is used because the class is not public SDK API. Any failure, including a
            // missing class or method, falls through to the catch.
            mPowerProfile_ = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class).newInstance(this);
            batteryCapacity = (double) Class
                    .forName("com.android.internal.os.PowerProfile")
                    .getMethod("getBatteryCapacity")
                    .invoke(mPowerProfile_);
            AppLog.d("pkkk", "batteryCapacity = " + batteryCapacity );
        } catch (Exception e) {
            AppLog.d("pkkk", "get batteryCapacity mAh error: " + batteryCapacity);
            batteryCapacity = 3000;//get default
        }
        return batteryCapacity;
    }

    /**
     * Shows and plays the speed-up animation. The UI changes wait for its end callback.
     */
    private void playSpeedupAnimation() {
        speedupLottie.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ballLottie.cancelAnimation();
                ballLottie.setImageAssetsFolder("lottie/recharging_speedup_ball/images");
                ballLottie.setAnimation("lottie/recharging_speedup_ball/data.json");
                ballLottie.playAnimation();

                rechargingDesc.setVisibility(View.INVISIBLE);
                speedupButton.setVisibility(View.INVISIBLE);
                speedupTitle.setVisibility(View.VISIBLE);
                speedupSubtitle.setVisibility(View.VISIBLE);
                // A non-null tag marks the page as sped up. updateRemainingText() reads this to
                // shorten the estimate and recolour the text.
                speedupLottie.setTag(1);
                // Redraws the estimate right away so that the sped-up figure shows without waiting
                // for the next battery broadcast.
                updateRemainingText();
                speedupLottie.setVisibility(View.INVISIBLE);
                // Reveals the container that holds the ad rendered by loadBottomAd(), if one has
                // arrived.
                fullAdLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        speedupLottie.setVisibility(View.VISIBLE);
        speedupLottie.playAnimation();
    }
    /**
     * Estimates the minutes to a full charge as capacity times the missing fraction, divided by
     * the rate, times 60. For example, 3000 capacity at half charge on AC gives 3000 × 0.5 / 3000
     * × 60 = 30. It then picks one of the text formats by range.
     */
    private void updateRemainingText() {
        float needPowerPercent = 1f - batteryFraction;
        double needMinute = batteryCapacity * needPowerPercent / chargeRateMinutes * 60;
        int minutes = (int)needMinute;
        if(speedupLottie.getTag()!=null) {
            // Only estimates above 10 minutes are cut by 10 percent after a speed-up. For example,
            // 30 becomes 27, while 8 stays 8.
            if(minutes>10){
                minutes = (int) (minutes * 0.9f);
            }
            fullTips.setTextColor 	(0xFFF8FF00);
        }
        // A full battery wins over the estimate. Below that, 0 minutes shows as 1 minute, whole
        // hours use the hours-only format, and anything past 180 minutes is capped at 3 hours.
        if (batteryLevel == batteryScale) {
            fullTips.setText(R.string.recharging_full_tips);
        }else if(minutes ==0){
            fullTips.setText(getString(R.string.recharging_full_tips1,1));
        }else if (minutes < 60) {
            fullTips.setText(getString(R.string.recharging_full_tips1,minutes));
        } else if(minutes == 60){
            fullTips.setText(getString(R.string.recharging_full_tips3,1));
        }else if (minutes < 120) {
            // Between 61 and 119 minutes, the text shows 1 hour plus the remainder. For example,
            // 75 minutes reads as 1 hour and 15 minutes.
            fullTips.setText(getString(R.string.recharging_full_tips2,1,(minutes-60)));
        } else if(minutes == 120){
            fullTips.setText(getString(R.string.recharging_full_tips3,2));
        }else if (minutes < 180) {
            fullTips.setText(getString(R.string.recharging_full_tips2,2,(minutes-120)));
        }else{
            fullTips.setText(getString(R.string.recharging_full_tips3,3));
        }
    }
    /**
     * The null check keeps repeat calls from registering a second receiver.
     */
    private void registerBatteryReceiver() {
        if (batteryReceiver == null) {
            batteryReceiver = new BatteryReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            // Screen-off is listened for here because BatteryReceiver closes the page on it.
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(batteryReceiver, filter);
        }
    }
    /**
     * Requests the NATIVE_EXTERNAL ad at the screen width minus 24dp, passed in dp. For example, a
     * 1080px screen at density 3 loses 72px, leaving 1008px, or 336dp.
     */
    private void loadAdLayout() {
        int margin = com.lib.common.utils.ScreenUtils.dp2px(24);
        int adWidth = com.lib.common.utils.ScreenUtils.screenWidth - margin;
        final AdDisplayParams params = new AdDisplayParams.Builder()
                .setPlacementId(AdScene.NATIVE_EXTERNAL.getAdSceneId())
                .setDescription(AdScene.NATIVE_EXTERNAL.getAdSceneDesc())
                .setSize(com.lib.common.utils.ScreenUtils.px2dp(adWidth), 0)
                .setGravity(7)
                .build();
        AdLoader.getInstance().showBannerAd(this, params, new AdClickListener(AdScene.NATIVE_INTERNAL) {
            @Override
            public void onViewRendered( View view) {
                super.onViewRendered(view);
                if(adLayout!=null){
                    adLayout.removeAllViews();
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    adLayout.addView(view,layoutParams);
                    adLayout.setVisibility(View.VISIBLE);
                }
                // Reported with page id 9 each time an ad view is rendered, even when adLayout is
                // null.
                SGM.onShowAd(9);
            }
            @Override
            public void onAdClicked( View view) {

            }
            @Override
            public void onAdError(AdError2 error) {

            }
            @Override
            public void onAdLoaded( NativeAdController adController,AdDetail ad, boolean fromCache) {
                adHolder = adController;
                adHolder.show(ChargingActivity.this);
            }
        });
    }

    /**
     * Back presses only hide the full ad layout. The page is never finished from here, because
     * super is not called.
     */
    @Override
    public void onBackPressed() {
        if(fullAdLayout.getVisibility() == View.VISIBLE){
            fullAdLayout.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_power_connected;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick( View v) {
        // Rejected rapid clicks are still passed to the tracking helper before returning.
        if(!ClickUtils.getInstance().isValidClick()){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        // Only the button id starts the speed-up. Clicks on the speed-up animation view reach this
        // method but match no branch.
        if(id == R.id.btn_speedup){
            playSpeedupAnimation();
            SGM.onClickPopup(9,false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Runs on the main thread, so it can touch views and call finish() directly.
     */
    private class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive( Context context,  Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case Intent.ACTION_BATTERY_CHANGED:
                    handleBatteryChanged(intent);
                    break;
                case Intent.ACTION_POWER_DISCONNECTED:
                // The two cases fall through, so either unplugging or screen-off finishes the
                // page.
                case Intent.ACTION_SCREEN_OFF:
                    finish();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // API 27 and later use the activity methods. Older versions set the equivalent window
        // flags, which also dismiss the keyguard.
        if (Build.VERSION.SDK_INT >= 27) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        }else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        super.onCreate(savedInstanceState);
        bindViews();
        initPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters first so that no battery broadcast reaches views of a destroyed activity.
        unregisterBatteryReceiver();
        if (adHolder != null) {
            adHolder.onDestroy();
        }
        if (fullAdHolder != null) {
            fullAdHolder.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adHolder != null) {
            adHolder.onPause();
        }
        if (fullAdHolder != null) {
            fullAdHolder.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adHolder != null) {
            adHolder.onResume();
        }
        if (fullAdHolder != null) {
            fullAdHolder.onResume();
        }
    }
    // Swiping right on the slide area drags the page away and closes it past a third of the screen
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Events from other views are consumed without action, because the method returns true for
        // every view.
        if(v == slideLayout) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = event.getRawX();
                    touchStartX = event.getRawX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float curMove = event.getRawX() - touchStartX;
                    touchStartX = event.getRawX();
                    // The page moves only while the finger is right of the down point. Moving back
                    // left but still to the right undoes part of the offset, because curMove is
                    // negative then.
                    if (touchStartX > touchDownX) {
                        rootLayout.setTranslationX(rootLayout.getTranslationX() + curMove);
                        float moveTotal = touchStartX - touchDownX;
                        float fraction = moveTotal/ com.lib.common.utils.ScreenUtils.screenWidth;
                        // Fades in step with distance. For example, 270px on a 1080px screen gives
                        // an alpha of 0.75.
                        rootLayout.setAlpha(1f-fraction);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    float moveTotal = touchStartX - touchDownX;
                    // The threshold uses integer division. On a 1080px screen, a release more than
                    // 360px right of the down point closes the page; anything less snaps it back.
                    if (moveTotal> com.lib.common.utils.ScreenUtils.screenWidth/3) {
                        finish();
                    } else {
                        rootLayout.setTranslationX(0);
                        rootLayout.setAlpha(1);
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * Opens the page only when the guide has been shown once and the second-step rule is enabled.
     * A missing rule sends an analytics event and returns.
     */
    public static void launch(Context context) {
        boolean isSuperGuideShowOnce = SuperGuideHolder.isSuperGuideShowOnce();
        AdSceneConfig.Rule rule = SuperGuideHolder.getSecondStepGuide();
        if(rule == null){
            EventBuilder.create("trigger_popup_config_null").put("from",String.valueOf(9)).send();
            return;
        }
        if(isSuperGuideShowOnce && rule.enabled){
            Intent intent = new Intent(context, ChargingActivity.class);
            // NEW_TASK allows starting from a non-activity context, and CLEAR_TASK drops any
            // earlier instance in that task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Request code 0 with FLAG_ONE_SHOT means the intent can be sent only once. If sending
            // is cancelled, the catch starts the activity directly instead.
            PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0, intent,PendingIntent.FLAG_ONE_SHOT );
            try {
                mPendingIntent.send();
            } catch (PendingIntent.CanceledException  e) {
                e.printStackTrace();
                context.startActivity(intent);
            }
            SGM.onTriggerPopup(9);
        }
    }

    /**
     * Stores the latest battery state and redraws both texts. For example, level 45 of scale 100
     * shows 45 and a fraction of 0.45.
     */
    private void handleBatteryChanged( Intent intent) {
        int level = intent.getExtras().getInt("level");
        int scale = intent.getExtras().getInt("scale");
        // A missing plug extra counts as AC, giving the 3000 rate. USB or wireless gives 1500.
        int type = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC);
        AppLog.d("pkkk",level,scale,type);
        int percentage = level * 100 / scale;
        this.batteryLevel = level;
        this.batteryScale = scale;
        this.chargeRateMinutes = type == BatteryManager.BATTERY_PLUGGED_AC ? 3000 : 1500;
        this.batteryFraction = (float) level / scale;
        batteryLevelText.setText(String.valueOf(percentage));
        updateRemainingText();

    }

}
