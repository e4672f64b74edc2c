/*
 * Shared base for the TT ad loaders. It puts a fixed ad source on each request's config builder
 * and builds the default result object that each subclass sends with every listener report.
 */
package com.to.adsdk.loader.tt;

import android.content.Context;

import com.to.adsdk.AdRequest;
import com.to.adsdk.default_.base.BaseAdWrap;
import com.to.adsdk.loader.TtAdLoader;
import com.to.adsdk.instanceof_.callback.AdLoadListener;
import com.to.adsdk.instanceof_.callback.BaseAdLoader;
import com.to.tosdk2.AdConfig;

import default_.ads.model.AdDetail;

public abstract class BaseTtAdLoader<T extends BaseAdWrap> extends BaseAdLoader<T> {

    public BaseTtAdLoader(Context context, AdRequest adRequest,
                                    AdLoadListener listener) {
        super(context, adRequest, listener);
    }

    @Override
    protected void configureRequest(AdConfig.Builder builder) {
        // Every TT loader sends this fixed ad source. A subclass that needs another source must
        // override this method.
        builder.setAdSource("15");
    }

    /**
     * Asks the TtAdLoader singleton for a result built from this loader's slot type, key and name.
     */
    protected AdDetail buildDefaultResult() {
        return TtAdLoader.getInstance().createAdResult(getSlotType(), getSlotKey(), getSlotName());
    }

}
