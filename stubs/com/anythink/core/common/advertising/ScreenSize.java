// Stand-in for the AnyThink (TopOn) ad SDK: log tag of the adapter loader.
package com.anythink.core.common.advertising;

public class ScreenSize {
    public static final String TAG = "anythink_adapter";
}
