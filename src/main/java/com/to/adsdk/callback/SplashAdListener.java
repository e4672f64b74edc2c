/*
 * Callbacks for a splash load: the view wrapper and its details on success, or an error with
 * details.
 */
package com.to.adsdk.callback;

import com.to.adsdk.wrap.banner.ViewAdWrap;

import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;

public interface SplashAdListener {

    void onLoaded(ViewAdWrap ad, AdDetail adDetail);

    void onError(AdError2 error2, AdDetail adDetail);
}
