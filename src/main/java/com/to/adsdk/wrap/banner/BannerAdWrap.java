/*
 * Adapts a mediation banner view to the banner wrapper. The handle methods translate banner events
 * into calls on the BannerAdapter callback and the AdWrapListener, and report events with type
 * "12" through the loader. loadAd clears the current banner and, one second later on the calling
 * thread's looper, calls the adapter's onClose. Before load reports, the config's ad id is
 * replaced with a fresh dot key; handleLoaded keeps the new key, and handleLoadFailed restores the
 * previous one afterwards.
 */
package com.to.adsdk.wrap.banner;

import android.content.Context;
import android.os.Handler;

import com.anythink.banner.api.ATBannerView;
import com.to.adsdk.AdDotReporter;
import com.to.adsdk.AdRequest;
import com.to.adsdk.loader.AtAdLoader;
import com.to.base.common.AppLog;

import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;
import sdk.mediation.core.api.AdError;
import sdk.mediation.core.api.AdEvent;
import sdk.mediation.core.api.AdStatus;

public class BannerAdWrap extends ViewAdWrap<ATBannerView> {
    private static final String TAG = "ATBannerAdWrap";
    public BannerAdWrap(Context context, ATBannerView view, AdRequest config) {
        super(context,view,config);
    }

    /**
     * On close, the adapter callback invoked is onShow, and the AdWrapListener receives onAdClosed
     * through notifyDismissed.
     */
    public void handleClose(AdDetail adInfo, AdEvent adError) {
        reportEvent("9000000043",adError);
        if (listener != null) {
            listener.onShow(adInfo);
        }
        notifyDismissed();
    }

    /**
     * Wraps the mediation error in AdError2 and hands it to the adapter's onError; nothing is
     * reported.
     */
    public void handleLoadSuccess(AdError adError,AdDetail adInfo) {
        if(listener != null){
            listener.onError(new AdError2(adError),adInfo);
        }
    }

    /**
     * An impression maps to the adapter's onExpand and then to the wrap listener's onAdShown, both
     * after the report.
     */
    public void handleImpression(AdDetail adInfo, AdEvent adError) {
        reportEvent("9000000041",adError);
        if (listener != null) {
            listener.onExpand(adInfo);
        }
        notifyAdShown(adInfo);
    }

    @Override
    public void loadAd() {
        // Guarded because setView can replace the view with null.
        if(view != null){
            view.do__4();//移除当前 banner
        }
        if(listener != null){
            // Scheduled only if a listener is set when loadAd runs. After 1000 ms it sends onClose
            // with info built from a null event, so it carries only this wrap's ids.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppLog.i("ToSdk",TAG,"onBannerRemoved",getUnitId());
                    listener.onClose(buildAdInfo(null));
                }
            },1000);
        }
    }

    @Override
    public boolean isAvailable() {
        // Ready only when the view exists and its status object is non-null and reports ready;
        // every other case returns false.
        if(view != null){
            AdStatus adStatus = view.else__5();
            if(adStatus != null){
                return adStatus.isReady();
            }
        }
        return false;
    }

    public void handleLoaded(AdDetail adInfo, AdEvent adError) {
        if(listener != null){
            listener.onRefresh(adInfo);
        }
        // The new key stays in the config, so every later report from this wrap carries it.
        config.setAdId(AdDotReporter.getAdDotKey());

        // A successful load sends three reports in order: the first two without event data and the
        // last with it.
        reportEvent("9000000038",null);
        reportEvent("9000000039",null);
        reportEvent("9000000041",adError);
    }

    public void handleClick(AdDetail adInfo, AdEvent adError) {
        reportEvent("9000000042",adError);
        if (listener != null) {
            listener.onClick(adInfo);
        }
        notifyAdClicked(adInfo);
    }

    public void handleLoadFailed(AdError adError,AdDetail adInfo) {
        if(listener != null){
            listener.onLoadFailed(new AdError2(adError),adInfo);
        }
        // The previous ad id is saved so that only the two load-failure reports use the fresh key;
        // it is restored after them.
        String adId = config.getAdId();
        config.setAdId(AdDotReporter.getAdDotKey());
        reportEvent("9000000038",null);
        AtAdLoader.getInstance().reportLoadFailWithError("12", config,adError);
        config.setAdId(adId);
    }
    public void reportEvent(String action,AdEvent adError) {
        // Every event report goes through reportLoadFail with type "12" and passes the event,
        // which may be null.
        AtAdLoader.getInstance().reportLoadFail(action, "12", config,adError);
    }

    private AdDetail buildAdInfo(AdEvent adError){
        return AtAdLoader.getInstance().buildAdInfo(getAppId(), getUnitId(), getSourceId(),adError);
    }
}
