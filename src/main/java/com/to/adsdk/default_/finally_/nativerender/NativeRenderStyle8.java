/*
 * Fills a native ad layout from a NativeAdInfo, setting text, source label, logo, icon, and a
 * media area that holds either an SDK-supplied media view or a main image. It also tints the top
 * background area when the ad's AdRequest supplies a nonzero value. bindView must run before
 * getInstallButton, getDislikeView or getClickViews, because it stores the views those getters
 * return.
 */
package com.to.adsdk.default_.finally_.nativerender;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.to.adsdk.AdRequest;
import com.to.adsdk.default_.nativead.info.NativeAdInfo;
import com.to.base.common.AppLog;
import com.to.base.common.ImageLoader;
import com.to.tosdk2.R;

import java.util.ArrayList;
import java.util.List;

public class NativeRenderStyle8 extends BaseRenderStyle {

    private final static String TAG = "ToNativeRenderStyle8";

    /**
     * Null until bindView runs; each bind replaces it.
     */
    private TextView installButton;
    private ViewGroup imageArea;
    private View dislikeButton;

    public NativeRenderStyle8(int style) {
        super(style);
    }

    /**
     * Overrides the base class hook to report false for this style.
     */
    @Override
    protected boolean canHideView() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.to_layout_native_ad_8;
    }

    @Override
    public View getDislikeView() {
        return dislikeButton;
    }

    @Override
    public TextView getInstallButton() {
        return installButton;
    }

    @Override
    public void bindView(Context ctx, View adView, NativeAdInfo config) {
        TextView mAdInstallBtn = adView.findViewById(R.id.native_ad_install_btn);
        installButton = mAdInstallBtn;
        ViewGroup mediaContainer = adView.findViewById(R.id.native_ad_content_image_area);
        imageArea = mediaContainer;
        View btnDislike = adView.findViewById(R.id.btn_dislike);
        dislikeButton = btnDislike;
        TextView mAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView mAdDesc = adView.findViewById(R.id.native_ad_desc);
        TextView adFrom = adView.findViewById(R.id.native_ad_from);
        ViewGroup adIcon = adView.findViewById(R.id.native_ad_image);
        ImageView adCorner = adView.findViewById(R.id.native_ad_logo);

        // The int from getShowTimeout is used as a color: no AdRequest or a value of 0 leaves the
        // layout's own background, while a nonzero value such as 0xFF000000 would paint the area
        // opaque black.
        AdRequest adRequest = config.getAdHolder();
        if (adRequest != null) {
            int bgColor = adRequest.getShowTimeout();
            if (bgColor != 0) {
                // top_bg_lay is looked up only when a color is applied, and in that case it must
                // exist in this layout.
                ViewGroup topLay = adView.findViewById(R.id.top_bg_lay);
                topLay.setBackgroundColor(bgColor);
            }
        }

        mAdTitle.setText(config.getTitle());
        mAdDesc.setText(config.getDescription());
        mAdInstallBtn.setText(config.getCallToAction());
        // Null or empty source text hides the label with GONE, so it takes no space.
        if (!TextUtils.isEmpty(config.getAdFrom())) {
            adFrom.setText(config.getAdFrom() != null ? config.getAdFrom() : "");
        } else {
            adFrom.setVisibility(View.GONE);
        }
        adCorner.setImageBitmap(config.getAdLogo());
        // An icon view from the ad fills the icon container; without one, an ImageView loads the
        // ad-choice URL if it is non-empty, else the icon URL.
        View view = config.getAdIconView();
        if (view != null) {
            AppLog.d(TAG, "adIconView != null");
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adIcon.addView(view, layoutParams);
        } else {
            ImageView imageIcon = new ImageView(ctx);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adIcon.addView(imageIcon, layoutParams);

            if (!TextUtils.isEmpty(config.getAdChoiceIconUrl())) {
                AppLog.d(TAG, "getAdChoiceIconUrl", config.getAdChoiceIconUrl());
                new ImageLoader().display(imageIcon, config.getAdChoiceIconUrl());
            } else {
                AppLog.d(TAG, "getIconImageUrl", config.getIconUrl());
                new ImageLoader().display(imageIcon, config.getIconUrl());
            }
        }

        // A null media view selects the image branch; the width passed is 0 if the container has
        // not been laid out yet.
        View mediaView = config.createView(ctx, mediaContainer, mediaContainer.getWidth());
        if (mediaView != null) {
            // Inflated without a parent, so it takes the MATCH_PARENT by WRAP_CONTENT params given
            // when it is added to the container.
            View videoLay = LayoutInflater.from(ctx).inflate(R.layout.to_tt_native_ad_video, null);
            ViewGroup playerContainer = videoLay.findViewById(R.id.video_lay);
            playerContainer.addView(mediaView);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mediaContainer.addView(videoLay, lp);

        } else {
            ImageView mAdImag = new ImageView(ctx);
            new ImageLoader().display(mAdImag, config.getMainImageUrl());
            // Full width with wrap-content height and adjusted bounds lets the image's height
            // follow the bitmap's aspect ratio.
            mAdImag.setAdjustViewBounds(true);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mAdImag.setLayoutParams(lp);

            mediaContainer.addView(mAdImag, lp);
        }

    }

    /**
     * Returns the install button and media container from the latest bindView; before a bind both
     * entries are null.
     */
    @Override
    public List<View> getClickViews() {
        List<View> list = new ArrayList<>();
        list.add(installButton);
        list.add(imageArea);
        return list;
    }
}
