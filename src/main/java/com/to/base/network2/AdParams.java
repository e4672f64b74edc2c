/*
 * Holds ad display details as public fields and flattens them into a map keyed by the field names,
 * for callers that pass parameters as key-value pairs.
 */
package com.to.base.network2;

import java.util.HashMap;
import java.util.Map;

public class AdParams {
   public String adPlaceId;//广告位id
   public String adScene;//广告场景
   public String adSceneId;//广告场景id
   public String adSource;//广告第三方来源
   public String adType;//广告类型
   public String appName;//app名称
   public String description;//描述信息
   public String packageName;//app包名
   public String source;//来源
   public String title;//标题

    public String picUrl;
    public String pageUrl;

   /**
    * All twelve keys are always present, even when a field is null, so whoever consumes the map
    * has to handle null values itself.
    */
   public Map<String,Object> toMap(){
        Map<String,Object> result = new HashMap<>();
        result.put("adPlaceId",adPlaceId);
        result.put("adScene",adScene);
        result.put("adSceneId",adSceneId);
        result.put("adSource",adSource);
        result.put("adType",adType);
        result.put("appName",appName);
        result.put("description",description);
        result.put("packageName",packageName);
        result.put("source",source);
        result.put("title",title);
        result.put("picUrl",picUrl);
        result.put("pageUrl",pageUrl);
        return result;
    }
}
