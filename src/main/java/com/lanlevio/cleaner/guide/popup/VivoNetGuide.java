/*
 * Vivo network guide that shows a wifi drawable in its own layout and returns no lottie path for
 * any type.
 */
package com.lanlevio.cleaner.guide.popup;

import com.lanlevio.cleaner.R;

public class VivoNetGuide extends BaseGuide {
    protected VivoNetGuide(int guideType) {
        super(guideType);
    }


    @Override
    public String getLottiePath() {
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_guide_vivo_net;
    }

    @Override
    public int getDrawableRes() {
        return R.drawable.ic_popup_vivo_wifi;
    }
}
