/*
 * Xiaomi-styled guide that uses the shared Xiaomi layout with a lottie animation and no drawable.
 */
package com.lanlevio.cleaner.guide.popup;

import com.lanlevio.cleaner.R;

public class XiaomiLottieGuide extends BaseGuide {
    protected XiaomiLottieGuide(int guideType) {
        super(guideType);
    }

    @Override
    public String getLottiePath() {
        // Types 6, 7, 9, 10 and 13 map to animation folders under lottie/outside/xm; any other
        // type, such as 8, 11 or 12, gets null.
        switch (guideType) {
            case 6:
                return "lottie/outside/xm/memory";
            case 7:
                return "lottie/outside/xm/unlock";
            case 9:
                return "lottie/outside/xm/charge";
            case 10:
                return "lottie/outside/xm/unplug";
            case 13:
                return "lottie/outside/xm/battery";
        }
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_guide_xm_common;
    }

    @Override
    public int getDrawableRes() {
        return 0;
    }
}
