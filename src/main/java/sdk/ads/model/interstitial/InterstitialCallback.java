package sdk.ads.model.interstitial;

import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;

/**
 * 插屏广告事件回调
 */
public interface InterstitialCallback {
    /**
     * 观看视频结束
     */
    public void onVideoEnd(AdDetail adData);

    /**
     * 用户点击广告
     */
    public void onClicked(AdDetail adData);

    /**
     * 广告视图关闭
     */
    public void onClose(AdDetail adData);

    /**
     * 播放开始
     */
    public void onVideoStart(AdDetail adData);

    /**
     * 播放错误
     */
    public void onVideoError(AdDetail extra,AdError2 errorCode);

    /**
     * 展示广告
     */
    void onShow(AdDetail adData);


}
