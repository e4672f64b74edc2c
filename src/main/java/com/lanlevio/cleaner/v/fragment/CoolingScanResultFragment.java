/*
 * Shows the installed-app list from a ViewModel shared with the host activity, above a cooling
 * button. A tap slides each visible row off to the left with staggered delays, then empties the
 * list and posts 0 to the app count. With the auto-cooling argument, every list update posts a
 * pulse animation on the button that taps it when it ends. The button's tag makes sure the cooling
 * animation starts only once per button view.
 */
package com.lanlevio.cleaner.v.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.model.PackageItem;
import com.lanlevio.cleaner.function.FuncGuideHelper;
import com.lanlevio.cleaner.function.cache.InstalledAppsViewModel;
import com.lanlevio.cleaner.function.splash.SplashSource;
import com.lanlevio.cleaner.view.adapter.AppListAdapter;
import com.lib.common.base.BaseButterKnifeFragment;

import java.util.ArrayList;
import java.util.List;

public class CoolingScanResultFragment extends BaseButterKnifeFragment {

  /**
   * Row n starts n × 50 ms after the first and runs 250 ms; with 8 visible rows, the last row
   * starts at 350 ms and finishes at 600 ms.
   */
  private static final long ITEM_ANIM_STAGGER = 50;
  private static final long ITEM_ANIM_DURATION = 250;

  public static final String ARG_AUTO_COOLING = "args_auto_cooling";

  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;
  @BindView(R.id.btn_cooling)
  TextView mBtnCooling;

  private AppListAdapter appAdapter;
  private List<PackageItem> items = new ArrayList<>();
  private Runnable animateButton;
  private AnimatorSet animatorSet;
  private LinearLayoutManager layoutManager;
  private InstalledAppsViewModel viewModel;
  private boolean autoCooling;

  /**
   * The first call tags the button with 1; every later call, manual or automatic, returns at once.
   */
  @OnClick(R.id.btn_cooling)
  public void onClick(View v) {
    if (v.getTag() != null) {
      return;
    }
    v.setTag(1);
    AnimatorSet animatorSet = new AnimatorSet();
    List<Animator> animatorList = new ArrayList<>();
    long delay = 0;
    // getChildAt only returns rows that are currently attached, so positions with no view give
    // null and are skipped. Moving a row by minus the layout width puts it fully off the left
    // edge.
    for (int i = 0; i <= items.size(); i++) {
      View item = layoutManager.getChildAt(i);
      if (item == null) {
        continue;
      }
      ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(item, View.TRANSLATION_X, 0f, -layoutManager.getWidth());
      objectAnimator.setDuration(ITEM_ANIM_DURATION);
      objectAnimator.setStartDelay(delay);
      delay += ITEM_ANIM_STAGGER;
      animatorList.add(objectAnimator);
    }
    animatorSet.playTogether(animatorList);
    animatorSet.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        items.clear();
        appAdapter.notifyDataSetChanged();
        viewModel.appCount.postValue(0);
      }
    });
    animatorSet.start();

    //首页冷却降温-引导
    if (SplashSource.isFromSource15(getActivity().getIntent())) {
      //冷却降温
      FuncGuideHelper.reportFunctionDetailClick("key_main_entry_cooling");
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_cooling_scan_result;
  }

  @Override
  protected void initViews(View rootView) {
    super.initViews(rootView);
    Bundle args = getArguments();
    // Expects arguments to be set; auto-cooling defaults to false when the key is absent.
    autoCooling = args.getBoolean(ARG_AUTO_COOLING, false);
    // Kept as a field so onDestroy can remove it if it is still queued. After a 2000 ms delay it
    // shrinks the button to 0.7 and back over 400 ms, then calls onClick.
    animateButton = new Runnable() {
      @Override
      public void run() {
        // Reassigned on each run, so onDestroy cancels the most recent pulse.
        animatorSet = new AnimatorSet();
        final ObjectAnimator scaleX = ObjectAnimator.ofFloat(mBtnCooling, "scaleX", 1f, 0.7f, 1f);
        final ObjectAnimator scaleY = ObjectAnimator.ofFloat(mBtnCooling, "scaleY", 1f, 0.7f, 1f);
        animatorSet.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (mBtnCooling != null) {
              onClick(mBtnCooling);
            }
          }
        });
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setStartDelay(2000);
        animatorSet.setDuration(400);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
      }
    };


    viewModel = ViewModelProviders.of(requireActivity()).get(InstalledAppsViewModel.class);
    // Every update replaces both items and the adapter data. With auto-cooling on, each update
    // posts the pulse again, and the button tag limits the cooling to a single run.
    viewModel.installedApps.observe(this, appItems -> {
      items = appItems;
      appAdapter.setData(appItems);

      if (autoCooling) {
        mBtnCooling.post(animateButton);
      }
    });

    layoutManager = new LinearLayoutManager(getContext());
    mRecyclerView.setLayoutManager(layoutManager);
    // The adapter starts with the empty initial list and is filled by the observer.
    appAdapter = new AppListAdapter(getContext(), R.layout.item_installed_app, items, false);
    mRecyclerView.setAdapter(appAdapter);
  }

  @Override
  public void onDestroy() {
    // A queued pulse is removed and a running one cancelled, with its listeners dropped.
    super.onDestroy();
    if (mBtnCooling != null) {
      mBtnCooling.removeCallbacks(animateButton);
    }
    if (animatorSet != null) {
      animatorSet.cancel();
      animatorSet.removeAllListeners();
    }
  }
}
