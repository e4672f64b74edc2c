/*
 * Plain holder for app settings: boolean switches, parsed config objects such as FeatureConfig,
 * SwitchConfig and BaiduConfig, and a few strings and ints. It has no logic of its own, so whoever
 * builds it fills each public field. Any field left unassigned keeps its Java default: false for
 * booleans, 0 for ints and null for objects and strings.
 */
package ads.config;

import com.to.base.network2.ServerStatus;

public class AppConfig {

    static final String SDK_CONFIG_ENCRYPT = "SdkConfigEncrypt";

    public boolean flowInfoSwitch;
    public boolean wifiShowCleanFunctions;
    public boolean showCleanFunctions;
    public boolean onlineEarnSwitch;
    public boolean tryDialogSwitch;
    public boolean dynamicWallpaperSwitch;
    public boolean playSilentAudioSwitch;
    public boolean newsFeedsTabSwitch;
    public boolean shortVideoTabSwitch;
    public boolean calendarTabSwitch;
    public boolean mineTabSwitch;
    public boolean doubleSplashSwitch;
    public boolean wifiDetailPageAdSwitch;
    public boolean mainInduceAdSwitch;
    public boolean primaryFlag;
    public FeatureConfig nativeAdConfig;
    public SwitchConfig2 externalAdConfig;
    public DoubleSplashConfig doubleSplashConfig;
    public WithdrawTipConfig withdrawConfig;
    public SwitchConfig guoshenAdConfig;
    public String speedTestUrl;

    public ServerStatus externalRewardGuide;
    public RewardVideoHookConfig rewardVideoHookConfig;
    public InterstitialConfig interstitialConfig;
    public NativeAdSceneConfig gameConfig;
    public AdModeConfig exitAdConfig;
    public BaiduConfig advertiserInfoConfig;
    public int lockerFeedsInterval;
    public String configText;

    /**
     * Stays 0 when never assigned, like lockerFeedsInterval, so readers see 0 rather than an error
     * for an unset value.
     */
    public int splashTimeoutMillis;
}
