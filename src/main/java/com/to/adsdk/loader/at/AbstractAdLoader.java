/*
 * Base for the banner, interstitial and reward loaders in this package: it fixes the ad platform
 * sent with each request and builds the AdDetail that callbacks report, using BaseAdLoader's slot
 * type, key and name plus an optional event.
 */
package com.to.adsdk.loader.at;

import android.content.Context;

import com.to.adsdk.AdRequest;
import com.to.adsdk.default_.base.BaseAdWrap;
import com.to.adsdk.loader.AtAdLoader;
import com.to.adsdk.instanceof_.callback.AdLoadListener;
import com.to.adsdk.instanceof_.callback.BaseAdLoader;
import com.to.tosdk2.AdConfig;

import default_.ads.model.AdDetail;
import sdk.mediation.core.api.AdEvent;

/**
 * Description : 抽象广告加载器
 */
public abstract class AbstractAdLoader<T extends BaseAdWrap> extends BaseAdLoader<T> {

    public AbstractAdLoader(Context context, AdRequest adRequest, AdLoadListener adListener) {
        super(context, adRequest, adListener);
    }

    /**
     * Every loader in this package sends ad platform "2" unless it overrides this.
     */
    @Override
    protected void configureRequest(AdConfig.Builder requestBuilder) {
        requestBuilder.setAdPlatform("2");
    }

    /**
     * Detail with no event, used for request, load and error reports that carry no AdEvent.
     */
    protected AdDetail buildDefaultResult() {
        return buildResult(null);
    }

    /**
     * Delegates to the AtAdLoader singleton with this loader's slot type, key and name; adEvent is
     * null when called from buildDefaultResult.
     */
    protected AdDetail buildResult(AdEvent adEvent) {
        return AtAdLoader.getInstance().buildAdInfo(getSlotType(), getSlotKey(), getSlotName(), adEvent);
    }
}
