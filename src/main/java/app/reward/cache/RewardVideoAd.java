package app.reward.cache;

import android.content.Context;

import com.anythink.core.common.instanceof_;

import sdk.mediation.core.api.AdError;
import com.anythink.core.common.advertising.mediation.network.adapter.BaseAd;
import app.reward.api.RewardedVideoListener;

/**
 * 激励视频广告类
 **/
public final class RewardVideoAd extends instanceof_ {
    protected RewardVideoAd(Context context) {
        super(context);
    }

    RewardedVideoListener listener;

    private void setListener(RewardedVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public final void do__9() {
        listener = null;
    }

    @Override
    public final void else__23() {
        // While try__2 is set, the load is not reported and the listener is kept.
        if (this.try__2) {
            return;
        }
        RewardedVideoListener listener = this.listener;
        if (listener != null) {
            listener.onAdLoaded();
        }
        // Clearing after one report means a later load or load failure reaches nobody.
        this.listener = null;
    }

    @Override
    public final void else__25(AdError adError) {
        if (this.try__2) {
            return;
        }
        RewardedVideoListener listener = this.listener;
        if (listener != null) {
            listener.onAdLoadFailed(adError);
        }
        this.listener = null;
    }

    @Override
    public final void else__24(BaseAd baseAd) {
    }

}
