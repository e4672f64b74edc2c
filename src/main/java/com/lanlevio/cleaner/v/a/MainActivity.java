/*
 * Hosts the home screen: a ViewPager filled by MainPagerAdapter, a tab strip tied to it, and a
 * loading overlay. onCreate registers with EventBus and builds the AutoStartController, view model
 * and adapter. It then routes the launch intent through handleIntent and preloads interstitial and
 * native ads. The pager gets its adapter only later, when showGuideDialog is called through the
 * AutoStartController.Callback2 interface. From then on EventBus events drive the screen: function
 * results open a permission or guide dialog, code 267 re-requests the interstitial, and SceneDelay
 * events preload native ads. onDestroy unregisters and releases the shared DetailFragmentManager.
 */
package com.lanlevio.cleaner.v.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.activity.AccelerateActivity;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.AutoStartController;
import com.lanlevio.cleaner.function.InterstitialAdManager;
import com.lanlevio.cleaner.function.cache.CleanViewModel;
import com.lanlevio.cleaner.function.splash.SplashSource;
import com.lanlevio.cleaner.function.event.Label;
import com.lanlevio.cleaner.function.event.SceneDelay;
import com.lanlevio.cleaner.function.analytics.EventBuilder;
import com.lanlevio.cleaner.function.guide.FirstShowManager;
import com.lanlevio.cleaner.function.free.FreeServiceHelper;
import com.lanlevio.cleaner.provider.AMM;
import com.lanlevio.cleaner.service.ForegroundNotification;
import com.lanlevio.cleaner.service.OptNotificationService;
import com.lanlevio.cleaner.ui.exit.EA;
import com.lanlevio.cleaner.v.dialog.FuncGuideDialog;
import com.lanlevio.cleaner.v.dialog.PermissionDialog;
import com.lanlevio.cleaner.v.fragment.main.DetailFragmentManager;
import com.lanlevio.cleaner.v.fragment.main.KsWrapFragment;
import com.lanlevio.cleaner.v.fragment.main.MainFragment;
import com.lanlevio.cleaner.v.fragment.news.NewsPagerFragment;
import com.lanlevio.cleaner.v.widget.MainTabLayout;
import com.fanjun.keeplive.KeepLive;
import com.lib.common.base.BaseActivity;
import com.lib.common.base.BaseApplication;
import com.lib.common.event.EventBusHelper;
import com.lib.common.event.EventMessage;
import com.lib.common.utils.DeviceUtils;
import com.lib.common.utils.SharedPrefs;
import com.to.base.common.ToastUtil;

import default_.ads.model.AdDisplayParams;
import default_.ads.model.AdLoader;
import ads.config.RemoteConfig;
import action.sdk.channel.ActionManager;
import app.keepalive.device.ReservedHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面，ViewPager 承载以下 Fragment
 * - MainFragment
 * - DeepCleanFragment
 * - KsWrapFragment
 * - NewsPagerFragment
 */
public class MainActivity extends BaseActivity implements AutoStartController.Callback2 {

    /**
     * Six hours in milliseconds: 6*60*60*1000 = 21,600,000, which fits in an int. onFunctionResult
     * shows the permission dialog only when more than this much time has passed since the stored
     * last time.
     */
    private static final int PERMISSION_GUIDE_INTERVAL = 6 * 60 * 60 * 1000;

    /**
     * Boolean intent extra; when it is true, onCreate logs an analytics event and posts
     * EventMessage code 270.
     */
    public static final String KEY_FROM_SPLASH_HOME = "intent_key_from_splash_home";

    /**
     * Boolean extra read again by every handleIntent call and passed to
     * AutoStartController.requestWallPaper; the field keeps the latest value.
     */
    public static final String KEY_DISABLE_PAPER = "intent_key_disable_paper";
    private boolean disablePaper = false;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Built in onCreate but attached to mViewPager only inside showGuideDialog, so the pager shows
     * no pages before that call.
     */
    private MainPagerAdapter pagerAdapter;

    @BindView(R.id.tab_layout)
    MainTabLayout mTabLayout;
    @BindView(R.id.fl_loading)
    FrameLayout mflLoading;

    /**
     * Gets this activity as its Callback2. handleIntent calls requestWallPaper on it, so it must
     * exist before handleIntent runs.
     */
    private AutoStartController paperController;

    private CleanViewModel viewModel;

    /**
     * Created in initViews; the page listener checks it for null before using it.
     */
    private InterstitialAdManager pageChangeHandler;

    /**
     * Shared singleton that is given this activity in onCreate and released in onDestroy.
     */
    private DetailFragmentManager mainFragmentHelper;

    /**
     * Called from onCreate. Requests the internal interstitial, then native ads for the internal
     * and result-back scenes, and for the external scene only when remote config enables it.
     */
    private void preloadAds() {
        requestInteractionAd();

        // 发送预加载原生广告事件
        onNativeAdPreloadEvent(new SceneDelay(AdScene.NATIVE_INTERNAL));
        onNativeAdPreloadEvent(new SceneDelay(AdScene.NATIVE_RESULT_BACK));
        preloadExternalAd();
    }

    private void preloadExternalAd() {
        if (RemoteConfig.isExternalAdEnabled()) {
            onNativeAdPreloadEvent(new SceneDelay(AdScene.NATIVE_EXTERNAL));
        }
    }

    /**
     * All three must hold: the device needs a permission guide, the free service is not enabled
     * for this context, and the remote external-ad config is missing.
     */
    private boolean canShowPermissionGuide() {
        return DeviceUtils.needsPermissionGuide()
                && !FreeServiceHelper.isServiceEnabled(this)
                && RemoteConfig.isExternalAdConfigMissing();
    }

    /**
     * Builds display params from the INTERACTION_VIDEO_INTERNAL scene id and description and hands
     * them to AdLoader with this activity. Called at startup and again for each EventMessage with
     * code 267.
     */
    private void requestInteractionAd() {
        AdDisplayParams params = new AdDisplayParams.Builder()
                .setPlacementId(AdScene.INTERACTION_VIDEO_INTERNAL.getAdSceneId())
                .setDescription(AdScene.INTERACTION_VIDEO_INTERNAL.getAdSceneDesc())
                .build();
        AdLoader.getInstance().showAd(this, params);
    }

    public void resetToHomeTab() {
        // The null check covers calls made before the view fields are bound.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * Any posted ReservedHelper event sends the whole task to the background. This handler runs on
     * the posting thread, unlike the main-thread handlers below.
     */
    @Subscribe
    public void handleMoveBackEvent(ReservedHelper event) {
        moveTaskToBack(true);
    }

    @Override
    public void showGuideDialog() {
        EventBuilder.create("show_main").send();

        // Posted to the view's queue so the setup runs after the current pass. An offscreen limit
        // of 4 keeps up to four pages on each side alive, which covers every page of a four-page
        // adapter. The loading overlay is hidden once the tabs are wired.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                mViewPager.setOffscreenPageLimit(4);
                mViewPager.setAdapter(pagerAdapter);
                mTabLayout.setupViewPager(mViewPager);
                mflLoading.setVisibility(View.GONE);
            }
        });
        // Posts a new object so observers of scannedItemLive see a change. postValue may be called
        // off the main thread, and observers receive the value on main.
        viewModel.scannedItemLive.postValue(new Object());

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // 第 1~3 页滑动停稳后尝试展示广告
                boolean isAdPage = i == 2 || i == 3 || i == 1;
                // Offset 0 means the pager has settled on page i. Only pages 1, 2 and 3 pass their
                // index to InterstitialAdManager.tryShowAd; page 0 never does.
                if (isAdPage && v == 0) {
                    if (pageChangeHandler != null) {
                        pageChangeHandler.tryShowAd(i);
                    }
                }
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        FirstShowManager.getInstance().reportMainPage();
    }

    @Override
    public void openAutoStartSettings() {
        AccelerateActivity.launch(this, true);
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        return super.moveTaskToBack(nonRoot);
    }

    private long lastBackPressTime;

    @Override
    public void onBackPressed() {
        // Fragment back-stack entries are popped first, before any exit logic runs.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            if (!RemoteConfig.isExternalAdEnabled()){
                // Exits only if the previous press was under 1500 ms ago. Presses at t=0 and
                // t=1200 ms exit; presses at t=0 and t=2000 ms both show the toast. The time is
                // stored after every press, so each slow press restarts the window.
                if (System.currentTimeMillis() - lastBackPressTime < 1500) {
                    super.onBackPressed();
                } else {
                    ToastUtil.showToast("再按一次退出");
                }
                lastBackPressTime = System.currentTimeMillis();
            }else {
                // With external ads enabled, the quick second press also starts the EA exit page,
                // logs quit_app_action, and calls disableKeepLive after super.onBackPressed.
                if (System.currentTimeMillis() - lastBackPressTime < 1500) {
                    //外部广告展示的退出页面
                    EA.start(this);
                    EventBuilder.create("quit_app_action").send();

                    super.onBackPressed();

                    FirstShowManager.getInstance().disableKeepLive();
                } else {
                    ToastUtil.showToast("再按一次退出");
                }
                lastBackPressTime = System.currentTimeMillis();
            }

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering here delivers any pending sticky SceneDelay to onNativeAdPreloadEvent right
        // away; onDestroy unregisters.
        EventBus.getDefault().register(this);

        paperController = new AutoStartController(this);

        viewModel = new ViewModelProvider(this).get(CleanViewModel.class);

        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        mainFragmentHelper = DetailFragmentManager.getInstance();
        mainFragmentHelper.setActivity(this);

        // Needs paperController, which is created above.
        handleIntent(getIntent());

        preloadAds();

        // The notification service is started only while its listener is enabled.
        if (OptNotificationService.isListenerEnabled(this)) {
            startService(new Intent(MainActivity.this, OptNotificationService.class));
        }

        //开屏页自动跳转首页
        if (getIntent().getBooleanExtra(KEY_FROM_SPLASH_HOME, false)) {
            EventBuilder.create("enter_main_from_splash_home").send();
            EventBusHelper.post(new EventMessage<>(270));
        }

        // The foreground notification is refreshed only when AMM.isH returns false for this
        // context.
        if (!AMM.isH(this)) {
            ForegroundNotification.refreshNotification();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        DetailFragmentManager.getInstance().release();
    }

    /**
     * Ignored once the activity is finishing or destroyed. If the guide is allowed and more than
     * six hours have passed, the permission dialog shows and the time is committed; otherwise the
     * function guide shows with the event's label. Example: last shown 7 h ago gives the
     * permission dialog; 2 h ago gives the guide dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFunctionResult(Label message) {
        if (!isFinishing() && !isDestroyed()) {
            if (canShowPermissionGuide()) {
                SharedPrefs sp = SharedPrefs.getNamed("cleaner_cache");
                long lastTime = sp.getLong("sp_key_permission_guide_last_time");
                if (System.currentTimeMillis() - lastTime > PERMISSION_GUIDE_INTERVAL) {
                    PermissionDialog.show(this);
                    sp.putLongCommit("sp_key_permission_guide_last_time", System.currentTimeMillis());
                } else {
                    FuncGuideDialog.show(this, message.label);
                }
            } else {
                FuncGuideDialog.show(this, message.label);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInteractionAdPreloadEvent(EventMessage message) {
        // Messages with any other code are ignored.
        if (message.getCode() == 267) {
            requestInteractionAd();
        }
    }

    /**
     * Because it is sticky, a SceneDelay posted before registration still arrives when onCreate
     * registers; preloadAds also calls it directly. Null events or scenes are dropped. The event's
     * delay goes in as the first size value, with 0 as the second, and the application context is
     * passed instead of the activity.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNativeAdPreloadEvent(SceneDelay event) {
        if (event == null || event.scene == null) return;

        AdDisplayParams adCloseParams = new AdDisplayParams.Builder()
                .setPlacementId(event.scene.getAdSceneId())
                .setDescription(event.scene.getAdSceneDesc())
                .setSize(event.delay, 0)
                .build();
        AdLoader.getInstance().openAd(getApplicationContext(), adCloseParams);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Returns the splash source it read; callers do not use the result. When several MainFragments
     * are attached, the last one found wins.
     */
    private int handleIntent(Intent intent) {
        disablePaper = intent.getBooleanExtra(KEY_DISABLE_PAPER, false);
        paperController.requestWallPaper(disablePaper);

        MainFragment mainFragment = null;
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f instanceof MainFragment) {
                mainFragment = (MainFragment) f;
            }
        }

        // 处理来自通知栏的跳转
        int splashFrom = SplashSource.getSplashFromIntent(intent);
        // With a MainFragment present, source 1 moves the pager home and other sources go to
        // dispatchEntryAction. Without one, the source is posted as sticky code 271 so a
        // subscriber that registers later still receives it.
        if (mainFragment != null) {
            if (splashFrom == 1) {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(0);
                }
            } else {
                mainFragment.dispatchEntryAction(splashFrom);
            }
        } else {
            EventBusHelper.postSticky(new EventMessage<>(271, splashFrom));
        }
        // Sources 1 through 5 also log a resident notification click.
        if (splashFrom == 1
                || splashFrom == 2
                || splashFrom == 3
                || splashFrom == 4
                || splashFrom == 5) {
            EventBuilder.create("resident_notification_click").send();
        }
        return splashFrom;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Initializes and registers ActionManager, then creates the handler that the page listener
        // uses for interstitials.
        ActionManager.getInstance().init();
        ActionManager.getInstance().register();

        pageChangeHandler = new InterstitialAdManager(this);
    }

    @Override
    public void startKeepAlive(com.fanjun.keeplive.do__2 callback) {
        int res;
        // The top wallpaper drawable is used only when the device supports it and runs API 27 or
        // 28; every other case uses the normal wallpaper. The chosen drawable goes to KeepLive
        // along with the application and the callback.
        if (DeviceUtils.supportsTopWallpaper() && (Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 27)) {
            res = R.drawable.img_wallpaper_top;
        } else {
            res = R.drawable.img_wallpaper;
        }
        KeepLive.else__7(BaseApplication.getInstance(), res, callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Builds its page list once, in the constructor: MainFragment and DeepCleanFragment always,
     * plus KsWrapFragment and NewsPagerFragment when the remote flow-info switch is on, giving 2
     * or 4 pages. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page.
     */
    private static class MainPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments = new ArrayList<>();

        public MainPagerAdapter(Activity activity, @NonNull FragmentManager fm) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            fragments.add(new MainFragment());
            fragments.add(new DeepCleanFragment());
            if (RemoteConfig.isFlowInfoSwitch()) {
                fragments.add(new KsWrapFragment());
                fragments.add(NewsPagerFragment.newInstance(true));
            }
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
