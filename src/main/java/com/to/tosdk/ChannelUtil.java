/*
 * Reads the packaged channel string through the channel reader and splits it into main and sub
 * parts held in static fields. It also offers case-insensitive tests for channel keywords. The sub
 * channel can be set directly, and the reader is then consulted only when the main channel is
 * requested.
 */
package com.to.tosdk;

import android.content.Context;
import android.text.TextUtils;

import com.leon.channel.helper.ChannelReaderUtil;

public class ChannelUtil {
    private static final String KSHOU_KEY = "kshou";
    private static final String GDT_KEY = "gdt";
    private static final String PDD_KEY = "pdd";
    private static final String JRTT_KEY = "jrtt";
    private static String subChannel;
    public static String mainChannel;

    /**
     * Lowercases the channel, then looks for the key anywhere in it, so "KShou_A1" matches; null
     * or empty gives false.
     */
    public static boolean isKshou(String channel) {
        if (!TextUtils.isEmpty(channel)) {
            String name = channel.toLowerCase();
            return name.contains(KSHOU_KEY);
        }
        return false;
    }

    public static boolean isJrtt(String channel) {
        if (!TextUtils.isEmpty(channel)) {
            String name = channel.toLowerCase();
            return name.contains(JRTT_KEY);
        }
        return false;
    }

    public static boolean isPdd(String channel) {
        if (!TextUtils.isEmpty(channel)) {
            String name = channel.toLowerCase();
            return name.contains(PDD_KEY);
        }
        return false;
    }

    public static boolean isGdt(String channel) {
        if (!TextUtils.isEmpty(channel)) {
            String name = channel.toLowerCase();
            return name.contains(GDT_KEY);
        }
        return false;
    }

    public static void setSubChannel(String value) {
        subChannel = value;
    }

    /**
     * Re-reads the channel on each call while mainChannel stays empty, as it does for a one-part
     * channel, and may return null.
     */
    public static String getMainChannel(Context context) {
        if (TextUtils.isEmpty(mainChannel)) {
            loadChannel(context);
        }
        return mainChannel;
    }

    public static String getSubChannel(Context context) {
        if (TextUtils.isEmpty(subChannel)) {
            loadChannel(context);
        }
        // Falls back to "to_unknown" when neither setSubChannel nor the reader supplied a value.
        if (TextUtils.isEmpty(subChannel)) {
            return "to_unknown";
        }
        return subChannel;
    }

    // Channel string has the form "main|sub" or just "sub"
    private static void loadChannel(Context app) {
        // Overwrites subChannel whenever a value is found, including one given to setSubChannel.
        // E.g. "a|b|c" gives main "a" and sub "b", while "x|" splits into one part, so only sub
        // becomes "x".
        String channel = ChannelReaderUtil.getChannel(app);
        if (!TextUtils.isEmpty(channel)) {
            String[] components = channel.split("\\|");
            if (components.length >= 2) {
                mainChannel = components[0];
                subChannel = components[1];
            } else if (components.length == 1) {
                subChannel = components[0];
            }
        }
    }
}
