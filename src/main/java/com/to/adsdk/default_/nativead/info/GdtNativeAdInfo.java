/*
 * Adapts a NativeUnifiedADData to NativeAdInfo: text getters forward to it, several others return
 * fixed null or false, and createView() inflates a layout chosen by the ad's pattern type and
 * fills it with images or a video. In the video case the cover image shows first and the media
 * view is bound only after preloadVideo reports the video cached, with the binding posted to the
 * view. Images load through ImageLoader, whose listeners here take no action.
 */
package com.to.adsdk.default_.nativead.info;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.VideoPreloadListener;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdRequest;
import com.to.base.common.ImageLoader;
import com.to.base.common.AppLog;
import com.to.tosdk2.R;

public class GdtNativeAdInfo extends NativeAdInfo {
    private static final String TAG = "GDTNativeAdInfo";
    private NativeUnifiedADData gdtAd;

    public GdtNativeAdInfo(AdRequest adHolder, NativeUnifiedADData gdtAd) {
        super(adHolder);
        this.gdtAd = gdtAd;
    }

    /**
     * Icon view and ad source have no counterpart on this ad object and return null, so callers
     * must handle null.
     */
    @Override
    public View getAdIconView() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return gdtAd.getIconUrl();
    }

    @Override
    public String getAdFrom() {
        return null;
    }

    /**
     * Returns null for any pattern type other than 1 to 4, so callers must handle a missing view;
     * context is used only to inflate without a parent, and parentForViewGroup and setDisplayType
     * are ignored.
     */
    @Override
    public View createView(Context context, ViewGroup parentForViewGroup, int setDisplayType) {
        View showView = null;
        int adPatternType = gdtAd.getAdPatternType();
        AppLog.d(TAG, "getAdPatternType", adPatternType, gdtAd.getImgUrl());
        switch (adPatternType) {
            case 3:
                // The three-image layout is inflated before the size check, so a list with fewer
                // than three images still yields that layout with empty image views.
                showView = LayoutInflater.from(context).inflate(R.layout.to_tt_native_ad_group_pic, null);;
                if (gdtAd.getImgList() == null || gdtAd.getImgList().size() < 3) {
                    break;
                }
                String img1 = gdtAd.getImgList().get(0);
                String img2 = gdtAd.getImgList().get(1);
                String img3 = gdtAd.getImgList().get(2);
                ImageView img1_iv = showView.findViewById(R.id.img1_iv);
                ImageView img2_iv = showView.findViewById(R.id.img2_iv);
                ImageView img3_iv = showView.findViewById(R.id.img3_iv);

                // Each slot loads independently; a null URL leaves just that slot empty.
                if (img1 != null) {
                    new ImageLoader().display(img1_iv, img1);
                }
                if (img2 != null) {
                    new ImageLoader().display(img2_iv, img2);
                }
                if (img3 != null) {
                    new ImageLoader().display(img3_iv, img3);
                }
                break;
            // Types 1 and 4 share the single-image layout, loading getImgUrl() into img_iv with
            // adjusted view bounds so the view follows the image's aspect ratio.
            case 1:
            case 4:
                showView = LayoutInflater.from(context).inflate(R.layout.to_gdt_native_ad_single_pic, null);
                final ImageView img_iv = showView.findViewById(R.id.img_iv);
                img_iv.setAdjustViewBounds(true);
                new ImageLoader().displayWithListener(img_iv, gdtAd.getImgUrl(), new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onLoaded(Bitmap bitmap) {

                    }

                    @Override
                    public void onFailed() {

                    }
                });
                break;
            case 2:
                // The video layout holds a MediaView and a cover ImageView; the cover shows
                // getImgUrl() until the cached video is bound.
                showView = LayoutInflater.from(context).inflate(R.layout.to_gdt_native_ad_video, null);
                final MediaView mediaView = showView.findViewById(R.id.video_lay);
                final ImageView imageView = showView.findViewById(R.id.img_iv);
                imageView.setAdjustViewBounds(true);
                new ImageLoader().displayWithListener(imageView, gdtAd.getImgUrl(), new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onLoaded(Bitmap bitmap) {

                    }

                    @Override
                    public void onFailed() {

                    }
                });
                // Binding waits for the cache callback; on onVideoCacheFailed nothing is bound and
                // only the cover image remains.
                gdtAd.preloadVideo(new VideoPreloadListener() {
                    @Override
                    public void onVideoCached() {
                        AppLog.d(TAG, "onVideoCached");
                        // Posted to the MediaView so the fade and binding run on the UI thread
                        // after the cache callback returns.
                        mediaView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Fades the cover to transparent over 300 ms as the video is
                                // bound.
                                imageView.animate().alpha(0).setDuration(300);

                                // Autoplays muted with 1 passed as the autoplay policy; the media
                                // listener only logs.
                                gdtAd.bindMediaView(mediaView, new VideoOption.Builder()
                                        .setAutoPlayMuted(true)
                                        .setAutoPlayPolicy(1)
                                        .build(), new NativeADMediaListener() {

                                    // 视频相关的回调
                                    @Override
                                    public void onVideoInit() {
                                        AppLog.d(TAG, "onVideoInit: ");
                                    }

                                    @Override
                                    public void onVideoLoading() {
                                        AppLog.d(TAG, "onVideoLoading: ");
                                    }

                                    @Override
                                    public void onVideoReady() {
                                        AppLog.d(TAG, "onVideoReady: ");
                                    }

                                    @Override
                                    public void onVideoLoaded(int videoDuration) {
                                        AppLog.d(TAG, "onVideoLoaded: ");
                                    }

                                    @Override
                                    public void onVideoClicked() {
                                    }

                                    @Override
                                    public void onVideoStart() {
                                        AppLog.d(TAG, "onVideoStart: ");
                                    }

                                    @Override
                                    public void onVideoPause() {
                                        AppLog.d(TAG, "onVideoPause: ");
                                    }

                                    @Override
                                    public void onVideoStop() {

                                    }

                                    @Override
                                    public void onVideoCompleted() {
                                        AppLog.d(TAG, "onVideoCompleted: ");
                                    }

                                    @Override
                                    public void onVideoResume() {
                                        AppLog.d(TAG, "onVideoResume: ");
                                    }

                                    @Override
                                    public void onVideoError(AdError error) {
                                        AppLog.d(TAG, "onVideoError: ");
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onVideoCacheFailed(int errorCode, String errorMsg) {
                        AppLog.d(TAG, "onVideoCacheFailed", errorCode, errorMsg);
                    }
                });
                break;
            default:

        }
        return showView;
    }

    /**
     * Ad-choice URL and logo also have no counterpart here and return null.
     */
    @Override
    public String getAdChoiceIconUrl() {
        return null;
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    /**
     * Returns false unconditionally, so callers always treat this material as self-rendered.
     */
    @Override
    public boolean isNativeExpress() {
        return false;
    }

    /**
     * Description, image URL, title and call to action forward to getDesc, getImgUrl, getTitle and
     * getCTAText.
     */
    @Override
    public String getDescription() {
        return gdtAd.getDesc();
    }

    @Override
    public String getMainImageUrl() {
        return gdtAd.getImgUrl();
    }

    @Override
    public String getTitle() {
        return gdtAd.getTitle();
    }

    @Override
    public String getCallToAction() {
        return gdtAd.getCTAText();
    }
}
