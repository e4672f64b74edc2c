/*
 * Shows a non-scrolling list of tool entries and routes each tap, by the entry's title resource,
 * to a screen, a permission request or a widget pin. Camera detection and notification cleaning
 * first require a rewarded video. A loading overlay is added over the activity content, and
 * onLoadResult shows the ad and removes the overlay. onShowError removes the overlay and opens the
 * feature anyway. onReward marks the feature unlocked, and onAdClosed opens it only when that has
 * happened. The fragment stays on EventBus from onCreate to onDestroy and pushes widget state,
 * file counts, size and notification refreshes into the adapter.
 */
package com.lanlevio.cleaner.v.fragment.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.NetOptimizeActivity;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.function.analytics.EventBuilder;
import com.lanlevio.cleaner.function.event.FileEntry;
import com.lanlevio.cleaner.function.widget.WidgetManager;
import com.lanlevio.cleaner.home.entry.MainEntryBean;
import com.lanlevio.cleaner.v.a.AppsDeleteActivity;
import com.lanlevio.cleaner.v.a.CctvDetectActivity;
import com.lanlevio.cleaner.v.a.ChatCleanActivity;
import com.lanlevio.cleaner.v.a.NotificationManageActivity;
import com.lanlevio.cleaner.view.adapter.HomeToolsAdapter;
import com.lib.common.base.BaseButterKnifeFragment;
import com.lib.common.base.interface_.OnItemClickListener;
import com.lib.common.event.EventBusHelper;
import com.lib.common.event.EventMessage;
import com.lib.common.utils.FileShareUtils;
import com.lib.common.utils.SharedPrefs;
import com.to.base.common.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.to.base.ui.widget.SafeLottieAnimationView;

import default_.ads.model.AdDetail;
import default_.ads.model.AdDisplayParams;
import default_.ads.model.AdError2;
import default_.ads.model.AdLoader;
import default_.ads.model.abstract_.RewardVideoAd;
import default_.ads.model.abstract_.RewardVideoAdapter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainToolsFragment extends BaseButterKnifeFragment {


    @BindView(R.id.rcv)
    RecyclerView mRecyclerView;
    /**
     * Created in lazyLoad, so it is null before then, and every event handler checks for that.
     */
    private HomeToolsAdapter toolsAdapter;
    @BindView(R.id.card_view)
    FrameLayout mCardView;

    /**
     * Counts detector launches from this fragment instance; only the first launch passes true to
     * CctvDetectActivity.start.
     */
    private int clickCount;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_tools;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, longer than the adapter or views may exist,
        // which is why the handlers guard on toolsAdapter.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        // Codes 260 and 261 turn the adapter's widget state on and off. Code 262 recounts the
        // files returned by FileShareUtils. Any other code is ignored here.
        switch (event.getCode()) {
            case 260:
                if(toolsAdapter != null){
                    toolsAdapter.setWidgetEnabled(true);
                }
                break;
            case 261:
                if(toolsAdapter != null){
                    toolsAdapter.setWidgetEnabled(false);
                }
                break;
            case 262:
                if(toolsAdapter != null){
                    toolsAdapter.setAppCount(FileShareUtils.getFiles(requireContext()).size());
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEntryChanged(FileEntry event) {
        if(toolsAdapter == null){
            return;
        }
        if("key_main_entry_qq".equals(event.path)){
            toolsAdapter.setQqCleanSize(event.size);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNotificationCount(EventMessage<Integer> eventMessage) {
        if(eventMessage.getCode() == 263){
            if(toolsAdapter != null){
                toolsAdapter.refreshNotificationItem();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posts an EventMessage with code 265 each time the view is created.
        EventBusHelper.post(new EventMessage<>(265));
    }

    /**
     * Adds a full-screen looping animation over the activity's content view. It is given the
     * main_reward_loading id so hideLoadingOverlay can find and remove it.
     */
    private void showLoadingOverlay() {
        FrameLayout group = (FrameLayout) (requireActivity().getWindow().findViewById(android.R.id.content));
        SafeLottieAnimationView rewardLoadingView = new SafeLottieAnimationView(requireContext());
        rewardLoadingView.setAnimation("lottie/video_loading/data.json");
        // A repeat count of -1 loops until the view is removed.
        rewardLoadingView.setRepeatCount(-1);
        rewardLoadingView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Alpha 0xCC is 204 of 255, about 80% opaque black behind the animation.
        rewardLoadingView.setBackgroundColor(0xCC000000);
        rewardLoadingView.setId(R.id.main_reward_loading);
        group.addView(rewardLoadingView);
        rewardLoadingView.playAnimation();
    }

    /**
     * The camera unlock is held only in memory, so it lasts for this fragment instance; a new
     * instance asks for the ad again.
     */
    private boolean rewardUnlocked;

    //监控摄像头按钮被点击
    private void openCctvDetect() {
        EventBuilder.create("click_camera_scan").send();
        // Once unlocked, later taps skip the ad and call launchCctvDetect directly.
        if (!rewardUnlocked) {
            if (getActivity() == null) {
                return;
            }
            AdScene scene = AdScene.REWARD_VIDEO_INTERNAL;
            AdDisplayParams adDisplayParams = new AdDisplayParams.Builder().setDescription(scene.getAdSceneDesc()).setPlacementId(scene.getAdSceneId()).build();
            // The overlay is shown before the request and removed in onLoadResult or onShowError.
            showLoadingOverlay();
            AdLoader.getInstance().showRewardAd(requireActivity(), adDisplayParams, new RewardVideoAdapter() {
                @Override
                public void onAdClosed(AdDetail adDetail) {
                    super.onAdClosed(adDetail);
                    // Opens the detector here only if onReward already fired for this ad.
                    if (rewardUnlocked) {
                        launchCctvDetect();
                    }
                }

                @Override
                public void onReward(AdDetail adDetail) {
                    super.onReward(adDetail);
                    // Setting the field also makes every later tap in this instance bypass the ad.
                    rewardUnlocked = true;
                    if (toolsAdapter != null) {
                        toolsAdapter.setCctvChecked(false);
                    }
                }

                @Override
                public void onLoadResult(RewardVideoAd ad, AdDetail adDetail, boolean isCache) {
                    super.onLoadResult(ad, adDetail, isCache);
                    // The loaded ad is shown only while isFragmentReady holds; the overlay is
                    // removed right after show is called.
                    if (!isFragmentReady()) {
                        return;
                    }
                    ad.show(requireActivity());
                    hideLoadingOverlay();
                }

                @Override
                public void onShowError(AdError2 adError, AdDetail adDetail) {
                    super.onShowError(adError, adDetail);
                    if (!isFragmentReady()) {
                        return;
                    }
                    hideLoadingOverlay();

                    // A failed ad still opens the detector, so an ad error never blocks the
                    // feature. rewardUnlocked stays false, so the next tap tries an ad again.
                    launchCctvDetect();
                }

                @Override
                public void onAdDismissed(AdDetail adDetail) {
                    super.onAdDismissed(adDetail);
                    ToastUtil.showToast("观看完成-解锁功能");

                }
            });
        } else {
            launchCctvDetect();
        }
    }

    private void openNotificationManage() {
        if (isFragmentReady()) {
            startActivity(new Intent(requireContext(), NotificationManageActivity.class));
        }
    }

    private void hideLoadingOverlay() {
        FrameLayout group = (FrameLayout) (requireActivity().getWindow().findViewById(android.R.id.content));
        SafeLottieAnimationView view = group.findViewById(R.id.main_reward_loading);
        if (view != null) {
            group.removeView(view);
        }
    }

    private void launchCctvDetect() {
        if (isFragmentReady()) {
            // clickCount == 0 is true only on the first launch. Incrementing afterwards makes
            // every later launch pass false.
            CctvDetectActivity.start(requireActivity(), clickCount == 0);
            clickCount++;
        }
    }

    private void addHomeWidget() {
        // Pinning is requested only where WidgetManager reports support; otherwise a toast is
        // shown. The analytics event is sent in both cases.
        if (WidgetManager.getInstance().isPinWidgetSupported(requireContext())) {
            WidgetManager.getInstance().requestPinWidget(requireContext(), false);
        } else {
            ToastUtil.showToast("该系统版本不支持此功能");
        }
        EventBuilder.create("click_main_widget").send();
    }

    private void openQqCleaner() {
        // Asks for storage write permission and opens the chat cleaner with argument 2 only when
        // it is granted. The subscription is handed to addDisposable.
        Disposable disposable = new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    ChatCleanActivity.start(getActivity(), 2);
                }
            }
        });
        addDisposable(disposable);
    }


    private void openAppsDelete() {
        requireActivity().startActivity(new Intent(requireActivity(), AppsDeleteActivity.class));
        EventBuilder.create("click_main_software_manage").send();
    }


    private void openNetworkImprove() {
        NetOptimizeActivity.start(getActivity());
        EventBuilder.create("click_main_network_improve").send();
    }



    private void onNotificationCleanClick() {
        EventBuilder.create("click_notice_clean").send();
        //处理【通知栏清理】点击事件，进入之前先来解锁
        if (SharedPrefs.getNamed("cleaner_cache").getBoolean("sp_key_unlock_notification_clear", false)) {
            openNotificationManage();
        } else {
            if (getActivity() == null) {
                return;
            }
            showLoadingOverlay();
            AdScene scene = AdScene.REWARD_VIDEO_INTERNAL;
            AdDisplayParams adDisplayParams = new AdDisplayParams.Builder().setDescription(scene.getAdSceneDesc()).setPlacementId(scene.getAdSceneId()).build();
            //拉取激励视频广告
            AdLoader.getInstance().showRewardAd(requireActivity(), adDisplayParams, new RewardVideoAdapter() {
                // Scoped to this one ad request; onAdClosed opens the manager only after the reward
                // was earned.
                boolean rewarded = false;
                @Override
                public void onAdClosed(AdDetail adDetail) {
                    if(rewarded){
                        openNotificationManage();
                    }
                }

                @Override
                public void onReward(AdDetail adDetail) {
                    rewarded = true;
                    // Persisted when the reward is earned, not when the ad is closed.
                    SharedPrefs.getNamed("cleaner_cache").putBooleanCommit("sp_key_unlock_notification_clear", true);
                    if (toolsAdapter != null) {
                        toolsAdapter.refreshNotificationItem();
                    }
                }

                @Override
                public void onLoadResult(RewardVideoAd ad, AdDetail adDetail, boolean isCache) {
                    super.onLoadResult(ad, adDetail, isCache);
                    if(!isFragmentReady()){
                        return;
                    }
                    ad.show(requireActivity());
                    hideLoadingOverlay();
                }

                @Override
                public void onShowError(AdError2 adError, AdDetail adDetail) {
                    super.onShowError(adError, adDetail);
                    if(!isFragmentReady()){
                        return;
                    }
                    hideLoadingOverlay();
                    // On a show error the manager opens without the unlock flag being written, so
                    // the next tap requests an ad again.
                    openNotificationManage();
                }

                @Override
                public void onAdDismissed(AdDetail adDetail) {
                    super.onAdDismissed(adDetail);
                    ToastUtil.showToast("观看完成-解锁功能");

                }
            });
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // A new adapter is built on each lazyLoad call and given its initial app count at the end
        // of this method.
        toolsAdapter = new HomeToolsAdapter(requireContext(), R.layout.item_main_tools);
        //支持不滚动
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerView.setAdapter(toolsAdapter);
        toolsAdapter.setOnItemClickListener(new OnItemClickListener<MainEntryBean>() {
            @Override
            public void onItemClick(int pos, MainEntryBean entity) {
                // Dispatch is keyed on entity.titleRes, so a new tool needs a matching case;
                // unknown titles do nothing.
                switch (entity.titleRes){
                    case R.string.main_network_title://网络优化
                        openNetworkImprove();
                        break;
                    case R.string.main_app_title://软件管理
                        openAppsDelete();
                        break;
                    case R.string.main_qq_cleaner_title://QQ专清
                        openQqCleaner();
                        break;
                    case R.string.main_cctv_title://摄像头检测
                        openCctvDetect();
                        break;
                    case R.string.main_notification_title://通知栏清理
                        onNotificationCleanClick();
                        break;
                    case R.string.main_widget_title://天气小部件
                        addHomeWidget();
                        break;
                    default:
                        break;
                }
            }
        });
        // This sets the initial count directly; later changes arrive through code 262 in onEvent.
        toolsAdapter.setAppCount(FileShareUtils.getFiles(requireContext()).size());
    }
}
