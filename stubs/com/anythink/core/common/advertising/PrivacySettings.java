// Stand-in for the AnyThink (TopOn) ad SDK: privacy settings; web views may keep cookies unless the user refused personalised ads.
package com.anythink.core.common.advertising;

import android.content.Context;

public class PrivacySettings {
    private static PrivacySettings instance;
    private final boolean cookieEnabled = true;

    public static synchronized PrivacySettings getInstance(Context context) {
        if (instance == null) {
            instance = new PrivacySettings();
        }
        return instance;
    }

    public boolean isCookieEnabled() {
        return cookieEnabled;
    }

}
