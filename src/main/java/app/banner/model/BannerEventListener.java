/*
 * Banner event listener. Every method gets the isLoaded flag of the request or dispatcher, and
 * onResult may get a null info.
 */
package app.banner.model;

import app.banner.callback.BannerAdInfo;
import sdk.mediation.core.api.AdError;

public interface BannerEventListener {
    void onShow(boolean isLoaded, BannerAdInfo info);

    void onClick(boolean isLoaded, BannerAdInfo info);

    void onStateChanged(boolean isLoaded);

    void onEvent(boolean isLoaded, AdError error);

    void onReport(boolean isLoaded, BannerAdInfo info);

    void onResult(boolean isLoaded, BannerAdInfo info, boolean deeplink);
}
