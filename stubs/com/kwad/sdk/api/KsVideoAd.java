// Stand-in for the Kuaishou ad SDK: the part its full-screen and reward video ads share: a full-screen placeholder whose "video" plays through at once; it closes on tap of Close or by itself.
package com.kwad.sdk.api;

import android.app.Activity;

public abstract class KsVideoAd<L extends KsVideoAd.VideoListener> {
    /** The calls the full-screen and reward video listeners have in common. */
    public interface VideoListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();
    }

    private final long posId;
    private boolean shown;
    L listener;

    KsVideoAd(long posId) {
        this.posId = posId;
    }

    public boolean isAdEnable() {
        return !shown;
    }

    /** Covers the activity once and plays the "video"; reportError: tell the listener when nothing could be shown. */
    void show(Activity activity, final boolean reportError) {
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
        if (!shown && !reportError) {
            return;
        }
        KsStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!shown) {
                    listener.onVideoPlayError(-1, 0);
                    return;
                }
                // Start and end arrive together in one post, with no playing time between; the
                // real SDK reports them as its video plays.
                listener.onVideoPlayStart();
                listener.onVideoPlayEnd();
                played();
            }
        });
    }

    /** Runs on the main thread after the "video" played through, with a listener set. */
    void played() {
    }
}
