package com.to.base.network2;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.to.base.common.CryptoUtil;
import com.to.base.common.DeviceInfoUtils;
import com.lib.common.utils.MachineUtils;
import com.to.base.common.NetworkUtils;
import com.lib.common.utils.ScreenUtils;
import com.lib.common.utils.SharedPrefs;
import com.to.tosdk2.ChannelManager;

import app.core.ActivityManager2;
import app.util.AdConfigHelper;
import app.util.ConfigInitializer;
import app.util.LocationHelper;
import user.info.UserInfoManager;

import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端接口总入口
 */
public class ServerApi {

    /**
     * 开发环境
     */
    public static final int ENV_TYPE_DEV = 1;

    /**
     * 测试环境
     */
    public static final int ENV_TYPE_TEST = 2;

    /**
     * 正式环境
     */
    public static final int ENV_TYPE_OFFICIAL = 3;
    private static final String pathSuffix = CryptoUtil.decrypt("");
    private static final String devHost = CryptoUtil.decrypt("");
    private static final String testHost = CryptoUtil.decrypt("");
    private static final String officialHost = CryptoUtil.decrypt("");
    /**
     * 动态变化的host
     */
    private static String hostPrefix;
    private static String basePath;
    private static String cachedAppUserId;
    public static String oaid;
    public static String appId;
    public static String channel;

    public static int envType;
    /**
     * 用来保存 traceId 刚获取不到时需要等待的 api 调用
     */
    private static LinkedList<ApiClient.RetryTask> pendingRequests = new LinkedList<>();
    /**
     * true代表common user正在接口中
     */
    private static boolean uploadingCommonUser;

    private static final String devApiRoot = CryptoUtil.decrypt("");
    private static final String testAndOfficialApiRoot = CryptoUtil.decrypt("");
    public static String apiRoot;

    /**
     * 配置参数并根据环境选择服务端地址
     */
    public static void configure(String appId, int envType, String channel) {
        ServerApi.appId = appId;
        ServerApi.channel = channel;
        ServerApi.envType = envType;
        switch (envType) {
            case ENV_TYPE_DEV:
                hostPrefix = devHost;
                apiRoot = devApiRoot;
                break;
            case ENV_TYPE_TEST:
                hostPrefix = testHost;
                apiRoot = testAndOfficialApiRoot;
                break;
            default:
                hostPrefix = officialHost;
                apiRoot = testAndOfficialApiRoot;
                break;
        }
        basePath = hostPrefix + pathSuffix;
        initSsl();
    }

    private static void initSsl() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // 使用系统默认的证书校验
            context.init(null, null, null);
            // 全局默认使用这个 SSLSocketFactory
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 信任所有证书的管理器
     */
    public static class TrustAllCertsManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    }

    /**
     * 是否为正式环境
     */
    public static boolean isOfficialEnv() {
        return officialHost.equals(basePath);
    }

    /**
     * 获取appUserId
     */
    public static String getAppUserId() {
        if (TextUtils.isEmpty(cachedAppUserId)) {
            SharedPrefs spHelper = SharedPrefs.getNamed("sp_name_sdk");
            cachedAppUserId = spHelper.getString("sp_key_app_user_id");
            if (TextUtils.isEmpty(cachedAppUserId)) {
                String androidId = DeviceInfoUtils.getAndroidId(ActivityManager2.getApplication());
                if (!"".equals(androidId)) {
                    cachedAppUserId = androidId;
                }
            }
            if (TextUtils.isEmpty(cachedAppUserId)) {
                cachedAppUserId = oaid;
            }
            if (TextUtils.isEmpty(cachedAppUserId)) {
                cachedAppUserId = DeviceInfoUtils.getMacAddress(ActivityManager2.getApplication());
            }
            if (TextUtils.isEmpty(cachedAppUserId)) {
                cachedAppUserId = UUID.randomUUID().toString();
            }
            spHelper.putStringCommit("sp_key_app_user_id", cachedAppUserId);
        }
        return cachedAppUserId;
    }


    /**
     * 设置oaid
     */
    public static void setOaid(String oaid) {
        ServerApi.oaid = oaid;
    }

    /**
     * 向当前 host 下的指定路径发送请求
     */
    public static void postToEnvPath(String envPath, String path, Map<String, Object> body, ResultCallback<String> resultCallback) {
        sendRequest(hostPrefix + envPath, path, body, resultCallback);
    }

    /**
     * 上传通用用户信息到服务端
     */
    public static void uploadCommonUserInfo(final ResultCallback<String> resultCallback) {
        if (uploadingCommonUser) {
            return;
        }
        //开启正在上传状态
        uploadingCommonUser = true;
        Map<String, Object> paramMap = new HashMap<>();
        Context context = ActivityManager2.getApplication();
        paramMap.put("appId", appId);
        paramMap.put("channel", channel);
        paramMap.put("oaid", oaid);
        paramMap.put("androidID", DeviceInfoUtils.getAndroidId(context));
        paramMap.put("mac", DeviceInfoUtils.getMacAddress(context));
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("appPackageName", context.getPackageName());
        paramMap.put("imei", DeviceInfoUtils.getImei(context));
        paramMap.put("systemVersion", DeviceInfoUtils.getOsVersion());
        paramMap.put("phoneBrand", Build.BRAND);
        paramMap.put("phoneModel", Build.MODEL);
        paramMap.put("appVersion", String.valueOf(DeviceInfoUtils.getVersionCode(context)));
        paramMap.put("sdkVersionCode", 420);
        ApiClient.enqueueRequest(basePath, "doCommonUserInfo", false, paramMap, new ResultCallback<String>() {
            @Override
            public void onSuccess3(int code, String data) {
                uploadingCommonUser = false;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    ApiClient.traceId = jsonObject.optString("traceId");
                    boolean matched = jsonObject.optBoolean("isMatched");
                    String channel1 = jsonObject.optString("channel");
                    String adPlatform = jsonObject.optString("adPlatform");
                    String adChannel = jsonObject.optString("adChannel");
                    String unionSite = jsonObject.optString("unionSite");
                    ChannelManager.saveChannelInfo(channel1, adChannel, adPlatform, unionSite);
                    AdConfigHelper.getInstance().fetchFromServer(matched);
                    //如果有获取到 traceId , 则执行队列中的请求
                    if (!TextUtils.isEmpty(ApiClient.traceId)) {
                        ApiClient.RetryTask task;
                        while ((task = pendingRequests.poll()) != null) {
                            Map<String, Object> params = task.getParams();
                            if (params != null && params.containsKey("traceId")) {
                                // 更新traceId
                                params.put("traceId", ApiClient.traceId);
                            }
                            ApiClient.submitTask(task);
                        }
                        //加载remote config
                        ConfigInitializer.loadRemoteConfig();
                        reportLoginHistory(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (resultCallback != null) {
                    resultCallback.onSuccess3(code, data);
                }
            }

            @Override
            public void onFailure3(int code, String msg) {
                uploadingCommonUser = false;
                // Without a traceId the waiting calls go out as they are, so each one ends through
                // its own callback instead of waiting for a traceId that may never come.
                ApiClient.RetryTask task;
                while ((task = pendingRequests.poll()) != null) {
                    ApiClient.submitTask(task);
                }
                if (resultCallback != null) {
                    resultCallback.onFailure3(code, msg);
                }
            }
        });
    }

    /**
     * 上报通用用户登录记录
     */
    public static void reportLoginHistory(ResultCallback<String> resultCallback) {
        String userId = "";
        if (UserInfoManager.getInstance().getUserInfo() != null) {
            userId = UserInfoManager.getInstance().getUserInfo().getUserId();
        }
        String installedList = "no_need";
        Double latitude = LocationHelper.getInstance().getLatitude();
        Double longitude = LocationHelper.getInstance().getLongitude();
        String provinceName = LocationHelper.getInstance().getAdminArea();
        String cityName = LocationHelper.getInstance().getLocality();
        String position = LocationHelper.getInstance().getAddressLine();
        Context context = ActivityManager2.getApplication();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("androidID", DeviceInfoUtils.getAndroidId(context));
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("installedList", installedList);
        paramMap.put("isRoot", DeviceInfoUtils.isRooted() ? "1" : "0");
        paramMap.put("", userId);
        paramMap.put("traceId", ApiClient.traceId);
        paramMap.put("appPackageName", context.getPackageName());
        paramMap.put("appReqType", "android");
        paramMap.put("appVersion", String.valueOf(DeviceInfoUtils.getVersionCode(context)));
        paramMap.put("appVersionName", DeviceInfoUtils.getVersionName(context));
        paramMap.put("channel", channel);
        paramMap.put("city", cityName);
        paramMap.put("highScreen", String.valueOf(ScreenUtils.screenHeight));
        paramMap.put("imei", DeviceInfoUtils.getImei(context));
        paramMap.put("internetType", NetworkUtils.getInternetType(context));
        paramMap.put("latitude", latitude);
        paramMap.put("longitude", longitude);
        String macAddress = DeviceInfoUtils.getMacAddress(context);
        paramMap.put("mac", macAddress);
        paramMap.put("phoneBrand", Build.BRAND);
        paramMap.put("phoneModel", Build.MODEL);
        paramMap.put("position", position);
        paramMap.put("province", provinceName);
        paramMap.put("sdkVersionCode", 420);
        paramMap.put("sdkVersionName", "cleaner_4.2.0_6395");
        paramMap.put("systemLang", DeviceInfoUtils.getLocaleTag());
        paramMap.put("systemVersion", DeviceInfoUtils.getOsVersion());
        paramMap.put("wideScreen", String.valueOf(ScreenUtils.screenWidth));
        paramMap.put("wifiMac", macAddress);
        String ipAddress = MachineUtils.getIpAddress2(context);
        if (!TextUtils.isEmpty(ipAddress)) {
            paramMap.put("", ipAddress);
        }
        String wifiSsid = DeviceInfoUtils.getWifiSsid(context);
        if (!TextUtils.isEmpty(wifiSsid)) {
            paramMap.put("wifiName", wifiSsid);
        }
        sendRequest(basePath, "doCommonLoginHis", paramMap, resultCallback);
    }

    /**
     * 发送请求
     */
    private static void sendRequest(String realBasePath, String apiName,
                                    Map<String, Object> paramMap, ResultCallback<String> resultCallback) {
        sendOrQueue(realBasePath, apiName, true, paramMap, resultCallback);
    }


    /**
     * 发送请求或者丢进队列
     */
    private static void sendOrQueue(String realBasePath, String apiName, boolean isDefaultEncode,
                                    Map<String, Object> paramMap, ResultCallback<String> resultCallback) {
        if (TextUtils.isEmpty(ApiClient.traceId)) {
            pendingRequests.add(new ApiClient.RetryTask(realBasePath + apiName, apiName, paramMap, isDefaultEncode, resultCallback));
            //尝试获取traceId
            uploadCommonUserInfo(null);
        } else {
            ApiClient.enqueueRequest(realBasePath, apiName, isDefaultEncode, paramMap, resultCallback);
        }
    }

    //region 以下为具体服务端接口

    /**
     * 获取服务端时间
     */
    public static void getServerTime(ResultCallback resultCallback) {
        ApiClient.enqueueWithRetry(basePath, "getServerTime", null, resultCallback);
    }

    /**
     * 获取支付应用配置信息
     */
    public static void getPayAppConfigInfo(ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        sendRequest(basePath, "getPayAppConfigInfo", paramMap, resultCallback);
    }

    /**
     * 执行提现申请
     */
    public static void doWithdrawApply(String payAppId, String appUserId, String btNum,
                                       String headImgurl, String wechatNickname, String wechatOpenId,
                                       int pay, ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", payAppId);
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("gvalue", appUserId);
        paramMap.put("", btNum);
        paramMap.put("inValue", headImgurl);
        paramMap.put("", wechatNickname);
        paramMap.put("", wechatOpenId);
        paramMap.put("sdkVersionCode", 420);
        if (pay >= 0) {
            paramMap.put("grade", pay);
        }
        sendRequest(basePath, "doWithdrawApply", paramMap, resultCallback);
    }

    /**
     * 获取初始化信息
     */
    public static void getInitInfo(String appId, String appUserId, ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("deviceId", getAppUserId());
        paramMap.put("", appUserId);
        ApiClient.enqueueWithRetry(basePath, "getInitInfo", paramMap, resultCallback);
    }

    /**
     * 上报打点
     */
    public static void reportDotAction(String dotType, RequestParams requestParams, ResultCallback<String> resultCallback) {
        Context context = ActivityManager2.getApplication();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", appId);
        paramMap.put("appReqType", "android");
        paramMap.put("mac", DeviceInfoUtils.getMacAddress(context));
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("", MachineUtils.getIpAddress2(context));
        paramMap.put("cliTimestamp", String.valueOf(System.currentTimeMillis()));
        paramMap.put("deviceId", DeviceInfoUtils.getAndroidId(context));
        paramMap.put("traceId", ApiClient.traceId);
        paramMap.put("appPackageName", context.getPackageName());
        paramMap.put("appVersion", String.valueOf(DeviceInfoUtils.getVersionCode(context)));
        paramMap.put("appVersionName", DeviceInfoUtils.getVersionName(context));
        paramMap.put("channel", channel);
        paramMap.put("oaid", oaid);
        paramMap.put("imei", DeviceInfoUtils.getImei(context));
        paramMap.put("sdkVersionCode", 420);
        paramMap.put("sdkVersionName", "cleaner_4.2.0_6395");
        paramMap.put("", dotType);
        paramMap.put("internetType", NetworkUtils.getInternetType(context));
        if (requestParams != null) {
            paramMap.putAll(requestParams.toMap());
        }
        sendRequest(basePath, "doDotAction", paramMap, resultCallback);
    }

    /**
     * 获取提现配置信息
     */
    public static void getWithdrawConfigList(String payAppId, String appUserId, int showType, ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", payAppId);
        paramMap.put("", appUserId);
        paramMap.put("typeValue", showType);
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("channel", channel);
        paramMap.put("appVersion", String.valueOf(DeviceInfoUtils.getVersionCode(ActivityManager2.getApplication())));
        paramMap.put("sdkVersionCode", 420);
        sendRequest(basePath, "getWithdrawConfigList", paramMap, resultCallback);
    }

    /**
     * 获取提现配置信息
     */
    public static void getDefaultWithdrawConfigList(String payAppId, String appUserId, ResultCallback<String> resultCallback) {
        getWithdrawConfigList(payAppId, appUserId, 1, resultCallback);
    }

    /**
     * 获取支付提现配置列表
     */
    public static void listPayWithdrawConfigList(String payAppId, String appUserId, ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", payAppId);
        paramMap.put("", appUserId);
        paramMap.put("typeValue", 3);
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("channel", channel);
        paramMap.put("appVersion", String.valueOf(DeviceInfoUtils.getVersionCode(ActivityManager2.getApplication())));
        paramMap.put("sdkVersionCode", 420);
        sendRequest(basePath, "listPayWithdrawConfigList", paramMap, resultCallback);
    }

    /**
     * 获取提现记录
     */
    public static void getWithdrawList(String payAppId, String appUserId, int page, ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", payAppId);
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("", appUserId);
        paramMap.put("current", page);
        sendRequest(basePath, "getWithdrawList", paramMap, resultCallback);
    }

    /**
     * 获取红包配置信息
     */
    public static void getRedPacketConfigList(String payAppId, String appUserId,
                                              ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", payAppId);
        paramMap.put("", appUserId);
        paramMap.put("typeValue", 2);
        paramMap.put("appUserId", getAppUserId());
        sendRequest(basePath, "getRedPacketConfigList", paramMap, resultCallback);
    }

    /**
     * 获取支付方案场景信息
     */
    public static void getPayPlanScene(ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("channel", channel);
        paramMap.put("sdkVersionCode", 420);
        paramMap.put("appVersion", String.valueOf(DeviceInfoUtils.getVersionCode(ActivityManager2.getApplication())));
        ApiClient.enqueueWithRetry(basePath, "getPayPlanScene", paramMap, resultCallback);
    }

    /**
     * 获取支付消耗配置列表
     */
    public static void getListPayCostConfig(ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("appVersion", String.valueOf(DeviceInfoUtils.getVersionCode(ActivityManager2.getApplication())));
        paramMap.put("channel", channel);
        paramMap.put("sdkVersionCode", 420);
        sendRequest(basePath, "getListPayCostConfig", paramMap, resultCallback);
    }

    /**
     * 请求老支付配置
     */
    public static void getPayOldClientConfig(String abTest, ResultCallback resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", appId);
        paramMap.put("channel", channel);
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("appVersion", String.valueOf(DeviceInfoUtils.getVersionCode(ActivityManager2.getApplication())));
        paramMap.put("sdkVersionCode", 420);
        if (!TextUtils.isEmpty(abTest)) {
            paramMap.put("abTest", abTest);
        }
        sendRequest(basePath, "getPayOldClientConfig", paramMap, resultCallback);
    }

    /**
     * 获取用户红包信息
     */
    public static void getUserRedPacketInfo(ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        sendRequest(basePath, "getUserRedPacketInfo", paramMap, resultCallback);
    }

    /**
     * 加入抽奖次数
     */
    public static void addChange(int activityId, ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("activityId", activityId);
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("changeType", 1);
        sendRequest(basePath, "draw/addChange", paramMap, resultCallback);
    }

    /**
     * 上报金币消耗奖励
     */
    public static void doCostAward(String freecash, ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("", freecash);
        sendRequest(basePath, "doCostAward", paramMap, resultCallback);
    }

    /**
     * 获取 ads cpa 广告配置信息
     */
    public static void getCpaConfig(String factor, String ownerId, String sceneId, ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("amount", factor);
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("", sceneId);
        paramMap.put("", ownerId);
        paramMap.put("channel", channel);
        paramMap.put("appVersion", String.valueOf(DeviceInfoUtils.getVersionCode(ActivityManager2.getApplication())));
        paramMap.put("sdkVersionCode", 420);
        sendRequest(basePath, "getCpaConfig", paramMap, resultCallback);
    }

    /**
     * 回调事件上报
     */
    public static void callbackEvent(String eventType, ResultCallback<String> resultCallback) {
        Application application = ActivityManager2.getApplication();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("appVersion", String.valueOf(DeviceInfoUtils.getVersionCode(application)));
        paramMap.put("channel", channel);
        paramMap.put("imei", DeviceInfoUtils.getImei(application));
        paramMap.put("mac", DeviceInfoUtils.getMacAddress(application));
        paramMap.put("oaid", oaid);
        paramMap.put("sdkVersionCode", 420);
        paramMap.put("eventName", eventType);
        sendRequest(basePath, "callbackEvent", paramMap, resultCallback);
    }

    /**
     * common user上报金币操作
     */
    public static void handleCommonUserGold(int gold, final ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("appVersion", String.valueOf(DeviceInfoUtils.getVersionCode(ActivityManager2.getApplication())));
        paramMap.put("channel", channel);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appUserId", getAppUserId());
            jsonObject.put("gold", gold);
            jsonObject.put("timestamp", System.currentTimeMillis());
            String encrypt = AesUtil.encrypt(jsonObject.toString(), "", "");
            paramMap.put("encryptStr", encrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        paramMap.put("sdkVersionCode", 420);
        sendRequest(basePath, "handleCommonUserGold", paramMap, resultCallback);
    }

    /**
     * common user上报次数操作
     */
    public static void handleCommonUserNum(String numType, double num, final ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("appVersion", String.valueOf(DeviceInfoUtils.getVersionCode(ActivityManager2.getApplication())));
        paramMap.put("channel", channel);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appUserId", getAppUserId());
            jsonObject.put("numType", numType);
            jsonObject.put("num", num);
            jsonObject.put("timestamp", System.currentTimeMillis());
            String encrypt = AesUtil.encrypt(jsonObject.toString(), "", "");
            paramMap.put("encryptStr", encrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        paramMap.put("sdkVersionCode", 420);
        sendRequest(basePath, "handleCommonUserNum", paramMap, resultCallback);
    }

    /**
     * common user设置通用配置
     */
    public static void setCommonUserConfig(String configType, String config, final ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("appVersion", String.valueOf(DeviceInfoUtils.getVersionCode(ActivityManager2.getApplication())));
        paramMap.put("channel", channel);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appUserId", getAppUserId());
            jsonObject.put("configType", configType);
            jsonObject.put("config", config);
            jsonObject.put("timestamp", System.currentTimeMillis());
            String encrypt = AesUtil.encrypt(jsonObject.toString(), "", "");
            paramMap.put("encryptStr", encrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        paramMap.put("sdkVersionCode", 420);
        sendRequest(basePath, "setCommonUserConfig", paramMap, resultCallback);
    }

    /**
     * common user获取通用配置
     */
    public static void getCommonUserConfig(String configType, final ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("appVersion", String.valueOf(DeviceInfoUtils.getVersionCode(ActivityManager2.getApplication())));
        paramMap.put("channel", channel);
        paramMap.put("sdkVersionCode", 420);
        paramMap.put("configType", configType);
        sendRequest(basePath, "getCommonUserConfig", paramMap, resultCallback);
    }

    /**
     * common user获取通用用户数据
     */
    public static void getCommonUserNum(String numType, final ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("appVersion", String.valueOf(DeviceInfoUtils.getVersionCode(ActivityManager2.getApplication())));
        paramMap.put("channel", channel);
        paramMap.put("sdkVersionCode", 420);
        paramMap.put("numType", numType);
        sendRequest(basePath, "getCommonUserNum", paramMap, resultCallback);
    }

    /**
     * common user 获取金币
     */
    public static void getCommonUserGold(final ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("appVersion", String.valueOf(DeviceInfoUtils.getVersionCode(ActivityManager2.getApplication())));
        paramMap.put("channel", channel);
        paramMap.put("sdkVersionCode", 420);
        sendRequest(basePath, "getCommonUserGold", paramMap, resultCallback);
    }

    /**
     * common user 清空金币
     */
    public static void clearCommonUserGoldCoin(ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        sendRequest(basePath, "clearCommonUserGoldCoin", paramMap, resultCallback);
    }

    /**
     * 获取用户的活跃度信息
     */
    public static void getUserActiveValue(String activeType, ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("appVersion", String.valueOf(DeviceInfoUtils.getVersionCode(ActivityManager2.getApplication())));
        paramMap.put("channel", channel);
        paramMap.put("sdkVersionCode", 420);
        paramMap.put("", activeType);
        sendRequest(basePath, "getUserActiveValue", paramMap, resultCallback);
    }

    /**
     * 上报用户的活跃度
     */
    public static void reportUserActiveValue(String activeType, int value, ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("appVersion", String.valueOf(DeviceInfoUtils.getVersionCode(ActivityManager2.getApplication())));
        paramMap.put("channel", channel);
        paramMap.put("sdkVersionCode", 420);
        paramMap.put("", activeType);
        paramMap.put("value", value);
        sendRequest(basePath, "reportUserActiveValue", paramMap, resultCallback);
    }

    /**
     * 获取广告红包配置
     */
    public static void getAdsRedpacketConfig(ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("channel", channel);
        paramMap.put("appVersion", String.valueOf(DeviceInfoUtils.getVersionCode(ActivityManager2.getApplication())));
        paramMap.put("sdkVersionCode", 420);
        sendRequest(basePath, "getAdsRedpacketConfig", paramMap, resultCallback);
    }

    /**
     * 上报广告主信息
     */
    public static void reportAdvertiserInfo(AdParams adParams, ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = adParams.toMap();
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        sendRequest(basePath, "reportAdvertiserInfo", paramMap, resultCallback);
    }

    /**
     * 获取提现详情
     */
    public static void getWithdrawPayDetail(final String orderId, ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("orderId", orderId);
        sendRequest(basePath, "getPayWithdrawDetails", paramMap, resultCallback);
    }

    /**
     * 获取外部广告配置
     */
    public static void getExternalAdConfig(String abTest, ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        if (!TextUtils.isEmpty(abTest)) {
            paramMap.put("abTest", abTest);
        }
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("appVersion", String.valueOf(DeviceInfoUtils.getVersionCode(ActivityManager2.getApplication())));
        paramMap.put("channel", channel);
        paramMap.put("sdkVersionCode", 420);
        sendRequest(basePath, "getExternalAdConfig", paramMap, resultCallback);
    }

    /**
     * 不带abTest获取外部广告配置
     */
    public static void getDefaultExternalAdConfig(ResultCallback<String> resultCallback) {
        getExternalAdConfig(null, resultCallback);
    }

    /**
     * 请求大转盘配置
     */
    public static void getPrizeConfig(int activityId, final ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("activityId", activityId);
        paramMap.put("appId", appId);
        sendRequest(basePath, "draw/getPrizeConfig", paramMap, resultCallback);
    }

    /**
     * 请求大转盘剩余抽奖次数
     */
    public static void getChangeCount(int activityId, final ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("activityId", activityId);
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        sendRequest(basePath, "draw/getChangeCount", paramMap, resultCallback);
    }

    /**
     * 请求大转盘进度
     */
    public static void getDrawProgress(int activityId, final ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("activityId", activityId);
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        sendRequest(basePath, "draw/getProgress", paramMap, resultCallback);
    }

    /**
     * 请求获取提现部件样式配置
     */
    public static void getWithdrawWidgetsConfig(String clientTypes, ResultCallback<String> resultCallback) {
        Application application = ActivityManager2.getApplication();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("appVersion", String.valueOf(DeviceInfoUtils.getVersionCode(application)));
        paramMap.put("channel", channel);
        paramMap.put("sdkVersionCode", 420);
        paramMap.put("", clientTypes);
        paramMap.put("typeValue", 1);
        sendRequest(basePath, "getWithdrawWidgetsConfig", paramMap, resultCallback);
    }

    /**
     * 请求大转盘中奖消息列表
     */
    public static void getPrizeMsgList(int activityId, final ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("activityId", activityId);
        paramMap.put("appId", appId);
        sendRequest(basePath, "draw/getPrizeMsgList", paramMap, resultCallback);
    }

    /**
     * 请求大转盘签到配置
     */
    public static void getCheckInConfig(int activityId, final ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("activityId", activityId);
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        sendRequest(basePath, "draw/getCheckInConfig", paramMap, resultCallback);
    }

    /**
     * 进行抽奖
     */
    public static void doDraw(int activityId, boolean showAddVideo, ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("activityId", activityId);
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("adDraw", showAddVideo);
        sendRequest(basePath, "draw/doDraw", paramMap, resultCallback);
    }

    /**
     * 执行大转盘签到
     */
    public static void doCheckIn(int activityId, int checkInCode, final ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("activityId", activityId);
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("", checkInCode);
        sendRequest(basePath, "draw/doCheckIn", paramMap, resultCallback);
    }

    /**
     * 获取协议配置信息
     */
    public static void getAgreementConfig(ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("channel", channel);
        paramMap.put("sdkVersionCode", 420);
        sendRequest(basePath, "getAgreementConfig", paramMap, resultCallback);
    }

    /**
     * 进行红包奖励上报
     */
    public static void doRedPacketAward(final String takecash, String coins, int settingId,
                                        final ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        if (DeviceInfoUtils.parseFloatSafe(coins) > 0) {
            paramMap.put("awardValue", coins);
        }
        if (settingId > 0) {
            // 0 值的话 , 不要
            paramMap.put("configId", settingId);
        }
        paramMap.put("", takecash);
        sendOrQueue(basePath, "doRedPacketAward", false, paramMap, resultCallback);
    }

    /**
     * 提交用户反馈
     */
    public static void submitFeedback(String footer, String wuyidao, String deviceId, String logo,
                                      String support, ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("", footer);
        paramMap.put("feedBackType", wuyidao);
        paramMap.put("phoneMsg", deviceId);
        paramMap.put("questionStr", logo);
        paramMap.put("appVersion", String.valueOf(DeviceInfoUtils.getVersionCode(ActivityManager2.getApplication())));
        paramMap.put("sdkVersionName", "cleaner_4.2.0_6395");
        paramMap.put("imgUrl", support);
        sendRequest(basePath, "doFeedbackInfo", paramMap, resultCallback);
    }

    /**
     * 绑定用户账号
     */
    public static void bindUserAccount(String cashtake, String suggestion,
                                       ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("cpAppUserId", cashtake);
        paramMap.put("phoneNum", suggestion);
        sendRequest(basePath, "doUserAccountInfoBind", paramMap, resultCallback);
    }

    /**
     * 绑定用户微信信息
     */
    public static void doBindingUser(String wradventionString, String stepOneFormatString, String stepTwoFormatString,
                                     String winnerFormatString, String headerFirstString, String headerSecondString,
                                     int headerOffset, ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", wradventionString);
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("originGoldValue", stepOneFormatString);
        paramMap.put("wechatHeadImgurl", stepTwoFormatString);
        paramMap.put("wechatNickname", winnerFormatString);
        paramMap.put("wechatOpenId", headerFirstString);
        paramMap.put("wechatUnionId", headerSecondString);
        paramMap.put("", headerOffset);
        sendRequest(basePath, "doBindingUser", paramMap, resultCallback);
    }

    /**
     * 获取JSON参数
     */
    public static void getJsonParam(String appId, ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        ApiClient.enqueueWithRetry(basePath, "getJsonParam", paramMap, resultCallback);
    }

    /**
     * 解除用户绑定，正式环境不可调用
     */
    public static void unbindUser(ResultCallback<String> resultCallback) {
        if (isOfficialEnv()) {
            if (resultCallback != null) {
                resultCallback.onFailure3(-1, "正式环境不允许调用!");
            }
            return;
        }
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appUserId", getAppUserId());
        sendRequest(basePath, "doDelBindUser", paramMap, resultCallback);
    }

    /**
     * 更新签到，正式环境不可调用
     */
    public static void doUpdateCheckIn(ResultCallback<String> resultCallback) {
        if (isOfficialEnv()) {
            if (resultCallback != null) {
                resultCallback.onFailure3(-1, "正式环境不允许调用!");
            }
            return;
        }
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appUserId", getAppUserId());
        sendRequest(basePath, "doUpdateCheckIn", paramMap, resultCallback);
    }

    /**
     * 执行金币奖励
     */
    public static void doGoldAward(String appId, String dingyi, String vessels,
                                   ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("awardValue", vessels);
        paramMap.put("", dingyi);
        sendRequest(basePath, "doGoldAward", paramMap, resultCallback);
    }

    /**
     * 以默认类型执行奖励
     */
    public static void doDefaultTypeAward(String appId, String dingyi, String vessels,
                                          ResultCallback<String> resultCallback) {
        doTypeAward(appId, dingyi, vessels, "", 1, resultCallback);
    }

    /**
     * 按指定类型执行奖励
     */
    public static void doTypeAward(String appId, String dingyi, String vessels, String extraValue, int typeValue,
                                   ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("awardValue", vessels);
        paramMap.put("", dingyi);
        paramMap.put("", extraValue);
        paramMap.put("typeValue", typeValue);
        sendRequest(basePath, "", paramMap, resultCallback);
    }

    /**
     * 进行金币扣除
     */
    public static void doGoldConsume(String appId, String dingyi, String vessels,
                                     ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("awardValue", vessels);
        paramMap.put("", dingyi);
        sendRequest(basePath, "doGoldConsume", paramMap, resultCallback);
    }

    /**
     * 第三方配置时，执行提现
     */
    public static void doWithdrawApplyByThere(String cashtake, String cashRemain,
                                              String getString, String goldcoin, int cashout, int alipay,
                                              ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("", cashtake);
        paramMap.put("income", cashRemain);
        paramMap.put("", getString);
        paramMap.put("", goldcoin);
        paramMap.put("grade", cashout);
        paramMap.put("withdrawType", alipay);
        sendRequest(basePath, "doWithdrawApplyByThere", paramMap, resultCallback);
    }

    /**
     * 第三方配置时，执行红包奖励
     */
    public static void doRedPacketAwardByThere(String cashRemain, final ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("", cashRemain);
        sendRequest(basePath, "doRedPacketAwardByThere", paramMap, resultCallback);
    }

    /**
     * 获取大转盘配置
     */
    public static void getDrawConfig(ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        sendRequest(basePath, "draw/getConfig", paramMap, resultCallback);
    }

    public static <T> ResultCollector createGroup(DataLoader<T>... loaders) {
        return new ResultCollector<>(loaders);
    }

    public static HttpResult fetchCosSign() {
        if (TextUtils.isEmpty(ApiClient.traceId)) {
            return null;
        }
        HashMap<String, Object> paramMap = new HashMap<>();
        return ApiClient.postSync(basePath, "getCosSign", paramMap);
    }

    public static void getExitAdConfig(ResultCallback<String> resultCallback) {
        Application application = ActivityManager2.getApplication();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        paramMap.put("appVersion", String.valueOf(DeviceInfoUtils.getVersionCode(application)));
        paramMap.put("channel", channel);
        paramMap.put("sdkVersionCode", 420);
        sendRequest(basePath, "getExitAdConfig", paramMap, resultCallback);
    }

    /**
     * 获取系统用户信息
     */
    public static void getSysUserInfo(ResultCallback<String> resultCallback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", appId);
        paramMap.put("appUserId", getAppUserId());
        sendRequest(basePath, "getSysUserInfo", paramMap, resultCallback);
    }

    //endregion 以下为具体服务端接口
}
