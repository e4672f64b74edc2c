/*
 * Runs the phone speedup screen: it loads the installed apps through a ViewModel, plays a Lottie
 * acceleration animation, then shows either an interstitial ad or a result fragment. The launch
 * helpers put an auto-start flag and an optional splash source into the intent, and onCreate binds
 * the views before reading them. The interstitial and banner are requested at once, while the
 * ViewModel observers are deferred to a toolbar post. The fields resultShown, adHolder and
 * adLoaded are shared by the animation-end, ad-load and ad-close callbacks, so whichever of these
 * arrives feeds into showAdOrResult and the single result page.
 */
package app.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.FuncGuideHelper;
import com.lanlevio.cleaner.function.ad.AdCloseListener;
import com.lanlevio.cleaner.function.analytics.EventBuilder;
import com.lanlevio.cleaner.function.cache.InstalledAppsViewModel;
import com.lanlevio.cleaner.function.event.FileEntry;
import com.lanlevio.cleaner.function.event.Label;
import com.lanlevio.cleaner.function.event.SceneDelay;
import com.lanlevio.cleaner.function.guide.FirstShowManager;
import com.lanlevio.cleaner.function.splash.SplashSource;
import com.lanlevio.cleaner.v.a.ad.NFActivity;
import com.lanlevio.cleaner.ui.guide.SGM;
import com.lanlevio.cleaner.view.adapter.EntryTabsAdapter;
import com.lanlevio.cleaner.v.fragment.AccelerateScanResultFragment;
import com.lanlevio.cleaner.v.fragment.CommonCleanResultFragment;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.lib.common.base.BaseActivity;
import com.lib.common.event.EventBusHelper;
import com.lib.common.event.EventMessage;
import com.lib.common.utils.DimenUtils;
import com.lib.common.utils.ScreenUtils;
import com.lib.common.utils.SharedPrefs;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import action.sdk.channel.ActionManager;
import default_.ads.model.AdDetail;
import default_.ads.model.AdDisplayParams;
import default_.ads.model.AdError2;
import default_.ads.model.AdLoader;
import sdk.ads.model.interstitial.InterstitialAd;

import ads.config.SuperGuideHolder;

import org.greenrobot.eventbus.EventBus;

public class AccelerateActivity extends BaseActivity {
	/**
	 * Intent extra key for the auto-start flag, read back in readIntentAndInit.
	 */
	private static final String autoStartKey = "IS_AUTO";
	CommonHeaderView toolBar;
	LottieAnimationView accLottie;
	FrameLayout loadingLayout;
	TextView cancelText;
	private int resultCount;
	private InterstitialAd adHolder;
	/**
	 * Set only in onShow; once true, showAdOrResult goes straight to the result instead of showing
	 * the same interstitial again.
	 */
	private boolean adLoaded; // check if ad had been shown
	private AccelerateScanResultFragment resultFragment;
	/**
	 * Guards showCleanResult so the result fragment is put in place at most once; it also lets
	 * back and the toolbar icon work during an auto start, and makes finish open NFActivity.
	 */
	private boolean resultShown;
	private boolean autoStart;
	private static final AdScene adScene = AdScene.NATIVE_INTERNAL;
	/**
	 * Splash source read from the intent; a valid source switches the interstitial and native ad
	 * scenes to the outside ones.
	 */
	private int sourceType;

	/**
	 * A context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK is
	 * added.
	 */
	public static void launch(Context context, boolean autoStart){
		Intent intent=new Intent(context,AccelerateActivity.class);
		intent.putExtra(autoStartKey,autoStart);
		if(!(context instanceof Activity)){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void launchWithSource(Context context, boolean autoStart, @SplashSource.SplashSourceType int sourceType) {
		Intent intent=new Intent(context,AccelerateActivity.class);
		intent.putExtra(autoStartKey,autoStart);
		if(!(context instanceof Activity)){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		SplashSource.setSplashFromIntent(intent,sourceType);
		context.startActivity(intent);
	}

	/**
	 * Same as launchWithSource with autoStart forced to true.
	 */
	public static void launchAuto(Context context, int sourceType) {
		Intent intent = new Intent(context, AccelerateActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra(autoStartKey, true);
		SplashSource.setSplashFromIntent(intent, sourceType);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_accelerate;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be bound first, because readIntentAndInit sets padding and visibility on
		// toolBar and cancelText.
		bindViews();
		readIntentAndInit();
	}

	private void readIntentAndInit() {
		// A missing extra defaults to false, so a plain intent behaves as a manual start.
		autoStart = getIntent().getBooleanExtra(autoStartKey, false);
		sourceType = SplashSource.getSplashFromIntent(getIntent());
		if (autoStart) {
			// Remember that an automatic acceleration has been started
			SharedPrefs.getNamed("cleaner_cache")
					.putBoolean2("sp_key_has_auto_start_acc", true);
		}

		DimenUtils.setStatusBarPadding(this, toolBar);
		setupViewModel();
		EventBuilder.create("show_acc_page").send();
		// cancelText is shown only when a valid splash source and the super guide are both
		// present; otherwise it stays INVISIBLE and cannot be clicked.
		if (SplashSource.isValidSplashSource(sourceType) && SuperGuideHolder.isSuperGuideEnabled()) {
			cancelText.setVisibility(View.VISIBLE);
		} else {
			cancelText.setVisibility(View.INVISIBLE);
		}
		if (SplashSource.isFromSource15(getIntent())){
			FuncGuideHelper.reportFunctionDetailShown("key_main_entry_speedup");
		}
		FirstShowManager.getInstance().reportSpeedupDetail();
	}

	private void removeResultFragment() {
		if (resultFragment != null) {
			// commitAllowingStateLoss keeps the removal from throwing after state is saved; this
			// does nothing before showResultFragment has run.
			getSupportFragmentManager().beginTransaction().remove(resultFragment).commitAllowingStateLoss();
		}
	}

	private void showResultFragment(){
		resultFragment=AccelerateScanResultFragment.newInstance(autoStart);
		getSupportFragmentManager().beginTransaction()
				.setCustomAnimations(R.anim.anim_acc_result_in,R.anim.anim_acc_result_out)
				.add(R.id.fl_result,resultFragment)
				.commitAllowingStateLoss();
		EventBuilder.create("show_phone_speed_detail").send();
	}

	private void setupViewModel() {
		// Ads are requested before the animation starts, so onLoaded may arrive before or after
		// the animation ends; both paths meet in showAdOrResult.
		loadInterstitialAd();
		loadBannerAd();
		// Posting to toolBar defers the click listener and the observers to a later turn of the
		// main message queue after onCreate returns.
		toolBar.post(new Runnable() {
			@Override
			public void run() {
				toolBar.setOnIconClickListener(new CommonHeaderView.IconClickListener() {
					@Override
					public void onLeftClick(View v) {
						// During an auto start the toolbar icon does nothing until the result page
						// is up, matching onBackPressed.
						if (autoStart && !resultShown) return;
						finish();
					}
				});
				InstalledAppsViewModel viewModel= ViewModelProviders.of(AccelerateActivity.this).get(InstalledAppsViewModel.class);
				viewModel.installedApps.observe(AccelerateActivity.this, installedApps -> {
					loadingLayout.setVisibility(View.GONE);
					showResultFragment();
				});
				viewModel.appCount.observe(AccelerateActivity.this, integer -> {
					// Records this acceleration's time and marks the speedup entry as done before
					// the animation plays.
					SharedPrefs.getNamed("cleaner_cache").putLong2("sp_key_acc_last_time", System.currentTimeMillis());
					EventBus.getDefault().post(new FileEntry("key_main_entry_speedup", 0L, true));
					EntryTabsAdapter.boosted = true;
					// Kept for the result title that showCleanResult formats.
					resultCount = integer;
					playAcceleratingAnimation();
				});
				viewModel.loadInstalledApps();
				SGM.onShowPage(sourceType);
			}
		});
	}

	private void loadBannerAd() {
		// Width passed is the screen width less 32dp; for example, a 1080px screen at 3x density
		// gives 1080 - 96 = 984px.
		EventBus.getDefault().post(new SceneDelay(adScene, ScreenUtils.screenWidth - ScreenUtils.dp2px(32.0F)));
	}

	private void loadInterstitialAd() {
		AdDisplayParams params;
		if (SplashSource.isValidSplashSource(sourceType)) {
			params = new AdDisplayParams.Builder()
					.setDescription(AdScene.INTERACTION_VIDEO_OUTSIDE.getAdSceneDesc())
					.setPlacementId((AdScene.INTERACTION_VIDEO_OUTSIDE.getAdSceneId()))
					.build();
		} else {
			params = new AdDisplayParams.Builder()
					.setDescription(AdScene.INTERACTION_VIDEO_INTERNAL.getAdSceneDesc())
					.setPlacementId((AdScene.INTERACTION_VIDEO_INTERNAL.getAdSceneId()))
					.build();
		}
		AdLoader.getInstance().showInterstitialAd(this, params, new AdCloseListener() {
			@Override
			public void onClose(AdDetail adDetail) {
				super.onClose(adDetail);
				// Closing the ad leads to the result page; the resultShown guard keeps a second
				// call from adding it again.
				showCleanResult();
			}

			@Override
			public void onStateChanged(AdError2 adError, AdDetail adDetail) {

			}

			@Override
			public void onLoaded(InterstitialAd interstitialAd, AdDetail adDetail, boolean b) {
				adHolder = interstitialAd;
				// When the ad loads after the result is already up, adLoaded is still false, so
				// showAdOrResult shows the ad over the result page.
				if (resultShown) {
					showAdOrResult();
				}
			}

			@Override
			public void onShow(AdDetail adDetail) {
				ActionManager.getInstance().purchase();
				SGM.onShowAd(sourceType);
				adLoaded = true;
				FirstShowManager.getInstance().reportSpeedupVideoAd();
			}
		});
	}

	private void bindViews() {
		toolBar = findViewById(R.id.tool_bar);
		accLottie = findViewById(R.id.lottie_acc);
		loadingLayout = findViewById(R.id.fl_loading);
		cancelText = findViewById(R.id.tv_cancel);
		cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				EventBuilder.create("click_close_from_phone_speed_detail").send();
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * Show ad or result page
	 */
	public void showAdOrResult() {
		// With an ad held and not yet shown it is displayed and the result follows on close; with
		// the ad already shown, or none loaded, the result appears directly.
		if (adHolder != null) {
			if (!adLoaded) {
				adHolder.show(AccelerateActivity.this);
			} else {
				showCleanResult();
			}
		} else {
			showCleanResult();
		}
	}

	/**
	 * Show the result page once
	 */
	public void showCleanResult() {
		if (!resultShown) {
			resultShown = true;
			// The title comes from resultCount through Html.fromHtml, and the native ad scene is
			// outside or internal depending on the splash source.
			CommonCleanResultFragment fragment=CommonCleanResultFragment.newInstance(Html.fromHtml(getString(R.string.acc_result_title,resultCount)),getString(R.string.acc_result_subtitle),
					SplashSource.isValidSplashSource(sourceType)?AdScene.NATIVE_OUTSIDE:AdScene.NATIVE_INTERNAL,1);
			getSupportFragmentManager().beginTransaction()
					.setCustomAnimations(R.anim.anim_acc_result_in,R.anim.anim_acc_result_out)
					.replace(R.id.fl_result,fragment)
					.commitAllowingStateLoss();
		}
	}

	@Override
	public void finish() {
//				launch NFActivity
		if (resultShown) {
			NFActivity.startWithScene(this, sourceType);
		}
		EventBusHelper.post(new EventMessage<>(266));
		super.finish();
		EventBus.getDefault().post(new Label("key_main_entry_speedup"));
	}

	public void playAcceleratingAnimation() {
		// Hiding cancelText blocks the cancel click for the rest of the run, because an INVISIBLE
		// view receives no clicks.
		cancelText.setVisibility(View.INVISIBLE);
		// Remove result fragment from screen
		removeResultFragment();
		// Show loading animation
		accLottie.setVisibility(View.VISIBLE);
		// The end listener is attached before playAnimation so the callback can't be missed.
		accLottie.addAnimatorListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				accLottie.setVisibility(View.INVISIBLE);
				// Each time the animation ends, control passes to the ad-or-result decision.
				showAdOrResult();
			}
		});
		 accLottie.playAnimation();
		FirstShowManager.getInstance().reportSpeedupAnim();
	}

	@Override
	public void onBackPressed() {
		// Back is ignored during an auto start until the result is shown.
		if (autoStart&&!resultShown) return;
		// Back is also ignored while accLottie.isAnimating() returns true.
		if (accLottie != null &&accLottie.isAnimating()) return;
		super.onBackPressed();
	}
}
