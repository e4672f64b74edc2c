// Stand-in for the Kuaishou ad SDK: full-screen video ad, shown through KsVideoAd.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsFullScreenVideoAd extends KsVideoAd<KsFullScreenVideoAd.FullScreenVideoAdInteractionListener> {
    public interface FullScreenVideoAdInteractionListener extends KsVideoAd.VideoListener {
        void onSkippedVideo();
    }

    KsFullScreenVideoAd(long posId) {
        super(posId);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** videoPlayConfig: playback options; the stand-in has none and takes null. */
    public void showFullScreenVideoAd(Activity activity, Object videoPlayConfig) {
        // The config is ignored and onSkippedVideo never called here.
        show(activity, false);
    }
}
