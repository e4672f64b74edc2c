// Stand-in for the AnyThink (TopOn) ad SDK: one loaded native ad; renders through the app's renderer and reports show and clicks.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATStandIn;

import java.util.List;

import sdk.mediation.core.api.AdEvent;

public class default_ {
    private final Context context;
    private final String placementId;
    private final com.anythink.nativead.double_.do_.else__2 content;
    private finally__2 eventListener;
    private boolean__2 dislikeListener;
    private boolean destroyed;

    default_(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
        this.content = new com.anythink.nativead.double_.do_.else__2(placementId);
    }

    private AdEvent event() {
        return new AdEvent(ATStandIn.NETWORK_FIRM_ID, placementId, placementId);
    }

    /** Renders the ad into adView with the app's renderer. */
    public void else__5(ATNativeAdView adView, do__2 renderer) {
        if (destroyed || adView == null || renderer == null) {
            return;
        }
        View view = renderer.else__5(adView.getContext(), ATStandIn.NETWORK_FIRM_ID);
        if (view.getParent() != adView) {
            adView.removeAllViews();
            if (view.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            adView.addView(view);
        }
        renderer.else__6(view, content);
    }

    /** Prepares the rendered ad: the click views report clicks, the view reports its show once on screen. */
    public void else__8(final ATNativeAdView adView, List<View> clickViews, FrameLayout.LayoutParams closeParams) {
        if (destroyed || adView == null) {
            return;
        }
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!destroyed && eventListener != null) {
                    eventListener.else__7(adView, event());
                }
            }
        };
        if (clickViews != null && !clickViews.isEmpty()) {
            for (View view : clickViews) {
                if (view != null) {
                    view.setOnClickListener(click);
                }
            }
        } else {
            adView.setOnClickListener(click);
        }
        View closeView = content.closeView();
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!destroyed && dislikeListener != null) {
                        dislikeListener.else__5(adView, event());
                    }
                }
            });
        }
        ATStandIn.onShown(adView, new Runnable() {
            @Override
            public void run() {
                if (!destroyed && eventListener != null) {
                    eventListener.do__5(adView, event());
                }
            }
        });
    }

    /** Sets the event listener. */
    public void else__9(finally__2 listener) {
        eventListener = listener;
    }

    /** Sets the dislike (close) listener. */
    public void else__10(boolean__2 listener) {
        dislikeListener = listener;
    }

    /** Destroys the ad. */
    public void else__12() {
        destroyed = true;
        eventListener = null;
        dislikeListener = null;
    }

    /** Pauses the ad. */
    public void boolean__5() {
    }

    /** Resumes the ad. */
    public void double__5() {
    }
}
