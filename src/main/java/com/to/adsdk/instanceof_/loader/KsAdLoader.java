package com.to.adsdk.instanceof_.loader;

import android.content.Context;

import com.to.adsdk.AdRequest;
import com.to.adsdk.default_.base.BaseAdWrap;
import com.to.adsdk.instanceof_.callback.AdLoadListener;
import com.to.adsdk.instanceof_.callback.BaseAdLoader;
import com.to.tosdk2.AdConfig;
import default_.ads.model.AdDetail;

/*
 * 快手广告加载器
 */
public abstract class KsAdLoader<T extends BaseAdWrap> extends BaseAdLoader<T> {
    public KsAdLoader(Context context, AdRequest slot, AdLoadListener listener) {
        super(context, slot, listener);
    }

    /**
     * Derived from the slot key through the Ks platform loader. Subclasses pass it straight into
     * KsScene.Builder.
     */
    protected long getCacheTimeout() {
        return com.to.adsdk.loader.KsAdLoader.getInstance().parseAdCodeId(getSlotKey());
    }

    /**
     * Builds a fresh AdDetail from the slot type, key and name on every call.
     */
    protected AdDetail buildAdRequest() {
       return com.to.adsdk.loader.KsAdLoader.getInstance().createAdResult(getSlotType(), getSlotKey(), getSlotName());
    }

    @Override
    protected void configureRequest(AdConfig.Builder builder) {
        // Every event reported by a Ks loader carries ad source 28.
        builder.setAdSource("28");
    }
}
