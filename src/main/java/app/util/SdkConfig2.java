/*
 * Static SDK settings. init stores the config and its app key and loads the first-init time saved
 * in SharedPrefs; wxAppId and wxAppKey are filled in by ConfigInitializer.
 */
package app.util;

import com.lib.common.utils.SharedPrefs;

public class SdkConfig2 {
    private static com.to.tosdk2.SdkConfig2 config;
    private static String sdkKey;
    private static long firstInitTime;
    public static String wxAppId;
    public static String wxAppKey;
    public static String channelId;

    public static boolean isWithinOneDay() {
        // Compares against 86,400,000 ms. Before init, firstInitTime is 0, so this returns false.
        return System.currentTimeMillis() - firstInitTime < 1000 * 60 * 60 * 24;
    }

    public static long getFirstInitTime() {
        return firstInitTime;
    }

    public static void init(com.to.tosdk2.SdkConfig2 config) {
        SdkConfig2.config = config;
        sdkKey = config.appKey;
        firstInitTime = SharedPrefs.getNamed("sp_name_sdk").getLong("sp_key_first_init_time");
        // A stored value of zero or less counts as none, so the first init saves the current time
        // and later inits keep it.
        if (firstInitTime <= 0) {
            firstInitTime = System.currentTimeMillis();
            SharedPrefs.getNamed("sp_name_sdk").putLong2("sp_key_first_init_time", firstInitTime);
        }
    }

    public static String getSdkKey() {
        return sdkKey;
    }


}
