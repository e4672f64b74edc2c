/*
 * Picks the render style for an ad request. A style object already set on the request wins;
 * otherwise sortIndex selects a class, and a null request gives null.
 */
package com.to.adsdk.default_.finally_.nativerender;

import ads.config.FeatureConfig;
import ads.config.RemoteConfig;
import com.to.adsdk.AdRequest;

public class RenderStyleFactory {
  public static BaseRenderStyle createRenderStyle(AdRequest adRequest,
      String placementName) {
    BaseRenderStyle t = null;
    if (adRequest != null) {
      if (adRequest.getPlatformConfig() != null) {
        //使用配置好的样式
        return adRequest.getPlatformConfig();
      }
      int style = adRequest.getSortIndex();
      // Example: index 2 with a config that allows placementName gives RenderStyle2YesNo, else
      // RenderStyle2. Indexes 3, 4, 6, 7 and 8 map to their own classes, and any other index, such
      // as 0 or 5, falls to RenderStyleItem.
      switch (style) {
        case 6:
          return new DefaultRenderStyle(style);
        case 2: {
          FeatureConfig featureConfig = RemoteConfig.getNativeAd();
          if (featureConfig != null && featureConfig.isAllowed(placementName)) {
            t = new RenderStyle2YesNo(style);
          } else {
            t = new RenderStyle2(style);
          }
        }
        break;
        case 3:
          t = new RenderStyle3(style);
          break;
        case 4:
          t = new NativeRenderStyle4(style);
          break;
        case 7:
          return new NativeRenderStyleDefault(style);
        case 8:
          return new NativeRenderStyle8(style);
        default:
          //条目样式
          t = new RenderStyleItem(style);
          break;
      }
    }
    return t;
  }
}
