/*
 * Fills a native ad layout from a NativeAdInfo: title, description, call-to-action, source label,
 * corner logo, icon, and a media area that holds either an SDK-supplied media view or a main
 * image. bindView must run first, because it stores the install button, media container and
 * dislike button that getInstallButton, getDislikeView and getClickViews return. It also calls
 * showDelayed on an optional decorate layout. For a media view that happens at once; for an image
 * it happens only after a successful load.
 */
package com.to.adsdk.default_.finally_.nativerender;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.to.adsdk.NativeDecorateLayout;
import com.to.adsdk.default_.nativead.info.NativeAdInfo;
import com.to.base.common.AppLog;
import com.to.base.common.ImageLoader;
import com.to.tosdk2.R;

import java.util.ArrayList;
import java.util.List;

public class NativeRenderStyle4 extends BaseRenderStyle {
    private final static String TAG = "ToNativeRenderStyle4";

    /**
     * Set by bindView and null until it runs.
     */
    private TextView installButton;
    private ViewGroup imageArea;
    private View dislikeButton;

    public NativeRenderStyle4(int style) {
        super(style);
    }

    /**
     * bindView dereferences the title, description, source, icon, logo and media views found in
     * this layout, so each must exist in it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.to_layout_native_ad_4;
    }

    @Override
    public View getDislikeView() {
        return dislikeButton;
    }

    @Override
    public TextView getInstallButton() {
        return installButton;
    }

    /**
     * Views are appended with addView and nothing is removed first, so each call adds new children
     * to the icon and media containers.
     */
    @Override
    public void bindView(Context ctx, View adView, NativeAdInfo config) {
        TextView mAdInstallBtn = adView.findViewById(R.id.native_ad_install_btn);
        installButton = mAdInstallBtn;
        ViewGroup mediaContainer = adView.findViewById(R.id.native_ad_content_image_area);
        imageArea = mediaContainer;
        View btnDislike = adView.findViewById(R.id.btn_dislike);
        dislikeButton = btnDislike;
        // Final alias captured by the listener below, so it can find the decorate layout after the
        // bitmap arrives.
        final View adViewTemp = adView;
        TextView mAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView mAdDesc = adView.findViewById(R.id.native_ad_desc);
        TextView adFrom = adView.findViewById(R.id.native_ad_from);
        ViewGroup adIcon = adView.findViewById(R.id.native_ad_image);
        ImageView adCorner = adView.findViewById(R.id.native_ad_logo);

        mAdTitle.setText(config.getTitle());
        mAdDesc.setText(config.getDescription());
        mAdInstallBtn.setText(config.getCallToAction());
        // TextUtils.isEmpty is true for null and for "", so the source label stays visible only
        // when it has text.
        if (!TextUtils.isEmpty(config.getAdFrom())) {
            adFrom.setText(config.getAdFrom() != null ? config.getAdFrom() : "");
        } else {
            adFrom.setVisibility(View.GONE);
        }
        adCorner.setImageBitmap(config.getAdLogo());
        View view = config.getAdIconView();
        if (view != null) {
            AppLog.d(TAG, "adIconView != null");
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adIcon.addView(view, layoutParams);
        } else {
            ImageView imageIcon = new ImageView(ctx);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adIcon.addView(imageIcon, layoutParams);

            // The ad-choice URL wins over the icon URL; with ad-choice "" and an icon URL set, the
            // icon URL is loaded.
            if (!TextUtils.isEmpty(config.getAdChoiceIconUrl())) {
                AppLog.d(TAG, "getAdChoiceIconUrl", config.getAdChoiceIconUrl());
                new ImageLoader().display(imageIcon, config.getAdChoiceIconUrl());
            } else {
                AppLog.d(TAG, "getIconImageUrl", config.getIconUrl());
                new ImageLoader().display(imageIcon, config.getIconUrl());
            }
        }

        // Android reports a width of 0 before layout, so 0 may be what is passed here; a null
        // result falls back to the main image.
        View mediaView = config.createView(ctx, mediaContainer, mediaContainer.getWidth());
        if (mediaView != null) {
            View videoLay = LayoutInflater.from(ctx).inflate(R.layout.to_tt_native_ad_video, null);
            ViewGroup playerContainer = videoLay.findViewById(R.id.video_lay);
            playerContainer.addView(mediaView);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mediaContainer.addView(videoLay, lp);

            NativeDecorateLayout decorateLayout = adViewTemp.findViewById(R.id.lay_decorate);
            if (decorateLayout != null) {
                decorateLayout.showDelayed();
            }

        } else {
            ImageView mAdImag = new ImageView(ctx);

            // showDelayed runs only from onLoaded; onFailed is empty, so a failed image load
            // leaves it uncalled.
            new ImageLoader().displayWithListener(mAdImag, config.getMainImageUrl(), new ImageLoader.ImageLoadListener() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    NativeDecorateLayout decorateLayout = adViewTemp.findViewById(R.id.lay_decorate);
                    if (decorateLayout != null) {
                        decorateLayout.showDelayed();
                    }
                }

                @Override
                public void onFailed() {

                }
            });

            mAdImag.setAdjustViewBounds(true);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mAdImag.setLayoutParams(lp);

            mediaContainer.addView(mAdImag, lp);
        }

    }

    /**
     * Entries come from the latest bindView, install button first; before any bind both are null.
     */
    @Override
    public List<View> getClickViews() {
        List<View> list = new ArrayList<>();
        list.add(installButton);
        list.add(imageArea);
        return list;
    }
}
