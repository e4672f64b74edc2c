/*
 * An abstract receiver for a feed load, given either the native ad wrapper or an error.
 */
package com.to.adsdk.callback;

import com.to.adsdk.default_.nativead.BaseNativeAdWrap;

import default_.ads.model.AdError2;

public abstract class FeedAdListener {

    public  abstract void setFeedAdListener(BaseNativeAdWrap ad);

    public  abstract void bindAd(AdError2 error2);
}
