/*
 * Reports an ad lifecycle event, described by an AdConfig, to three sinks: the server through
 * ServerApi.reportDotAction, SensorsTracker through an SaAdDot, and EventBuilder under a named
 * event. sendAdEvent is the only public entry that reports. It first works out the config id by
 * matching the AdConfig against the AdsItem list for its scene and stores it as the ad pos plan.
 * It then builds every payload from that same mutated AdConfig. When AppLog is enabled, logAdDot
 * checks the fields against rules that depend on the event id and on whether an aggregation
 * platform is set, and prints one block; a server failure prints the block again as an error.
 */
package com.to.adsdk;

import android.content.Context;
import android.text.TextUtils;

import app.core.ActivityManager2;
import app.umeng.stats.EventBuilder;
import app.util.AdConfigHelper;
import com.lib.sensors.SaAdDotBuilder;
import com.lib.sensors.SensorsTracker;
import com.to.base.common.AppLog;
import com.lib.common.utils.MachineUtils;
import com.to.base.common.RandomUtils;
import com.to.base.network2.AdsItem;
import com.to.base.network2.RequestParams;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.ServerApi;
import com.to.tosdk2.AdConfig;

import java.util.List;

/**
 * 广告埋点汇报（同时上报服务器）
 */
public class AdDotReporter {
    private static final String HELPER_TAG = "ToSdkDotHelper";

    /**
     * Log tag for every block printed by logAdDot.
     */
    private static final String AD_DOT_TAG = "AdDot";

    /**
     * Finds the id of the AdsItem in the scene's config list that this AdConfig was served from,
     * or null. Null is returned for a null config, an empty scene id, a null list or no match.
     * sendAdEvent stores the result with setAdPosPlan, so a miss clears any earlier value.
     */
    private static String resolveAdConfigId(AdConfig adConfig) {
        if(adConfig == null){
            return null;
        }
        String adSceneId = adConfig.getAdSceneId();
        if(TextUtils.isEmpty(adSceneId)){
            return null;
        }
        List<AdsItem> adsItemList = AdConfigHelper.getInstance().loadAdConfigList(adSceneId);
        if(adsItemList != null){
            // The first matching item wins, so if two items share an ad id, the one listed earlier
            // decides the result.
            for(AdsItem adsItem : adsItemList){
                if(adsItem == null){
                    continue;
                }
                String adConfigId = adsItem.getId();
                String adPlatform = adsItem.getAdsPlatform();
                String mainAdId = adsItem.getNewUserAdsId();
                String backUpAdId =  adsItem.getOldUserAdsId();
                // An item with platform "1" can only match a config whose platform is "2", and
                // then its platform ad id is compared. Every other item can only match a config
                // with no platform, and then its source ad id is compared. Example: an item with
                // id "7", new-user id "A" and old-user id "B", and a config with platform "2" and
                // platform ad id "B", gives "7".
                if("1".equals(adPlatform)){
                    if(!"2".equals(adConfig.getAdPlatform())){
                        continue;
                    }
                    String platformAdId = adConfig.getAdPlatformAdId();
                    if(TextUtils.isEmpty(platformAdId)){
                        continue;
                    }
                    if(platformAdId.equals(mainAdId) || platformAdId.equals(backUpAdId)){
                        return adConfigId;
                    }
                } else {
                    // A config that names any platform is skipped for non-"1" items, even when its
                    // source ad id would match.
                    if(!TextUtils.isEmpty(adConfig.getAdPlatform())){
                        continue;
                    }
                    String adSourceId = adConfig.getAdSourceAdId();
                    if(TextUtils.isEmpty(adSourceId)){
                        continue;
                    }
                    if(adSourceId.equals(mainAdId) || adSourceId.equals(backUpAdId)){
                        return adConfigId;
                    }
                }
            }
        }
        return null;
    }

    /**
     * A null event id is treated as empty and gets no event name. Only five ids get an event name
     * here. Load failure ("9000000040") is
     * sent as adResponse with isSucceed(false) and an errorDetail of "platformCode#sourceCode".
     * String concatenation turns a null code into "null", so a platform code "3001" with no source
     * code gives "3001#null". All other fields are copied whether or not they are empty.
     */
    private static SaAdDotBuilder.SaAdDot buildAdDot(AdConfig adConfig) {
        // The event id is first reduced to a small index and then turned into a tracker event
        // name. Ids outside the five leave the name unset, and sendAdEvent checks for that before
        // tracking.
        SaAdDotBuilder saAdDotBuilder = new SaAdDotBuilder();
        int matchId = -1;
        switch (adConfig.getEventId() == null ? "" : adConfig.getEventId()) {
            case "9000000042":
                matchId = 0;
                break;
            case "9000000041":
                matchId = 1;
                break;
            case "9000000038":
                matchId = 2;
                break;
            case "9000000039":
                matchId = 3;
                break;
            case "9000000040":
                matchId = 4;
                break;
        }
        switch (matchId) {
            case 0:
                saAdDotBuilder.eventName("adClick");
                break;
            case 1:
                saAdDotBuilder.eventName("adExposure");
                break;
            case 2:
                saAdDotBuilder.eventName("adRequest");
                break;
            case 3:
                saAdDotBuilder.eventName("adResponse");
                break;
            case 4:
                saAdDotBuilder.eventName("adResponse");
                saAdDotBuilder.isSucceed(false);
                saAdDotBuilder.errorDetail(adConfig.getPlatformErrorCode() + "#" + adConfig.getSourceErrorCode());
                break;
        }
        // Field names differ between the two sides: the tracker's adPlatform receives the ad
        // source, posId receives getDefault(), and adPosPlan receives the config id that
        // sendAdEvent resolved just before.
        saAdDotBuilder.adPlatform(adConfig.getAdSource());
        saAdDotBuilder.adId(adConfig.getAdSourceAdId());
        saAdDotBuilder.adIdThird(adConfig.getAdPlatformAdId());
        saAdDotBuilder.adPrice(adConfig.getAdPrice());
        saAdDotBuilder.adIndex(adConfig.getAdIndex());
        saAdDotBuilder.adPosPlan(adConfig.getAdPosPlan());
        saAdDotBuilder.adPosSceneName(adConfig.getAdSceneId());
        saAdDotBuilder.adPosType(adConfig.getAdType());
        saAdDotBuilder.posId(adConfig.getDefault());
        return saAdDotBuilder.build();
    }

    /**
     * A null event id is treated as empty. Ids without a mapping here, for example "9000000043",
     * send nothing.
     */
    private static void reportAdEvent(AdConfig adConfig){
        String eventId;
        // Unlike buildAdDot, "9000000075" is mapped here, so a config-error event reaches
        // EventBuilder but not SensorsTracker.
        switch (adConfig.getEventId() == null ? "" : adConfig.getEventId()) {
            case "9000000042":
                eventId = "AD_CLICK";
                break;
            case "9000000075":
                eventId = "AD_NO_MATCH_CONFIG";
                break;
            case "9000000041":
                eventId = "AD_SHOW";
                break;
            case "9000000038":
                eventId = "AD_REQUEST";
                break;
            case "9000000039":
                eventId = "AD_LOAD_SUCCEED";
                break;
            case "9000000040":
                eventId = "AD_LOAD_FAILED";
                break;
            default:
                eventId = null;
        }
        // Parameters are added as they are, including null or empty ones; only the event name
        // decides whether anything is sent.
        if(!TextUtils.isEmpty(eventId)){
            EventBuilder.create(eventId)
                    .addParam("adType", adConfig.getAdType())// 广告类型
                    .addParam("adSceneId",adConfig.getAdSceneId())// 广告场景Id
                    .addParam("adUseScene",adConfig.getDefault())// 广告使用场景
                    .addParam("adPlatform", adConfig.getAdPlatform())// 广告平台
                    .addParam("adPlatformAdId", adConfig.getAdPlatformAdId())// 广告ID
                    .addParam("adSource", adConfig.getAdSource())// 广告源
                    .addParam("adSourceAdId",adConfig.getAdSourceAdId())// 广告源广告ID
                    .addParam("adPlatformErrorCode",adConfig.getPlatformErrorCode())// 聚合广告平台错误码
                    .addParam("adSourceErrorCode",adConfig.getSourceErrorCode())// 广告源错误码
                    .send();
        }
    }

    /**
     * True for the request, load-success and load-failure ids, the events that getAdActionName
     * names as ad request stages. logAdDot uses it to require that platform-level requests carry
     * no source fields.
     */
    private static boolean isPlatformRequestEvent(String eventId) {
        if(eventId == null){
            return false;
        }
        int matchId = -1;
        switch (eventId) {
            case "9000000038":
                matchId = 0;
                break;
            case "9000000039":
                matchId = 1;
                break;
            case "9000000040":
                matchId = 2;
                break;
        }
        return matchId == 0 || matchId == 1 || matchId == 2;
    }

    /**
     * True for the show, click and close ids. logAdDot uses it to demand source fields for these
     * events even when a platform is set.
     */
    private static boolean isSourceLoadEvent(String eventId) {
        if(eventId == null){
            return false;
        }
        int matchId = -1;
        switch (eventId) {
            case "9000000041":
                matchId = 0;
                break;
            case "9000000042":
                matchId = 1;
                break;
            case "9000000043":
                matchId = 2;
                break;
        }
        return matchId == 0 || matchId == 1 || matchId == 2;
    }

    /**
     * Returns RandomUtils.randomString(16); it reads no state and is not tied to the reporting
     * flow.
     */
    public static String getAdDotKey() {
        return RandomUtils.randomString(16);
    }

    /**
     * Each call sends to the server and writes the local log, tracks with SensorsTracker only when
     * buildAdDot gives an event name, and sends to EventBuilder only for mapped ids. A null config
     * sends nothing.
     */
    public static void sendAdEvent(AdConfig adConfigIn) {
        if(adConfigIn == null){
            return;
        }
        // 请求和请求失败事件只在联网时上报
        if("9000000038".equals(adConfigIn.getEventId()) || "9000000040".equals(adConfigIn.getEventId())){
            // Only request and load-failure ids pay for this connectivity check; every other event
            // is sent whether or not the device is online.
            Context context = ActivityManager2.getApplication();
            if(!MachineUtils.isNetworkConnected(context)){
                return;
            }
        }
        // This must run before the payloads are built, because param13, the log block and the
        // tracker's adPosPlan all read the value stored here. The caller's object is changed in
        // place.
        adConfigIn.setAdPosPlan(resolveAdConfigId(adConfigIn));
        // A final reference is needed so the anonymous callback below can pass the same config to
        // logAdDot.
        final AdConfig adConfigOut = adConfigIn;
        // Fields go into numbered params, and params 5, 9 and 10 are never set. Unset or null
        // getters are passed on without any check here.
        RequestParams dotReq = new RequestParams.RequestParamsBuilder()
                .setEventId(adConfigOut.getEventId())//  事件类型
                .setParam1(adConfigOut.getAdSource())// 广告源
                .setParam2(adConfigOut.getAdType())// 广告类型
                .setParam3(adConfigOut.getAdContentType())// 广告内容类型
                .setParam4(adConfigOut.getDefault())// 广告使用场景
                .setParam6(adConfigOut.getAdPlatform())// 广告平台
                .setParam7(adConfigOut.getAdPlatformAdId())// 广告ID
                .setParam8(adConfigOut.getAdSourceAdId())// 广告源广告ID
                .setParam11(adConfigOut.getAdTraceId())// 广告追踪 ID
                .setParam12(adConfigOut.getAdSceneId())// 广告场景Id
                .setParam13(adConfigOut.getAdPosPlan())// 广告配置ID
                .setParam14(adConfigOut.getAdExtra())// 广告额外参数
                .setParam15(adConfigOut.getPlatformErrorCode())// 聚合广告平台错误码
                .setParam16(adConfigOut.getSourceErrorCode())// 广告源错误码
                .setParam17(adConfigOut.getLoadingTime())// 广告加载耗时
                .setParam18(adConfigOut.getAdPrice())// 广告ECPM
                .setParam19(adConfigOut.getAdIndex())// 广告瀑布流排序
                .build();
            final String szKey = "";
        // The log is written before the request completes, so each event is logged once as sent. A
        // failure callback adds a second block with the server error.
        logAdDot(false,adConfigOut);
        // The server call does not block this method. The tracker and EventBuilder reports below
        // run whatever the server outcome.
        ServerApi.reportDotAction(szKey, dotReq, new ResultCallback<String>() {

            @Override
            public void onFailure3(int code, String msg) {
                // Repeats the full validation block with serverError set, so it prints as an error
                // even when local checks passed.
                logAdDot(true,adConfigOut);
            }

            // Success needs no action because the block was already logged before sending.
            @Override
            public void onSuccess3(int code, String result) {
            }
        });

        // buildAdDot returns an SaAdDot even for unmapped ids, so the empty event name is the
        // signal to skip tracking.
        SaAdDotBuilder.SaAdDot saAdDot = buildAdDot(adConfigOut);
        if(!TextUtils.isEmpty(saAdDot.getEventName())) {
            SensorsTracker.getInstance().trackAdEvent(saAdDot);
        }
        reportAdEvent(adConfigOut);
    }

    /**
     * Maps type codes "10" to "15" to display names for the log. Any other value, null or empty
     * gives "", which logAdDot reports as an unmatched ad type.
     */
    private static String getAdTypeName(String adType){
        if(adType == null){
            return "";
        }
        int adTypeId = -1;
        switch (adType){
            case "10":
                adTypeId = 0;
                break;
            case "11":
                adTypeId = 1;
                break;
            case "12":
                adTypeId = 2;
                break;
            case "13":
                adTypeId = 3;
                break;
            case "14":
                adTypeId = 4;
                break;
            case "15":
                adTypeId = 5;
                break;
        }
        String adName;
        // The second switch turns the index from the first into a name; index -1 falls to the
        // default.
        switch (adTypeId){
            case 0:
                adName = "闪屏";
                break;
            case 1:
                adName = "原生信息流";
                break;
            case 2:
                adName = "Banner";
                break;
            case 3:
                adName = "插屏";
                break;
            case 4:
                adName = "激励视频";
                break;
            case 5:
                adName = "Draw视频";
                break;
            default:
                adName = "";
        }
        return adName;
    }

    /**
     * Maps 28 source codes to display names for the log. Codes "18", "20" and "27" and those from
     * "30" to "34" are not among them, so they, like null, give "" and are logged as an unknown
     * source.
     */
    private static String getAdSourceName(String adSource){
        if(adSource == null){
            return "";
        }
        int adSourceId = -1;
        switch (adSource){
            case "1":
                adSourceId = 0;
                break;
            case "2":
                adSourceId = 1;
                break;
            case "3":
                adSourceId = 2;
                break;
            case "4":
                adSourceId = 3;
                break;
            case "5":
                adSourceId = 4;
                break;
            case "6":
                adSourceId = 5;
                break;
            case "7":
                adSourceId = 6;
                break;
            case "8":
                adSourceId = 7;
                break;
            case "9":
                adSourceId = 8;
                break;
            case "10":
                adSourceId = 9;
                break;
            case "11":
                adSourceId = 10;
                break;
            case "12":
                adSourceId = 11;
                break;
            case "13":
                adSourceId = 12;
                break;
            case "14":
                adSourceId = 13;
                break;
            case "15":
                adSourceId = 14;
                break;
            case "16":
                adSourceId = 15;
                break;
            case "17":
                adSourceId = 16;
                break;
            case "19":
                adSourceId = 17;
                break;
            case "21":
                adSourceId = 18;
                break;
            case "22":
                adSourceId = 19;
                break;
            case "23":
                adSourceId = 20;
                break;
            case "24":
                adSourceId = 21;
                break;
            case "25":
                adSourceId = 22;
                break;
            case "26":
                adSourceId = 23;
                break;
            case "28":
                adSourceId = 24;
                break;
            case "29":
                adSourceId = 25;
                break;
            case "35":
                adSourceId = 26;
                break;
            case "36":
                adSourceId = 27;
                break;
        }
        String adName;
        switch (adSourceId){
            case 0:
                adName = "FACEBOOK";
                break;
            case 1:
                adName = "ADMOB";
                break;
            case 2:
                adName = "INMOBI";
                break;
            case 3:
                adName = "FLURRY";
                break;
            case 4:
                adName = "APPLOVIN";
                break;
            case 5:
                adName = "MINTEGRAL";
                break;
            case 6:
                adName = "MOPUB";
                break;
            case 7:
                adName = "GDT";
                break;
            case 8:
                adName = "CHARTBOOST";
                break;
            case 9:
                adName = "TAPJOY";
                break;
            case 10:
                adName = "IRONSOURCE";
                break;
            case 11:
                adName = "UNITYADS";
                break;
            case 12:
                adName = "VUNGLE";
                break;
            case 13:
                adName = "ADCOLONY";
                break;
            case 14:
                adName = "TT";
                break;
            case 15:
                adName = "UNIPLAY";
                break;
            case 16:
                adName = "ONEWAY";
                break;
            case 17:
                adName = "JSY";
                break;
            case 18:
                adName = "APPNEXT";
                break;
            case 19:
                adName = "BAIDU";
                break;
            case 20:
                adName = "NEND";
                break;
            case 21:
                adName = "MAIO";
                break;
            case 22:
                adName = "STARTAPP";
                break;
            case 23:
                adName = "SUPERAWESOME";
                break;
            case 24:
                adName = "KS";
                break;
            case 25:
                adName = "SIGMOB";
                break;
            case 26:
                adName = "TOPON_PUSH";
                break;
            case 27:
                adName = "OGURY";
                break;
            default:
                adName = "";
        }
        return adName;
    }

    /**
     * Validates and prints one event for debugging; when AppLog is disabled it returns before
     * doing any work. The log text and the failure reasons are built in separate buffers, so all
     * reasons appear together after the verdict line.
     */
    private static void logAdDot(boolean serverError, AdConfig adConfig) {
        if(!AppLog.isEnabled()){
            return;
        }
        StringBuilder errorBuilder = new StringBuilder();
        StringBuilder logBuilder = new StringBuilder();
        boolean isError = false;

        logBuilder.append("\n");
        logBuilder.append("-------------------------------------------------------------------------------------");
        logBuilder.append("\n");

        String adTypeName = getAdTypeName(adConfig.getAdType());
        // An empty type and an unknown type are reported as two different reasons, and a type is
        // only printed when one is present.
        if(TextUtils.isEmpty(adConfig.getAdType())) {
            errorBuilder.append("\n");
            errorBuilder.append("adType不能为空");
            isError = true;
        } else if(TextUtils.isEmpty(adTypeName)) {
            errorBuilder.append("\n");
            errorBuilder.append("无法匹配adType");
            isError = true;
        }
        if(!TextUtils.isEmpty(adConfig.getAdType())) {
            logBuilder.append("adType(广告类型#b2)：").append(adConfig.getAdType()).append("(").append(adTypeName).append(")");
        }

        // A missing trace id fails validation, but the line is printed anyway and shows "null"
        // when the id is null.
        if(TextUtils.isEmpty(adConfig.getAdTraceId())) {
            errorBuilder.append("\n");
            errorBuilder.append("广告追踪Id不能为空");
            isError = true;
        }
        logBuilder.append("\n");
        logBuilder.append("adTraceId(广告追踪Id#b11)：").append(adConfig.getAdTraceId());

        if(!TextUtils.isEmpty(adConfig.getAdSceneId())) {
            logBuilder.append("\n");
            logBuilder.append("adSceneId(广告场景Id#b12)：").append(adConfig.getAdSceneId());
        }

        if(!TextUtils.isEmpty(adConfig.getDefault())) {
            logBuilder.append("\n");
            logBuilder.append("adScene(广告使用场景#b4)：").append(adConfig.getDefault());
        }

        String adActionName = getAdActionName(adConfig.getEventId());
        if(TextUtils.isEmpty(adConfig.getEventId())){
            errorBuilder.append("\n");
            errorBuilder.append("adAction不能为空");
            isError = true;
        } else if(TextUtils.isEmpty(adActionName)){
            errorBuilder.append("\n");
            errorBuilder.append("无法匹配adAction");
            isError = true;
        }
        logBuilder.append("\n");
        logBuilder.append("adAction(广告行为#eventId)：").append(adConfig.getEventId()).append("(").append(adActionName).append(")");

        // Any non-empty platform counts as a platform event, even one getAdPlatformName does not
        // know; that case is flagged as unmatched but still checked for a platform ad id.
        boolean isPlatform = !TextUtils.isEmpty(adConfig.getAdPlatform());
        if(isPlatform){
            String adPlatformName = getAdPlatformName(adConfig.getAdPlatform());
            if(TextUtils.isEmpty(adPlatformName)) {
                errorBuilder.append("\n");
                errorBuilder.append("无法匹配adPlatform");
                isError = true;
            }
            logBuilder.append("\n");
            logBuilder.append("adPlatform(聚合平台#b6)：").append(adConfig.getAdPlatform()).append("(").append(adPlatformName).append(")");
            if(TextUtils.isEmpty(adConfig.getAdPlatformAdId())){
                errorBuilder.append("\n");
                errorBuilder.append("adPlatformAdId不能为空");
                isError = true;
            }
            logBuilder.append("\n");
            logBuilder.append("adPlatformAdId(聚合平台广告位Id#b7)：").append(adConfig.getAdPlatformAdId());
        }

        // Example: a request "9000000038" with platform "2" and source "3" fails here, because a
        // platform request must leave source and source ad id empty.
        if(isPlatform && isPlatformRequestEvent(adConfig.getEventId())) {
            if(!TextUtils.isEmpty(adConfig.getAdSource())){
                errorBuilder.append("\n");
                errorBuilder.append("通过聚合广告平台请求广告时无法获取广告源，adSource应为空");
                isError = true;
            }
            if(!TextUtils.isEmpty(adConfig.getAdSourceAdId())){
                errorBuilder.append("\n");
                errorBuilder.append("通过聚合广告平台请求广告时无法获取广告源广告Id，adSourceAdId应为空");
                isError = true;
            }
        }

        // Source checks apply when there is no platform, or for show, click and close events. A
        // platform request skips them, so it needs no source at all.
        if (!isPlatform || isSourceLoadEvent(adConfig.getEventId())) {
            String adSourceName = getAdSourceName(adConfig.getAdSource());
            if(TextUtils.isEmpty(adConfig.getAdSource())) {
                errorBuilder.append("\n");
                errorBuilder.append("adSource不能为空");
                isError = true;
            } else if(TextUtils.isEmpty(adSourceName)) {
                errorBuilder.append("\n");
                errorBuilder.append("adSource为未知广告源");
                isError = true;
            }
            logBuilder.append("\n");
            logBuilder.append("adSource(广告源#b1)：").append(adConfig.getAdSource()).append("(").append(getAdSourceName(adConfig.getAdSource())).append(")");

            // Checks whether the source ad id was set at all, not whether it is empty, so an
            // explicitly set empty id passes.
            if(!adConfig.isSourceAdIdSet()){
                errorBuilder.append("\n");
                errorBuilder.append("adSourceAdId未设置");
                isError = true;
            }
            logBuilder.append("\n");
            logBuilder.append("adSourceAdId(广告源广告Id#b8)：").append(adConfig.getAdSourceAdId());
        }

        if(!TextUtils.isEmpty(adConfig.getLoadingTime())) {
            logBuilder.append("\n");
            logBuilder.append("adLoadingTime(广告加载耗时#b17)：").append(adConfig.getLoadingTime()).append("(毫秒)");
        }

        // The waterfall index is printed only when a platform ad id is present, and the index
        // itself is not tested.
        if(!TextUtils.isEmpty(adConfig.getAdPlatformAdId())) {
            logBuilder.append("\n");
            logBuilder.append("adWaterFallIndex(广告瀑布流排序#b18)：").append(adConfig.getAdIndex());
        }

        // The ECPM line is left out when the price is zero.
        if(adConfig.getAdPrice() != 0) {
            logBuilder.append("\n");
            logBuilder.append("adEcpm(广告ECPM#b19)：").append(adConfig.getAdPrice());
        }

        if(!TextUtils.isEmpty(adConfig.getAdContentType())) {
            logBuilder.append("\n");
            logBuilder.append("adContentType(广告内容类型#b3)：").append(adConfig.getAdContentType());
        }

        if(!TextUtils.isEmpty(adConfig.getPlatformErrorCode())) {
            logBuilder.append("\n");
            logBuilder.append("adPlatformErrorCode(聚合平台错误码#b15)：").append(adConfig.getPlatformErrorCode());
        }

        if(!TextUtils.isEmpty(adConfig.getSourceErrorCode())) {
            logBuilder.append("\n");
            logBuilder.append("adSourceErrorCode(广告源错误码#b16)：").append(adConfig.getSourceErrorCode());
        }

        if(!TextUtils.isEmpty(adConfig.getAdPosPlan())) {
            logBuilder.append("\n");
            logBuilder.append("adConfigId(广告配置id#b13)：").append(adConfig.getAdPosPlan());
        }

        // 配置错误事件不计为本地校验失败
        if("9000000075".equals(adConfig.getEventId())){
            isError = false;
        }

        logBuilder.append("\n");
        logBuilder.append("参数本地校验：").append(isError ? "不通过" : "通过");

        // The server reason is appended to the same buffer, so a block can list both local reasons
        // and the server failure.
        if(serverError){
            errorBuilder.append("服务器接收失败");
        }

        if(isError || serverError){
            logBuilder.append("\n");
            logBuilder.append("失败原因如下：");
            logBuilder.append(errorBuilder);
        }

        logBuilder.append("\n");
        logBuilder.append("-------------------------------------------------------------------------------------");
        logBuilder.append("\n");

        // Info level is used only when local validation passed and the server did not fail;
        // anything else goes to the error level.
        if(!isError && !serverError){
            AppLog.i(AD_DOT_TAG,logBuilder);
        } else {
            AppLog.e(AD_DOT_TAG,logBuilder);
        }
    }

    /**
     * Names the ten event ids used in the log. A null, empty or unlisted id gives "", which
     * logAdDot reports as an unmatched action; the names do not affect what is sent.
     */
    private static String getAdActionName(String action){
        if(action == null){
            return "";
        }
        int actionId = -1;
        switch (action) {
            case "9000000038":
                actionId = 0;
                break;
            case "9000000039":
                actionId = 1;
                break;
            case "9000000040":
                actionId = 2;
                break;
            case "9000000041":
                actionId = 3;
                break;
            case "9000000042":
                actionId = 4;
                break;
            case "9000000043":
                actionId = 5;
                break;
            case "9000000044":
                actionId = 6;
                break;
            case "9000000045":
                actionId = 7;
                break;
            case "9000000046":
                actionId = 8;
                break;
            case "9000000075":
                actionId = 9;
                break;
        }
        String actionName;
        switch (actionId){
            case 0:
                actionName = "广告请求";
                break;
            case 1:
                actionName = "广告请求成功";
                break;
            case 2:
                actionName = "广告请求失败";
                break;
            case 3:
                actionName = "广告展示";
                break;
            case 4:
                actionName = "广告点击";
                break;
            case 5:
                actionName = "广告关闭";
                break;
            case 6:
                actionName = "广告下载开始";
                break;
            case 7:
                actionName = "广告下载完成";
                break;
            case 8:
                actionName = "广告安装完成";
                break;
            case 9:
                actionName = "广告配置错误";
                break;
            default:
                actionName = "";
        }
        return actionName;
    }

    /**
     * Only "2" is recognized, so every other non-empty platform makes logAdDot record an unmatched
     * platform.
     */
    private static String getAdPlatformName(String adPlatform){
        if(adPlatform == null){
            return "";
        }
        int adPlatformId = -1;
        switch (adPlatform){
            case "2":
                adPlatformId = 0;
                break;
        }
        String adPlatformName;
        switch (adPlatformId){
            case 0:
                adPlatformName = "TOPON";
                break;
            default:
                adPlatformName = "";
        }
        return adPlatformName;
    }

}
