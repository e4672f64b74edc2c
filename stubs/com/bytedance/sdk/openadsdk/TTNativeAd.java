// Stand-in for the Pangle (ByteDance) ad SDK: a self-rendered native ad: plain text built from its code id, no images.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TTNativeAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    /** Image mode of a large single image. */
    private static final int IMAGE_MODE_LARGE = 3;
    /** Interaction type of an ad that opens a landing page in the browser. */
    private static final int INTERACTION_TYPE_BROWSER = 3;
    private final Context context;
    private final String codeId;
    private final int index;

    TTNativeAd(Context context, String codeId, int index) {
        this.context = context;
        this.codeId = codeId;
        this.index = index;
    }

    public String getTitle() {
        return "Pangle ad " + (index + 1) + " for " + codeId;
    }

    public String getDescription() {
        return "Stand-in feed ad of code " + codeId;
    }

    public String getButtonText() {
        return "Open";
    }

    /**
     * This is always null here, whereas the Pangle SDK returns the ad's icon image.
     */
    public TTImage getIcon() {
        return null;
    }

    /**
     * This is always empty here, whereas the Pangle SDK returns the ad's creative images.
     */
    public List<TTImage> getImageList() {
        return new ArrayList<>();
    }

    /**
     * This is a fixed value here, whereas the Pangle SDK returns each ad's own image mode.
     */
    public int getImageMode() {
        return IMAGE_MODE_LARGE;
    }

    /**
     * This is a fixed value here, whereas the Pangle SDK returns each ad's own interaction type.
     */
    public int getInteractionType() {
        return INTERACTION_TYPE_BROWSER;
    }

    /**
     * This is always null here, whereas the Pangle SDK returns the ad network's logo bitmap.
     */
    public Bitmap getAdLogo() {
        return null;
    }

    public View getAdView() {
        return context == null ? null : TTStandIn.placeholder(context, codeId);
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return new TTAdDislike(activity);
    }

    /**
     * Clicks on clickViews are plain clicks, clicks on creativeViews creative clicks; the show is reported
     * when the container is on screen.
     */
    public void registerViewForInteraction(final ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        if (listener == null) {
            return;
        }
        if (clickViews != null) {
            for (View view : clickViews) {
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onAdClicked(v, TTNativeAd.this);
                        }
                    });
                }
            }
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onAdCreativeClick(v, TTNativeAd.this);
                        }
                    });
                }
            }
        }
        TTStandIn.onShown(container, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(TTNativeAd.this);
            }
        });
    }
}
