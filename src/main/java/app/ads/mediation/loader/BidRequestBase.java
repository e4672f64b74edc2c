/*
 * Base for bid requests: stores the ad format and declares the SDK version, JSON form and unit id
 * each subclass supplies.
 */
package app.ads.mediation.loader;

import org.json.JSONObject;

public abstract class BidRequestBase {
    protected String adFormat;

    public abstract String getSdkVersion();

    public abstract JSONObject toJson();

    public abstract String getUnitId();

    public BidRequestBase(String str) {
        this.adFormat = str;
    }
}
