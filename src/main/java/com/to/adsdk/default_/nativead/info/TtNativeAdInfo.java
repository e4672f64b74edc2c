/*
 * Adapts a TTFeedAd to NativeAdInfo: text getters forward to the feed ad, several fields return
 * null or false, and createView() builds a view per image mode, either a single or three-image
 * layout filled with valid images through ImageLoader, or a video layout hosting the SDK's own ad
 * view. Unrecognised image modes give a null view.
 */
package com.to.adsdk.default_.nativead.info;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.to.adsdk.AdRequest;
import com.to.base.common.ImageLoader;
import com.to.base.common.AppLog;
import com.to.tosdk2.R;

public class TtNativeAdInfo extends NativeAdInfo {
    private static final String TAG = "TTNativeAdInfo";
    private TTFeedAd ttFeedAd;

    public TtNativeAdInfo(AdRequest adHolder, TTFeedAd ttFeedAd) {
        super(adHolder);
        this.ttFeedAd = ttFeedAd;
    }

    @Override
    public View getAdIconView() {
        return null;
    }

    @Override
    public String getIconUrl() {
        // A feed ad without an icon yields a null URL rather than an exception.
        TTImage icon = ttFeedAd.getIcon();
        return icon != null ? icon.getImageUrl() : null;
    }

    @Override
    public String getAdFrom() {
        return null;
    }

    /**
     * context is used only for inflation, and parentForViewGroup and setDisplayType are ignored;
     * layouts are inflated without a parent, so the caller attaches the returned view.
     */
    @Override
    public View createView(Context context, ViewGroup parentForViewGroup, int setDisplayType) {
        AppLog.d(TAG, "mTTFeedAd ImageMode", ttFeedAd.getImageMode());
        View showView = null;
        switch (ttFeedAd.getImageMode()) {
            case 2:
            case 3:
            case 16://单图
                showView = LayoutInflater.from(context).inflate(R.layout.to_tt_native_ad_single_pic, null);
                // Only the first image is used, and only when it is non-null and valid; otherwise
                // the single-image layout comes back with its image view empty.
                if (ttFeedAd.getImageList() != null && !ttFeedAd.getImageList().isEmpty()) {
                    final TTImage image = ttFeedAd.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        final ImageView img_iv = showView.findViewById(R.id.img_iv);
                        img_iv.setAdjustViewBounds(true);
                        new ImageLoader().displayWithListener(img_iv, image.getImageUrl(), new ImageLoader.ImageLoadListener() {
                            @Override
                            public void onLoaded(Bitmap bitmap) {
                            }

                            @Override
                            public void onFailed() {

                            }
                        });
                    }
                }
                break;
            case 4://组图
                showView = LayoutInflater.from(context).inflate(R.layout.to_tt_native_ad_group_pic, null);;
                // With fewer than three images the group layout is returned empty; for example a
                // list of two images skips all three loads.
                if (ttFeedAd.getImageList() == null || ttFeedAd.getImageList().size() < 3) {
                    break;
                }
                TTImage img1 = ttFeedAd.getImageList().get(0);
                TTImage img2 = ttFeedAd.getImageList().get(1);
                TTImage img3 = ttFeedAd.getImageList().get(2);
                ImageView img1_iv = showView.findViewById(R.id.img1_iv);
                ImageView img2_iv = showView.findViewById(R.id.img2_iv);
                ImageView img3_iv = showView.findViewById(R.id.img3_iv);

                // A null or invalid image leaves its slot blank while the others still load.
                if (img1 != null && img1.isValid()) {
                    new ImageLoader().display(img1_iv, img1.getImageUrl());
                }
                if (img2 != null && img2.isValid()) {
                    new ImageLoader().display(img2_iv, img2.getImageUrl());
                }
                if (img3 != null && img3.isValid()) {
                    new ImageLoader().display(img3_iv, img3.getImageUrl());
                }
                break;
            case 5:
            case 15://视频

                showView = LayoutInflater.from(context).inflate(R.layout.to_tt_native_ad_video, null);

                // The SDK view is added only when it has no parent, since an Android View can
                // belong to just one parent; if it is attached elsewhere, video_lay keeps its
                // existing children.
                if (showView != null) {
                    ViewGroup video_lay = showView.findViewById(R.id.video_lay);
                    View adView = ttFeedAd.getAdView();
                    if (adView != null && adView.getParent() == null) {
                        video_lay.removeAllViews();
                        video_lay.addView(adView);
                    }
                }
                break;
            default:

        }
        return showView;
    }

    @Override
    public String getAdChoiceIconUrl() {
        return null;
    }

    @Override
    public String getCallToAction() {
        return ttFeedAd.getButtonText();
    }

    @Override
    public Bitmap getAdLogo() {
        return ttFeedAd.getAdLogo();
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public String getDescription() {
        return ttFeedAd.getDescription();
    }

    /**
     * Always null; in this class the feed ad's images reach the screen only through createView().
     */
    @Override
    public String getMainImageUrl() {
        return null;
    }

    @Override
    public String getTitle() {
        return ttFeedAd.getTitle();
    }
}
