/*
 * Shows a screen over the keyguard with a clock, the date followed by a lunar date, and a news
 * feed fragment; dragging the slide area right fades the content and can dismiss it. Tapping the
 * unlock animation requests a native ad into adContainer and plays a scan animation that reveals
 * resultLayout when it ends. A Handler re-posts refreshRunnable every five seconds to update the
 * time until onDestroy removes it, and feedsAd follows the activity's pause, resume and destroy.
 * launchIfDue opens the screen only once the remote interval, in minutes, has passed since the
 * show time stored by initContent.
 */
package app.activity;

import android.animation.Animator;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.ad.AdClickListener;
import com.lanlevio.cleaner.function.analytics.EventBuilder;
import com.lanlevio.cleaner.network.LunarCalendar;
import com.lanlevio.cleaner.v.fragment.news.NewsFeedFragment;
import com.lanlevio.cleaner.v.fragment.news.NewsPagerFragment;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.DimenUtils;
import com.lib.common.utils.ScreenUtils;
import com.lib.common.utils.SharedPrefs;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.tosdk2.R;
import com.to.tosdk.SdkListener;

import ad.nativead.NativeAdController;

import default_.ads.model.AdDetail;
import default_.ads.model.AdDisplayParams;
import default_.ads.model.AdError2;
import default_.ads.model.AdLoader;

import ads.config.RemoteConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LockScreenActivity extends BaseActivity implements View.OnTouchListener,SdkListener,View.OnClickListener{
	/**
	 * Period of the clock refresh, in milliseconds.
	 */
	private static final int REFRESH_INTERVAL_MS = 5000;
	TextView timeText;
	ConstraintLayout contentLayout;
	TextView dateText;
	LottieAnimationView unlockAnimation;
	FrameLayout slideLayout;
	LottieAnimationView scanAnimation;
    FrameLayout adContainer;
	/**
	 * Raw X at touch down; downX holds the latest raw X, so their difference is the total drag
	 * distance.
	 */
	private float downStartX;
	private float downX;

	@Override
	protected int getLayoutId() {
		return com.lanlevio.cleaner.R.layout.activity_feeds_lock;
	}

	/**
	 * Back is swallowed, so within this code the screen closes only through the swipe in onTouch.
	 */
	@Override
	public void onBackPressed() {
		// Ignoring back pressed event
	}

	private SimpleDateFormat timeFormat=new SimpleDateFormat("HH:mm");
	private SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy/MM/dd EEEE");
    private NativeAdController feedsAd;
    /**
     * Blocks overlapping ad requests; cleared in onAdLoaded or onAdError.
     */
    private boolean feedsLoading=false;
    ViewGroup resultLayout;

    @Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// API 27 and later use the activity methods, while older versions use the window flags;
		// both are set before super.onCreate.
		if(Build.VERSION.SDK_INT>=27) {
			setShowWhenLocked(true);
			setTurnScreenOn(true);
		}
		else{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD|
					WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|
					WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		}
		super.onCreate(savedInstanceState);
		bindViews();
		initContent();
	}

	private void initContent() {
		DimenUtils.setStatusBarPadding(this,unlockAnimation);
		// Defers the feed fragment transaction to a later turn of the message queue.
		slideLayout.post(new Runnable() {
			@Override
			public void run() {
				getSupportFragmentManager().beginTransaction()
						.add(R.id.fl_feeds, NewsFeedFragment.newInstance(NewsPagerFragment.CHANNELS[0].typeId, "locker"))
						.commitAllowingStateLoss();
			}
		});
		refreshTime();
		// Date text is the formatted date, a fixed label and the LunarCalendar text for today.
		dateText.setText(dateFormat.format(new Date(System.currentTimeMillis()))+"  \u519c\u5386"+new LunarCalendar(Calendar.getInstance()));
		slideLayout.setOnTouchListener(this);
		// The first clock refresh happens five seconds after creation; refreshTime above covers
		// the initial value.
		handler.postDelayed(refreshRunnable,REFRESH_INTERVAL_MS);
		// This timestamp is what launchIfDue measures its interval from.
		SharedPrefs.getNamed("cleaner_cache").putLong2("SP_KEY_LOCKER_FEEDS_SHOW_TIME",System.currentTimeMillis());
		EventBuilder.create("show_lock_feeds").send();
	}

	private synchronized void loadFeedsAd() {
		// A tap while a request is pending returns here; otherwise any previous controller is
		// destroyed before the new request.
		if(feedsLoading) return;
		if(feedsAd!=null){
			feedsAd.onDestroy();
			feedsAd= null;
		}
		feedsLoading=true;
		AdDisplayParams params = new AdDisplayParams.Builder()
				.setPlacementId(AdScene.NATIVE_EXTERNAL.getAdSceneId())
				.setDescription(AdScene.NATIVE_EXTERNAL.getAdSceneDesc())
				.setGravity(7)
				.setSize(ScreenUtils.px2dp(ScreenUtils.screenWidth-ScreenUtils.dp2pxRound(48.0F)), 0)
				.build();
		AdLoader.getInstance().showBannerAd(this, params, new AdClickListener(AdScene.NATIVE_INTERNAL) {
			@Override
			public void onAdLoaded(NativeAdController nativeAdController, AdDetail adDetail, boolean b) {
				feedsLoading=false;
				feedsAd =nativeAdController;
				nativeAdController.show(LockScreenActivity.this);
			}

			@Override
			public void onAdClicked(View view) {

			}

			@Override
			public void onAdError(AdError2 adError) {
				feedsLoading=false;
			}

			@Override
			public void onAdClosed() {

			}

			@Override
			public void onViewRendered(View view) {
				super.onViewRendered(view);
				// Replaces any earlier ad view, so the container holds only the newest rendered
				// ad.
				if(adContainer!=null){
					adContainer.removeAllViews();
					adContainer.addView(view);
				}
			}
		});
	}

	private void refreshTime() {
		timeText.setText(timeFormat.format(new Date(System.currentTimeMillis())));
	}

	private Handler handler=new Handler();

	private Runnable refreshRunnable=new Runnable() {
		@Override
		public void run() {
			refreshTime();
			// Removing before re-posting keeps at most one pending copy of this runnable.
			handler.removeCallbacks(this);
			handler.postDelayed(this,REFRESH_INTERVAL_MS);
		}
	};

	private void bindViews() {
		timeText=findViewById(R.id.tv_time);
		dateText=findViewById(R.id.tv_date);
		unlockAnimation=findViewById(R.id.lottie_animation);
		slideLayout=findViewById(R.id.fl_slide);
		contentLayout=findViewById(com.kwad.sdk.R.id.root);
		scanAnimation=findViewById(R.id.scan_animation);
		resultLayout=findViewById(R.id.cl_result);
		adContainer=findViewById(com.lanlevio.cleaner.R.id.fl_ad_container);
		unlockAnimation.setOnClickListener(this);
		findViewById(com.lanlevio.cleaner.R.id.iv_close).setOnClickListener(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()){
			case com.lanlevio.cleaner.R.id.iv_close:{
                // The close button only hides the result panel; the activity stays open.
                if(resultLayout!=null) {
					resultLayout.setVisibility(View.GONE);
				}
			}
			break;

			case R.id.lottie_animation:{
				EventBuilder.create("click_lock_feeds_button").send();
				loadFeedsAd();
				// The result panel stays hidden until the scan animation ends.
				scanAnimation.setVisibility(View.VISIBLE);
				// The listener is attached before playAnimation so the end callback can't be missed.
				scanAnimation.addAnimatorListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {

					}

					@Override
					public void onAnimationEnd(Animator animation) {
						scanAnimation.setVisibility(View.GONE);
                        resultLayout.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}

					@Override
					public void onAnimationRepeat(Animator animation) {

					}
				});
				scanAnimation.playAnimation();
			}
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing refreshRunnable stops the five-second loop, which would otherwise keep
		// re-posting itself.
		if(feedsAd!=null) feedsAd.onDestroy();
		handler.removeCallbacks(refreshRunnable);
	}

	@Override
    protected void onPause() {
        super.onPause();
        if(feedsAd!=null) feedsAd.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(feedsAd!=null) feedsAd.onResume();
    }

    @Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only touches on slideLayout move the content. On a 1080px-wide screen, a 540px drag
		// right gives an alpha of 0.5, and releasing past 360px (one third) finishes the activity,
		// while a shorter drag snaps back.
		if(v==slideLayout){
			switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:{
					downStartX=event.getRawX();
					downX=event.getRawX();
				}break;

				case MotionEvent.ACTION_MOVE:{
					float deltaX=event.getRawX()-downX;
					downX=event.getRawX();
					// Moves at or left of the start point change nothing, so the content cannot
					// slide left of its origin.
					if(downX<=downStartX) break;
					contentLayout.setTranslationX(contentLayout.getTranslationX()+deltaX);
					float alpha=(downX-downStartX)/ ScreenUtils.screenWidth;
					contentLayout.setAlpha(1-alpha);
				}break;

				case MotionEvent.ACTION_UP:{
					if(downX-downStartX> ScreenUtils.screenWidth/3) {
						finish();
					}else{
						contentLayout.setTranslationX(0);
						contentLayout.setAlpha(1f);
					}
				}break;
			}
		}
		// Returns true so every touch on the view is consumed here.
		return true;
	}

	public static void launchIfDue(Context context){
		int interval = RemoteConfig.getLockerFeedsInterval();
		long lastShowTime = SharedPrefs.getNamed("cleaner_cache").getLong("SP_KEY_LOCKER_FEEDS_SHOW_TIME");
		// A negative interval disables the screen; for example, an interval of 30 requires more
		// than 1,800,000 ms since the last show.
		if(interval>=0&&System.currentTimeMillis()-lastShowTime>interval*60*1000) {
			Intent intent=new Intent(context,LockScreenActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			// NEW_TASK with CLEAR_TASK starts it in a cleared task; the one-shot PendingIntent is
			// sent first, and a plain startActivity is the fallback if it was cancelled.
			PendingIntent pendingIntent=PendingIntent.getActivity(context,0,intent,PendingIntent.FLAG_ONE_SHOT);
			try {
				pendingIntent.send();
			} catch (PendingIntent.CanceledException e) {
				e.printStackTrace();
				context.startActivity(intent);
			}
		}
	}
}
