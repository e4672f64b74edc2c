// Stand-in for the AnyThink (TopOn) ad SDK: log tag of the own-ad part.
package com.anythink.core.common.base;

public class AdLogConfig {
    public static final String TAG = "anythink_basead";
}
