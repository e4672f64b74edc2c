// Stand-in for the Baidu Mobads SDK: splash ad class; only read by reflection (field a, the ad producer), never created by the app.
package com.baidu.mobads;

public class SplashAd {
    private Object a;
}
