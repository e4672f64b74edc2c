/*
 * A CleanDetailAdapter tied to two activity-scoped view models. A sortChanged event redraws the
 * list, each selectedSize emission removes checked items, and every selection toggle is posted to
 * the selection model's loaded value. The observers follow the activity's lifecycle, so they stop
 * when it is destroyed.
 */
package com.lanlevio.cleaner.view.adapter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.lanlevio.cleaner.function.cache.CleanSortViewModel;
import com.lanlevio.cleaner.function.cache.ScanViewModel;
import com.lanlevio.cleaner.scan.chat.ChatItem;

import java.util.List;

public class FastCleanDetailAdapter extends CleanDetailAdapter{

    private CleanSortViewModel selectionViewModel;
    private ScanViewModel cleanViewModel;

    public FastCleanDetailAdapter(FragmentActivity activity, List<ChatItem> items) {
        super(activity, items);
        selectionViewModel = ViewModelProviders.of(activity).get(CleanSortViewModel.class);
        cleanViewModel = ViewModelProviders.of(activity).get(ScanViewModel.class);
        // 绑定列表刷新事件
        selectionViewModel.sortChanged.observe(activity, checked -> notifyDataSetChanged());
        // The emitted size is ignored; any emission triggers removeSelected.
        cleanViewModel.selectedSize.observe(activity, size -> removeSelected());
    }

    @Override
    public void onCheckChanged(boolean checked) {
        // postValue can be called from any thread and delivers on the main thread later; several
        // quick posts may merge into the last value.
        selectionViewModel.loaded.postValue(checked);
    }
}
