/*
 * Renders a unified native ad with the app's own layout inside the SDK's NativeAdContainer. render
 * picks a RenderStyle for key "8", inflates and binds it, and wraps it in the container. bindAd
 * then registers the container and the click views, hooks the click, exposure and status events,
 * sets the install button label, and makes a visible dislike view detach the container. The
 * container is built only once and handed to every later listener. Events are reported through
 * GdtAdLoader with ad type "11".
 */
package com.to.adsdk.default_.nativead;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.adsdk.AdRequest;
import com.to.adsdk.default_.finally_.nativerender.RenderStyle;
import com.to.adsdk.default_.finally_.nativerender.RenderStyle2YesNo;
import com.to.adsdk.default_.finally_.nativerender.RenderStyleFactory;
import com.to.adsdk.default_.nativead.info.GdtNativeAdInfo;
import com.to.adsdk.loader.GdtAdLoader;

import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;

import java.util.List;

/**
 * 广点通原生广告
 */
public class GdtNativeAdWrap extends BaseNativeAdWrap {

    public static final String TAG = "GDTNativeAdWrap";
    private NativeUnifiedADData nativeAd;
    private RenderStyle viewHolder;
    /**
     * Non-null once a style was found; while it exists, render neither picks a new style nor
     * rebuilds.
     */
    private NativeAdContainer adContainer;
    private NativeAdListener listener;

    public GdtNativeAdWrap(AdRequest request, NativeUnifiedADData nativeAd) {
        super(request);
        this.nativeAd = nativeAd;
    }

    @Override
    public void resume() {
        if (nativeAd != null) {
            nativeAd.resume();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    /**
     * Labels the install button from the ad's app status. Non-app ads and unknown statuses get the
     * browse label. Status 4 shows the progress, so a progress of 37 gives "37%".
     */
    public void updateButtonText() {
        if (nativeAd == null || viewHolder == null) {
            return;
        }
        TextView tvAction = viewHolder.getInstallButton();

        if (!nativeAd.isAppAd()) {
            tvAction.setText("浏览");
            return;
        }
        switch (nativeAd.getAppStatus()) {
            case 0:
                tvAction.setText("下载");
                break;
            case 1:
                tvAction.setText("启动");
                break;
            case 2:
                tvAction.setText("更新");
                break;
            case 4:
                int progress = nativeAd.getProgress();
                tvAction.setText(progress + "%");
                break;
            case 8:
                tvAction.setText("安装");
                break;
            case 16:
                tvAction.setText("下载失败，重新下载");
                break;
            default:
                tvAction.setText("浏览");
                break;
        }
    }

    @Override
    public void render(Context context, final NativeAdListener listener) {
        if (nativeAd == null) {
            return;
        }
        this.listener = listener;
        // A style is requested only while no container exists, so later calls keep the first
        // style.
        if (adContainer == null) {
            viewHolder = RenderStyleFactory.createRenderStyle(config, "8");
        }
        // Only RenderStyle2YesNo marks the wrap as rendered in the base class.
        if (viewHolder instanceof RenderStyle2YesNo) {
            setRendered(true);
        }
        // Only the first call that gets a style builds the container. Later calls replace the
        // listener and hand the same container to it.
        if (adContainer == null && viewHolder != null) {
            View adView = LayoutInflater.from(context).inflate(viewHolder.getLayoutId(), null);
            GdtNativeAdInfo info = new GdtNativeAdInfo(config, nativeAd);
            viewHolder.bindView(context, adView, info);

            // The bound layout is placed inside the SDK container; the container is what gets
            // registered, returned and later detached.
            adContainer = new NativeAdContainer(context);
            adContainer.addView(adView);
            bindAd(context);
        }
        if (adContainer != null) {
            // Failure, with code 1, happens only while no style has been found.
            this.listener.onRenderSuccess(adContainer, position);
        } else {
            this.listener.onRenderFail(new AdError2(1, "", "no render style"));
        }
    }

    /**
     * 广告点击事件
     */
    private void bindAd(Context context) {
        // Registers the container so the style's click views count as ad clicks.
        List<View> clicableViews = viewHolder.getClickViews();
        nativeAd.bindAdToView(context, adContainer, null, clicableViews);
        nativeAd.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADClicked() {
                Log.d(TAG, "广告被点击");
                reportEvent("9000000042");
            }

            @Override
            public void onADError(AdError error) {
                // Errors are only logged; they are neither reported nor passed to the listener.
                Log.d(TAG, "错误回调 "
                        + "error code :" + error.getErrorCode()
                        + "  error msg: " + error.getErrorMsg());
            }

            @Override
            public void onADExposed() {
                Log.d(TAG, "广告曝光");
                reportEvent("9000000041");
            }

            @Override
            public void onADStatusChanged() {
                Log.d(TAG, "广告状态变化");
                // Each status change refreshes the label, so the progress percentage stays
                // current.
                updateButtonText();
            }
        });
        // Sets the first label right after registration, before any status event arrives.
        updateButtonText();

        // Only a dislike view that is visible after this update gets a handler.
        viewHolder.updateVisibility();

        View dislikeView = viewHolder.getDislikeView();
        if (dislikeView != null && dislikeView.getVisibility() == View.VISIBLE) {
            dislikeView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    ((ViewGroup) adContainer.getParent()).removeView(adContainer);
                    // After the container is detached, the close is reported and the listener is
                    // told.
                    reportEvent("9000000043");

                    if (listener != null) {
                        listener.onAdClosed();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Builds the AdDetail from the wrap's app, unit and source ids via GdtAdLoader.
     */
    public AdDetail buildResult() {
        return GdtAdLoader.getInstance().buildAdInfo(getAppId(), getUnitId(), getSourceId());
    }

    private void reportEvent(String eventType) {
        GdtAdLoader.getInstance().reportLoadRequest(eventType, "11", config);
    }

    private void reportError(AdError error) {
        GdtAdLoader.getInstance().reportLoadFail("11", config, error);
    }

    private void reportFailure(long cost) {
        GdtAdLoader.getInstance().reportLoadDuration("11", config, cost);
    }
}
