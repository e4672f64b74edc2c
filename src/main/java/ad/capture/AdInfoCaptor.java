/*
 * Pulls ad metadata out of the Baidu SDK's live objects by reflection and reports it to the
 * server, but only while the remote Baidu switch is on. For splash ads the walk starts at a view
 * inside the ad container. For reward ads it starts at the top started activity. Both walks end at
 * the JSONObject held in field y of an XAdInstanceInfo. reportAdInfo maps that object's keys onto
 * AdParams and sends them with ServerApi.reportAdvertiserInfo. Every reflection failure is caught
 * and logged, so a capture never throws to its caller; the only shared state is the lazily cached
 * jarDir.
 */
package ad.capture;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.MobRewardVideoImpl;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.component.XAdView;
import com.baidu.mobads.production.rewardvideo.MobRewardVideoActivity;
import com.baidu.mobads.utils.q;
import com.baidu.mobads.vo.XAdInstanceInfo;
import com.to.base.common.AppLog;
import com.to.base.network2.AdParams;
import com.to.base.network2.ServerApi;

import app.core.ActivityManager2;

import ads.config.BaiduConfig;
import ads.config.RemoteConfig;

import default_.ads.model.AdDetail;

import dalvik.system.DexClassLoader;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 捕获广告上报接口的信息
 */
public class AdInfoCaptor {

    /**
     * Passed as the second argument of every AppLog call in this class.
     */
    private static final String logTag = "BDAdInfoCaptor";
    /**
     * Directory path ending in "/", filled on first use by getRemoteJarPath and shared by all
     * later calls.
     */
    protected static String jarDir;

    /**
     * Any missing link (no config, no baiduSwitch) gives false, so capture stays off unless the
     * remote config explicitly enables it.
     */
    private static boolean isCaptureEnabled() {
        BaiduConfig baiduConfig = RemoteConfig.getAdvertiserInfo();
        if (baiduConfig == null) {
            return false;
        }
        BaiduConfig.BaiduSwitch baiduSwitch = baiduConfig.baiduSwitch;
        if (baiduSwitch == null) {
            return false;
        }
        return baiduSwitch.enabled;
    }

    /**
     * adContainer must be non-null, since getChildCount is called on it directly. Its first child
     * must be a ViewGroup whose third child is an XAdView; any other layout returns silently with
     * nothing reported.
     */
    public static void captureSplashInfo(String sceneId, AdDetail adDetail, ViewGroup adContainer) {
        if (!isCaptureEnabled()) {
            return;
        }

        if (adContainer.getChildCount() < 1) {
            return;
        }
        View view = adContainer.getChildAt(0);
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        if (viewGroup.getChildCount() < 3) {
            return;
        }
        view = viewGroup.getChildAt(2);
        if (view instanceof XAdView) {
            try {
                // Reflection chain: XAdView.mListener, then field a of the listener's class, then
                // SplashAd field a, then field d of that object's superclass, then XAdInstanceInfo
                // field y.
                Field listenerField = XAdView.class.getDeclaredField("mListener");
                listenerField.setAccessible(true);
                Object listener = listenerField.get(view);

                String listenerClassCanonicalName = listener.getClass().getCanonicalName();
                AppLog.d("ToSdk", logTag, "listenerClassCanonicalName", listenerClassCanonicalName);
                // The class is looked up again by canonical name; getDeclaredField only sees
                // fields declared on that exact class, not inherited ones.
                Class<?> listenerClass = Class.forName(listenerClassCanonicalName);
                Field aField = listenerClass.getDeclaredField("a");
                aField.setAccessible(true);
                Object a = aField.get(listener);

                Field aFinalField = SplashAd.class.getDeclaredField("a");
                aFinalField.setAccessible(true);
                Object aFinal = aFinalField.get(a);

                String aClassCanonicalName = aFinal.getClass().getCanonicalName();
                AppLog.d("ToSdk", logTag, "aClassCanonicalName", aClassCanonicalName);
                Class<?> aFinalClass = Class.forName(aClassCanonicalName);

                // getDeclaredField does not search superclasses, so d is fetched from the
                // superclass directly.
                Field dField = aFinalClass.getSuperclass().getDeclaredField("d");
                dField.setAccessible(true);
                Object d = dField.get(aFinal);

                Field yField = XAdInstanceInfo.class.getDeclaredField("y");
                yField.setAccessible(true);
                Object yObject = yField.get(d);
                AppLog.d("ToSdk", logTag, "yObject", yObject);
                // Only a JSONObject in y is reported, with type "10"; any other value, including
                // null, sends nothing.
                if (yObject instanceof JSONObject) {
                    JSONObject jo = (JSONObject) yObject;
                    reportAdInfo("10", sceneId, adDetail, jo);
                }
            } catch (Throwable e) {
                AppLog.e("ToSdk", logTag, e);
                e.printStackTrace();
            }
        }
    }

    public static void captureRewardInfo(String sceneId, AdDetail adDetail) {
        if (!isCaptureEnabled()) {
            return;
        }
        try {
            // The top started activity is assumed to be a MobRewardVideoActivity; if it is not,
            // aField.get throws IllegalArgumentException, which the catch below absorbs.
            Activity activity = ActivityManager2.getInstance().getTopStartedActivity();
            if (activity == null) {
                return;
            }
            Field aField = MobRewardVideoActivity.class.getDeclaredField("a");
            aField.setAccessible(true);
            Object a = aField.get(activity);
            Field cField = MobRewardVideoImpl.class.getDeclaredField("c");
            cField.setAccessible(true);
            Object c = cField.get(a);

            Field bField = MobRewardVideoImpl.class.getDeclaredField("b");
            bField.setAccessible(true);
            Object b = bField.get(a);

            // Method d on b supplies a DexClassLoader. When it returns null, the class is loaded
            // from the jar on disk instead.
            Class<?> bClass = Class.forName("com.baidu.mobads.g.b");
            Method dMethod = bClass.getMethod("d");
            dMethod.setAccessible(true);
            DexClassLoader d = (DexClassLoader) dMethod.invoke(b);
            Class<?> remoteRewardClass = null;
            if (d == null) {
                // loadRemoteClass returns null on failure, so the getDeclaredField call below then
                // throws NullPointerException and lands in the catch.
                remoteRewardClass = loadRemoteClass(activity, "com.baidu.mobads.container.rewardvideo.RemoteRewardActivity");
            } else {
                remoteRewardClass = Class.forName("com.baidu.mobads.container.rewardvideo.RemoteRewardActivity", true, d);
            }
            Field vFinalField = remoteRewardClass.getDeclaredField("v");
            vFinalField.setAccessible(true);
            // Field v is read from c, the object taken from MobRewardVideoImpl earlier.
            Object vFinal = vFinalField.get(c);

            Field yField = XAdInstanceInfo.class.getDeclaredField("y");
            yField.setAccessible(true);
            Object yObject = yField.get(vFinal);
            AppLog.d("ToSdk", logTag, "yObject", yObject);
            if (yObject instanceof JSONObject) {
                JSONObject jo = (JSONObject) yObject;
                // Reward captures are reported with type "13", splash captures with "10".
                reportAdInfo("13", sceneId, adDetail, jo);
            }
        } catch (Throwable e) {
            AppLog.e("ToSdk", logTag, e);
            e.printStackTrace();
        }
    }

    /**
     * optString yields "" for absent keys, so missing text fields are sent as empty strings.
     * appname falls back to apk_name when empty.
     */
    private static void reportAdInfo(String type, String sceneId, AdDetail adDetail, JSONObject jo) {
        AdParams adParams = new AdParams();
        adParams.adPlaceId = adDetail.getAdSourceAdId();
        adParams.adScene = adDetail.getAdScene();
        adParams.adSceneId = sceneId;
        adParams.adSource = adDetail.getAdSource();
        adParams.adType = type;
        adParams.source = jo.optString("publisher");
        adParams.title = jo.optString("tit");
        adParams.description = jo.optString("desc");
        String appName = jo.optString("appname");
        if(TextUtils.isEmpty(appName)){
            appName = jo.optString("apk_name");
        }
        adParams.appName = appName;
        adParams.packageName = jo.optString("pk");
        String picUrl = jo.optString("w_picurl");
        if (!TextUtils.isEmpty(picUrl)) {
            try {
                picUrl = URLEncoder.encode(picUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            adParams.picUrl = picUrl;
        }
        String pageUrl = jo.optString("curl");
        if (!TextUtils.isEmpty(pageUrl)) {
            try {
                pageUrl = URLEncoder.encode(pageUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            adParams.pageUrl = pageUrl;
        }
        // No result callback is passed.
        ServerApi.reportAdvertiserInfo(adParams, null);
    }

    /**
     * Builds a fresh DexClassLoader on every call over the remote jar, with the files directory as
     * the optimized directory and the context class's loader as parent. Returns null and logs
     * through q.a() on any Exception.
     */
    private static Class<?> loadRemoteClass(Context context, String clzName) {
        q logger = q.a();
        ClassLoader parentClassLoader = context.getClass().getClassLoader();
        Class<?> clz = null;
        try {
            String runningJarPath = getRemoteJarPath(context);
            String optimizedDirectory = context.getFilesDir().getAbsolutePath();
            DexClassLoader cl = new DexClassLoader(runningJarPath, optimizedDirectory, null, parentClassLoader);
            clz = Class.forName(clzName, true, cl);
        } catch (Exception e) {
            logger.e(e);
        }
        // This runs on failure too, logging a null clz.
        logger.i("jar.path=, clz=" + clz);
        return clz;
    }

    /**
     * Returns the app-private "baidu_ad_sdk" directory (getDir with mode 0) plus the fixed jar
     * name, e.g. ".../app_baidu_ad_sdk/__xadsdk__remote__final__running__.jar". The directory part
     * is computed once and then cached in jarDir.
     */
    public static String getRemoteJarPath(Context context) {
        if (TextUtils.isEmpty(jarDir)) {
            jarDir = context.getDir("baidu_ad_sdk", 0).getAbsolutePath() + "/";
        }
        return TextUtils.isEmpty(jarDir) ? ""
                : jarDir + "__xadsdk__remote__final__running__.jar";
    }
}
