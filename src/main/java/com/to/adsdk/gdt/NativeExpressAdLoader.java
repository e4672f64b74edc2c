/*
 * Requests one express-style native ad from the qq.e SDK and relays the outcome to the
 * AdLoadListener: success wraps the first returned ad in an ExpressNativeAdWrap, while an empty
 * list or an onNoAD both become AdError2 values with first argument 3. The ad size and video
 * options are set on the NativeExpressAD2 before loadAd, and onAdRequest is reported once the load
 * is issued.
 */
package com.to.adsdk.gdt;

import android.content.Context;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.default_.nativead.ExpressNativeAdWrap;
import com.to.adsdk.instanceof_.callback.AdLoadListener;
import com.to.base.common.AppLog;
import default_.ads.model.AdError2;

import java.util.List;

public class NativeExpressAdLoader extends AbstractGdtAdLoader<ExpressNativeAdWrap> {

    private static final String TAG8 = "ToGDTNativeExpressAdLoader";

    public NativeExpressAdLoader(Context context, AdRequest slot, AdLoadListener listener) {
        super(context, slot, listener);
    }

    @Override
    protected void loadAd(@NonNull AdLoadListener listener) {
        NativeExpressAD2 adManager = new NativeExpressAD2(context, getSlotKey(), new NativeExpressAD2.AdLoadListener() {
            @Override
            public void onLoadSuccess(List<NativeExpressADData2> list) {
                AppLog.d("ToSdk", TAG8, "onADLoaded");
                // Only the first ad is wrapped; a null or empty list is reported as an error.
                if (list!=null && !list.isEmpty()) {
                    listener.onAdLoaded(new ExpressNativeAdWrap(slot,list.get(0)), createAdInfo(),false);
                } else {
                    listener.onAdError(new AdError2(3,"","empty ad list"),createAdInfo());
                }
            }

            @Override
            public void onNoAD(AdError error) {
                AppLog.d("ToSdk", TAG8, "onNoAD");
                // The SDK's numeric error code is carried as a string alongside its message.
                listener.onAdError(new AdError2(3,String.valueOf(error.getErrorCode()),error.getErrorMsg()),createAdInfo());
            }
        });
        // a height of 0 falls back to -2 (adaptive)
        int height = -2;
        if (slot.getPriority()!=0) {
            height = slot.getPriority();
        }
        // Width comes from getWeight and height from getPriority, e.g. priority 250 gives height
        // 250 while priority 0 keeps -2.
        adManager.setAdSize(slot.getWeight(),height);

        VideoOption2.Builder builder = new VideoOption2.Builder();
        builder
                .setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.WIFI) // WIFI 环境下可以自动播放视频
                .setAutoPlayMuted(true) // 自动播放时为静音
                .setDetailPageMuted(false) // 详情页不静音
                .setMaxVideoDuration(0) // 设置返回视频时长的最大值（SDK会返回不大于该值的视频）
                .setMinVideoDuration(0); // 设置返回视频时长的最小值（SDK会返回不小于该值的视频）
       // Set before loadAd(1) so the options apply to this request.
       adManager.setVideoOption2(builder.build());
        adManager.loadAd(1);
        // Reported right after the load is started, not when a result arrives.
        listener.onAdRequest(createAdInfo());
    }

    @Override
    protected void loadByPlatform(Context context, AdRequest slot, AdLoadListener listener) {
        // Platform loading goes through AdManager.loadAd.
        AdManager.getInstance().loadAd(context,slot,listener);
    }
}
