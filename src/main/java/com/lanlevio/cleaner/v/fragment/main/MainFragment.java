/*
 * Hosts the home screen. initViews registers with EventBusHelper, sets up the translucent header,
 * fills in the protected-days text and starts a cache scan. lazyLoad then adds the cleaner, entry
 * and tools child fragments in a later message. The loading overlay stays visible until an
 * EventMessage with code 265 arrives. dispatchEntryAction forwards action codes to the
 * MainEntryFragment in fragment_entries.
 */
package com.lanlevio.cleaner.v.fragment.main;

import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.cache.JunkCleanViewModel;
import com.lanlevio.cleaner.function.event.FileScanBase;
import com.lanlevio.cleaner.v.widget.MainHeaderView;
import com.jaeger.library.StatusBarUtil;
import com.lib.common.base.BaseButterKnifeFragment;
import com.lib.common.event.EventBusHelper;
import com.lib.common.event.EventMessage;
import com.lib.common.utils.FileShareUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseButterKnifeFragment {

    @BindView(R.id.tool_bar)
    MainHeaderView mHeaderView;

    @BindView(R.id.tv_protect)
    TextView mTvProtect;

    @BindView(R.id.fl_loading)
    FrameLayout mFlLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // 延迟添加子页面
        mTvProtect.post(new Runnable() {
            @Override
            public void run() {
                if (isFragmentReady()) {
                    getChildFragmentManager()
                            .beginTransaction()
                            .add(R.id.fragment_cleaner, new MainCleanerFragment())
                            .add(R.id.fragment_entries, new MainEntryFragment())
                            .add(R.id.fragment_tools, new MainToolsFragment())
                            .setCustomAnimations(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
                            .commitAllowingStateLoss();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllPermissionAllow(FileScanBase props) {
        mHeaderView.updatePermissionIcon();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFragmentCreated(EventMessage eventMessage) {
        if (eventMessage.getCode() == 265) {
            mFlLoading.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        EventBusHelper.register(this);
        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), 0, mHeaderView);
        long firstInstalledTime = FileShareUtils.getInstallTime(requireContext());
        // The elapsed milliseconds are divided down to whole days with truncation, and 1 is added
        // so the install day counts as day 1. For example, 36 hours after install gives 1 whole
        // day, so the text shows 2.
        int dayElapse = (int)((System.currentTimeMillis() - firstInstalledTime) / 24 / 3600 / 1000) + 1;
        mTvProtect.setText(Html.fromHtml(getString(R.string.main_protect_days, dayElapse)));
        // 扫描缓存文件
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        JunkCleanViewModel junkViewModel = viewModelProvider.get(JunkCleanViewModel.class);
        junkViewModel.scanCaches();
    }

    public void dispatchEntryAction(int action) {
        // This lookup returns null until the posted transaction in lazyLoad has run, and in that
        // case the action is dropped.
        MainEntryFragment fragment = (MainEntryFragment) getChildFragmentManager().findFragmentById(R.id.fragment_entries);
        if (fragment != null) {
            fragment.handleEntryAction(action);
        }
    }
}
