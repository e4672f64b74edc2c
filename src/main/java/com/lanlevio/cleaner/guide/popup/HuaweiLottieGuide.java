/*
 * Huawei-styled guide that uses the shared Huawei layout with a lottie animation and no drawable.
 */
package com.lanlevio.cleaner.guide.popup;

import com.lanlevio.cleaner.R;

public class HuaweiLottieGuide extends BaseGuide {
    protected HuaweiLottieGuide(int guideType) {
        super(guideType);
    }

    @Override
    public String getLottiePath() {
        // Types 6, 7, 9, 10 and 13 map to animation folders under lottie/outside/hw; any other
        // type, such as 8, 11 or 12, gets null.
        switch (guideType) {
            case 6:
                return "lottie/outside/hw/memory";
            case 7:
                return "lottie/outside/hw/unlock";
            case 9:
                return "lottie/outside/hw/charge";
            case 10:
                return "lottie/outside/hw/unplug";
            case 13:
                return "lottie/outside/hw/battery";
        }
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_guide_hw_common;
    }

    @Override
    public int getDrawableRes() {
        return 0;
    }
}
