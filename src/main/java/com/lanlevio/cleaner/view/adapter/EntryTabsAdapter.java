/*
 * Builds the home screen's fixed list of feature entries and shows, for each one, a cleanable
 * size, an already-done message or its default description. Descriptions read sizes cached in the
 * "cleaner_cache" preferences under each entry's entryType key. markCleaned writes that key, flags
 * the matching entry and rebinds its row, so convert shows the new state.
 */
package com.lanlevio.cleaner.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.home.entry.MainEntryBean;
import com.lanlevio.cleaner.function.event.FileEntry;
import com.lib.common.base.interface_.BaseRecyclerAdapter;
import com.lib.common.base.interface_.CommonViewHolder;
import com.lib.common.utils.FileUtils;
import com.lib.common.utils.SharedPrefs;

import java.util.ArrayList;

public class EntryTabsAdapter extends BaseRecyclerAdapter<MainEntryBean> {


    /**
     * This is read only when createItems runs during construction, so setting it later does not
     * change the entries of an existing adapter.
     */
    public static boolean boosted;

    public EntryTabsAdapter(Context context, int layoutRes) {
        super(context, layoutRes, createItems());
    }

    /**
     * Returns the speedup, we_chat, short_video and cooling entries in that display order; each
     * entryType string also serves as its preferences key.
     */
    private static ArrayList<MainEntryBean> createItems() {
        ArrayList<MainEntryBean> list = new ArrayList<>();

        MainEntryBean speedup = new MainEntryBean();
        speedup.iconRes = R.drawable.ic_home_speedup;
        speedup.titleRes = R.string.main_booster_title;
        speedup.descRes = R.string.main_booster_desc;
        speedup.entryType = "key_main_entry_speedup";
        speedup.hasOptimized = boosted;

        MainEntryBean wechatCleaner = new MainEntryBean();
        wechatCleaner.iconRes = R.drawable.ic_home_wechat;
        wechatCleaner.titleRes = R.string.main_wx_cleaner_title;
        wechatCleaner.descRes = R.string.main_wx_cleaner_desc;
        wechatCleaner.entryType = "key_main_entry_we_chat";

        MainEntryBean qqCleaner = new MainEntryBean();
        qqCleaner.iconRes = R.drawable.ic_home_qq;
        qqCleaner.titleRes = R.string.main_qq_cleaner_title;
        qqCleaner.descRes = R.string.main_qq_cleaner_desc;
        qqCleaner.entryType = "key_main_entry_qq";

        MainEntryBean videoCleaner = new MainEntryBean();
        videoCleaner.iconRes = R.drawable.ic_home_video;
        videoCleaner.titleRes = R.string.main_video_cleaner_title;
        videoCleaner.descRes = R.string.main_video_cleaner_desc;
        videoCleaner.entryType = "key_main_entry_short_video";

        MainEntryBean screenCleaner = new MainEntryBean();
        screenCleaner.iconRes = R.drawable.ic_home_deepclean;
        screenCleaner.titleRes = R.string.deep_clean_title;
        screenCleaner.descRes = R.string.main_deep_clean_desc;
        screenCleaner.entryType = "key_main_entry_deep_clean";

        MainEntryBean powerSaver = new MainEntryBean();
        powerSaver.iconRes = R.drawable.ic_home_cooldown;
        powerSaver.titleRes = R.string.main_cooling_title;
        powerSaver.descRes = R.string.main_cooling_desc;
        powerSaver.entryType = "key_main_entry_cooling";


        list.add(speedup);
        list.add(wechatCleaner);
        list.add(videoCleaner);
        list.add(powerSaver);

        return list;
    }

    @Override
    public void convert(CommonViewHolder holder, MainEntryBean item) {
        holder.setImageResource(R.id.iv_tab_icon, item.iconRes);
        holder.setText(R.id.tv_tab_title, item.titleRes);
        TextView tvTabDesc = (TextView) holder.findView(R.id.tv_tab_desc);

        bindDescription(item, tvTabDesc);
    }

    /**
     * Text and colour are chosen in priority order. A cached size above zero wins, in the
     * highlight colour. Otherwise a finished entry shows the boost-done text for speedup or the
     * cleaned text for the others, in grey. Otherwise the default description shows, highlighted
     * only for speedup. Example: speedup with a cached 0 and hasOptimized false shows descRes in
     * the highlight colour.
     */
    private void bindDescription(MainEntryBean item, TextView tvTabDesc) {
        long sizeCleanable =
                SharedPrefs.getNamed("cleaner_cache").getLong(item.entryType, 0L);
        String descString;
        int textColor = R.color.main_entry_desc_grey;
        if (sizeCleanable > 0) {
            descString = context.getString(R.string.main_cleaner_can_clean, FileUtils.formatFileSize(sizeCleanable));
            textColor = R.color.main_entry_desc_highlight;
        } else if (item.hasOptimized) {
            if ("key_main_entry_speedup".equals(item.entryType)) {
                descString = context.getString(R.string.main_booster_has_acc);
            } else {
                descString = context.getString(R.string.main_cleaner_has_cleaned);
            }
        } else {
            descString = context.getString(item.descRes);
            if ("key_main_entry_speedup".equals(item.entryType)) {
                textColor = R.color.main_entry_desc_highlight;
            }
        }
        tvTabDesc.setText(descString);
        // getColor resolves the colour resource id to an ARGB value; passing the id straight to
        // setTextColor would be read as a colour.
        tvTabDesc.setTextColor(context.getResources().getColor(textColor));

    }

    /**
     * Here FileEntry.path carries the entry type key, and size is the amount still cleanable;
     * storing 0 makes the row fall back to its done or default text.
     */
    public void markCleaned(FileEntry fe) {
        String type = fe.path;
        long size = fe.size;
        boolean hasOptimized = fe.flag;

        // This is written before notifyItemChanged so that bindDescription reads the new size when
        // the row rebinds.
        SharedPrefs.getNamed("cleaner_cache").putLongCommit(type, size);

        int pos = 0;
        for (MainEntryBean item : data) {
            if (item.entryType.equals(type)) {
                pos = data.indexOf(item);
                item.hasScan = true;
                // The flag is only ever set to true; a false flag leaves an earlier optimized
                // state in place.
                if (hasOptimized) {
                    item.hasOptimized = true;
                }
            }
        }
        // If no entry matches type, pos stays 0 and the first row is rebound instead.
        notifyItemChanged(pos);
    }
}
