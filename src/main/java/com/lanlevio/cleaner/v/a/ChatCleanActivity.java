/*
 * Scans and cleans chat-app junk of one type, chosen by the CLEAN_TYPE extra, with a
 * ChatCleanerViewModel holding the scan state. initViews wires LiveData observers that swap
 * fragments: typeList puts a CategoryCleanFragment in fragment_clean, loadingState removes
 * whatever sits there, cleanCount opens a ChatCleanDetailFragment in fragment_detail, and
 * emptyEvent closes it. The total size and list changes update the result text and the adapter. A
 * back press closes an open detail fragment before it leaves the screen.
 */
package com.lanlevio.cleaner.v.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.FuncGuideHelper;
import com.lanlevio.cleaner.function.analytics.EventBuilder;
import com.lanlevio.cleaner.function.cache.ChatCleanerViewModel;
import com.lanlevio.cleaner.function.splash.SplashSource;
import com.lanlevio.cleaner.view.adapter.ChatCleanAdapter;
import com.lanlevio.cleaner.v.fragment.chat.CategoryCleanFragment;
import com.lanlevio.cleaner.v.fragment.chat.ChatCleanDetailFragment;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.DimenUtils;
import com.lib.common.utils.FileUtils;

/**
 * 微信QQ专清
 */
public class ChatCleanActivity extends BaseActivity {
    /**
     * Intent extra key; if the extra is absent, the type is 0, which matches none of the checks
     * for types 1 and 2.
     */
    private static final String CLEAN_TYPE_KEY = "CLEAN_TYPE";
    private int cleanType;
    /**
     * Created in setupViews; the observer lambdas use it, so it must exist before any value
     * reaches them.
     */
    private ChatCleanAdapter adapter;

    @BindView(R.id.tool_bar)
    CommonHeaderView mHeaderView;
    @BindView(R.id.rcv_cleaner)
    RecyclerView mCleanerRcv;
    @BindView(R.id.tv_scan_result)
    TextView mScanResultTv;
    private ChatCleanerViewModel viewModel;
    /**
     * The detail fragment that cleanCount opened last; closeDetailFragment checks isAdded, so a
     * fragment that was already removed just yields false.
     */
    private ChatCleanDetailFragment detailFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_clean;
    }

    private void setupViews() {
        mHeaderView.setTitle(viewModel.getDescription());
        // Shows a formatted zero until totalSize delivers a value.
        updateScanResult(0);
        mCleanerRcv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatCleanAdapter(this);

        mCleanerRcv.setAdapter(adapter);
    }

    private void startScan() {
        viewModel.startLoad();
    }

    /**
     * Only types 1 and 2 report an event; for example, type 0 sends nothing.
     */
    private void markRubbishShown() {
        String event = null;
        switch (cleanType) {
            case 1:
                event = "show_wechat_rubbish";
                break;
            case 2:
                event = "show_qq_rubbish";
        }
        if (event != null) {
            EventBuilder.create(event).send();
        }
    }

    /**
     * Returns true only when it removed a detail fragment that was shown, which tells
     * onBackPressed to consume the press; the exit slides it out to the right.
     */
    private boolean closeDetailFragment() {
        if (detailFragment != null && detailFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(0, R.anim.anim_right_out)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                    .remove(detailFragment)
                    .commitAllowingStateLoss();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (closeDetailFragment()) {
            return;
        }
        super.onBackPressed();
    }

    public static void start(Activity activity, int cleanType) {
        Intent intent = new Intent(activity, ChatCleanActivity.class);
        intent.putExtra(CLEAN_TYPE_KEY, cleanType);
        activity.startActivity(intent);
    }

    /**
     * Same as start, but records the entry source in the intent through SplashSource; initViews
     * later checks it with isFromSource15.
     */
    public static void startWithFlags(Activity activity,
                                      int cleanType,
                                      @SplashSource.SplashSourceType int entryFrom) {
        Intent intent = new Intent(activity, ChatCleanActivity.class);
        intent.putExtra(CLEAN_TYPE_KEY, cleanType);
        SplashSource.setSplashFromIntent(intent, entryFrom);
        activity.startActivity(intent);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Read before the view model is set up, because setCleanType and the observers depend on
        // it.
        cleanType = getIntent().getIntExtra(CLEAN_TYPE_KEY, 0);
        DimenUtils.adaptHeader(this, mHeaderView);
        mHeaderView.setOnIconClickListener(new CommonHeaderView.IconClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
        viewModel = ViewModelProviders.of(this).get(ChatCleanerViewModel.class);
        // A view model kept across a re-creation holds its cleaner, the scanned rows and the total
        // already, so it is neither given a new cleaner nor scanned again.
        boolean scanned = !viewModel.getItems().isEmpty();
        if (!scanned) {
            viewModel.setCleanType(cleanType);
        }
        // Each new total replaces the result text with the formatted size.
        viewModel.totalSize.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long size) {
                updateScanResult(size);
            }
        });
        viewModel.listChanged.observe(this, t -> adapter.refresh());
        viewModel.cleanedSize.observe(this, integer -> adapter.notifyDataSetChanged());
        viewModel.completeEvent.observe(this, o -> adapter.notifyDataSetChanged());
        // Any loadingState value, whatever it holds, removes the fragment in fragment_clean if one
        // is added.
        viewModel.loadingState.observe(this, o -> {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_clean);
            if (null != fragment && fragment.isAdded()) {
                getSupportFragmentManager().beginTransaction()
                        .remove(fragment)
                        .commitAllowingStateLoss();
            }
        });

        // replace, not add, so a new list drops the previous category fragment.
        viewModel.typeList.observe(this, list -> {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_clean, CategoryCleanFragment.newInstance(list))
                    .commitAllowingStateLoss();
        });

        // Each count builds a new detail fragment that replaces any fragment already in
        // fragment_detail, and keeps a reference to it for back handling.
        viewModel.cleanCount.observe(this, integer -> {
            detailFragment = ChatCleanDetailFragment.newInstance(cleanType, integer);
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.anim_right_in, R.anim.anim_right_out)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(R.id.fragment_detail, detailFragment)
                    .commitAllowingStateLoss();
        });

        viewModel.emptyEvent.observe(this, o -> {
            closeDetailFragment();
        });

        // Runs after the observers are registered; it creates the adapter that their lambdas use.
        setupViews();
        // Uses the same scanned flag, so a re-created activity does not scan again.
        if (!scanned) {
            startScan();
        }
        markRubbishShown();

        // The guide report happens only when the screen was entered from source 15 and the type is
        // 1.
        if (SplashSource.isFromSource15(getIntent())) {
            if (cleanType == 1) {
                FuncGuideHelper.reportFunctionDetailShown("key_main_entry_we_chat");
            }
        }
    }

    private void updateScanResult(long size) {
        mScanResultTv.setText(FileUtils.formatFileSize(size));
    }
}
