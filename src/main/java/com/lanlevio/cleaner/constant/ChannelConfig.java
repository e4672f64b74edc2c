/*
 * Picks the entry label and entry action for the current install channel as reported by
 * ChannelManager: a matching channel gets the CHANNEL_ strings from AppConfig, and any other
 * channel gets the DEFAULT_ ones. Both methods read the channel again on every call.
 */
package com.lanlevio.cleaner.constant;

import android.content.Context;

import com.to.tosdk2.ChannelManager;

/**
 * 渠道相关配置
 */

public final class ChannelConfig {

    public static String getEntryLabel(Context context) {
        String label;
        String channel = ChannelManager.getChannel(context);
        int hashCode = channel.hashCode();
        // The hash comparison is only a cheap pre-check; equals still decides whether the channel
        // matches.
        if ((hashCode == 379249279 && channel.equals("guoshen"))
                || (hashCode == -1206476313 && channel.equals(""))) {
            label = AppConfig.CHANNEL_ENTRY_LABEL;
        } else {
            label = AppConfig.DEFAULT_ENTRY_LABEL;
        }
        return label;
    }

    public static String getEntryAction(Context context) {
        String label;
        String channel = ChannelManager.getChannel(context);
        int hashCode = channel.hashCode();
        if ((hashCode == 379249279 && channel.equals("guoshen"))
                || (hashCode == -1206476313 && channel.equals(""))) {
            label = AppConfig.CHANNEL_ENTRY_ACTION;
        } else {
            label = AppConfig.DEFAULT_ENTRY_ACTION;
        }
        return label;
    }
}
