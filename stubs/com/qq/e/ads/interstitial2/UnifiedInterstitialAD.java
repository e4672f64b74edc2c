// Stand-in for the GDT (Tencent) ad SDK: interstitial ad; loads at once and shows a full-screen placeholder.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.GdtStandIn;

public class UnifiedInterstitialAD {
    /** Pattern type of a picture interstitial; the stand-in has no video. */
    private static final int PATTERN_PICTURE = 1;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private boolean loaded;
    private boolean shown;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        load();
    }

    public void loadFullScreenAD() {
        load();
    }

    private void load() {
        GdtStandIn.post(new Runnable() {
            @Override
            public void run() {
                // An empty position id is the only failure this stub reports; the real SDK also
                // calls onNoAD on network errors or no fill.
                if (posId == null || posId.isEmpty()) {
                    listener.onNoAD(new AdError(5004, "no ad for an empty position id"));
                    return;
                }
                loaded = true;
                shown = false;
                listener.onADReceive();
                listener.onVideoCached();
            }
        });
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    public int getAdPatternType() {
        return PATTERN_PICTURE;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void show(Activity activity) {
        showAd(activity);
    }

    public void showFullScreenAD(Activity activity) {
        showAd(activity);
    }

    private void showAd(Activity activity) {
        if (!isValid()) {
            return;
        }
        shown = true;
        boolean showing = GdtStandIn.showFullScreen(activity, posId, new Runnable() {
            @Override
            public void run() {
                listener.onADClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (mediaListener != null) {
                    mediaListener.onVideoComplete();
                }
                listener.onADClosed();
            }
        });
        if (!showing) {
            shown = false;
            return;
        }
        GdtStandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onADOpened();
                listener.onADExposure();
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                }
            }
        });
    }
}
