/*
 * Render style for id 3 that adds a decoration layer, a NativeDecorateLayout with id lay_decorate.
 * bindView fills the same text, source, logo, icon and main media as the other styles from the
 * NativeAdInfo into to_layout_native_ad_3. It calls showDelayed on the decoration only after the
 * media is in place: right after a video is added, or once the main image has finished loading.
 * The dislike button follows the inherited updateVisibility, which may hide it.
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
import com.to.base.common.ImageLoader;
import com.to.base.common.AppLog;
import com.to.tosdk2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 带装饰layout的样式
 */
public class RenderStyle3 extends BaseRenderStyle {

  private static final String tag = "ToNativeRenderStyle3";
  private TextView installButton;
  private ViewGroup contentImageArea;
  private View dislikeButton;

  public RenderStyle3(int styleId) {
    super(styleId);
  }

  @Override
  public int getLayoutId() {
    return R.layout.to_layout_native_ad_3;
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
  public void bindView(Context context, View container, NativeAdInfo info) {
    installButton = container.findViewById(R.id.native_ad_install_btn);
    contentImageArea = container.findViewById(R.id.native_ad_content_image_area);
    dislikeButton = container.findViewById(R.id.btn_dislike);

    TextView titleView = container.findViewById(R.id.native_ad_title);
    TextView descView = container.findViewById(R.id.native_ad_desc);
    TextView adFromView = container.findViewById(R.id.native_ad_from);
    ViewGroup adLogoLay = container.findViewById(R.id.native_ad_image);
    ImageView adLogoView = container.findViewById(R.id.native_ad_logo);

    titleView.setText(info.getTitle());
    descView.setText(info.getDescription());
    installButton.setText(info.getCallToAction());

    // A null or empty source hides the label with GONE.
    if (!TextUtils.isEmpty(info.getAdFrom())) {
      adFromView.setText(info.getAdFrom() != null ? info.getAdFrom() : "");
    } else {
      adFromView.setVisibility(View.GONE);
    }
    adLogoView.setImageBitmap(info.getAdLogo());

    // Icon priority is the ad-supplied icon view, then the AdChoices icon URL, then the icon URL;
    // each fills adLogoLay with MATCH_PARENT sizes.
    View iconView = info.getAdIconView();
    if (iconView != null) {
      AppLog.d(tag, "adIconView != null");
      adLogoLay.addView(iconView, new ViewGroup.LayoutParams(-1, -1));
    } else {
      ImageView imageView = new ImageView(context);
      adLogoLay.addView(imageView, new ViewGroup.LayoutParams(-1, -1));
      if (!TextUtils.isEmpty(info.getAdChoiceIconUrl())) {
        AppLog.d(tag, "getAdChoiceIconUrl", info.getAdChoiceIconUrl());
        new ImageLoader().display(imageView, info.getAdChoiceIconUrl());
      } else {
        AppLog.d(tag, "getIconImageUrl", info.getIconUrl());
        new ImageLoader().display(imageView, info.getIconUrl());
      }
    }

    // createView receives the area's width, which is 0 if the area has not been laid out yet.
    View videoView = info.createView(context, contentImageArea, contentImageArea.getWidth());
    if (videoView != null) {
      View videoContainer = LayoutInflater.from(context)
          .inflate(R.layout.to_tt_native_ad_video, null);
      ((ViewGroup) videoContainer.findViewById(R.id.video_lay)).addView(videoView);
      contentImageArea.addView(videoContainer, new ViewGroup.LayoutParams(-1, -2));

      //视频已加入后显示装饰层
      NativeDecorateLayout decorateLayout = container.findViewById(R.id.lay_decorate);
      // A layout without lay_decorate simply shows no decoration.
      if (decorateLayout != null) {
        decorateLayout.showDelayed();
      }
    } else {
      // For a static image, the decoration waits for the load listener instead of showing at once.
      ImageView image = new ImageView(context);
      new ImageLoader()
          .displayWithListener(image, info.getMainImageUrl(), new ImageLoader.ImageLoadListener() {
            @Override
            public void onLoaded(Bitmap bitmap) {
              // Looks the decoration up again inside the callback, using the container captured
              // from bindView.
              NativeDecorateLayout decorateLayout = container.findViewById(R.id.lay_decorate);
              if (decorateLayout != null) {
                decorateLayout.showDelayed();
              }
            }

            @Override
            public void onFailed() {

            }
          });
      // MATCH_PARENT width with WRAP_CONTENT height and adjusted bounds makes the image's height
      // follow its aspect ratio.
      image.setAdjustViewBounds(true);
      ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -2);
      image.setLayoutParams(params);
      contentImageArea.addView(image, params);
    }
  }

  @Override
  public List<View> getClickViews() {
    // Lists the install button and the content area only; both are null before bindView.
    List<View> list = new ArrayList<>();
    list.add(installButton);
    list.add(contentImageArea);
    return list;
  }
}
