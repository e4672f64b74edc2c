// Stand-in for the Pangle (ByteDance) ad SDK: a full-screen video ad: a full-screen placeholder whose "video" completes at once; it closes on tap or by itself.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final String codeId;
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    TTFullScreenVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        if (shown) {
            return;
        }
        shown = TTStandIn.showFullScreen(activity, codeId, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdVideoBarClick();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
        if (shown) {
            TTStandIn.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdShow();
                        listener.onVideoComplete();
                    }
                }
            });
        }
    }
}
