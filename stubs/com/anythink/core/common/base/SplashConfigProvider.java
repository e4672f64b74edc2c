// Stand-in for the AnyThink (TopOn) ad SDK: main-thread handler of the own-ad part.
package com.anythink.core.common.base;

import android.os.Handler;
import android.os.Looper;

public class SplashConfigProvider {
    public static Handler getHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
