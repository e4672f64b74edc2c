/*
 * Mutable pair with package-visible fields and no logic; whoever holds it sets and reads both
 * fields directly.
 */
package com.to.adsdk.loader.at;

import com.to.adsdk.instanceof_.callback.AdLoadListener;

/**
 * The banner loader, and the load listener it rebinds, that a cached banner's listener reports to.
 */
class CacheOwner {
    BannerAdLoader loader;
    AdLoadListener listener;
}
