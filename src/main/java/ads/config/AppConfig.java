package ads.config;

import com.to.base.network2.ServerStatus;

public class AppConfig {

    static final String SDK_CONFIG_ENCRYPT = "SdkConfigEncrypt";

    public boolean abstractFlag;
    public boolean breakFlag;
    public boolean byteFlag;
    public boolean constFlag;
    public boolean catchFlag;
    public boolean doFlag;
    public boolean ifFlag;
    public boolean importFlag;
    public boolean tryFlag;
    public boolean throwFlag;
    public boolean thisFlag;
    public boolean superFlag;
    public boolean nativeFlag;
    public boolean forFlag;
    public boolean instanceofFlag;
    public FeatureConfig featureConfig;
    public SplashConfigProvider splashConfigProvider;
    public ScreenSize screenSize;
    public WithdrawTipConfig withdrawTipConfig;
    public SwitchConfig switchConfig;
    public String gotoText;

    public ServerStatus serverStatus;
    public RewardVideoHookConfig rewardVideoHookConfig;
    public InterstitialConfig interstitialConfig;
    public ChannelConfig channelConfig;
    public AdModeConfig adModeConfig;
    public BaiduConfig baiduConfig;
    public int implementsCount;
    public String configText;

    public int interfaceCount;
}
