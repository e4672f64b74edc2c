/*
 * Home cleaner screen that runs a junk scan and shows its outcome. lazyLoad takes the
 * activity-scoped CleanViewModel and observes its size text, the finished group list, the group
 * being scanned, and a trigger that restarts the scan with its animation. One button has two modes
 * chosen by its current text: in scan mode it asks for storage permission and starts a scan; in
 * clean mode it opens CleanAllFragment, records first use, and may arm a widget prompt. EventBus
 * messages open the detail screen from the function guide or refresh single groups. Each onResume
 * posts a delayed check that requests the pin widget when armed.
 */
package com.lanlevio.cleaner.v.fragment.main;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.analytics.EventBuilder;
import com.lanlevio.cleaner.function.cache.CleanViewModel;
import com.lanlevio.cleaner.function.widget.WidgetManager;
import com.lanlevio.cleaner.junk.model.RubbishCategory;
import com.lanlevio.cleaner.junk.model.RubbishGroup;
import com.lib.common.base.BaseButterKnifeFragment;
import com.lib.common.event.EventBusHelper;
import com.lib.common.event.EventMessage;
import com.lib.common.utils.DateTimeUtils;
import com.to.base.common.DeviceInfoUtils;
import com.lib.common.utils.SharedPrefs;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainCleanerFragment extends BaseButterKnifeFragment{

    @BindView(R.id.tv_rubbish_size)
    TextView mTvRubbishSize;
    @BindView(R.id.vs_finger_guide)
    ViewStub mFingerGuideVs;
    @BindView(R.id.tv_one_key_clean)
    TextView mTvOneKeyClean;
    @BindView(R.id.tv_rubbish_detail)
    TextView mTvRubbishDetail;
    @BindView(R.id.lottie_animation)
    LottieAnimationView mLottieAnimationView;

    /**
     * False while a scan runs, so itemLive shows progress text; groupsLive sets it true and
     * playCleanAnimation resets it.
     */
    private boolean hasRubbishLoaded = false;

    CleanViewModel viewModel;
    /**
     * Loaded from prefs in lazyLoad; once true, the finger guide is no longer shown when the
     * button animation ends.
     */
    private boolean hasUsedOneKeyClean;

    /**
     * Chooses between the two fixed status labels set when a scan finds nothing.
     */
    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    // True when the auto widget was not already offered today
    private boolean shouldShowAutoWidget() {
        SharedPrefs sp = SharedPrefs.getNamed("cleaner_cache");
        // Reads the time stored under sp_key_auto_widget_time, falling back to 0 when none is
        // saved.
        long autoWidgetTime = sp.getLong("sp_key_auto_widget_time", 0L);
        boolean sameDay = DateTimeUtils.isSameDayAsNow(autoWidgetTime);
        return !sameDay;
    }

    /**
     * Static, so it is shared by all instances; onCreate clears it, a clean click arms it, and
     * showAdRunnable consumes it.
     */
    public static boolean needShowAd = false;
    private Handler handler = new Handler();
    /**
     * Runs 500 ms after each onResume; the isResumed check skips it if the fragment paused within
     * that delay, and clearing the flag limits it to one request per arming.
     */
    private Runnable showAdRunnable = () -> {
        if (needShowAd && isResumed()) {
            WidgetManager.getInstance().requestPinWidget(requireContext(), true);
            needShowAd = false;
        }
    };


    @OnClick(R.id.tv_one_key_clean)
    public void onOneKeyClick() {
        // A second guard against rapid taps on top of the binding's debouncing listener.
        if (DeviceInfoUtils.isFastDoubleClick()) {
            return;
        }
        // The button text is the mode: the groupsLive observer sets it to the scan string when
        // total size is 0 and to the clean string otherwise.
        if (mTvOneKeyClean.getText().equals(getString(R.string.main_one_key_scan))) {
            register(new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            // The permission request emits false when denied, and then no scan
                            // starts.
                            if (aBoolean) {
                                playCleanAnimation();
                            }
                        }
                    }));
        } else {
            EventBuilder.create("click_main_rubbish_clean").send();
            DetailFragmentManager.getInstance().showDetailFragment(CleanAllFragment.newInstance(true),
                    false);
            // First use is recorded only once, and the finger guide is hidden at the same time.
            if (!hasUsedOneKeyClean) {
                hasUsedOneKeyClean = true;
                SharedPrefs sp = SharedPrefs.getNamed("cleaner_cache");
                sp.putBoolean2("sp_key_has_used_one_key_clean", true);
                if (mFingerGuideVs != null) {
                    // If the stub was already inflated, setting its visibility applies to the
                    // inflated view.
                    mFingerGuideVs.setVisibility(View.GONE);
                }
            }
            if (shouldShowAutoWidget()) {
                needShowAd = true;
            }
        }
    }

    public void playCleanAnimation() {
        if (mTvOneKeyClean == null) {
            return;
        }
        // Reset before scanning so itemLive progress text shows again until groupsLive reports the
        // result.
        hasRubbishLoaded = false;
        viewModel.scan();
        // The groupsLive observer later sets the button scale back to 0 and animates it up to 1
        // when results arrive.
        ViewCompat.animate(mTvOneKeyClean).scaleX(0).scaleY(0)
                .setDuration(300).setInterpolator(new AccelerateInterpolator()).start();
        mTvOneKeyClean.setVisibility(View.INVISIBLE);
        mLottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
        mLottieAnimationView.playAnimation();
    }

    @OnClick(R.id.tv_rubbish_detail)
    public void onRubbishDetailClick() {
        EventBuilder.create("click_main_rubbish_detail").send();
        // Opened with false, so the detail screen sends no guide reports.
        DetailFragmentManager.getInstance().showDetailFragment(AppRubbishDetailFragment.newInstance(false), true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_cleaner;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can arrive before lazyLoad sets
        // viewModel; updateRubbish checks for that.
        EventBusHelper.register(this);
        // Clears a flag possibly armed by an earlier instance, since the field is static.
        needShowAd = false;

    }



    @Override
    public void lazyLoad() {
        super.lazyLoad();

        // Activity scope shares the view model, and its scan results, with
        // AppRubbishDetailFragment.
        viewModel = ViewModelProviders.of(getActivity()).get(CleanViewModel.class);

        SharedPrefs sp = SharedPrefs.getNamed("cleaner_cache");
        hasUsedOneKeyClean = sp.getBoolean("sp_key_has_used_one_key_clean", false);

        // Bound to the activity lifecycle, so it can fire after this view is unbound; hence the
        // null check.
        viewModel.sizeTextLive.observe(getActivity(), new Observer<String>() {
            @Override
            public void onChanged(String text) {
                if (mTvRubbishSize != null) {
                    mTvRubbishSize.setVisibility(View.VISIBLE);
                    mTvRubbishSize.setText(text);
                }
            }
        });
        viewModel.groupsLive.observe(this, new Observer<List<RubbishCategory>>() {
            @Override
            public void onChanged(List<RubbishCategory> rubbishCategories) {
                hasRubbishLoaded = true;
                // Example: total size 0 hides the detail link and puts the button back in scan
                // mode with a status chosen by permission; any other total shows the detail link
                // and switches the button to clean mode.
                if (viewModel.getTotalSize() == 0) {
                    mTvRubbishDetail.setVisibility(View.INVISIBLE);
                    mTvOneKeyClean.setVisibility(View.VISIBLE);

                    mTvRubbishSize.setText(hasStoragePermission() ? "清理完成" : "缺乏权限");
                    mTvOneKeyClean.setText(getString(R.string.main_one_key_scan));
                } else {
                    mTvOneKeyClean.setText(getString(R.string.main_one_key_clean));

                    mTvOneKeyClean.setVisibility(View.VISIBLE);
                    mTvRubbishDetail.setVisibility(View.VISIBLE);
                    mTvRubbishDetail.setText(getString(R.string.main_cleaner_detail));
                }

                // The button pops in from scale 0 to 1 over 300 ms; when it ends, the finger guide
                // stub is shown, inflating it the first time, unless one-key clean was already
                // used.
                mTvOneKeyClean.setScaleX(0);
                mTvOneKeyClean.setScaleY(0);
                ViewCompat.animate(mTvOneKeyClean).scaleX(1).scaleY(1).setDuration(300).
                        setInterpolator(new AccelerateInterpolator()).setListener(new ViewPropertyAnimatorListener() {
                            @Override
                            public void onAnimationStart(View view) {

                            }

                            @Override
                            public void onAnimationEnd(View view) {
                                if (!hasUsedOneKeyClean && mFingerGuideVs != null) {
                                    mFingerGuideVs.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onAnimationCancel(View view) {

                            }
                        }).start();

            }
        });

        viewModel.itemLive.observe(this, new Observer<RubbishGroup>() {
            @Override
            public void onChanged(RubbishGroup rubbishGroup) {
                // Progress labels are shown only while a scan is running; emissions after
                // groupsLive are ignored.
                if (!hasRubbishLoaded) {
                    mTvRubbishDetail.setVisibility(View.VISIBLE);
                    mTvRubbishDetail.setText(getString(R.string.main_cleaner_scanning, rubbishGroup.getLabel()));
                }
            }
        });

        viewModel.scannedItemLive.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // A scan-trigger emission restarts the scan and animation unless the fragment is
                // being removed.
                if (!isRemoving()) {
                    playCleanAnimation();
                }
            }
        });


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuideClean(EventMessage<String> message) {
        // Code 269 with the key matched case-insensitively opens the detail screen with the guide
        // flag, which then reports that it was shown.
        if (message.getCode() == 269 &&
                "key_entry_main_clean".equalsIgnoreCase(message.getData())) {
            DetailFragmentManager.getInstance().showDetailFragment(AppRubbishDetailFragment.newInstance(true), true);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * EventBus matches by class, so this method and onGuideClean both receive every EventMessage;
     * this one has no thread mode, so it runs on the posting thread.
     */
    @Subscribe
    public void updateRubbish(EventMessage msg) {
        if (viewModel == null) {
            return;
        }
        // Code 258 refreshes the database group and 259 the residue group; any other code is
        // ignored here.
        if (msg.getCode() == 258) {

            viewModel.refreshDatabaseGroup();
        } else if (msg.getCode() == 259) {
            viewModel.refreshResidueGroup();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume, so the widget check runs 500 ms after each return to this
        // screen.
        handler.postDelayed(showAdRunnable, 500);
    }

}
