// Stand-in for the Pangle (ByteDance) ad SDK: ad requester; every request answers at once on the main thread with ads built from the slot.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    /** The error call every request listener has. */
    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    /** Error code of a request that gets no ad. */
    private static final int NO_AD = 20001;
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /** On the main thread: onError for a slot with an empty code id, else load. */
    private static void answer(final AdSlot slot, final ErrorListener listener, final Runnable load) {
        // Every request is answered on a later main-thread turn with ads made from the slot, and
        // no network request is made. The Pangle SDK fetches its ads from its server, so it can
        // answer late or report an error for a non-empty code id.
        TTStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (slot == null || slot.getCodeId() == null || slot.getCodeId().isEmpty()) {
                    listener.onError(NO_AD, "no ad for an empty code id");
                } else {
                    load.run();
                }
            }
        });
    }

    private static int count(AdSlot slot) {
        return Math.max(1, slot.getAdCount());
    }

    /**
     * The timeout argument is ignored and onTimeout is never called here, unlike the Pangle SDK,
     * which calls onTimeout when a splash load takes longer than the timeout.
     */
    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeout) {
        answer(slot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdLoad(new TTSplashAd(context, slot.getCodeId()));
            }
        });
    }

    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        answer(slot, listener, new Runnable() {
            @Override
            public void run() {
                List<TTFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < count(slot); i++) {
                    ads.add(new TTFeedAd(context, slot.getCodeId(), i));
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    private void loadExpress(final AdSlot slot, final NativeExpressAdListener listener) {
        answer(slot, listener, new Runnable() {
            @Override
            public void run() {
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < count(slot); i++) {
                    ads.add(new TTNativeExpressAd(context, slot));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        answer(slot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot.getCodeId()));
                // The cached callback follows the load callback at once, with no video downloaded.
                // The Pangle SDK calls it only after the video file is cached.
                listener.onFullScreenVideoCached();
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        answer(slot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot.getCodeId()));
                listener.onRewardVideoCached();
            }
        });
    }
}
