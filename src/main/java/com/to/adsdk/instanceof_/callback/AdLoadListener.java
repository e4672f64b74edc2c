/*
 * Callbacks for one ad load: request start, failure with its error, or success with the ad, its
 * load result and a flag that BaseAdLoader sets true for cache hits.
 */
package com.to.adsdk.instanceof_.callback;

import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;

public interface AdLoadListener<T> {

    //    请求广告
    void onAdRequest(AdDetail requestInfo);

    //    广告加载失败
    void onAdError(AdError2 error, AdDetail requestInfo);

    //    广告加载成功
    void onAdLoaded(T ad, AdDetail loadResult,boolean hasLoadedTime);
}
