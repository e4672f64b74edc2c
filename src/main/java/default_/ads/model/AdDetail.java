/*
 * Carries the identifying details of one ad event: scene, source and its ad id, platform and its
 * ad id, a trace id and an AdEvent. Instances are assembled with the nested Builder, whose build
 * method assigns every builder field into a fresh AdDetail. The outer class has only getters, so
 * values cannot change after build. toString turns the populated fields into a JSON string.
 */
package default_.ads.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import sdk.mediation.core.api.AdEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class AdDetail {
    private String adScene;
    private String adSource;
    private String adSourceAdId;
    private String adPlatform;
    private String adPlatformAdId;
    private String adTraceId;
    /**
     * Mediation event object; toString embeds it as the text of its own toString, not as a nested
     * JSON object.
     */
    private AdEvent atAdInfo;

    public String getAdTraceId() {
        return adTraceId;
    }

    @NonNull
    @Override
    public String toString() {
        // A string field is added only when non-empty, so both null and "" leave its key out; e.g.
        // with only adTraceId "t1" and adScene "home" set, the result holds just those two keys.
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(adTraceId)) {
                jsonObject.put("adTraceId", adTraceId);
            }
            if (!TextUtils.isEmpty(adSource)) {
                jsonObject.put("adSource", adSource);
            }
            if (!TextUtils.isEmpty(adSourceAdId)) {
                jsonObject.put("adSourceAdId", adSourceAdId);
            }
            if (!TextUtils.isEmpty(adPlatform)) {
                jsonObject.put("adPlatform", adPlatform);
            }
            if (!TextUtils.isEmpty(adPlatformAdId)) {
                jsonObject.put("adPlatformAdId", adPlatformAdId);
            }
            if (!TextUtils.isEmpty(adScene)) {
                jsonObject.put("adScene", adScene);
            }
            // Stored as a quoted string value, so readers of the JSON must parse it separately if
            // they need its parts.
            if (atAdInfo != null) {
                jsonObject.put("atAdInfo", atAdInfo.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public String getAdPlatformAdId() {
        return adPlatformAdId;
    }

    public String getAdPlatform() {
        return adPlatform;
    }

    public String getAdScene() {
        return adScene;
    }

    public String getAdSourceAdId() {
        return adSourceAdId;
    }

    public String getAdSource() {
        return adSource;
    }

    public AdEvent getAtAdInfo() {
        return atAdInfo;
    }

    /**
     * Mutable staging object: each setter overwrites its field and returns this for chaining, and
     * any field never set stays null and is then omitted by toString.
     */
    public static class Builder {
        private String adScene;
        private String adSource;
        private String adSourceAdId;
        private String adPlatform;
        private String adPlatformAdId;
        private String adTraceId;
        private AdEvent atAdInfo;

        public Builder setAdScene(String adScene) {
            this.adScene = adScene;
            return this;
        }

        public Builder setAdPlatformAdId(String adPlatformAdId) {
            this.adPlatformAdId = adPlatformAdId;
            return this;
        }

        public Builder setAdSource(String adSource) {
            this.adSource = adSource;
            return this;
        }

        public Builder setAdPlatform(String adPlatform) {
            this.adPlatform = adPlatform;
            return this;
        }

        public Builder setAdTraceId(String adTraceId) {
            this.adTraceId = adTraceId;
            return this;
        }

        public Builder setAdSourceAdId(String adSourceAdId) {
            this.adSourceAdId = adSourceAdId;
            return this;
        }

        public Builder setAtAdInfo(AdEvent atAdInfo) {
            this.atAdInfo = atAdInfo;
            return this;
        }

        /**
         * Creates a new AdDetail on every call, so one Builder can produce several instances, and
         * later setter calls do not change objects already built.
         */
        public AdDetail build() {
            AdDetail adDetail = new AdDetail();
            adDetail.adSource = adSource;
            adDetail.adSourceAdId = adSourceAdId;
            adDetail.adPlatform = adPlatform;
            adDetail.adPlatformAdId = adPlatformAdId;
            adDetail.adScene = adScene;
            adDetail.atAdInfo = atAdInfo;
            adDetail.adTraceId = adTraceId;
            return adDetail;
        }
    }
}
