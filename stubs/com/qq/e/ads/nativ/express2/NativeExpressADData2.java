// Stand-in for the GDT (Tencent) ad SDK: one express native ad; render() builds a placeholder view of the requested size.
package com.qq.e.ads.nativ.express2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.GdtStandIn;

public class NativeExpressADData2 {
    private final Context context;
    private final String posId;
    private final int width;
    private final int height;
    private AdEventListener listener;
    private TextView adView;

    NativeExpressADData2(Context context, String posId, int width, int height) {
        this.context = context;
        this.posId = posId;
        this.width = width;
        this.height = height;
    }

    public void setAdEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Builds a text placeholder of the set size, where the SDK renders the ad's own content.
     */
    public void render() {
        GdtStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (context == null) {
                    listener.onRenderFail();
                    return;
                }
                float density = context.getResources().getDisplayMetrics().density;
                adView = GdtStandIn.placeholder(context, posId);
                adView.setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? (int) (width * density) : width,
                        height > 0 ? (int) (height * density) : height));
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick();
                        }
                    }
                });
                listener.onRenderSuccess();
                listener.onExposed();
            }
        });
    }

    public View getAdView() {
        return adView;
    }

    public void destroy() {
        listener = null;
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
