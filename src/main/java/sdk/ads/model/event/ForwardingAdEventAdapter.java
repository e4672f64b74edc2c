/*
 * Relays interstitial-style events to a RewardVideoAdapter under reward-video names. Each override
 * first runs the empty base method from AdEventAdapter, then forwards only when delegate is
 * non-null. onHidden maps to onAdLoaded and onStateChanged maps to onShowError, so the mapping is
 * by position, not by name.
 */
package sdk.ads.model.event;

import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;
import default_.ads.model.abstract_.RewardVideoAd;
import default_.ads.model.abstract_.RewardVideoAdapter;
import sdk.ads.model.interstitial.AdEventAdapter;
import sdk.ads.model.interstitial.InterstitialAd;

/**
 * 激励视频渠道事件转发
 */
public class ForwardingAdEventAdapter extends AdEventAdapter{

    /**
     * May be null, in which case every event is dropped after the base call.
     */
    private RewardVideoAdapter delegate;

    public ForwardingAdEventAdapter(RewardVideoAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onVideoEnd(AdDetail adData) {
        super.onVideoEnd(adData);
        if (delegate != null)
            delegate.onAdDismissed(adData);
    }



    @Override
    public void onClicked(AdDetail adData) {
        super.onClicked(adData);
        if (delegate != null)
            delegate.onRewardPlayClicked(adData);
    }

    @Override
    public void onClose(AdDetail adData) {
        super.onClose(adData);
        if (delegate != null) {
            // The delegate always sees the close before the reward, and gets both for each close
            // event.
            delegate.onAdClosed(adData);
            delegate.onReward(adData);
        }
    }

    @Override
    public void onLoaded(InterstitialAd ad, AdDetail extra, boolean isCache) {
        super.onLoaded(ad, extra, isCache);
        if (delegate != null) {
            // Each load result wraps the InterstitialAd in a new RewardVideoAd before handing it
            // on.
            delegate.onLoadResult(new RewardVideoAd(ad), extra, isCache);
        }
    }

    @Override
    public void onHidden(AdDetail extra) {
        super.onHidden(extra);
        if (delegate != null) {
            // A hidden event reaches the delegate as onAdLoaded.
            delegate.onAdLoaded(extra);
        }
    }

    @Override
    public void onShow(AdDetail extra) {
        super.onShow(extra);
        if (delegate != null) {
            delegate.onAdShow(extra);
        }
    }

    @Override
    public void onStateChanged(AdError2 errorCode, AdDetail extra) {
        super.onStateChanged(errorCode, extra);
        if (delegate != null) {
            // A state change reaches the delegate as a show error with the same error object.
            delegate.onShowError(errorCode, extra);
        }
    }

    @Override
    public void onVideoStart(AdDetail adData) {
        super.onVideoStart(adData);
        if (delegate != null){
            delegate.onRewardPlayStart(adData);
        }
    }

    @Override
    public void onVideoError(AdDetail extra,AdError2 errorCode) {
        super.onVideoError(extra,errorCode);
        if (delegate != null){
            // The argument order is kept as extra first, then errorCode, matching onPlayFailed.
            delegate.onPlayFailed(extra, errorCode);
        }
    }
}
