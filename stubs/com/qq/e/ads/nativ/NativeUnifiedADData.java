// Stand-in for the GDT (Tencent) ad SDK: one self-rendered native ad: plain text built from its position, no images or video.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.GdtStandIn;

import java.util.List;

public class NativeUnifiedADData {
    /** Pattern type of a single-picture native ad. */
    private static final int PATTERN_SINGLE_PICTURE = 1;
    /** App status: not installed, i.e. "download". */
    private static final int APP_STATUS_NOT_INSTALLED = 0;
    private final String posId;
    private final int index;
    private NativeADEventListener eventListener;
    private boolean destroyed;

    NativeUnifiedADData(String posId, int index) {
        this.posId = posId;
        this.index = index;
    }

    public String getTitle() {
        return "GDT ad " + (index + 1) + " for " + posId;
    }

    public String getDesc() {
        return "Stand-in native ad of position " + posId;
    }

    public String getIconUrl() {
        return null;
    }

    /**
     * Image getters give null in this stub, unlike the SDK, which gives the ad's image addresses.
     */
    public String getImgUrl() {
        return null;
    }

    public List<String> getImgList() {
        return null;
    }

    public String getCTAText() {
        return "Open";
    }

    public int getAdPatternType() {
        return PATTERN_SINGLE_PICTURE;
    }

    public boolean isAppAd() {
        return false;
    }

    public int getAppStatus() {
        return APP_STATUS_NOT_INSTALLED;
    }

    public int getProgress() {
        return 0;
    }

    /** Makes the given views clickable and reports the exposure once the container is bound. */
    public void bindAdToView(Context context, NativeAdContainer container, android.widget.FrameLayout.LayoutParams layoutParams, List<View> clickViews) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null && !destroyed) {
                    eventListener.onADClicked();
                }
            }
        };
        if (clickViews != null) {
            for (View view : clickViews) {
                if (view != null) {
                    view.setOnClickListener(click);
                }
            }
        }
        GdtStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (eventListener != null && !destroyed) {
                    eventListener.onADExposed();
                }
            }
        });
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    /**
     * Always reports a cache failure, unlike the SDK, which downloads the ad's video.
     */
    public void preloadVideo(final VideoPreloadListener listener) {
        GdtStandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoCacheFailed(5005, "the stand-in native ad of " + posId + " has no video");
            }
        });
    }

    /**
     * Adds a text placeholder and never calls the media listener, unlike the SDK, which plays the
     * video in this view.
     */
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        if (mediaView != null) {
            mediaView.removeAllViews();
            mediaView.addView(GdtStandIn.placeholder(mediaView.getContext(), posId));
        }
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        eventListener = null;
    }
}
