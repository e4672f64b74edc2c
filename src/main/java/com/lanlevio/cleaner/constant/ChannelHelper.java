/*
 * Forwards to ChannelManager.getChannel and returns its result unchanged.
 */
package com.lanlevio.cleaner.constant;

import android.content.Context;

import com.to.tosdk2.ChannelManager;

public class ChannelHelper {
    public static String getChannel(Context context) {
        return ChannelManager.getChannel(context);
    }

}
