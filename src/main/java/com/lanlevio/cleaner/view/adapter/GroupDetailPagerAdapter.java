/*
 * Gives a ViewPager2 one ChatCleanDetailGroupFragment per sort option held by the activity-scoped
 * MediaCleanViewModel. Each page gets the fixed chat and clean types plus the sort type for its
 * position. The page count and the per-position sort type both come from that view model, so the
 * two must stay in step.
 */
package com.lanlevio.cleaner.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lanlevio.cleaner.function.cache.MediaCleanViewModel;
import com.lanlevio.cleaner.v.fragment.chat.ChatCleanDetailGroupFragment;

public class GroupDetailPagerAdapter extends FragmentStateAdapter {

    private int chatType;
    private int cleanType;
    private MediaCleanViewModel viewModel;

    public GroupDetailPagerAdapter(@NonNull FragmentActivity fragmentActivity, int chatType, int cleanType) {
        super(fragmentActivity);
        this.chatType = chatType;
        this.cleanType = cleanType;
        // Taken from the activity scope, so the sort count and sort types match what other users
        // of the same activity see.
        viewModel = ViewModelProviders.of(fragmentActivity).get(MediaCleanViewModel.class);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Page 0 receives the view model's sort type for position 0, page 1 the one for position
        // 1, and so on.
        return ChatCleanDetailGroupFragment.newInstance(chatType, cleanType, viewModel.getSortType(position));
    }

    @Override
    public int getItemCount() {
        return viewModel.getSortCount();
    }
}
