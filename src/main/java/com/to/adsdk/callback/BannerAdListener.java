/*
 * Callbacks for one banner or splash display: click, show, close, render with the splash wrapper,
 * load, and error with its ad details.
 */
package com.to.adsdk.callback;

import com.to.adsdk.default_.splash.SplashAdWrap;

import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;

public interface BannerAdListener {

    void onAdClick(AdDetail adDetail);

    void onAdShow(AdDetail adDetail);

    void onAdClose(AdDetail adDetail);

    void onAdRender(SplashAdWrap ad,AdDetail adDetail);

    void onAdLoad(AdDetail adDetail);

    void onAdError(AdError2 error2, AdDetail adDetail);
}
