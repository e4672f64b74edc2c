/*
 * Holds the SDK start-up settings as public mutable fields, filled by the nested Builder and read
 * by SdkInitializer.init2. The builder's defaults differ from those of a directly constructed
 * SdkConfig2. The builder starts timeoutSeconds at 10000 and appKey as null, while a bare instance
 * has timeoutSeconds 0 and appKey "". init2 rejects an empty appKey, so a built config needs
 * setAppKey to be accepted.
 */
package com.to.tosdk2;

import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Sdk 参数配置
 */
public class SdkConfig2 {

    public static final int SOURCE_PRIMARY = 1;
    public static final int SOURCE_SECONDARY = 2;

    /**
     * SdkInitializer copies this into AppStatementHelper.customRetainLayout, but only when it is
     * positive.
     */
    public int channelFlags;
    /**
     * SdkInitializer copies this into AppStatementHelper.customLayoutRes, but only when it is
     * positive.
     */
    public int sdkFlags;
    /**
     * SdkInitializer builds and sets the action-report ChannelConfig only when this is above 0.
     */
    public int appId;
    public boolean debugMode;
    /**
     * Forwarded to SensorsTracker.init, which init2 calls only when enableOaid is true.
     */
    public boolean initAdSdk;
    public boolean enableLog = true;

    public String appKey = "";
    public String channelSite;
    /**
     * Sent by RemoteConfig as the abTest value of its config request; no builder setter.
     */
    public String protocol;
    public String jrttAppId;
    public String gdtUserActionSetId;
    public String gdtAppSecretKey;
    public String kshouAppId;
    public String kshouAppName;
    public String pddAppId;
    public String pddAppSecret;
    public String toponAppId;
    public String toponAppKey;
    public String umengAppKey;
    public String userAgreementUrl;
    public String privacyPolicyUrl;
    public String extraKey;
    public String sensorsToken;
    public String serverSecret;
    /**
     * In SdkInitializer.init2, this flag decides whether SensorsTracker is initialized at all.
     */
    public boolean enableOaid;

    /**
     * Handed to WithdrawManager.init together with extraKey and iconResId when DefaultSdkFlag is
     * enabled.
     */
    public float timeoutSeconds;
    /**
     * Stays -1 unless the builder's setIconResId supplies a value.
     */
    @DrawableRes
    public int iconResId = -1;

    /**
     * Source-retained and without members, so it has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConfigSource {

    }

    /**
     * Every setter returns this for chaining. Some setters write the same fields: setGdt overlaps
     * setGdtUserActionSetId and setGdtAppSecretKey, and setKshou overlaps setKshouAppId and
     * setKshouAppName. When two of these are called, the later call wins.
     */
    public static class Builder {
        private String appKey;
        private String channelSite;
        private String jrttAppId;
        private String gdtUserActionSetId;
        private String gdtAppSecretKey;
        private String kshouAppId;
        private String kshouAppName;
        private String pddAppId;
        private String pddAppSecret;
        private String extraKey;
        private String sensorsToken;
        private String serverSecret;
        private boolean enableOaid;

        /**
         * Unlike the other builder fields, these five are public, so they can also be assigned
         * directly before build.
         */
        public String userAgreementUrl;
        public String privacyPolicyUrl;
        public String toponAppId;
        public String toponAppKey;
        public String umengAppKey;

        @DrawableRes
        private int iconResId = -1;
        /**
         * Starts at the upper end of the range declared on setTimeoutSeconds (1 to 10000).
         */
        private float timeoutSeconds = 10000;
        private boolean debugMode;
        private boolean enableLog = true;
        private int channelFlags;
        private int sdkFlags;
        private int appId;
        private boolean initAdSdk;

        public Builder setUserAgreementUrl(String userAgreementUrl) {
            this.userAgreementUrl = userAgreementUrl;
            return this;
        }

        public Builder setDebugMode(boolean enableDebug) {
            debugMode = enableDebug;
            return this;
        }
        public Builder setJrttAppId(String jrttAppId) {
            this.jrttAppId = jrttAppId;
            return this;
        }
        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }
        public Builder setInitAdSdk(boolean initAdSdk) {
            this.initAdSdk = initAdSdk;
            return this;
        }

        public Builder setAppId(int appId) {
            this.appId = appId;
            return this;
        }
        public Builder setGdtAppSecretKey(String mGdtAppSecretkey) {
            gdtAppSecretKey = mGdtAppSecretkey;
            return this;
        }
        public Builder setChannelSite(String channelSite) {
            this.channelSite = channelSite;
            return this;
        }
        public Builder setUmengAppKey(String umengAppKey) {
            this.umengAppKey = umengAppKey;
            return this;
        }
        public Builder setPrivacyPolicyUrl(String privacyPolicyUrl){
            this.privacyPolicyUrl = privacyPolicyUrl;
            return this;
        }
        public Builder setGdtUserActionSetId(String userActionSetId) {
            gdtUserActionSetId = userActionSetId;
            return this;
        }
        public Builder setKshouAppId(String appId) {
            kshouAppId = appId;
            return this;
        }

        public Builder setKshouAppName(String appName) {
            kshouAppName = appName;
            return this;
        }

        public Builder setExtraKey(String extraKey) {
            this.extraKey = extraKey;
            return this;
        }
        public Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public Builder setIconResId(@DrawableRes int resId) {
            iconResId = resId;
            return this;
        }

        public Builder setGdt(String userActionSetId, String appSecretKey) {
            this.gdtUserActionSetId = userActionSetId;
            this.gdtAppSecretKey = appSecretKey;
            return this;
        }
        public Builder setPdd(String appId, String appSecret) {
            pddAppId = appId;
            pddAppSecret = appSecret;
            return this;
        }
        public Builder setKshou(String appId, String appName) {
            kshouAppId = appId;
            kshouAppName = appName;
            return this;
        }

        public Builder setTopon(String appId, String appKey) {
            this.toponAppId = appId;
            this.toponAppKey = appKey;
            return this;
        }


        /**
         * FloatRange is a lint annotation only. Nothing is checked at run time, so values outside
         * 1..10000 are stored as given.
         */
        public Builder setTimeoutSeconds(@FloatRange(from = 1, to = 10000) float timeoutSeconds) {
            this.timeoutSeconds = timeoutSeconds;
            return this;
        }

        public Builder setChannelFlags(int flags) {
            this.channelFlags = flags;
            return this;
        }

        public Builder setSdkFlags(int flags) {
            sdkFlags = flags;
            return this;
        }

        public Builder setServerSecret(String serverSecret) {
            this.serverSecret = serverSecret;
            return this;
        }

        public Builder setSensorsToken(String sensorsToken) {
            this.sensorsToken = sensorsToken;
            return this;
        }

        public Builder setEnableOaid(boolean enable) {
            this.enableOaid = enable;
            return this;
        }

        /**
         * Creates a new SdkConfig2 on each call and copies every builder field. protocol has no
         * builder field, so it stays null.
         */
        public SdkConfig2 build() {
            SdkConfig2 config = new SdkConfig2();
            config.appKey = appKey;
            config.debugMode = debugMode;
            config.initAdSdk = initAdSdk;
            config.channelSite = channelSite;
            config.iconResId = iconResId;
            config.extraKey = extraKey;
            config.enableLog = enableLog;

            config.appId = appId;
            config.jrttAppId = jrttAppId;
            config.gdtUserActionSetId = gdtUserActionSetId;
            config.gdtAppSecretKey = gdtAppSecretKey;
            config.kshouAppId = kshouAppId;
            config.kshouAppName = kshouAppName;
            config.pddAppId = pddAppId;
            config.pddAppSecret = pddAppSecret;
            config.userAgreementUrl = userAgreementUrl;
            config.privacyPolicyUrl = privacyPolicyUrl;
            config.timeoutSeconds = timeoutSeconds;
            config.toponAppId = toponAppId;
            config.toponAppKey = toponAppKey;
            config.umengAppKey = umengAppKey;
            config.serverSecret = serverSecret;
            config.sensorsToken = sensorsToken;
            config.enableOaid = enableOaid;

            config.sdkFlags = sdkFlags;
            config.channelFlags = channelFlags;
            return config;
        }
    }
}
