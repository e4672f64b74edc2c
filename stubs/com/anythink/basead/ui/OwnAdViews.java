// Stand-in for the AnyThink (TopOn) ad SDK: shared drawing of the own-ad placeholder views.
package com.anythink.basead.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.basead.listener.AdListener;
import com.anythink.core.api.ATStandIn;

final class OwnAdViews {
    private OwnAdViews() {
    }

    /** Fills the view with a placeholder; the listener hears the show once on screen and each click. */
    static void fill(final FrameLayout view, Context context, String placementId, final AdListener listener) {
        View ad = ATStandIn.placeholder(context, placementId);
        view.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        if (listener == null) {
            return;
        }
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        ATStandIn.onShown(view, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
    }
}
