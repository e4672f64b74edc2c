/*
 * Builds a bid request that needs no adapter: unit id and network firm id come straight from the
 * source settings, plus an optional size and a list of offer strings. toJson emits unit_id,
 * ad_format and nw_firm_id, then fields that depend on the format, and ecpoffer only when the list
 * was non-empty.
 */
package app.ads.mediation.loader;

import android.text.TextUtils;

import ads.sdk.core.config.AdSlot2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OfferBidRequest extends BidRequestBase {

    String unitId;
    int networkFirmId;
    /**
     * Stays null for a null or empty list, which keeps ecpoffer out of the JSON.
     */
    JSONArray ecpOffer;
    int adWidth = 0;
    int adHeight = 0;

    public OfferBidRequest(String adFormat, AdSlot2.AdSourceSettings adSourceSettings, List<String> list) {
        super(adFormat);
        this.unitId = adSourceSettings.unitId;
        this.networkFirmId = adSourceSettings.networkFirmId;
        // Size is parsed only for format "2" together with networkFirmId 66; every other
        // combination keeps 0 by 0.
        if (TextUtils.equals("2", adFormat) && 66 == this.networkFirmId) {
            try {
                String optString = new JSONObject(adSourceSettings.configJson).optString("size");
                if (!TextUtils.isEmpty(optString)) {
                    String[] split = optString.split("x");
                    // No length check here: "320" sets adWidth to 320, then split[1] throws
                    // ArrayIndexOutOfBoundsException, which is caught, so adHeight stays 0.
                    this.adWidth = Integer.parseInt(split[0]);
                    this.adHeight = Integer.parseInt(split[1]);
                }
            } catch (Exception unused) {
            }
        }
        try {
            if (list != null && list.size() > 0) {
                // Each list entry becomes one array element, in list order.
                this.ecpOffer = new JSONArray(list);
            }
        } catch (Exception unused) {
        }
    }

    private void parseSize(AdSlot2.AdSourceSettings adSourceSettings) {
        if (TextUtils.equals("2", this.adFormat) && 66 == this.networkFirmId) {
            try {
                String optString = new JSONObject(adSourceSettings.configJson).optString("size");
                if (!TextUtils.isEmpty(optString)) {
                    String[] split = optString.split("x");
                    this.adWidth = Integer.parseInt(split[0]);
                    this.adHeight = Integer.parseInt(split[1]);
                }
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("unit_id", this.unitId);
            json.put("ad_format", this.adFormat);
            json.put("nw_firm_id", this.networkFirmId);
            String format = this.adFormat;
            // Switches on the format string through its hashCode: "2" hashes to 50 and "4" to 52,
            // equals guards against other strings with the same hash, and any other format leaves
            // c at 65535 so the second switch adds nothing.
            char c = 65535;
            switch (format.hashCode()) {
                case 50:
                    if (format.equals("2")) {
                        c = 0;
                        break;
                    }
                    break;
                case 52:
                    if (format.equals("4")) {
                        c = 1;
                        break;
                    }
                    break;
            }
            switch (c) {
                case 0:
                    json.put("ad_width", this.adWidth);
                    json.put("ad_height", this.adHeight);
                    break;
                case 1:
                    // Example for format "4": unit_id, ad_format "4", nw_firm_id and get_offer 2,
                    // with no size fields.
                    json.put("get_offer", 2);
                    break;
            }
            if (this.ecpOffer != null) {
                json.put("ecpoffer", this.ecpOffer);
            }
        } catch (Exception unused) {
        }
        return json;
    }

    @Override
    public final String getUnitId() {
        return this.unitId;
    }

    @Override
    public final String getSdkVersion() {
        // This request type reports no SDK version and always returns the empty string.
        return "";
    }
}
