// Stand-in for the Pangle (ByteDance) ad SDK: the part its full-screen and reward video ads share: a full-screen placeholder whose "video" completes at once; it closes on tap or by itself.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public abstract class TTVideoAd<L extends TTVideoAd.VideoListener> {
    /** The calls the full-screen and reward video listeners have in common. */
    public interface VideoListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    final String codeId;
    private boolean shown;
    L listener;

    TTVideoAd(String codeId) {
        this.codeId = codeId;
    }

    /** Covers the activity and plays the "video"; false if it was shown before or nothing could be shown. */
    boolean show(Activity activity) {
        if (shown) {
            return false;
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
                        // Completion is reported right after the show, with no playback. The
                        // Pangle SDK calls onVideoComplete only when the video has played through.
                        listener.onVideoComplete();
                        completed();
                    }
                }
            });
        }
        return shown;
    }

    /** Runs on the main thread after the "video" completed, with a listener set. */
    void completed() {
    }
}
