/*
 * Builds the GuideContent for a splash source type, choosing a class first by device maker and
 * then by whether the type is 8.
 */
package com.lanlevio.cleaner.guide.popup;

import com.lib.common.utils.DeviceUtils;
import com.lanlevio.cleaner.function.splash.SplashSource;

import common.annotation.MaybeNull;

public class GuideFactory {
    // Guide type 8 uses the network layout, every other type the lottie one
    public static @MaybeNull GuideContent create(@SplashSource.SplashSourceType int type) {
        // Types that SplashSource rejects yield null, so callers must check the result.
        if (!SplashSource.isValidSplashSource(type)) {
            return null;
        }
        if (DeviceUtils.isHuawei()) {
            return (type == 8) ? new HuaweiNetGuide(type) : new HuaweiLottieGuide(type);
        } else if (DeviceUtils.isOppo()) {
            return (type == 8) ? new OppoNetGuide(type) : new OppoLottieGuide(type);
        } else if (DeviceUtils.isVivo()) {
            return (type == 8) ? new VivoNetGuide(type) : new VivoLottieGuide(type);
        } else if (DeviceUtils.isXiaomi()) {
            return (type == 8) ? new XiaomiNetGuide(type) : new XiaomiLottieGuide(type);
        } else {
            return new HuaweiLottieGuide(type);
        }
    }
}
