/*
 * Tracking type 1 that gathers an ad's URLs into the list a record's page type requires, returning
 * null whenever a required URL is absent. buildUrls casts its AdSize argument to AdRecord and
 * passes it to buildUrlsForRecord. That method reads the record's page size and placement string,
 * along with URL fields from this class and from AdTrackingBase. fillTemplate fills brace
 * placeholders with values from the JSON stored by setPlacementId. isExpired measures the time
 * since the value stored by setCreatedAt against the record's expiry. Several accessors carry
 * AdSize property names but touch unrelated fields; for example, setLoadCount writes frequency and
 * getConcurrency returns mainUrl.
 */
package com.anythink.core.common.adtracking;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class AdUrlBuilder extends AdTrackingBase {
    private String clickUrl;
    private String rewardUrl;
    private int frequency;
    private String videoTrackUrl;
    private String bannerUrl;
    /**
     * Public, and also written by the private setRefreshInterval; within this class only getStage
     * reads it.
     */
    public int stage;

    public final String getWrapperUrl() {
        return this.wrapperUrl;
    }

    public final void setWrapperUrl(String wrapperUrl) {
        this.wrapperUrl = wrapperUrl;
    }

    private String wrapperUrl;
    private String companionUrl;

    public final String getCompanionUrl() {
        return this.companionUrl;
    }

    public final void setCompanionUrl(String companionUrl) {
        this.companionUrl = companionUrl;
    }

    private String splashUrl;

    public final String getSplashUrl() {
        return this.splashUrl;
    }

    public final void setSplashUrl(String splashUrl) {
        this.splashUrl = splashUrl;
    }

    private String offerUrl;

    public final String getOfferUrl() {
        return this.offerUrl;
    }

    public final void setOfferUrl(String offerUrl) {
        this.offerUrl = offerUrl;
    }

    private String interfaceStyle;

    public final String getInterfaceStyle() {
        return this.interfaceStyle;
    }

    /**
     * Returns frameJson as given to setFrameJson.
     */
    public final String getFormatJson() {
        return this.frameJson;
    }

    private String frameJson;
    private String playableUrl;

    public final String getPlayableUrl() {
        return this.playableUrl;
    }

    public final void setPlayableUrl(String playableUrl) {
        this.playableUrl = playableUrl;
    }

    public final String getClickUrl() {
        return this.clickUrl;
    }

    /**
     * Despite its name, this stores timestamp, a public field that callers can also write
     * directly.
     */
    private void setExpireAt(long timestamp) {
        this.timestamp = timestamp;
    }

    private long getTimestamp() {
        return this.timestamp;
    }

    private void setRefreshInterval(int stage) {
        this.stage = stage;
    }

    private int getStage() {
        return this.stage;
    }

    public long timestamp;

    /**
     * Sets loadedAt, the start point isExpired measures from. Until this is called the field stays
     * 0, so isExpired compares the whole current epoch time against the record's expiry.
     */
    public final void setCreatedAt(long loadedAt) {
        this.loadedAt = loadedAt;
    }

    private long loadedAt;

    private String templateJson;

    /**
     * Stores the JSON object text that fillTemplate draws placeholder values from, not a placement
     * id.
     */
    public final void setPlacementId(String templateJson) {
        this.templateJson = templateJson;
    }

    private long getLoadedAt() {
        return this.loadedAt;
    }

    /**
     * A null record counts as expired. Otherwise, with loadedAt 1000 and record expiry 3000, the
     * ad is still valid at 4000 (elapsed 3000 is not greater than 3000) and expired at 4001.
     */
    public final boolean isExpired(AdRecord record) {
        if (record == null) {
            return true;
        } else {
            return System.currentTimeMillis() - this.loadedAt > record.getExpireAt();
        }
    }

    /**
     * Parses templateJson again on every call, then rewrites the template once per key.
     */
    public final String fillTemplate(String template) {
        try {
            JSONObject values = new JSONObject(this.templateJson);
            Iterator<String> keys = values.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                // Replaces every {key} occurrence; optString turns numbers into text, so {"w":320}
                // changes "w={w}" into "w=320".
                template = template.replace("{" + key + "}", values.optString(key));
            }
        } catch (Throwable ignored) {
        }

        // Returns whatever replacements finished before any failure was swallowed, so a
        // templateJson that does not parse leaves the template unchanged.
        return template;
    }

    private String getTemplateJson() {
        return this.templateJson;
    }

    @Override
    public final int getType() {
        return 1;
    }

    @Override
    public final List<String> buildUrls(AdSize adSize) {
        // Throws ClassCastException if the argument is an AdSize that is not an AdRecord.
        return buildUrlsForRecord((AdRecord) adSize);
    }

    /**
     * Collects the URLs the record's page type needs; returns null when a required one is missing.
     */
    private List<String> buildUrlsForRecord(AdRecord record) {
        // Holds URLs in append order; the caller receives this list only if every required URL was
        // found.
        ArrayList<String> urls = new ArrayList<>();
        TextUtils.equals(String.valueOf(record.getPageSize()), "0");
        boolean complete;
        // Page type 2 picks one size-specific URL, then requires firstUrl only if no size-specific
        // URL was added.
        if (TextUtils.equals(String.valueOf(record.getPageSize()), "2")) {
            // a size-specific URL makes firstUrl unnecessary
            boolean sizeUrlAdded;
            // placementId must be non-null, because a switch on a null String throws
            // NullPointerException. Each of the three listed sizes prefers its own URL and
            // otherwise falls back to fallbackUrl; with neither, complete becomes false.
            switch (record.getPlacementId()) {
                case "320x90":
                    if (TextUtils.isEmpty(this.clickUrl)) {
                        sizeUrlAdded = false;
                        if (TextUtils.isEmpty(this.fallbackUrl)) {
                            complete = false;
                        } else {
                            urls.add(this.fallbackUrl);
                            complete = true;
                        }
                    } else {
                        urls.add(this.clickUrl);
                        sizeUrlAdded = true;
                        complete = true;
                    }
                    break;
                case "300x250":
                    if (TextUtils.isEmpty(this.rewardUrl)) {
                        sizeUrlAdded = false;
                        if (TextUtils.isEmpty(this.fallbackUrl)) {
                            complete = false;
                        } else {
                            urls.add(this.fallbackUrl);
                            complete = true;
                        }
                    } else {
                        urls.add(this.rewardUrl);
                        sizeUrlAdded = true;
                        complete = true;
                    }
                    break;
                case "728x90":
                    if (TextUtils.isEmpty(this.videoTrackUrl)) {
                        sizeUrlAdded = false;
                        if (TextUtils.isEmpty(this.fallbackUrl)) {
                            complete = false;
                        } else {
                            urls.add(this.fallbackUrl);
                            complete = true;
                        }
                    } else {
                        urls.add(this.videoTrackUrl);
                        sizeUrlAdded = true;
                        complete = true;
                    }
                    break;
                // Unknown sizes share the 320x50 path, where mainUrl is optional and complete
                // stays true; a missing mainUrl is caught only by the firstUrl check below.
                case "320x50":
                default:
                    if (TextUtils.isEmpty(this.mainUrl)) {
                        sizeUrlAdded = false;
                    } else {
                        urls.add(this.mainUrl);
                        sizeUrlAdded = true;
                    }
                    complete = true;
                    break;
            }

            // Example: placement 300x250 with rewardUrl empty, fallbackUrl F and firstUrl A yields
            // [F, A]; if firstUrl is also empty, the result is null.
            if (!sizeUrlAdded) {
                if (!TextUtils.isEmpty(this.firstUrl)) {
                    urls.add(this.firstUrl);
                } else {
                    complete = false;
                }
            }

            // imageUrl is optional in every page type and never clears complete.
            if (!TextUtils.isEmpty(this.imageUrl)) {
                urls.add(this.imageUrl);
            }
        } else {
            // Page types other than 2 start complete and can only lose it in the checks below. A
            // page size matching none of 1 to 4, such as 0, yields an empty list rather than null.
            complete = true;
        }

        // Page type 1 requires firstUrl, fallbackUrl and primaryUrl, and appends them in the order
        // first, image, fallback, primary.
        if (TextUtils.equals(String.valueOf(record.getPageSize()), "1")) {
            if (!TextUtils.isEmpty(this.firstUrl)) {
                urls.add(this.firstUrl);
            } else {
                complete = false;
            }

            if (!TextUtils.isEmpty(this.imageUrl)) {
                urls.add(this.imageUrl);
            }

            if (!TextUtils.isEmpty(this.fallbackUrl)) {
                urls.add(this.fallbackUrl);
            } else {
                complete = false;
            }

            if (!TextUtils.isEmpty(this.primaryUrl)) {
                urls.add(this.primaryUrl);
            } else {
                complete = false;
            }
        }

        // Page type 3 matches type 1 except that primaryUrl is required, and appended, only when
        // conditionalFlag equals 1; for any other flag value, a present primaryUrl is left out.
        if (TextUtils.equals("" + record.getPageSize(), "3")) {
            if (!TextUtils.isEmpty(this.firstUrl)) {
                urls.add(this.firstUrl);
            } else {
                complete = false;
            }

            if (!TextUtils.isEmpty(this.imageUrl)) {
                urls.add(this.imageUrl);
            }

            if (!TextUtils.isEmpty(this.fallbackUrl)) {
                urls.add(this.fallbackUrl);
            } else {
                complete = false;
            }

            if (this.conditionalFlag == 1) {
                if (!TextUtils.isEmpty(this.primaryUrl)) {
                    urls.add(this.primaryUrl);
                } else {
                    complete = false;
                }
            }
        }

        // For page type 4, result becomes true only once fallbackUrl is appended; every other type
        // passes complete through unchanged.
        boolean result = false;
        if (TextUtils.equals(String.valueOf(record.getPageSize()), "4")) {
            if (!TextUtils.isEmpty(this.imageUrl)) {
                urls.add(this.imageUrl);
            }

            if (!TextUtils.isEmpty(this.fallbackUrl)) {
                urls.add(this.fallbackUrl);
                result = complete;
            }
        } else {
            result = complete;
        }

        // Null means a required URL was missing; a non-null list may still be empty.
        return result ? urls : null;
    }

    public final int getFrequency() {
        return this.frequency;
    }

    /**
     * Writes frequency, which getFrequency reads back.
     */
    public final void setLoadCount(int frequency) {
        this.frequency = frequency;
    }

    public final String getBannerUrl() {
        return this.bannerUrl;
    }

    public final void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public final String getRewardUrl() {
        return this.rewardUrl;
    }

    public final void setRewardUrl(String rewardUrl) {
        this.rewardUrl = rewardUrl;
    }

    private String mainUrl;

    public final String getVideoTrackUrl() {
        return this.videoTrackUrl;
    }

    public final void setVideoTrackUrl(String videoTrackUrl) {
        this.videoTrackUrl = videoTrackUrl;
    }

    private String nativeUrl;

    public final String getNativeUrl() {
        return this.nativeUrl;
    }

    public final void setNativeUrl(String nativeUrl) {
        this.nativeUrl = nativeUrl;
    }

    public final String getShortUrl() {
        return this.shortUrl;
    }

    private String shortUrl;

    public final void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    /**
     * Returns mainUrl, the URL the 320x50 and unknown-size branch prefers.
     */
    public final String getConcurrency() {
        return this.mainUrl;
    }

    public final void setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
    }

    public final void setInterfaceStyle(String interfaceStyle) {
        this.interfaceStyle = interfaceStyle;
    }

    public final void setFrameJson(String frameJson) {
        this.frameJson = frameJson;
    }

    public final void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

}
