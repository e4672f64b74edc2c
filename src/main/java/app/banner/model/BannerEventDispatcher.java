/*
 * Passes banner show, click, close and deeplink events to a BannerEventListener, adding the
 * isLoaded flag given at construction, and records the first three for tracking. Show, click and
 * close do nothing when adInfo is null, but deeplink results are still forwarded. Each of those
 * three reads the ad's tracking info and calls instanceof_.else__10 with its own constant. Click
 * and close also send the info through instanceof$interface, with codes 6 and 4.
 */
package app.banner.model;

import com.anythink.core.common.util.instanceof_;
import com.anythink.core.common.advertising.finally__2;
import com.anythink.core.common.finally$goto;
import com.anythink.core.common.instanceof$if;
import com.anythink.core.common.instanceof$interface;

import app.banner.callback.BannerAdInfo;
import app.banner.callback.BannerEventCallback;

/**
 * 处理 banner 相关事件
 **/
public final class BannerEventDispatcher implements BannerEventCallback {

    boolean isLoaded;
    BannerEventListener listener;
    BannerAdInfo adInfo;

    public BannerEventDispatcher(BannerEventListener listener, BannerAdInfo bannerAdInfo, boolean isLoaded) {
        this.isLoaded = isLoaded;
        this.listener = listener;
        adInfo = bannerAdInfo;
    }

    @Override
    public final void onShow() {
        if (adInfo != null) {
            // On show the listener hears first and tracking follows; on click the order is
            // reversed.
            BannerEventListener bannerEventListener = listener;
            if (bannerEventListener != null) {
                bannerEventListener.onShow(isLoaded, adInfo);
            }
            finally$goto adTrackingInfo = adInfo.getTrackingInfo();

            instanceof_.else__10(adTrackingInfo, finally__2.finally__3.finally__4, finally__2.finally__3.extends__4, "");

            if (adTrackingInfo != null) {
                // Skipped when getTrackingInfo returned null.
                instanceof$if.else__10(adTrackingInfo, false);
            }
        }
    }

    @Override
    public final void onClick() {
        if (adInfo != null) {
            finally$goto adTrackingInfo = adInfo.getTrackingInfo();
            instanceof$interface.else__6(com.anythink.core.common.do_.instanceof_.import__2().do__4()).else__8(6, adTrackingInfo);

            instanceof_.else__10(adTrackingInfo, finally__2.finally__3.double__4, finally__2.finally__3.extends__4, "");

            BannerEventListener bannerEventListener = listener;
            if (bannerEventListener != null) {
                bannerEventListener.onClick(isLoaded, adInfo);
            }

        }
    }

    @Override
    public final void onClose() {
        if (adInfo != null) {
            BannerEventListener bannerEventListener = listener;
            if (bannerEventListener != null) {
                // A close reaches the listener as onReport; the listener has no close method.
                bannerEventListener.onReport(isLoaded, adInfo);
            }
            finally$goto adTrackingInfo = adInfo.getTrackingInfo();
            // Close is tracked with the boolean__4 constant, where show uses finally__4 and click
            // double__4.
            instanceof_.else__10(adTrackingInfo, finally__2.finally__3.boolean__4, finally__2.finally__3.extends__4, "");

            instanceof$interface.else__6(com.anythink.core.common.do_.instanceof_.import__2().do__4()).else__8(4, adTrackingInfo);

        }
    }

    @Override
    public final void onDeeplinkCallback(boolean success) {
        // This runs even when adInfo is null, so onResult can receive a null info.
        if (listener != null) {
            listener.onResult(isLoaded, adInfo, success);
        }
    }


}
