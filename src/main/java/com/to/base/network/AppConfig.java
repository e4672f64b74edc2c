package com.to.base.network;

import com.to.base.common.CryptoUtil;

/**
 * Settings of the legacy encrypted POST channel.
 */
public class AppConfig {

    /** Key of the AS header value; hidden. */
    public static final String SIGN_KEY = CryptoUtil.decrypt("");
}
