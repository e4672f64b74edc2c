/*
 * Describes one ad slot parsed from a JSON object, holding two candidate ad ids and extra values.
 * getAdsId picks between the ids: it falls back to whichever one is non-empty, and otherwise
 * defers to SdkConfig2.isWithinOneDay(). toString prints the extras under the same b1 to b5 labels
 * the parser reads them from.
 */
package com.to.base.network2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import app.util.SdkConfig2;

public class AdsItem {

    private String id;
    private String adsPlatform;
    private String newUserAdsId;
    private String oldUserAdsId;
    private String ext1;//extra1
    private String ext2;
    private String ext3;
    private String ext4;
    private String ext5;
    private String extra;

    /**
     * Example: with newUserAdsId "" and oldUserAdsId "X", the result is "X" whatever the day check
     * says. With both set, a true isWithinOneDay() picks newUserAdsId. With both empty,
     * oldUserAdsId is returned.
     */
    public String getAdsId() {
        if(TextUtils.isEmpty(newUserAdsId)) return oldUserAdsId;
        if(TextUtils.isEmpty(oldUserAdsId)) return newUserAdsId;
        return SdkConfig2.isWithinOneDay()?newUserAdsId:oldUserAdsId;
    }

    public String getId() {
        return id;
    }

    /**
     * Only the exact strings "1" and "4" count as enabled; a missing platform parses to "" and is
     * disabled.
     */
    public boolean isPlatformEnabled(){
        return "1".equals(adsPlatform) || "4".equals(adsPlatform);
    }

    public String getAdsPlatform() {
        return adsPlatform;
    }

    public String getNewUserAdsId() {
        return newUserAdsId;
    }

    public String getOldUserAdsId() {
        return oldUserAdsId;
    }

    public String getExt1() {
        return ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public String getExt4() {
        return ext4;
    }

    public String getExt5() {
        return ext5;
    }

    public String getExtra(){
        return extra;
    }

    @NonNull
    @Override
    public String toString() {
        return "{id:"+id+",adsPlatform:"+adsPlatform+",newUserAdsId:"+newUserAdsId+",oldUserAdsId:"+oldUserAdsId+
                ",b1:"+ext1+",b2:"+ext2+",b3:"+ext3+",b4:"+ext4+",b5:"+ext5+",extra:"+extra+"}";
    }

    /**
     * JSON keys b1 to b5 map onto ext1 to ext5. Absent keys become "" rather than null, which
     * getAdsId's empty checks treat the same as null.
     */
    public static AdsItem parse(JSONObject object){
        if(object == null) return null;
        AdsItem result = new AdsItem();
        result.id = object.optString("id");
        result.adsPlatform = object.optString("adsPlatform");
        result.newUserAdsId = object.optString("newUserAdsId");
        result.oldUserAdsId = object.optString("oldUserAdsId");
        result.ext1 = object.optString("b1");
        result.ext2 = object.optString("b2");
        result.ext3 = object.optString("b3");
        result.ext4 = object.optString("b4");
        result.ext5 = object.optString("b5");
        result.extra = object.optString("extra");
        return result;
    }

}
