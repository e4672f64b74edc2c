// Stand-in for the GDT (Tencent) ad SDK: splash ad; fetches at once and shows a placeholder in the container that counts down, or is skipped, and dismisses.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.GdtStandIn;

public class SplashAD {
    /** How long the stand-in splash stays before it dismisses itself. */
    private static final long SHOW_MILLIS = 3000;
    private static final long TICK_MILLIS = 1000;
    private static final long EXPIRE_MILLIS = 30 * 60 * 1000L;
    private final String posId;
    private final SplashADListener listener;
    private boolean loaded;
    private boolean dismissed;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Succeeds without a request for any non-empty id, unlike the SDK, which fetches the ad over
     * the network.
     */
    public void fetchAdOnly() {
        GdtStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (posId == null || posId.isEmpty()) {
                    listener.onNoAD(new AdError(5004, "no splash ad for an empty position id"));
                    return;
                }
                loaded = true;
                listener.onADLoaded(System.currentTimeMillis() + EXPIRE_MILLIS);
            }
        });
    }

    /**
     * Fills the container with a text placeholder and no skip button, unlike the SDK, which shows
     * the fetched ad with its own skip control.
     */
    public void showAd(final ViewGroup container) {
        if (!loaded || container == null) {
            listener.onNoAD(new AdError(4004, "the splash ad of " + posId + " is not loaded"));
            return;
        }
        loaded = false;
        final View ad = GdtStandIn.placeholder(container.getContext(), posId);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dismissed) {
                    listener.onADClicked();
                }
            }
        });
        container.removeAllViews();
        container.addView(ad, new ViewGroup.LayoutParams(-1, -1));
        listener.onADPresent();
        GdtStandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onADExposure();
            }
        });
        for (long left = SHOW_MILLIS - TICK_MILLIS; left > 0; left -= TICK_MILLIS) {
            final long millisLeft = left;
            GdtStandIn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!dismissed) {
                        listener.onADTick(millisLeft);
                    }
                }
            }, SHOW_MILLIS - left);
        }
        GdtStandIn.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!dismissed) {
                    dismissed = true;
                    container.removeView(ad);
                    listener.onADDismissed();
                }
            }
        }, SHOW_MILLIS);
    }
}
