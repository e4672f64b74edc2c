/*
 * Vivo-styled guide that uses the shared Vivo layout with a lottie animation and no drawable.
 */
package com.lanlevio.cleaner.guide.popup;

import com.lanlevio.cleaner.R;

public class VivoLottieGuide extends BaseGuide {
    protected VivoLottieGuide(int guideType) {
        super(guideType);
    }

    @Override
    public String getLottiePath() {
        // Types 6, 7, 9, 10 and 13 map to animation folders under lottie/outside/vivo; any other
        // type, such as 8, 11 or 12, gets null.
        switch (guideType) {
            case 6:
                return "lottie/outside/vivo/memory";
            case 7:
                return "lottie/outside/vivo/unlock";
            case 9:
                return "lottie/outside/vivo/charge";
            case 10:
                return "lottie/outside/vivo/unplug";
            case 13:
                return "lottie/outside/vivo/battery";
        }
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_guide_vivo_common;
    }

    @Override
    public int getDrawableRes() {
        return 0;
    }
}
