// Stand-in for the Kuaishou ad SDK: draw (full-screen feed video) ad: a placeholder view; show when on screen, click when tapped.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsDrawAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    private final long posId;
    private AdInteractionListener listener;

    KsDrawAd(long posId) {
        this.posId = posId;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Context context) {
        if (context == null) {
            return null;
        }
        View view = KsStandIn.placeholder(context, String.valueOf(posId));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
        KsStandIn.onShown(view, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Only show and play start are sent here; the real SDK also reports pause,
                    // resume, end and errors.
                    listener.onAdShow();
                    listener.onVideoPlayStart();
                }
            }
        });
        return view;
    }
}
