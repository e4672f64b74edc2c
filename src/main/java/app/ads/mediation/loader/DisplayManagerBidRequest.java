/*
 * Builds a bid request of the same shape as BidRequest, but reads appid, unitid and size from
 * configJson and also reports the adapter's SDK version as display_manager_ver. The constructor
 * fills the fields from the source settings and the bidding token; toJson serializes them, with
 * width and height only for format "2".
 */
package app.ads.mediation.loader;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.common.advertising.mediation.network.adapter.BaseAd;
import ads.sdk.core.config.AdSlot2;

import org.json.JSONObject;

public final class DisplayManagerBidRequest extends BidRequestBase {

    String buyerUid;
    String appId;
    String unitId;
    int networkFirmId;

    int adWidth = 0;
    int adHeight = 0;
    BaseAd baseAd;


    public DisplayManagerBidRequest(Context context, String adFormat, AdSlot2.AdSourceSettings adSourceSettings, BaseAd baseAd1) {
        super(adFormat);
        // Fails silently when this thread already has a Looper
        try {
            Looper.prepare();
        } catch (Throwable th) {
        }
        // A failure here is swallowed; assignments made before it keep their values, and an
        // unparsable configJson leaves baseAd null.
        try {
            JSONObject jSONObject = new JSONObject(adSourceSettings.configJson);
            String appid = jSONObject.optString("appid");
            jSONObject.optString("appkey");
            String unitid = jSONObject.optString("unitid");
            String size = jSONObject.optString("size");
            this.appId = appid;
            this.unitId = unitid;
            this.networkFirmId = adSourceSettings.networkFirmId;
            this.baseAd = baseAd1;
            this.buyerUid = baseAd1.getBiddingToken(context);
            // size is given as "<width>x<height>"
            if (adFormat.equals("2") && !TextUtils.isEmpty(size)) {
                String[] split = size.split("x");
                // Example: "300x250" gives 300 and 250; a value that does not split into exactly
                // two parts, such as "300x250x1", leaves both at 0.
                if (split.length == 2) {
                    this.adWidth = Integer.parseInt(split[0]);
                    this.adHeight = Integer.parseInt(split[1]);
                }
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public final JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            // The version is read first; if baseAd is null this call throws, the catch swallows
            // it, and an empty object is returned.
            jSONObject.put("display_manager_ver", this.baseAd.getNetworkSDKVersion());
            jSONObject.put("unit_id", this.unitId);
            jSONObject.put("app_id", this.appId);
            jSONObject.put("nw_firm_id", this.networkFirmId);
            jSONObject.put("buyeruid", this.buyerUid);
            // ad_format is the string passed to the constructor, e.g. "2".
            jSONObject.put("ad_format", this.adFormat);
            if (TextUtils.equals(this.adFormat, "2")) {
                jSONObject.put("ad_width", this.adWidth);
                jSONObject.put("ad_height", this.adHeight);
            }
        } catch (Exception unused) {
        }
        return jSONObject;
    }

    @Override
    public final String getUnitId() {
        return this.unitId;
    }

    @Override
    public final String getSdkVersion() {
        return this.baseAd.getNetworkSDKVersion();
    }
}
