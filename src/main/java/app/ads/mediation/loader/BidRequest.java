/*
 * Builds a bid request for one ad source from its JSON config and the adapter's bidding token, and
 * serializes it to JSON. The constructor reads app_id, slot_id and size from configJson; toJson
 * writes them with the network firm id, token and ad format, adding width and height only for
 * format "2".
 */
package app.ads.mediation.loader;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.common.advertising.mediation.network.adapter.BaseAd;
import ads.sdk.core.config.AdSlot2;

import org.json.JSONObject;

public final class BidRequest extends BidRequestBase {

    /**
     * Bidding token obtained from baseAd, sent as buyeruid.
     */
    String buyerUid;
    String appId;
    String unitId;
    int networkFirmId;

    int adWidth = 0;
    int adHeight = 0;
    BaseAd baseAd;


    public BidRequest(Context context, String adFormat, AdSlot2.AdSourceSettings sourceSettings, BaseAd baseAd) {
        super(adFormat);
        // Fails silently when this thread already has a Looper
        try {
            Looper.prepare();
        } catch (Throwable th) {
        }
        // Any failure here is swallowed; fields assigned before it keep their values and the rest
        // stay at defaults, so an unparsable configJson leaves every field, baseAd included,
        // unset.
        try {
            JSONObject configJson = new JSONObject(sourceSettings.configJson);
            String appId = configJson.optString("app_id");
            // The config's slot_id becomes this request's unit id.
            String unitId = configJson.optString("slot_id");
            String size = configJson.optString("size");
            this.appId = appId;
            this.unitId = unitId;
            this.networkFirmId = sourceSettings.networkFirmId;
            this.baseAd = baseAd;
            this.buyerUid = baseAd.getBiddingToken(context);
            // size is given as "<width>x<height>"
            if (adFormat.equals("2") && !TextUtils.isEmpty(size)) {
                String[] split = size.split("x");
                // Example: "320x50" gives 320 and 50; "320" splits into one part and both stay 0.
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
        JSONObject jsObj = new JSONObject();
        try {
            // org.json drops a key whose value is null, so an unset app_id or unit_id is simply
            // absent.
            jsObj.put("app_id", this.appId);
            jsObj.put("unit_id", this.unitId);
            jsObj.put("nw_firm_id", this.networkFirmId);
            jsObj.put("buyeruid", this.buyerUid);
            jsObj.put("ad_format", this.adFormat);
            if (TextUtils.equals(this.adFormat, "2")) {
                jsObj.put("ad_width", this.adWidth);
                jsObj.put("ad_height", this.adHeight);
            }
        } catch (Exception unused) {
        }
        return jsObj;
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
