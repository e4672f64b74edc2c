/*
 * Shows the installed-app list held by a shared InstalledAppsViewModel, lets the user toggle which
 * apps are selected, then slides the on-screen rows off to the left and posts the selected count
 * back through the view model. lazyLoad sets up the list, observes the app LiveData, and queues a
 * button pulse. The slide-out starts either from a click on the accelerate button or, when the
 * fragment was created with autoStart true, when that pulse ends. The exiting flag is shared by
 * both paths: slideOutItems sets it, and the click handler and the pulse checks read it.
 */
package com.lanlevio.cleaner.v.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.analytics.EventBuilder;
import com.lanlevio.cleaner.function.cache.InstalledAppsViewModel;
import com.lanlevio.cleaner.function.splash.SplashSource;
import com.lanlevio.cleaner.function.FuncGuideHelper;
import com.lanlevio.cleaner.model.PackageItem;
import com.lanlevio.cleaner.view.adapter.AppListAdapter;
import com.lib.common.base.BaseButterKnifeFragment;
import com.lib.common.base.interface_.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AccelerateScanResultFragment extends BaseButterKnifeFragment implements OnItemClickListener<PackageItem> {
    /**
     * Bundle key that newInstance writes autoStart under and initViews reads it back from.
     */
    private static final String AUTO_KEY = "IS_AUTO";
    /**
     * Extra start delay for each animated row, so the nth animated row starts (n-1)*50 ms after
     * the first; the third row waits 100 ms.
     */
    private static final long STAGGER_DELAY_MS = 50;
    private static final long ITEM_ANIM_DURATION_MS = 250;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_acc)
    TextView mAccBtn;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private AppListAdapter adapter;
    /**
     * Starts empty and is replaced by each list the view model delivers, so countSelected and the
     * slide-out work on the list the adapter shows.
     */
    private List<PackageItem> items = new ArrayList<>();
    private InstalledAppsViewModel viewModel;
    private LinearLayoutManager layoutManager;
    private boolean autoStart;
    /**
     * Set when the slide-out begins and never cleared here, so later clicks and pulse completions
     * are ignored.
     */
    private boolean exiting;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_accelerate_scan_result;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Arguments are set only by newInstance; if a fragment has no arguments, getArguments()
        // returns null and this line throws.
        autoStart = getArguments().getBoolean(AUTO_KEY);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Kept in a field because slideOutItems reads child views and the width from it; until
        // lazyLoad runs it is null and slideOutItems returns without doing anything.
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new AppListAdapter(getContext(), R.layout.item_installed_app, items, true);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);

        // Scoped to the activity, so other fragments of that activity get the same view model and
        // can observe the appCount posted at the end of the slide-out.
        viewModel = ViewModelProviders.of(requireActivity()).get(InstalledAppsViewModel.class);
        viewModel.installedApps.observe(this, dataList -> {
            // The title string takes the list size as its format argument and is rendered as HTML.
            mTvTitle.setText(Html.fromHtml(getString(R.string.acc_scan_result_title, dataList.size())));
            items = dataList;
            adapter.setData(dataList);
        });

        // Posting moves the pulse to a later main-thread message instead of running it inside
        // lazyLoad.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                playPulseAnimation();
            }
        });
    }

    private void playPulseAnimation() {
        // Pulses only for auto-started fragments, and not once a slide-out is under way.
        if (!autoStart || exiting) {
            return;
        }

        AnimatorSet set = new AnimatorSet();
        // Both axes go 1 → 0.7 → 1 over 400 ms after a 1200 ms delay, so the automatic slide-out
        // starts about 1.6 s after the pulse is queued.
        ObjectAnimator sX = ObjectAnimator.ofFloat(mAccBtn, "scaleX", 1f, 0.7f, 1f);
        ObjectAnimator sY = ObjectAnimator.ofFloat(mAccBtn, "scaleY", 1f, 0.7f, 1f);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A click during the pulse may already have started the slide-out; this check
                // keeps a second one from starting.
                if (!exiting) {
                    slideOutItems();
                }
            }
        });
        set.playTogether(sX, sY);
        set.setStartDelay(1200);
        set.setDuration(400);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.start();
    }

    private int countSelected() {
        // Returns 0 for a null or empty list; otherwise it counts the items whose selected flag is
        // true.
        if (items == null || items.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (PackageItem item : items) {
            if (item.selected) {
                count++;
            }
        }
        return count;
    }

    private void slideOutItems() {
        if (layoutManager == null) {
            return;
        }
        exiting = true;
        long delay = 0L;
        AnimatorSet set = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        // Index i is a position among attached child views, not among items; indices with no
        // attached child return null and are skipped, so only rows currently on screen animate.
        for (int i = 0; i <= items.size(); i++) {
            View itemView = layoutManager.getChildAt(i);
            if (itemView != null) {
                // Each row moves from 0 to minus the full width, ending just past the left edge.
                ObjectAnimator transIn = ObjectAnimator.ofFloat(itemView, View.TRANSLATION_X, 0, -layoutManager.getWidth());
                transIn.setDuration(ITEM_ANIM_DURATION_MS);
                // The delay grows only for rows that are animated, giving starts of 0, 50 and 100
                // ms for three visible rows.
                transIn.setStartDelay(delay);
                delay += STAGGER_DELAY_MS;
                animators.add(transIn);
            }
        }
        set.playTogether(animators);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Counted before the list is cleared; with 3 of 10 items selected, 3 is posted.
                int count = countSelected();
                items.clear();
                adapter.notifyDataSetChanged();
                // postValue hands the count to appCount observers on a later main-thread pass.
                viewModel.appCount.postValue(count);
            }
        });
        set.start();
    }

    @OnClick(R.id.btn_acc)
    public void onClick(View view) {
        if (exiting) {
            return;
        }
        EventBuilder.create("click_phone_speed_btn").send();
        slideOutItems();
        if (SplashSource.isFromSource15(getActivity().getIntent())) {
            FuncGuideHelper.reportFunctionDetailClick("key_main_entry_speedup");
        }
    }

    @Override
    public void onItemClick(int position, PackageItem data) {
        // Toggles the flag that countSelected reads and redraws only that row.
        data.setSelected(!data.selected);
        adapter.notifyItemChanged(position);
    }

    /**
     * Wraps autoStart in the argument bundle that initViews reads.
     */
    public static AccelerateScanResultFragment newInstance(boolean autoStart) {
        AccelerateScanResultFragment fragment = new AccelerateScanResultFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(AUTO_KEY, autoStart);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
