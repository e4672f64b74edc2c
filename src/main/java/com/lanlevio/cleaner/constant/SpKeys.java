/*
 * Collects the string key names used for key-value storage, covering first-entry flags, guide
 * display counts and times, interstitial ad counters, cleaning totals and widget state. The values
 * are plain strings, so two constants with the same value would name the same entry; all values
 * here are distinct. Case matters, so the upper-case and lower-case prefixes are different keys.
 */
package com.lanlevio.cleaner.constant;

public interface SpKeys {
    String EMPTY_KEY = "";
    String SHOW_FUNC_GUIDE_RECORD = "SP_KEY_SHOW_FUNC_GUIDE_RECORD";
    //首次进入app记录
    String FIRST_ENTER = "sp_key_first_enter";
    String FIRST_ENTER_MAIN = "sp_key_first_enter_main";
    String UNLOCK_NOTIFICATION_CLEAR = "sp_key_unlock_notification_clear";
    /**
     * EXTERNAL_GUIDE_SHOW_TIMES and EXTERNAL_GUIDE_SHOW_TIME differ by one letter and are separate
     * keys.
     */
    String EXTERNAL_GUIDE_SHOW_TIMES = "sp_key_external_guide_show_times";
    String EXTERNAL_GUIDE_SHOW_TIME = "sp_key_external_guide_show_time";
    String HAS_AUTO_START_ACC = "sp_key_has_auto_start_acc";
    String TESTING_LAST_LIVE_TIME = "sp_key_testing_last_live_time";
    String ACC_LAST_TIME = "sp_key_acc_last_time";
    String EXTERNAL_NEVER_NOTIFY = "SP_KEY_EXTERNAL_NEVER_NOTIFY";
    String PERMISSION_GUIDE_LAST_TIME = "sp_key_permission_guide_last_time";
    String SHOW_FUNC_GUIDE_TIMES = "SP_KEY_SHOW_FUNC_GUIDE_TIMES";
    String SHOW_FUNC_GUIDE_LAST_TIME = "SP_KEY_SHOW_FUNC_GUIDE_LAST_TIME";
    /**
     * INTERSTITIAL_AD_SHOW_TIMES and INTERSTITIAL_AD_SHOW_TIME are likewise distinct keys that
     * differ only in the final S.
     */
    String INTERSTITIAL_AD_SHOW_TIMES = "sp_key_interstitial_ad_show_times";
    String INTERSTITIAL_AD_SHOW_TIME = "sp_key_interstitial_ad_show_time";
    String INTERSTITIAL_AD_TODAY_STR = "sp_key_interstitial_ad_today_str";
    String AUTO_SHOW_WALL_PAPER = "sp_key_auto_show_wall_paper";
    //总清理大小
    String ALL_CLEAN_SIZE = "key_all_clean_size";
    String AUTO_WIDGET_TIME = "sp_key_auto_widget_time";
    /**
     * TODAY_STR is a separate key from INTERSTITIAL_AD_TODAY_STR, even though both names end the
     * same way.
     */
    String TODAY_STR = "sp_key_today_str";
    String HAS_USED_ONE_KEY_CLEAN = "sp_key_has_used_one_key_clean";
    String LOCKER_FEEDS_SHOW_TIME = "SP_KEY_LOCKER_FEEDS_SHOW_TIME";
    String BAI_DU_FEEDS_UUID = "SP_KEY_BAI_DU_FEEDS_UUID";
    String CLEANER_CACHE = "cleaner_cache";
    String NOTIFICATION_RED_DOT = "SP_KEY_NOTIFICATION_RED_DOT";
    String WIDGET_ADDED = "sp_key_widget_added";
}
