/*
 * Annotation type used as a holder for the string keys that name home-screen entries. With SOURCE
 * retention the annotation is discarded at compile time, while the constants stay usable as
 * ordinary static strings.
 */
package com.lanlevio.cleaner.home.entry;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MainEntryKeys {
    String keyQq = "key_main_entry_qq";
    String keyNetwork = "key_main_entry_network";
    String keyWeChat = "key_main_entry_we_chat";
    String keyShortVideo = "key_main_entry_short_video";
    String keySpeedup = "key_main_entry_speedup";
    String keyDeepClean = "key_main_entry_deep_clean";
    String keyCooling = "key_main_entry_cooling";

    /**
     * keyOther and keyClean use the prefix "key_entry_main_", while the other keys use
     * "key_main_entry_".
     */
    String keyOther = "key_entry_main_other";
    String keyWidget = "key_main_entry_widget";
    String keyAppManager = "key_main_entry_app_manager";
    String keyClean = "key_entry_main_clean";
}
