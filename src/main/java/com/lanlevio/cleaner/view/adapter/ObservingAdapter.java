/*
 * Extends CleanDetailAdapter for one page of a cleaning screen, identified by position, and reacts
 * to events from view models shared across the activity. Each event carries a key, and only events
 * whose key equals this adapter's position take effect. A media result rebinds every row, and a
 * chat result calls the inherited removeSelected. Check changes are forwarded to
 * mediaViewModel.loadingDone.
 */
package com.lanlevio.cleaner.view.adapter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.lanlevio.cleaner.function.cache.ChatCleanerViewModel;
import com.lanlevio.cleaner.function.cache.MediaCleanViewModel;
import com.lanlevio.cleaner.scan.chat.ChatItem;
import com.lanlevio.cleaner.scan.chat.KeyValue;

import java.util.List;

public class ObservingAdapter extends CleanDetailAdapter {

    private MediaCleanViewModel mediaViewModel;
    private ChatCleanerViewModel chatViewModel;
    private int position;

    public ObservingAdapter(FragmentActivity activity, int position, List<ChatItem> data) {
        super(activity, data);
        this.position = position;
        // ViewModelProviders.of(activity) returns activity-scoped instances, so every adapter
        // built with the same activity sees the same events. Observing with the activity as owner
        // stops delivery once the activity is destroyed.
        chatViewModel = ViewModelProviders.of(activity).get(ChatCleanerViewModel.class);
        mediaViewModel = ViewModelProviders.of(activity).get(MediaCleanViewModel.class);
        mediaViewModel.resultEvent.observe(activity, new Observer<KeyValue<Boolean>>() {
            @Override
            public void onChanged(KeyValue<Boolean> kv) {
                if (ObservingAdapter.this.position == kv.getKey()) {
                    notifyDataSetChanged();
                }
            }
        });
        chatViewModel.resultWithSize.observe(activity, new Observer<KeyValue<Long>>() {
            @Override
            public void onChanged(KeyValue<Long> kv) {
                if (ObservingAdapter.this.position == kv.getKey()) {
                    removeSelected();
                }
            }
        });
    }

    @Override
    public void onCheckChanged(boolean isEmpty) {
        // postValue hands the value to the main thread later, so this can be called from any
        // thread.
        mediaViewModel.loadingDone.postValue(isEmpty);
    }
}
