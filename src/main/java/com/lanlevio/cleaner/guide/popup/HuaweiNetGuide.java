/*
 * Huawei network guide that shows a wifi drawable in its own layout and returns no lottie path for
 * any type.
 */
package com.lanlevio.cleaner.guide.popup;

import com.lanlevio.cleaner.R;

public class HuaweiNetGuide extends BaseGuide {
    protected HuaweiNetGuide(int guideType) {
        super(guideType);
    }

    @Override
    public String getLottiePath() {
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_guide_hw_net;
    }

    @Override
    public int getDrawableRes() {
        return R.drawable.ic_popup_huawei_wifi;
    }
}
