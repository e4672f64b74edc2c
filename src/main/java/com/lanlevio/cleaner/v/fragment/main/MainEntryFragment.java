/*
 * Shows a two-column grid of entry tiles and sends taps, EventBus messages and outside calls to
 * the matching feature screens. Taps and code-269 guide messages go through handleEntryClick,
 * which turns a key string into a position and then into an analytics event and a launcher. Sticky
 * code-271 messages and MainFragment.dispatchEntryAction go through handleEntryAction, which takes
 * integer action codes. The chat and short-video launchers ask for storage permission first and
 * open their screen only when it is granted. Registration on the default EventBus happens in
 * onCreate, before lazyLoad builds the adapter, so subscribers can run while the grid does not
 * exist yet.
 */
package com.lanlevio.cleaner.v.fragment.main;

import android.Manifest;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.AccelerateActivity;
import app.activity.CoolingDetailActivity;
import app.activity.NetOptimizeActivity;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.analytics.EventBuilder;
import com.lanlevio.cleaner.function.cache.JunkScanViewModel;
import com.lanlevio.cleaner.function.event.FileEntry;
import com.lanlevio.cleaner.home.entry.MainEntryBean;
import com.lanlevio.cleaner.scan.chat.QqCleanModel;
import com.lanlevio.cleaner.scan.chat.WeChatCleanModel;
import com.lanlevio.cleaner.v.a.ChatCleanActivity;
import com.lanlevio.cleaner.v.a.ShortVideoCleanActivity;
import com.lanlevio.cleaner.view.adapter.EntryTabsAdapter;
import com.lanlevio.cleaner.v.widget.GridDividerDecoration;
import com.lib.common.base.BaseButterKnifeFragment;
import com.lib.common.base.interface_.OnItemClickListener;
import com.lib.common.event.EventMessage;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainEntryFragment extends BaseButterKnifeFragment {

    @BindView(R.id.rcv)
    RecyclerView mRecyclerView;

    EntryTabsAdapter entryAdapter;

    @BindView(R.id.card_view)
    FrameLayout mCardView;

    private void setupRecyclerView() {
        // The grid has two columns, and the overridden layout manager refuses vertical scrolling,
        // so the grid never scrolls on its own.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        entryAdapter = new EntryTabsAdapter(getContext(), R.layout.item_main_entry);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new GridDividerDecoration(getResources().getDimensionPixelSize(R.dimen.main_item_margin)));
        mRecyclerView.setAdapter(entryAdapter);
        // With no item animator, tile updates such as markCleaned redraw at once instead of
        // playing the default change animation.
        mRecyclerView.setItemAnimator(null);
        entryAdapter.setOnItemClickListener(new OnItemClickListener<MainEntryBean>() {
            @Override
            public void onItemClick(int position, MainEntryBean entry) {
                // Taps pass fromGuide false, so each launcher takes its plain variant without the
                // source value.
                handleEntryClick(entry.entryType, false);
            }
        });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_entry;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        setupRecyclerView();
        // setupRecyclerView must run before anything touches entryAdapter; onMainEntryChanged
        // guards against running before this point.
        loadDataIfPermitted();
    }

    public void loadDataIfPermitted() {
        // isGranted only checks the permission and never prompts, so nothing is scanned until
        // storage access already exists. The JunkScanViewModel is scoped to the activity, so other
        // fragments of the same activity get the same instance.
        if (new RxPermissions(this).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            new WeChatCleanModel().scan(null);
            new QqCleanModel().scan(null);
            new ViewModelProvider(requireActivity())
                    .get(JunkScanViewModel.class)
                    .scanJunk();
        }
    }

    public void showPermissionSettings() {
        NetOptimizeActivity.start(getActivity());
    }

    /**
     *   请求存储权限。
     */
    public void requestStoragePermission() {
        addDisposable(new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe((Consumer<Boolean>) granted -> granted.booleanValue()));
    }

    /**
     * Because this subscriber is sticky, a code-271 message posted before registration is still
     * delivered when the fragment registers. Its data must be an Integer: any other type throws
     * ClassCastException, and null throws NullPointerException on unboxing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAction(EventMessage eventMessage) {
        if (eventMessage.getCode() == 271) {
            int action = (Integer) eventMessage.getData();
            handleEntryAction(action);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here rather than in lazyLoad means events can arrive before the views and
        // adapter are set up.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * This subscriber is not sticky, so it only receives code-269 messages posted while the
     * fragment is registered. Their String data is handled with fromGuide true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFunctionGuide(EventMessage eventMessage) {
        if (eventMessage.getCode() == 269) {
            String action = (String) eventMessage.getData();
            handleEntryClick(action, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEntryChanged(FileEntry event) {
        // The adapter is null until lazyLoad runs setupRecyclerView, and events can already arrive
        // after onCreate.
        if (entryAdapter != null) {
            entryAdapter.markCleaned(event);
        }
    }

    /**
     * Mapping takes two steps, key to position and then position to action. For example,
     * "key_main_entry_qq" gives 2, which sends "click_main_qq_clean" and calls startChatClean(2,
     * fromGuide). An unknown key leaves the position at -1 and hits the default branch, and a null
     * key throws NullPointerException from the string switch.
     */
    private void handleEntryClick(String source, boolean fromGuide) {
        int position = -1;
        switch (source) {
            case "key_main_entry_speedup":
                position = 0;
                break;
            case "key_main_entry_we_chat":
                position = 1;
                break;
            case "key_main_entry_qq":
                position = 2;
                break;
            case "key_main_entry_short_video":
                position = 3;
                break;
            case "key_main_entry_cooling":
                position = 4;
                break;
            case "key_main_entry_deep_clean":
                position = 5;
                break;
        }
        switch (position) {
            case 0:
                EventBuilder.create("click_main_phone_speed").send();
                startSpeedUpPage(false, fromGuide);
                break;
            case 1:
                EventBuilder.create("click_main_wechat_clean").send();
                startChatClean(1, fromGuide);
                break;
            case 2:
                EventBuilder.create("click_main_qq_clean").send();
                startChatClean(2, fromGuide);
                break;
            case 3:
                EventBuilder.create("click_main_video_clean").send();
                startShortVideoClean(fromGuide);
                break;
            case 4:
                EventBuilder.create("click_main_phone_cool").send();
                startCoolingPage(false, fromGuide);
                break;
            case 5:
                EventBuilder.create("click_main_deep_clean").send();
                // Unlike the other tiles, deep clean opens no screen from here; it only requests
                // the permission.
                requestStoragePermission();
                break;
            default:
                break;
        }
    }

    /**
     * Action 2 starts speed-up and action 5 starts cooling, both with autoStart true. Action 4
     * calls showPermissionSettings, action 3 opens chat cleaning with flag 1, and any other code
     * is ignored. fromGuide is always false on this path.
     */
    public void handleEntryAction(int action) {
        switch (action) {
            case 2:
                startSpeedUpPage(true, false);
                break;
            case 5:
                startCoolingPage(true, false);
                break;
            case 4:
                showPermissionSettings();
                break;
            case 3:
                startChatClean(1, false);
                break;
            default:
                break;
        }
    }

    private void startCoolingPage(boolean autoStart, boolean fromGuide) {
        // Only the guide path passes the source value 15.
        if (fromGuide) {
            CoolingDetailActivity.startWithSource(getActivity(), autoStart, 15);
        } else {
            CoolingDetailActivity.start(getActivity(), autoStart);
        }
    }

    private void startSpeedUpPage(boolean autoStart, boolean fromGuide) {
        if (fromGuide) {
            AccelerateActivity.launchWithSource(getActivity(), autoStart, 15);
        } else {
            AccelerateActivity.launch(getActivity(), autoStart);
        }
    }

    /**
     * The flag comes from handleEntryClick as 1 or 2, or as 1 from handleEntryAction. If
     * permission is denied the subscriber does nothing, so no screen opens.
     */
    private void startChatClean(final int flag, final boolean fromGuide) {
        addDisposable(
                new RxPermissions(this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe((Consumer<Boolean>) aBoolean -> {
                            if (aBoolean) {
                                if (fromGuide) {
                                    ChatCleanActivity.startWithFlags(getActivity(), flag, 15);
                                } else {
                                    ChatCleanActivity.start(getActivity(), flag);
                                }
                            }
                        }));
    }

    private void startShortVideoClean(final boolean fromGuide) {
        addDisposable(
                new RxPermissions(this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe((Consumer<Boolean>) aBoolean -> {
                            if (aBoolean) {
                                // The source stays 0 for taps and actions and becomes 15 only on
                                // the guide path.
                                int source = 0;
                                if (fromGuide) {
                                    source = 15;
                                }
                                ShortVideoCleanActivity.start(getActivity(), source);
                            }
                        }));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // 不保存状态
    }
}
