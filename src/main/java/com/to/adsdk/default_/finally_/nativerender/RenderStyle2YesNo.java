/*
 * Yes/no variant of style 2, which the factory picks when the remote native-ad config allows the
 * placement. It binds the same ad content as RenderStyle2 into to_layout_native_ad_2_yes_no. It
 * then relabels the install button and sets up a second "no" button from the remote config. A
 * click on the no button is forwarded to the dislike button, so it runs whatever handler is
 * attached there. The dislike button is never hidden, because canHideView returns false.
 */
package com.to.adsdk.default_.finally_.nativerender;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.adsdk.default_.nativead.info.NativeAdInfo;
import com.to.base.common.ImageLoader;
import com.to.base.common.AppLog;
import com.to.tosdk2.R;

import ads.config.FeatureConfig;
import ads.config.RemoteConfig;

import java.util.ArrayList;
import java.util.List;

public class RenderStyle2YesNo extends BaseRenderStyle {

  private static final String tag = "ToNativeRenderStyle2ForYesNo";
  private TextView installButton;
  private ViewGroup contentImageArea;
  private View dislikeButton;
  /**
   * Secondary button; its visibility is only changed when a native-ad config exists.
   */
  private TextView noButton;

  public RenderStyle2YesNo(int styleId) {
    super(styleId);
  }

  @Override
  public int getLayoutId() {
    return R.layout.to_layout_native_ad_2_yes_no;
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
    // All four views come from the container passed in, so bindView must run before the getters
    // can return them.
    noButton = container.findViewById(R.id.btn_no);

    TextView titleView = container.findViewById(R.id.native_ad_title);
    TextView descView = container.findViewById(R.id.native_ad_desc);
    TextView adFromView = container.findViewById(R.id.native_ad_from);
    ViewGroup adLogoLay = container.findViewById(R.id.native_ad_image);
    ImageView adLogoView = container.findViewById(R.id.native_ad_logo);

    titleView.setText(info.getTitle());
    descView.setText(info.getDescription());

    // A null or empty source hides the label with GONE.
    if (!TextUtils.isEmpty(info.getAdFrom())) {
      adFromView.setText(info.getAdFrom() != null ? info.getAdFrom() : "");
    } else {
      adFromView.setVisibility(View.GONE);
    }
    adLogoView.setImageBitmap(info.getAdLogo());

    // Icon priority is the ad's own icon view, then the AdChoices URL, then the icon URL.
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

    // A non-null view from createView is shown in the video layout. Otherwise the main image is
    // loaded, with its height following its aspect ratio.
    View videoView = info.createView(context, contentImageArea, contentImageArea.getWidth());
    if (videoView != null) {
      View videoContainer = LayoutInflater.from(context)
          .inflate(R.layout.to_tt_native_ad_video, null);
      ((ViewGroup) videoContainer.findViewById(R.id.video_lay)).addView(videoView);
      contentImageArea.addView(videoContainer, new ViewGroup.LayoutParams(-1, -2));
    } else {
      ImageView image = new ImageView(context);
      new ImageLoader().display(image, info.getMainImageUrl());
      image.setAdjustViewBounds(true);
      ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -2);
      image.setLayoutParams(params);
      contentImageArea.addView(image, params);
    }

    // The call-to-action text is the default, and a non-empty primaryText from the config replaces
    // it. With no config, both buttons stay as the ad and the layout set them.
    installButton.setText(info.getCallToAction());
    FeatureConfig featureConfig = RemoteConfig.getNativeAd();
    if (featureConfig != null) {
      if (!TextUtils.isEmpty(featureConfig.primaryText)) {
        installButton.setText(featureConfig.primaryText);
      }
      // Example: a non-empty secondaryText makes the no button visible with that text; an empty or
      // null one hides it with GONE.
      if (!TextUtils.isEmpty(featureConfig.secondaryText)) {
        noButton.setVisibility(View.VISIBLE);
        noButton.setText(featureConfig.secondaryText);
        noButton.setOnClickListener(new View.OnClickListener() {
          @Override
          @SensorsDataInstrumented
          public void onClick(View v) {
            // Forwards to the dislike button's click handler. If bindView found no dislike view,
            // only the tracking call runs.
            if (dislikeButton != null) {
              dislikeButton.performClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
          }
        });
      } else {
        noButton.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public List<View> getClickViews() {
    // The no button is not listed, so a tap on it does not count as an ad click.
    List<View> list = new ArrayList<>();
    list.add(installButton);
    list.add(contentImageArea);
    return list;
  }

  @Override
  protected boolean canHideView() {
    return false;
  }
}
