/*
 * Per-placement banner adapter. loadAd wraps its arguments in a BannerRequestData and passes it to
 * the inherited else__8 method. do__8, else__28 and else__29 cast their interface_ argument to
 * BannerRequestData: do__8 builds a BannerAd from it, and the other two notify its listener.
 * getInstance looks up the placement in the registry returned by super_.else__5(). It creates and
 * stores a new adapter when nothing is stored or the stored adapter is another type. The isLoaded
 * argument travels as do__4 into the ad and into each listener call here.
 */
package app.banner.model;

import android.content.Context;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.common.finally__2;
import com.anythink.core.common.instanceof_;
import com.anythink.core.common.interface_;
import com.anythink.core.common.super_;

import sdk.mediation.core.api.AdError;

/**
 * banner 请求适配器
 **/
public class BannerAdapter extends finally__2 {

    /**
     * Evaluates to "BannerBannerAdapter", because getSimpleName returns the class name without its
     * package.
     */
    public static final String TAG = "Banner" + BannerAdapter.class.getSimpleName();

    private BannerAdapter(Context context, String placement) {
        super(context, placement);
    }

    @Override
    public final instanceof_ do__8(interface_ requestEntity) {
        // Assumes the request is a BannerRequestData; any other interface_ subtype throws
        // ClassCastException here.
        BannerRequestData requestData = (BannerRequestData) requestEntity;
        BannerAd ad = new BannerAd(requestData.context);
        ad.listener = requestData.listener;
        // The request's do__4 flag, taken from loadAd's isLoaded, is handed to the ad before the
        // view is set.
        ad.else__18(requestData.do__4);
        ad.setBannerView(requestData.bannerView);

        return ad;
    }


    @Override
    public final void else__28(interface_ requestData) {
        BannerRequestData bannerRequestData = (BannerRequestData) requestData;
        BannerEventListener listener = bannerRequestData.listener;
        if (listener != null) {
            // Reports only the request's flag; with no listener, nothing happens.
            listener.onStateChanged(bannerRequestData.do__4);
        }
    }

    @Override
    public final void else__29(interface_ requestData, AdError adError) {
        BannerRequestData bannerRequestData = (BannerRequestData) requestData;
        BannerEventListener listener = bannerRequestData.listener;
        if (listener != null) {
            // Passes the request's flag and the error unchanged; with no listener, the error is
            // dropped.
            listener.onEvent(bannerRequestData.do__4, adError);
        }
    }

    private static void notifyStateChanged(BannerRequestData requestData) {
        BannerEventListener listener = requestData.listener;
        if (listener != null) {
            listener.onStateChanged(requestData.do__4);
        }
    }


    public static BannerAdapter getInstance(Context context, String placementId) {

        finally__2 baseAdapter = super_.else__5().else__6(placementId);
        // A stored adapter of another finally__2 subtype for the same placement is replaced, so
        // the cast below cannot fail.
        if (baseAdapter == null || !(baseAdapter instanceof BannerAdapter)) {
            baseAdapter = new BannerAdapter(context, placementId);
            // The adapter is stored under the placement id, so later calls with that id return the
            // same instance.
            super_.else__5().else__7(placementId, baseAdapter);
        }
        return (BannerAdapter) baseAdapter;
    }


    public final void loadAd(Context context, ATBannerView bannerView, boolean isLoaded, BannerEventListener listener) {
        BannerRequestData requestData = new BannerRequestData();
        requestData.bannerView = bannerView;
        requestData.listener = listener;
        requestData.context = context;
        // isLoaded becomes the request's do__4, which later reaches BannerAd.else__18 and the
        // listener.
        requestData.do__4 = isLoaded;
        // Hands the request on together with the inherited this.do__4 and boolean__4 and the
        // literal "2".
        super.else__8(this.do__4, "2", boolean__4, requestData);
    }

    private static instanceof_ createAd(BannerRequestData requestData) {
        // Builds the ad the same way as do__8: listener, flag and view are copied from the
        // request.
        BannerAd ad = new BannerAd(requestData.context);
        ad.listener = requestData.listener;
        ad.else__18(requestData.do__4);
        ad.setBannerView(requestData.bannerView);
        return ad;
    }

    private static void notifyEvent(BannerRequestData requestData, AdError adError) {
        BannerEventListener listener = requestData.listener;
        if (listener != null) {
            listener.onEvent(requestData.do__4, adError);
        }
    }


}
