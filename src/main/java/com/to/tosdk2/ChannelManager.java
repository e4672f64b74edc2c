/*
 * Keeps four channel attribution values (main channel, ad channel, ad media, union site) in static
 * fields. It persists them to the "sp_name_sdk" preferences and pushes them to registered
 * listeners. loadChannelFromSp restores saved values, saveChannelInfo replaces, stores and
 * broadcasts them, and addListener replays the current values to a listener added later.
 * Separately, getChannel derives a channel string through ChannelUtil, and uses HumeSDK's value
 * for sub-channels that ChannelUtil.isJrtt accepts.
 */
package com.to.tosdk2;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.lib.common.utils.SharedPrefs;
import com.to.base.common.TextFormatUtil;
import com.to.tosdk.ChannelUtil;

import java.util.HashSet;
import java.util.Set;

public class ChannelManager {

    /**
     * Only non-empty stored values overwrite the static fields, so an empty preference leaves the
     * current value in place. The main channel is tested with TextUtils, the other three with
     * TextFormatUtil.
     */
    public static void loadChannelFromSp() {
        String mainChannel = SharedPrefs.getNamed("sp_name_sdk").getString("sp_key_to_channel");
        String adChannel = SharedPrefs.getNamed("sp_name_sdk").getString("sp_key_to_ad_channel");
        String adMedia = SharedPrefs.getNamed("sp_name_sdk").getString("sp_key_to_ad_medial");
        String unionSite = SharedPrefs.getNamed("sp_name_sdk").getString("sp_key_to_union_site");
        if (!TextUtils.isEmpty(mainChannel)) {
            setMainChannel(mainChannel);
        }
        if (TextFormatUtil.isNotEmpty(adChannel)) {
            setAdChannel(adChannel);
        }
        if (TextFormatUtil.isNotEmpty(adMedia)) {
            setAdMedia(adMedia);
        }
        if (TextFormatUtil.isNotEmpty(unionSite)) {
            setUnionSite(unionSite);
        }
    }

    private static String mainChannel;
    private static String adChannel; // 广告渠道
    private static String adMedia; //广告的媒体
    private static String unionSite;
    /**
     * Becomes true on any call to setMainChannel, including saveChannelInfo passing null or empty
     * text.
     */
    private static boolean mainChannelSet;

    /**
     * A HashSet, so registering the same listener twice keeps one entry and it is notified once
     * per broadcast.
     */
    private static Set<ChannelListener> listeners = new HashSet<>();

    private static void setAdChannel(String adChannel) {
        ChannelManager.adChannel = adChannel;
    }

    private static void setAdMedia(String adMedia) {
        ChannelManager.adMedia = adMedia;
    }

    private static void setUnionSite(String unionSite) {
        ChannelManager.unionSite = unionSite;
    }


    private static void setMainChannel(String mainChannel) {
        mainChannelSet = true;
        ChannelManager.mainChannel = mainChannel;
    }

    public static void addListener(ChannelListener listener) {
        listeners.add(listener);
        // Replays the current values immediately if any one of the four is non-empty, so a late
        // listener still gets data saved earlier. The other three arguments may then be null.
        if (TextFormatUtil.isNotEmpty(mainChannel) || TextFormatUtil.isNotEmpty(adMedia) || TextFormatUtil.isNotEmpty(adChannel) || TextFormatUtil.isNotEmpty(unionSite)) {
            listener.onGetAdChannelInfo(mainChannel, adChannel, adMedia, unionSite);
        }
    }

    /**
     * Unlike loadChannelFromSp, this stores every argument even when null or empty, persists all
     * four, and then notifies each registered listener with the same values.
     */
    public static void saveChannelInfo(String mainChannel, String adChannel, String adMedia, String unionSite) {
        setMainChannel(mainChannel);
        setAdChannel(adChannel);
        setAdMedia(adMedia);
        setUnionSite(unionSite);
        SharedPrefs.getNamed("sp_name_sdk").putString2("sp_key_to_channel", mainChannel);
        SharedPrefs.getNamed("sp_name_sdk").putString2("sp_key_to_ad_channel", adChannel);
        SharedPrefs.getNamed("sp_name_sdk").putString2("sp_key_to_ad_medial", adMedia);
        SharedPrefs.getNamed("sp_name_sdk").putString2("sp_key_to_union_site", unionSite);
        if (listeners.size() > 0) {
            for (ChannelListener listener : listeners) {
                listener.onGetAdChannelInfo(mainChannel, adChannel, adMedia, unionSite);
            }
        }
    }


    /**
     * Uses the HumeSDK value only when ChannelUtil.isJrtt accepts the sub-channel and HumeSDK
     * returns non-empty text. Otherwise it returns the sub-channel itself, which may be null.
     */
    public static String getChannel(Context context) {
        String channelValue = null;
        String channel = ChannelUtil.getSubChannel(context);
        if (ChannelUtil.isJrtt(channel)) {
            String interactionId = HumeSDK.getChannel(context);
            if (!TextUtils.isEmpty(interactionId)) {
                channelValue = interactionId;
            } else {
                channelValue = channel;
            }
        } else {
            channelValue = channel;
        }

        return channelValue;
    }

    public static String getChannelRaw(Context context) {
        return ChannelUtil.getMainChannel(context);
    }

    public interface ChannelCallback {
        void onChannel(String channel);
    }

    public interface ChannelListener {
        void onGetAdChannelInfo(String mainChannel, String adChannel, String adMedia, String unionSite);
    }

    /**
     * Returns the text before the first underscore. For example, "abc_12" gives "abc" and "abc"
     * gives "abc". A null or empty channel gives null, and "___" also gives null because split
     * drops the trailing empty parts and leaves an empty array.
     */
    public static String getChannelPrefix(Context context) {
        String channel = getChannel(context);
        if (!TextUtils.isEmpty(channel)) {
            String[] split = channel.split("_");
            if (split.length >= 1) {
                return split[0];
            }
        }
        return null;
    }

    /**
     * @param context  用于获取渠道号
     * @param callback 获取到渠道号后的回调
     */
    public static void requestChannel(Context context, ChannelCallback callback) {
        // Runs synchronously on the calling thread. With a null callback, getChannel is not
        // evaluated at all.
        if (callback != null) {
            callback.onChannel(getChannel(context));
        }
    }
}
