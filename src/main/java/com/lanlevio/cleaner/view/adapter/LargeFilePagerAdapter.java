/*
 * Supplies ViewPager2 pages whose count and per-page sort type both come from the activity's
 * CleanSortViewModel, so the pager and the list adapters in that activity read one shared
 * instance. Each page is a LargeFileDetailGroupFragment built for the sort type at its position.
 */
package com.lanlevio.cleaner.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lanlevio.cleaner.function.cache.CleanSortViewModel;
import com.lanlevio.cleaner.v.fragment.deepclean.LargeFileDetailGroupFragment;

public class LargeFilePagerAdapter extends FragmentStateAdapter {

    private CleanSortViewModel viewModel;


    public LargeFilePagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.viewModel = new ViewModelProvider(fragmentActivity).get(CleanSortViewModel.class);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return LargeFileDetailGroupFragment.newInstance(viewModel.getSortType(position));
    }

    @Override
    public int getItemCount() {
        return viewModel.getSortCount();
    }
}
