// Stand-in for the AnyThink (TopOn) ad SDK: banner view; loading puts a placeholder banner in it at once, with a close mark.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATStandIn;

import sdk.mediation.core.api.AdError;
import sdk.mediation.core.api.AdEvent;
import sdk.mediation.core.api.AdStatus;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private do__2 listener;
    private boolean loaded;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(do__2 listener) {
        this.listener = listener;
    }

    private AdEvent event() {
        return new AdEvent(ATStandIn.NETWORK_FIRM_ID, placementId, placementId);
    }

    /** Loads a banner into this view. */
    public void boolean__4() {
        // This stub never calls the listener's auto-refresh callbacks else__6 and else__7, while
        // the SDK's banners can refresh by themselves. Loading fails only when the placement id is
        // missing or empty.
        ATStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    if (listener != null) {
                        listener.do__5(new AdError(ATStandIn.NO_FILL, "no placement id", "", ""));
                    }
                    return;
                }
                removeAllViews();
                View ad = ATStandIn.placeholder(getContext(), placementId);
                ad.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.boolean__4(event());
                        }
                    }
                });
                addView(ad, new LayoutParams(-1, -1));
                TextView close = new TextView(getContext());
                close.setText("×");
                close.setTextColor(Color.WHITE);
                close.setPadding(16, 0, 16, 0);
                close.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        do__4();
                        if (listener != null) {
                            listener.double__4(event());
                        }
                    }
                });
                addView(close, new LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
                loaded = true;
                if (listener != null) {
                    listener.else__5();
                }
                ATStandIn.onShown(ATBannerView.this, new Runnable() {
                    @Override
                    public void run() {
                        if (loaded && listener != null) {
                            listener.do__4(event());
                        }
                    }
                });
            }
        });
    }

    /** Removes the current banner. */
    public void do__4() {
        loaded = false;
        removeAllViews();
    }

    /** Whether a banner is loaded. */
    public AdStatus else__5() {
        return new AdStatus(loaded);
    }
}
