/*
 * Supplies the four sort choices for a cleaner detail list, pairing ids 1 to 4 with labels from
 * the newest, oldest, max and min string resources; callers read them by list position.
 */
package com.lanlevio.cleaner.function.cache;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.scan.chat.ChatInfo;

import java.util.ArrayList;
import java.util.List;

public class CleanSortViewModel extends AndroidViewModel {
    public final MutableLiveData<Boolean> loaded = new MutableLiveData<>();
    public final MutableLiveData<Boolean> sortChanged = new MutableLiveData<>();
    private List<ChatInfo> sortOptions = new ArrayList<>();

    public CleanSortViewModel(@NonNull Application application) {
        super(application);
        // Index 0 gives id 1 and index 3 gives id 4, so reordering these lines changes what each
        // index returns.
        sortOptions.add(new ChatInfo(1, application.getString(R.string.cleaner_detail_group_newest)));
        sortOptions.add(new ChatInfo(2, application.getString(R.string.cleaner_detail_group_oldest)));
        sortOptions.add(new ChatInfo(3, application.getString(R.string.cleaner_detail_group_max)));
        sortOptions.add(new ChatInfo(4, application.getString(R.string.cleaner_detail_group_min)));
    }

    public int getSortCount() {
        return sortOptions.size();
    }

    /**
     * An index outside 0 to getSortCount() - 1 throws IndexOutOfBoundsException.
     */
    public int getSortType(int index) {
        return sortOptions.get(index).getId();
    }

    public String getSortLabel(int index) {
        return sortOptions.get(index).getName();
    }
}
