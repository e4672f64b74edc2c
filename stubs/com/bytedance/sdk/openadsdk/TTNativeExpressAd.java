// Stand-in for the Pangle (ByteDance) ad SDK: an express (SDK-rendered) ad: render() builds a placeholder of the accepted size.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private static final int IMAGE_MODE_LARGE = 3;
    private static final int INTERACTION_TYPE_BROWSER = 3;
    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private View adView;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The body is empty, so download progress is never reported here. The Pangle SDK reports it
     * through this listener for app-download ads.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public int getImageMode() {
        return IMAGE_MODE_LARGE;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_BROWSER;
    }

    /** Builds the ad view (width and height in dp from the slot, 0 = fit) and reports render success, then the show. */
    public void render() {
        // Rendering builds a local placeholder view and never fails once a context is set. The
        // Pangle SDK renders the ad's template from server data, and that rendering can fail.
        TTStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (context == null) {
                    listener.onRenderFail(null, "no context", 107);
                    return;
                }
                final float width = slot.getExpressViewAcceptedWidth();
                final float height = slot.getExpressViewAcceptedHeight();
                float density = context.getResources().getDisplayMetrics().density;
                final View view = TTStandIn.placeholder(context, slot.getCodeId());
                view.setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? (int) (width * density) : -1,
                        height > 0 ? (int) (height * density) : -2));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAdClicked(v, INTERACTION_TYPE_BROWSER);
                        }
                    }
                });
                adView = view;
                listener.onRenderSuccess(view, width, height);
                TTStandIn.onShown(view, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null && !destroyed) {
                            listener.onAdShow(view, INTERACTION_TYPE_BROWSER);
                        }
                    }
                });
            }
        });
    }

    /** Shows the ad as an interstitial over the activity. */
    public void showInteractionExpressAd(Activity activity) {
        if (destroyed) {
            return;
        }
        boolean showing = TTStandIn.showFullScreen(activity, slot.getCodeId(), new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClicked(adView, INTERACTION_TYPE_BROWSER);
                }
            }
        }, null);
        if (showing) {
            TTStandIn.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdShow(adView, INTERACTION_TYPE_BROWSER);
                    }
                }
            });
        }
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
