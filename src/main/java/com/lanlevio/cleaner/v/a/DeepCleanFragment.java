/*
 * Deep-clean tab that shows disk usage, four file-scan categories and an inline native ad.
 * lazyLoad draws the usage figures and asks for storage write permission. When that is granted,
 * setupFileLists creates the adapter and subscribes to a ScanViewModel shared with the host
 * activity; its LiveData refreshes adapter rows, opens detail screens and, when a clean is done,
 * removes the clean fragment and redraws the usage. EventBus messages start rescans, and each
 * resume schedules an ad load one second later.
 */
package com.lanlevio.cleaner.v.a;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.ad.AdClickListener;
import com.lanlevio.cleaner.function.analytics.EventBuilder;
import com.lanlevio.cleaner.function.cache.ScanViewModel;
import com.lanlevio.cleaner.function.clean.StorageScanner;
import com.lanlevio.cleaner.function.event.FileScanBase;
import com.lanlevio.cleaner.view.adapter.DeepCleanAdapter;
import com.lanlevio.cleaner.v.fragment.deepclean.ApkFileDetailFragment;
import com.lanlevio.cleaner.v.fragment.deepclean.DeepFuncView;
import com.lanlevio.cleaner.v.fragment.deepclean.LargeFileDetailFragment;
import com.lanlevio.cleaner.v.fragment.deepclean.RepeatFileDetailFragment;
import com.lanlevio.cleaner.v.fragment.deepclean.ResidueDetailFragment;
import com.lanlevio.cleaner.v.fragment.main.DetailFragmentManager;
import com.lanlevio.cleaner.v.widget.MainHeaderView;
import com.gelitenight.waveview.library.WaveView;
import com.jaeger.library.StatusBarUtil;
import com.lib.common.base.BaseButterKnifeFragment;
import com.lib.common.event.EventBusHelper;
import com.lib.common.event.EventMessage;
import com.lib.common.utils.FileUtils;
import com.lib.common.utils.ScreenUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import default_.ads.model.AdDetail;
import default_.ads.model.AdDisplayParams;
import default_.ads.model.AdError2;
import default_.ads.model.AdLoader;
import ad.nativead.NativeAdController;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeepCleanFragment extends BaseButterKnifeFragment {
    @BindView(R.id.v_top_bg)
    View mTopBgView;
    @BindView(R.id.tv_mem_desc)
    TextView mTvMemDesc;
    @BindView(R.id.tv_mem_available)
    TextView mTvMemAvailable;
    @BindView(R.id.tv_mem_percent)
    TextView mTvMemPercent;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.wave_view)
    WaveView mWaveView;
    @BindView(R.id.deep_func_view)
    DeepFuncView mDeepFuncView;
    @BindView(R.id.tool_bar)
    MainHeaderView mMainHeaderView;
    @BindView(R.id.fl_ad_container)
    FrameLayout mFlAdContainer;

    /**
     * Created by the first updateWaveLevel call; once it is non-null, later level changes are set
     * directly instead of being animated.
     */
    private AnimatorSet waveAnimator;
    /**
     * Stays true until lazyLoad has run; the delayed refresh skips the ad while it is true.
     */
    private boolean firstLoad = true;
    private ScanViewModel viewModel;
    /**
     * Makes sure the adapter, the observers and refreshAll are set up only once, even if
     * permission is granted on more than one lazy load.
     */
    private boolean initialized;

    /**
     * Controller from the latest onAdLoaded, which gets pause, resume and destroy forwarded to it;
     * it is null until an ad has loaded.
     */
    private NativeAdController adLoader;
    private DeepCleanAdapter adapter;
    /**
     * Blocks overlapping ad requests; it is cleared only in onAdLoaded or onAdError.
     */
    private boolean adLoading = false;

    /**
     * Posts on a Handler for the calling thread's looper. Both conditions are checked when the
     * runnable runs, one second later, so a pause in that time or a lazy load that has not run yet
     * skips the ad.
     */
    private void scheduleRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!firstLoad && isResumed()) {
                    loadNativeAd();
                }
            }
        }, 1000);
    }

    /**
     * Shows the available bytes and the used share as a whole percent, cut down toward zero, so a
     * ratio of 0.857 shows 85. The bands are below 0.4, from 0.4 up to but not including 0.8, and
     * 0.8 or more; each picks the header background, the description text and the percent colour.
     * A ratio of 0.5 therefore takes the middle band.
     */
    private void updateMemoryInfo() {
        StorageScanner.StorageInfo storageInfo = StorageScanner.getStorageInfo();
        mTvMemAvailable.setText(getString(R.string.disk_mem_available, FileUtils.formatFileSize(storageInfo.availableBytes)));
        float usedRatio = storageInfo.usedRatio();
        mTvMemPercent.setText(getString(R.string.disk_mem_percent, (int) (usedRatio * 100)));
        if (usedRatio < .4f) {
            mTopBgView.setBackgroundResource(R.drawable.bg_deep_clean_head_s);
            mTvMemDesc.setText(R.string.disk_mem_desc_1);
            mTvMemPercent.setTextColor(0xffffffff);
        } else if (usedRatio < .8f) {
            mTopBgView.setBackgroundResource(R.drawable.bg_deep_clean_head_m);
            mTvMemDesc.setText(R.string.disk_mem_desc_2);
            mTvMemPercent.setTextColor(0xffffffff);
        } else {
            mTopBgView.setBackgroundResource(R.drawable.bg_deep_clean_head_b);
            mTvMemDesc.setText(R.string.disk_mem_desc_3);
            mTvMemPercent.setTextColor(0xff6d0000);
        }
        updateWaveLevel(usedRatio);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllPermissionAllow(FileScanBase event) {
        //所有需要的权限取得
        mMainHeaderView.updatePermissionIcon();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy keeps the subscriptions alive for
        // the fragment's whole life, not just while its view exists.
        EventBusHelper.register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the set stops the wave-shift animation, which otherwise repeats forever.
        if (adLoader != null) {
            adLoader.onDestroy();
        }
        if (waveAnimator != null) {
            waveAnimator.cancel();
        }
        EventBusHelper.unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adLoader != null) {
            adLoader.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adLoader != null) {
            adLoader.onResume();
        }
        // Runs on every resume, so coming back to the tab loads a new ad unless a load is already
        // in flight.
        scheduleRefresh();
    }

    /**
     * With no thread mode given, EventBus calls this on the posting thread. Code 256 reloads the
     * groups, 257 reloads the residuals, and any other code is ignored; viewModel is the instance
     * assigned in setupFileLists.
     */
    @Subscribe
    public void updateRubbish(EventMessage message) {
        if (message.getCode() == 256) {
            viewModel.loadGroups();
        } else if (message.getCode() == 257) {
            viewModel.loadResiduals();
        }
    }


    private void setupFileLists() {
        if (!initialized) {
            adapter = new DeepCleanAdapter(this);
            // Vertical scrolling is switched off for this list's layout manager.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mRecyclerView.setAdapter(adapter);
            initialized = true;
            // Scoping the model to the host activity means other fragments of that activity that
            // ask for ScanViewModel get the same instance and the same LiveData. The observers use
            // this fragment as lifecycle owner and are removed when it is destroyed.
            viewModel = new ViewModelProvider(getActivity()).get(ScanViewModel.class);
            viewModel.scanStatus.observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(Integer index) {
                    // Negative values are dropped and never reach refreshItem.
                    if (index < 0) {
                        return;
                    }
                    adapter.refreshItem(index);
                }
            });
            viewModel.taskStatus.observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(Integer type) {
                    // Types 0 to 3 open a detail screen; other values do nothing in showDetail.
                    showDetail(type);
                }
            });
            viewModel.resultType.observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(Integer index) {
                    adapter.refreshItem(index);
                }
            });
            viewModel.doneSignal.observe(this, new Observer<Object>() {
                @Override
                public void onChanged(Object o) {
                    // Removes whatever fragment sits in fragment_clean, if it is still added, then
                    // re-reads the storage figures so the header and wave show the new usage.
                    Fragment frag = getChildFragmentManager().findFragmentById(R.id.fragment_clean);
                    if (frag != null && frag.isAdded()) {
                        getChildFragmentManager().beginTransaction().remove(frag).commitAllowingStateLoss();
                    }
                    updateMemoryInfo();
                }
            });
            // Runs after all four observers are attached.
            viewModel.refreshAll();
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Usage is drawn before the permission result arrives, since it does not need that
        // permission.
        updateMemoryInfo();
        addDisposable(new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // On denial the host, cast to MainActivity, switches back to its home tab
                        // and the file lists are never set up.
                        if (aBoolean) {
                            setupFileLists();
                        } else {
                            if (getActivity() != null) {
                                ((MainActivity) getActivity()).resetToHomeTab();
                            }
                        }
                    }
                }));
        // Set as soon as the request is issued, not when it is granted, so delayed ad refreshes
        // are allowed after the first lazy load whatever the permission outcome.
        firstLoad = false;
    }

    public void loadNativeAd() {
        if (adLoading) {
            return;
        }
        if (!isResumed()) {
            return;
        }
        adLoading = true;
        // The ad width is the screen width less 48 dp, and the height is passed as 0. If
        // dpToPx(48) returns 144, a 1080-pixel screen gives 936.
        int width = ScreenUtils.screenWidth;
        AdDisplayParams params = new AdDisplayParams.Builder()
                .setPlacementId(AdScene.NATIVE_INTERNAL.getAdSceneId())
                .setDescription(AdScene.NATIVE_INTERNAL.getAdSceneDesc())
                .setSize(width - ScreenUtils.dpToPx(48), 0)
                .setGravity(6)
                .build();
        AdLoader.getInstance().showBannerAd(requireActivity(), params, new AdClickListener(AdScene.NATIVE_INTERNAL) {

            @Override
            public void onViewRendered(View adView) {
                super.onViewRendered(adView);
                // The binding nulls this field on unbind, so a render that arrives after the view
                // is gone is dropped.
                if (mFlAdContainer != null) {
                    mFlAdContainer.setVisibility(View.VISIBLE);
                    // Clearing first keeps at most one ad view in the container.
                    mFlAdContainer.removeAllViews();
                    mFlAdContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }

            @Override
            public void onAdClicked(View nativeView) {
            }


            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdError(AdError2 error) {
                // Clearing the flag lets the next resume try again.
                adLoading = false;
            }

            @Override
            public void onAdLoaded(NativeAdController adController, AdDetail adDetail, boolean isCache) {
                adLoading = false;
                // Stores the controller so the lifecycle callbacks reach it, then shows it on the
                // current activity.
                adLoader = adController;
                adLoader.show(getActivity());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deep_clean;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        StatusBarUtil.setTransparentForImageViewInFragment(requireActivity(), mMainHeaderView);
    }

    /**
     * On the first call, builds and starts a set that plays together an endless one-second linear
     * wave shift from 0 to 1 and a two-second decelerating rise of the water level from 0 to the
     * given level. Later calls just set the level. For example, a first call with 0.62 animates up
     * to 0.62, and a later call with 0.55 jumps straight to it.
     */
    private void updateWaveLevel(float level) {
        if (waveAnimator != null) {
            mWaveView.setWaterLevelRatio(level);
        } else {
            List<Animator> animators = new ArrayList<>();
            ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(mWaveView, "waveShiftRatio", 0f, 1f);
            waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
            waveShiftAnim.setDuration(1000);
            waveShiftAnim.setInterpolator(new LinearInterpolator());
            animators.add(waveShiftAnim);

            ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(mWaveView, "waterLevelRatio", 0f, level);
            waterLevelAnim.setDuration(2000);
            waterLevelAnim.setInterpolator(new DecelerateInterpolator());
            animators.add(waterLevelAnim);

            waveAnimator = new AnimatorSet();
            waveAnimator.playTogether(animators);
            mWaveView.setShowWave(true);
            waveAnimator.start();
        }
    }


    /**
     * Maps 0 to large files, 1 to APKs, 2 to residue and 3 to repeated files; each case creates
     * its detail fragment, hands it to the DetailFragmentManager singleton and sends its analytics
     * tag.
     */
    public void showDetail(int type) {
        BaseButterKnifeFragment fragment = null;
        String tag = null;
        switch (type) {
            case 0:
                fragment = new LargeFileDetailFragment();
                tag = "show_deep_clean_huge_file";
                break;
            case 1:
                fragment = ApkFileDetailFragment.newInstance();
                tag = "show_deep_clean_useless_apk";
                break;
            case 2:
                fragment = ResidueDetailFragment.newInstance();
                tag = "show_deep_clean_trash_file";
                break;
            case 3:
                fragment = new RepeatFileDetailFragment();
                tag = "show_deep_clean_repeat_file";
                break;
        }
        if (fragment != null) {
            DetailFragmentManager.getInstance().showDetailFragment(fragment, true);
        }
        // For any other type the tag stays null, so no event is sent and no screen opens.
        if (!TextUtils.isEmpty(tag)) {
            EventBuilder.create(tag).send();
        }
    }

}
