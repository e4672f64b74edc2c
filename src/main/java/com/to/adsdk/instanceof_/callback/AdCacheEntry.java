/*
 * Holds one loaded ad behind a soft reference, so the garbage collector may reclaim it, plus its
 * load result and creation time; getAd yields null once reclaimed.
 */
package com.to.adsdk.instanceof_.callback;

import default_.ads.model.AdDetail;

import java.lang.ref.SoftReference;

public class AdCacheEntry<T> {//缓存
    public   long cacheTime;
    public  SoftReference<T> adRef;
    public AdDetail loadResult;

    public AdCacheEntry( T ad,AdDetail loadResult) {
        this.adRef = new SoftReference<>(ad);
        this.loadResult = loadResult;
        this.cacheTime = System.currentTimeMillis();
    }


    protected T getAd() {
        return adRef != null ? adRef.get() : null;
    }
}
