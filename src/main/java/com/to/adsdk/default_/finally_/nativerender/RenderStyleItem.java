/*
 * Render style that the factory uses for every style index it does not list, laid out with
 * to_at_native_ad_item. bindView caches the install, content and dislike views and fills the
 * title, description, source, logo, icon and main video or image from the NativeAdInfo. The
 * getters and getClickViews return those cached views. Dislike visibility comes from the inherited
 * updateVisibility.
 */
package com.to.adsdk.default_.finally_.nativerender;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.to.adsdk.default_.nativead.info.NativeAdInfo;
import com.to.base.common.ImageLoader;
import com.to.base.common.AppLog;
import com.to.tosdk2.R;

import java.util.ArrayList;
import java.util.List;

public class RenderStyleItem extends BaseRenderStyle {

  private static final String tag = "ToNativeRenderStyleDefault";
  private TextView installButton;
  private ViewGroup contentImageArea;
  private View dislikeButton;

  public RenderStyleItem(int styleId) {
    super(styleId);
  }

  @Override
  public int getLayoutId() {
    return R.layout.to_at_native_ad_item;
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
    // These fields stay null until this runs, so the getters and updateVisibility find no views
    // before bindView.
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

    // A null or empty source hides the label with GONE rather than leaving an empty line.
    if (!TextUtils.isEmpty(info.getAdFrom())) {
      adFromView.setText(info.getAdFrom() != null ? info.getAdFrom() : "");
    } else {
      adFromView.setVisibility(View.GONE);
    }
    adLogoView.setImageBitmap(info.getAdLogo());

    // The ad's own icon view is used when present. Otherwise a new ImageView loads the AdChoices
    // icon URL, or the icon URL when that is empty.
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

    // A video view is wrapped in to_tt_native_ad_video, inflated without a parent, so the add
    // supplies MATCH_PARENT width and WRAP_CONTENT height. A null result falls back to the main
    // image.
    View videoView = info.createView(context, contentImageArea, contentImageArea.getWidth());
    if (videoView != null) {
      View videoContainer = LayoutInflater.from(context)
          .inflate(R.layout.to_tt_native_ad_video, null);
      ((ViewGroup) videoContainer.findViewById(R.id.video_lay)).addView(videoView);
      contentImageArea.addView(videoContainer, new ViewGroup.LayoutParams(-1, -2));
    } else {
      ImageView image = new ImageView(context);
      new ImageLoader().display(image, info.getMainImageUrl());
      // With WRAP_CONTENT height, adjusted bounds make the image's height follow its aspect ratio.
      image.setAdjustViewBounds(true);
      ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -2);
      image.setLayoutParams(params);
      contentImageArea.addView(image, params);
    }
  }

  @Override
  public List<View> getClickViews() {
    // The dislike button is not listed, and both entries are null before bindView.
    List<View> list = new ArrayList<>();
    list.add(installButton);
    list.add(contentImageArea);
    return list;
  }
}
