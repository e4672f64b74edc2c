/*
 * Base for this package's loaders: configureRequest stamps every request's builder with ad source
 * "8", and createAdInfo builds the AdDetail that subclasses hand to listener callbacks from the
 * slot's type, key and name via the GdtAdLoader singleton.
 */
package com.to.adsdk.gdt;

import android.content.Context;

import com.to.adsdk.AdRequest;
import com.to.adsdk.default_.base.BaseAdWrap;
import com.to.adsdk.instanceof_.callback.AdLoadListener;
import com.to.adsdk.instanceof_.callback.BaseAdLoader;
import com.to.adsdk.loader.GdtAdLoader;
import com.to.tosdk2.AdConfig;
import default_.ads.model.AdDetail;

public abstract class AbstractGdtAdLoader<T extends BaseAdWrap> extends BaseAdLoader<T> {

    public AbstractGdtAdLoader(Context context, AdRequest slot, AdLoadListener listener) {
        super(context, slot, listener);
        
    }
    

    @Override
    protected void configureRequest(AdConfig.Builder builder) {
        builder.setAdSource("8");
    }

    protected AdDetail createAdInfo() {
        return GdtAdLoader.getInstance().buildAdInfo(getSlotType(), getSlotKey(), getSlotName());
    }
}
