// Stand-in for the AnyThink (TopOn) ad SDK: show-frequency check of own ads.
package com.anythink.basead.ad.frequency;

import android.content.Context;

import com.anythink.core.common.adtracking.AdUrlBuilder;

public class AdFrequencyController {
    private static AdFrequencyController instance;

    public static synchronized AdFrequencyController getInstance(Context context) {
        if (instance == null) {
            instance = new AdFrequencyController();
        }
        return instance;
    }

    /** An ad can show when it has data; the stand-in keeps no caps of its own. */
    public boolean canShow(AdUrlBuilder adData, int format, String unitId) {
        return adData != null && unitId != null;
    }
}
