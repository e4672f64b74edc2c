// Stand-in for the Kuaishou ad SDK: full-screen video ad: a full-screen placeholder whose "video" plays through at once; it closes on tap of Close or by itself.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    private final long posId;
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    KsFullScreenVideoAd(long posId) {
        this.posId = posId;
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** videoPlayConfig: playback options; the stand-in has none and takes null. */
    public void showFullScreenVideoAd(Activity activity, Object videoPlayConfig) {
        if (shown) {
            return;
        }
        shown = KsStandIn.showFullScreen(activity, String.valueOf(posId), new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPageDismiss();
                }
            }
        });
        if (shown) {
            KsStandIn.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onVideoPlayStart();
                        listener.onVideoPlayEnd();
                    }
                }
            });
        }
    }
}
