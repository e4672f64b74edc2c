/*
 * Callback base for native ad rendering and interaction; every method has an empty body, so
 * callers override only the events they need.
 */
package com.to.adsdk.default_.nativead;

import android.view.View;

import default_.ads.model.AdError2;

public abstract class NativeAdListener {
    /**
     * 广告自渲染成功回调
     */
    public void onRenderSuccess(View nativeView, int position) {

    }

    /**
     * 广告自渲染失败回调
     */
    public void onRenderFail(AdError2 error) {

    }

    /**
     * 广告点击回调
     */
    public void onAdClicked(View view) {

    }

    /**
     * 广告关闭回调
     */
    public void onAdClosed() {

    }

}
