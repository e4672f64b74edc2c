/*
 * Builds the home tools list (widget, notification, cctv, qq cleaner, network and app entries) and
 * offers setters that find an entry by its titleRes, change its text or button state, and refresh
 * the whole list. convert takes the action button's label, enabled state, visibility, background
 * and text colours from each MainEntryBean. The notification entry depends on a preferences unlock
 * flag, the listener permission and OptNotificationService.activeCount. refreshNotificationItem
 * recomputes it after any of these change.
 */
package com.lanlevio.cleaner.view.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.widget.WidgetManager;
import com.lanlevio.cleaner.home.entry.MainEntryBean;
import com.lanlevio.cleaner.service.OptNotificationService;
import com.lib.common.base.BaseApplication;
import com.lib.common.base.interface_.BaseRecyclerAdapter;
import com.lib.common.base.interface_.CommonViewHolder;
import com.lib.common.utils.FileUtils;
import com.lib.common.utils.SharedPrefs;

import java.util.ArrayList;

public class HomeToolsAdapter extends BaseRecyclerAdapter<MainEntryBean> {


    public HomeToolsAdapter(Context context, int layoutRes) {
        super(context, layoutRes, createItems(context));
    }

    /**
     * enabled means the widget has now been added, so the add button is disabled. On devices
     * without the widget entry, nothing happens.
     */
    public void setWidgetEnabled(boolean enabled) {
        MainEntryBean bean = null;
        for (MainEntryBean it : data) {
            if (it.titleRes == R.string.main_widget_title) {
                bean = it;
                break;
            }
        }

        if (bean != null) {
            bean.actionBtnEnabled = !enabled;
            notifyDataSetChanged();
        }
    }

    /**
     * The widget entry is added only when pinning widgets is supported, so the list has five or
     * six entries and positions differ by one between devices. For that reason the setters look
     * entries up by titleRes rather than by index.
     */
    private static ArrayList<MainEntryBean> createItems(Context context) {
        ArrayList<MainEntryBean> list = new ArrayList<>();

        MainEntryBean widget = new MainEntryBean();
        widget.iconRes = R.drawable.ic_home_tool_deskclean;
        widget.titleRes = R.string.main_widget_title;
        widget.descString = context.getString(R.string.main_widget_desc);
        widget.actionString = context.getString(R.string.main_widget_action);
        // The button stays enabled only while no widget has been added yet.
        widget.actionBtnEnabled = !WidgetManager.getInstance().isWidgetAdded();
        if (!WidgetManager.getInstance().isPinWidgetSupported(context)) {
            widget.actionBtnEnabled = false;
            widget.actionString = "不支持";
        }
        MainEntryBean qqCleaner = new MainEntryBean();
        qqCleaner.iconRes = R.drawable.ic_home_tool_qqclean;
        qqCleaner.titleRes = R.string.main_qq_cleaner_title;
        qqCleaner.descString = context.getString(R.string.main_qq_cleaner_desc);
        qqCleaner.actionString = context.getString(R.string.main_qq_action);
        qqCleaner.bgColorRes = R.drawable.color_main_tools_action;
        qqCleaner.actionIconRes = R.drawable.bg_main_tools_action;


        MainEntryBean priNetwork = new MainEntryBean();
        priNetwork.iconRes = R.drawable.ic_home_tool_netspeed;
        priNetwork.titleRes = R.string.main_network_title;
        priNetwork.descString =
                Html.fromHtml(context.getString(R.string.main_network_desc, 50));
        priNetwork.actionString = context.getString(R.string.main_network_action);

        priNetwork.bgColorRes = R.drawable.color_main_tools_action;
        priNetwork.actionIconRes = R.drawable.bg_main_tools_action;

        MainEntryBean manageApps = new MainEntryBean();
        manageApps.iconRes = R.drawable.ic_home_tool_apps;
        manageApps.titleRes = R.string.main_app_title;
        manageApps.descString =
                Html.fromHtml(context.getString(R.string.main_app_desc, 88));
        manageApps.actionString = context.getString(R.string.main_app_action);
        manageApps.bgColorRes = R.drawable.color_main_tools_action;
        manageApps.actionIconRes = R.drawable.bg_main_tools_action;


        MainEntryBean notificationClean = new MainEntryBean();
        // This entry is filled by the same routine that refreshNotificationItem uses, so its
        // initial and refreshed states follow the same rules.
        updateNotificationItem(notificationClean);

        MainEntryBean cctvClean = new MainEntryBean();
        cctvClean.iconRes = R.drawable.ic_home_tool_cctv;
        cctvClean.titleRes = R.string.main_cctv_title;
        cctvClean.descString = Html.fromHtml(BaseApplication.getInstance().getString(R.string.main_cctv_desc));
        cctvClean.actionString = "立即检测";
        cctvClean.bgColorRes = R.drawable.color_main_tools_action_red;
        cctvClean.actionIconRes = R.drawable.bg_main_tools_action_red;

        if (WidgetManager.getInstance().isPinWidgetSupported(context)) {
            list.add(widget);
        }

        list.add(notificationClean);
        list.add(cctvClean);
        list.add(qqCleaner);
        list.add(priNetwork);
        list.add(manageApps);

        // The last entry, manageApps, hides its divider.
        list.get(list.size() - 1).showDivider = false;

        return list;
    }

    public void onItemClick(int position) {
    }

    @Override
    public void convert(CommonViewHolder holder, MainEntryBean item) {
        holder.setImageResource(R.id.iv_icon, item.iconRes);
        holder.setText(R.id.tv_title, item.titleRes);
        holder.setText(R.id.tv_desc, item.descString);
        // INVISIBLE rather than GONE keeps the divider's space in the layout.
        holder.findView(R.id.v_divider).setVisibility(item.showDivider ? View.VISIBLE : View.INVISIBLE);

        TextView tvMainAction = (TextView) holder.findView(R.id.tv_action);
        tvMainAction.setText(item.actionString);
        tvMainAction.setEnabled(item.actionBtnEnabled);
        tvMainAction.setVisibility(item.showActionBtn ? View.VISIBLE : View.INVISIBLE);
        // A zero id means the bean set nothing, so the view's current background or text colour is
        // left as it is.
        if (item.actionIconRes != 0) {
            tvMainAction.setBackgroundResource(item.actionIconRes);
        }
        if (item.bgColorRes != 0) {
            // The colour is loaded as a ColorStateList, so the text colour can vary with view
            // state, such as the enabled flag set above.
            tvMainAction.setTextColor(context.getResources().getColorStateList(item.bgColorRes));
        }
    }

    /**
     * A size of zero restores the plain default description; any other size is formatted with
     * FileUtils.formatFileSize into the HTML file description.
     */
    public void setQqCleanSize(long size) {
        MainEntryBean bean = null;
        for (MainEntryBean it : data) {
            if (it.titleRes == R.string.main_qq_cleaner_title) {
                bean = it;
                break;
            }
        }

        if (bean != null) {
            if (size == 0) {
                bean.descString = context.getString(R.string.main_qq_cleaner_desc);
            } else {
                bean.descString =
                        Html.fromHtml(context.getString(R.string.main_qq_cleaner_desc_file, FileUtils.formatFileSize(size)));
            }
            notifyDataSetChanged();
        }
    }

    public void setAppCount(int size) {
        MainEntryBean bean = null;
        for (MainEntryBean it : data) {
            if (it.titleRes == R.string.main_app_title) {
                bean = it;
                break;
            }
        }

        if (bean != null) {
            // The count fills the main_app_desc format argument and the result is parsed as HTML,
            // replacing the count set in createItems.
            bean.descString = Html.fromHtml(context.getString(R.string.main_app_desc, size));
            notifyDataSetChanged();
        }
    }

    public void refreshNotificationItem() {
        MainEntryBean bean = null;
        for (MainEntryBean it : data) {
            if (it.titleRes == R.string.main_notification_title) {
                bean = it;
                break;
            }
        }

        if (bean != null) {
            updateNotificationItem(bean);
            notifyDataSetChanged();
        }
    }

    /**
     * The label becomes the fixed done literal whatever checked is; only the enabled state follows
     * the argument.
     */
    public void setCctvChecked(boolean checked) {
        MainEntryBean bean = null;
        for (MainEntryBean it : data) {
            if (it.titleRes == R.string.main_cctv_title) {
                bean = it;
                break;
            }
        }

        if (bean != null) {
            bean.actionBtnEnabled = checked;
            bean.actionString = "已检测";
            notifyDataSetChanged();
        }
    }

    // Action text, icon and description depend on unlock state, listener permission and notification count
    private static void updateNotificationItem(MainEntryBean bean) {
        boolean hasUnlock = SharedPrefs.getNamed("cleaner_cache").getBoolean(
                "sp_key_unlock_notification_clear", false);
        boolean hasPermission =
                OptNotificationService.isListenerEnabled(BaseApplication.getInstance());
        // This static count is read at call time and not observed, so the entry changes only when
        // refreshNotificationItem runs.
        int count = OptNotificationService.activeCount;

        // The label stays this literal until the feature is unlocked. After that, it shows the
        // permission literal while listener access is missing and the ready literal once access is
        // granted.
        bean.actionString = "立即清理";
        if (hasUnlock) {
            if (!hasPermission) {
                bean.actionString = "开启权限";
            } else {
                bean.actionString = "可清理";
            }
        }

        // The button is hidden only when the feature is unlocked, permitted and the count is 0.
        // Example: unlocked, permitted and a count of 3 give the ready label, a visible button and
        // desc_2 filled with 3.
        bean.showActionBtn = !hasPermission || count > 0 || !hasUnlock;
        if (count > 0) {
            bean.descString = Html.fromHtml(BaseApplication.getInstance().getString(R.string.main_notification_desc_2, count));
        } else {
            bean.descString = BaseApplication.getInstance().getString(R.string.main_notification_desc);
        }
        // The title is set here, not in createItems, and refreshNotificationItem finds this entry
        // by that title.
        bean.titleRes = R.string.main_notification_title;
        bean.iconRes = R.drawable.ic_home_tool_notify0;
        // The notify1 icon appears in exactly the case where the action button is hidden.
        if (hasUnlock && count <= 0 && hasPermission) {
            bean.iconRes = R.drawable.ic_home_tool_notify1;
        }
        bean.bgColorRes = R.drawable.color_main_tools_action_red;
        bean.actionIconRes = R.drawable.bg_main_tools_action_red;
    }
}
