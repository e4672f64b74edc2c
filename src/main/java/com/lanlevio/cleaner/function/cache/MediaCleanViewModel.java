/*
 * Holds settings for a media cleaning screen: the clean and media types from setTypes, four sort
 * choices with ids 1 to 4, and sub-type tabs for the media type. groupFiles splits files into
 * checked date groups, and two LiveData fields expose loading and result events.
 */
package com.lanlevio.cleaner.function.cache;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.scan.chat.ChatInfo;
import com.lanlevio.cleaner.scan.chat.ChatItem;
import com.lanlevio.cleaner.scan.chat.ChatItemGroup;
import com.lanlevio.cleaner.scan.chat.KeyValue;
import com.lanlevio.cleaner.scan.chat.TypeLabel;
import com.lib.common.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MediaCleanViewModel extends AndroidViewModel {
    private int cleanType;
    private int mediaType;

    public MutableLiveData<Boolean> loadingDone = new MutableLiveData<>();
    public MutableLiveData<KeyValue<Boolean>> resultEvent = new MutableLiveData<>();

    private List<ChatInfo> sortOptions = new ArrayList<ChatInfo>();

    public MediaCleanViewModel(@NonNull Application application) {
        super(application);
        // Ids are list position plus one, so getSortType(0) returns 1 and indexes past 3 throw.
        sortOptions.add(new ChatInfo(1, application.getString(R.string.cleaner_detail_group_newest)));
        sortOptions.add(new ChatInfo(2, application.getString(R.string.cleaner_detail_group_oldest)));
        sortOptions.add(new ChatInfo(3, application.getString(R.string.cleaner_detail_group_max)));
        sortOptions.add(new ChatInfo(4, application.getString(R.string.cleaner_detail_group_min)));
    }

    public int getMediaType() {
        return mediaType;
    }

    public AdScene getNativeScene() {
        return AdScene.NATIVE_INTERNAL;
    }

    public int getSortType(int index) {
        return sortOptions.get(index).getId();
    }

    /**
     * Media type 5 yields chat and save video tabs and 4 yields chat and save image tabs, with ids
     * 0 and 1; any other type yields a single tab with id 0 and an empty label.
     */
    public List<TypeLabel> getSubTypes() {
        List<TypeLabel> types = new ArrayList<>();
        if (mediaType == 5) {
            types.add(new TypeLabel(0, getApplication().getString(R.string.cleaner_video_chat)));
            types.add(new TypeLabel(1, getApplication().getString(R.string.cleaner_video_save)));
        } else if (mediaType == 4) {
            types.add(new TypeLabel(0, getApplication().getString(R.string.cleaner_image_chat)));
            types.add(new TypeLabel(1, getApplication().getString(R.string.cleaner_image_save)));
        } else {
            types.add(new TypeLabel(0, ""));
        }
        return types;
    }

    /**
     * Must run before getSubTypes or getMediaType give meaningful values; until then both types
     * are 0, which getSubTypes treats as a single untitled tab.
     */
    public void setTypes(int type, int mediaType) {
        this.cleanType = type;
        this.mediaType = mediaType;
    }

    public int getSortCount() {
        return sortOptions.size();
    }

    public int getCleanType() {
        return cleanType;
    }

    public AdScene getInteractionScene() {
        return AdScene.INTERACTION_VIDEO_INTERNAL;
    }

    public String getSortLabel(int index) {
        return sortOptions.get(index).getName();
    }

    public List<ChatItemGroup> groupFiles(List<ChatItem> items) {
        // LinkedHashMap keeps dates in the order first seen, so group order follows input order
        // rather than date order.
        Map<String, List<ChatItem>> map = new LinkedHashMap<>();
        for (ChatItem item : items) {
            long time = item.getLastModified();
            // Items share a group only when their formatted dates are equal, so grouping is as
            // fine as formatDate's output.
            String date = DateTimeUtils.formatDate(time);

            List<ChatItem> group = map.get(date);
            if (group == null) {
                group = new ArrayList<>();
                map.put(date, group);
            }
            group.add(item);
        }
        // Example: items dated A, B, A give two groups, A with the first and third item and B with
        // the second; an empty input gives an empty list.
        List<ChatItemGroup> groups = new ArrayList<>();
        for (Map.Entry<String, List<ChatItem>> entry : map.entrySet()) {
            ChatItemGroup group = new ChatItemGroup(entry.getKey(), entry.getValue());
            group.setAllChecked(true);
            groups.add(group);
        }
        return groups;
    }
}
