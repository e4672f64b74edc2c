/*
 * Holds app-wide constants: a numeric config value, an enabled flag, and four entry label and
 * action strings that are passed through CipherUtil.encrypt once, when the interface is
 * initialized.
 */
package com.lanlevio.cleaner.constant;

import com.lib.common.crypto.CipherUtil;

/**
 * 用于读取配置的常量
 */

public interface AppConfig {

    String EMPTY_STRING_1 = "";
    long CONFIG_VERSION = 5059002544L;
    String EMPTY_STRING_2 = "";
    String EMPTY_STRING_3 = "";
    String EMPTY_STRING_4 = "";
    boolean IS_ENABLED = true;
    String EMPTY_STRING_5 = "";
    String EMPTY_STRING_6 = "";
    String CHANNEL_ENTRY_LABEL = CipherUtil.encrypt("");
    String CHANNEL_ENTRY_ACTION = CipherUtil.encrypt("");
    String DEFAULT_ENTRY_LABEL = CipherUtil.encrypt("");
    String DEFAULT_ENTRY_ACTION = CipherUtil.encrypt("");
}
