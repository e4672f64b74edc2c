/*
 * Gives a ViewPager2 one ChatCleanDetailItemFragment per TypeLabel, each built from the shared
 * chat type and that label's code. FragmentStateAdapter asks createFragment for pages as they are
 * needed, and the page count follows the size of items.
 */
package com.lanlevio.cleaner.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lanlevio.cleaner.function.cache.MediaCleanViewModel;
import com.lanlevio.cleaner.scan.chat.TypeLabel;
import com.lanlevio.cleaner.v.fragment.chat.ChatCleanDetailItemFragment;

import java.util.List;

public class ChatCleanItemPagerAdapter extends FragmentStateAdapter {

    private MediaCleanViewModel viewModel;
    private int chatType;
    private List<TypeLabel> items;

    public ChatCleanItemPagerAdapter(@NonNull FragmentActivity fragmentActivity, int chatType, List<TypeLabel> items) {
        super(fragmentActivity);
        viewModel = ViewModelProviders.of(fragmentActivity).get(MediaCleanViewModel.class);
        this.chatType = chatType;
        this.items = items;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // position maps straight onto the items index, so the list's order must hold for as long
        // as the pages exist.
        int code = items.get(position).getCode();
        return ChatCleanDetailItemFragment.newInstance(chatType, code);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
