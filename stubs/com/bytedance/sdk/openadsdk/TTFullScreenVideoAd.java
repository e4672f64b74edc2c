// Stand-in for the Pangle (ByteDance) ad SDK: a full-screen video ad, shown through TTVideoAd.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd extends TTVideoAd<TTFullScreenVideoAd.FullScreenVideoAdInteractionListener> {
    public interface FullScreenVideoAdInteractionListener extends TTVideoAd.VideoListener {
    }

    TTFullScreenVideoAd(String codeId) {
        super(codeId);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        show(activity);
    }
}
