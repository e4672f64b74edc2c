/*
 * Tracks the withdraw home-screen widget: which scene asked for it, whether it has been pinned,
 * and the coin progress it shows. The scene checks match digit codes against a remote config
 * string. requestPinWidget asks the launcher to pin the widget and keeps the scene in memory;
 * onWidgetAdded or resetWidget later persist that state in the "sp_name_withdraw" preferences.
 * loadWithdrawInfo fetches progress from the server and pushes it to the widget provider, but only
 * once the added flag is set. Each lifecycle step also reports a tracking event tagged with the
 * current scene.
 */
package app.cloud.upload;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.to.base.common.AppLog;
import com.to.base.common.RomUtil;
import com.lib.common.utils.SharedPrefs;
import com.to.base.network2.RequestParams;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.ServerApi;
import com.to.withdraw.widget.WithdrawWidgetProvider;

import app.core.ActivityManager2;
import ads.config.RemoteConfig;
import user.info.UserInfoManager;
import app.withdraw.WidgetInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AdManager {

    private static final String TAG = "ToWidgetManager";

    public static final AdManager INSTANCE = new AdManager();

    private AdManager() {
        SharedPrefs spHelper = SharedPrefs.getNamed("sp_name_withdraw");
        // Restores the scene stored by onWidgetAdded or resetWidget, or "0" when nothing has been
        // stored yet.
        currentScene = spHelper.getStringOr("sp_key_current_widget_scene", "0");
    }

    public @interface WidgetScene {
    }

    /**
     * Scene codes are tested with String.contains on the remote text, so they act as
     * single-character substrings. For example, a text of "13" turns on the splash and lock scenes
     * but not home.
     */
    public static final String SCENE_SPLASH = "1";
    public static final String SCENE_HOME = "2";
    public static final String SCENE_LOCK = "3";
    public static final String SCENE_EXTRA = "4";

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public boolean isHomeSceneActive() {
        String withdrawText = RemoteConfig.getWithdrawText();
        if (TextUtils.isEmpty(withdrawText)) {
            return false;
        }
        return withdrawText.contains(SCENE_HOME);
    }

    public boolean isSplashSceneActive() {
        String withdrawText = RemoteConfig.getWithdrawText();
        if (TextUtils.isEmpty(withdrawText)) {
            return false;
        }

        // The splash scene is one-shot: once the has-splash-showed flag is true, this returns
        // false whatever the remote text says.
        SharedPrefs spHelper = SharedPrefs.getNamed("sp_name_withdraw");
        boolean hasSplashShowed = spHelper.getBooleanOr("sp_key_widget_has_splash_showed", false);
        return !hasSplashShowed && withdrawText.contains(SCENE_SPLASH);
    }

    public boolean isLockSceneActive() {
        String withdrawText = RemoteConfig.getWithdrawText();
        if (TextUtils.isEmpty(withdrawText)) {
            return false;
        }
        return withdrawText.contains(SCENE_LOCK);
    }


    /**
     * Scene of the latest pin request. It lives only in memory until onWidgetAdded persists it,
     * and every tracking report reads it.
     */
    private @WidgetScene
    String currentScene;

    public void requestPinWidget(Context context,@WidgetScene String scene) {
        // Once the added flag is set, no new pin request is made and the recorded scene is left
        // unchanged.
        if (getInstance().hasWidgetAdded()){
            AppLog.i(TAG,"提现widget已经添加，不重复添加");
            return;
        }
        // The scene is recorded before any platform check, so it changes even when the pin request
        // below is skipped on old API levels or blocked ROMs.
        currentScene = scene;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !RomUtil.isPinBlocked()) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            if (appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported()) {
                try {
                    ComponentName myProvider = new ComponentName(context, WithdrawWidgetProvider.class);
                    // This only asks the launcher, with no extras and no success callback. The
                    // outcome is not known here, so the added flag waits for onWidgetAdded.
                    appWidgetManager.requestPinAppWidget(myProvider, null, null);
                    // The request event is reported only when isPinSupported also agrees, which
                    // adds the ROM checks.
                    if (isPinSupported(context)) {
                        ServerApi.reportDotAction(
                                UserInfoManager.getInstance().getToken(),
                                new RequestParams
                                        .RequestParamsBuilder()
                                        .setEventId("1000000049")
                                        .setParam1(currentScene)
                                        .build()
                                , null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void resetWidget(){
        SharedPrefs spHelper = SharedPrefs.getNamed("sp_name_withdraw");
        // Clears the persisted state with commits. The in-memory scene is not reset, so the report
        // below still carries the last requested scene.
        spHelper.putBooleanCommit("sp_key_has_widget_added",false);
        spHelper.putStringCommit("sp_key_current_widget_scene","-1");
        ServerApi.reportDotAction(
                UserInfoManager.getInstance().getToken(),
                new RequestParams
                        .RequestParamsBuilder()
                        .setEventId("1000000047")
                        .setParam1(currentScene)
                        .build()
                , null);
    }

    public void onWidgetAdded(){
        SharedPrefs spHelper = SharedPrefs.getNamed("sp_name_withdraw");
        // Persists the in-memory scene before setting the flag. If requestPinWidget never ran in
        // this process, this stores the scene read at construction.
        spHelper.putStringCommit("sp_key_current_widget_scene",currentScene);
        spHelper.putBooleanCommit("sp_key_has_widget_added",true);

        ServerApi.reportDotAction(
                UserInfoManager.getInstance().getToken(),
                new RequestParams
                        .RequestParamsBuilder()
                        .setEventId("1000000048")
                        .setParam1(currentScene)
                        .build()
                , null);
    }

    public void loadWithdrawInfo(){
        String did = "";
        // Without user info, the request goes out with an empty id.
        if (UserInfoManager.getInstance().getUserInfo()!=null){
            did = UserInfoManager.getInstance().getUserInfo().getAppUserId();
        }
        // Nothing is fetched until a widget has been recorded as added.
        if (hasWidgetAdded()){
            ServerApi.getWithdrawWidgetsConfig(did, new ResultCallback<String>() {
                @Override
                public void onSuccess3(int code, String result) {
                    AppLog.i("test_widget","获取提现信息成功",result);
                    WidgetInfo withdrawInfo = new WidgetInfo();
                    try {
                        JSONObject jsb = new JSONObject(result);
                        withdrawInfo.totalWithdrawCount = jsb.optInt("totalWithdrawCount");
                        // The nested objects are read as strings and parsed again. On a
                        // JSONException or a missing number, the fields parsed so far are kept and
                        // the widget is still updated.
                        JSONObject withdrawConfig = new JSONObject(jsb.optString("withdrawConfigBo"));
                        withdrawInfo.targetCoin = Integer.valueOf(withdrawConfig.optString("gold"));

                        JSONObject redPacketInfo = new JSONObject(jsb.optString("redpacketInfoBo"));
                        withdrawInfo.currentCoin = Integer.valueOf(redPacketInfo.optString("leftGold"));
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // The no-argument Handler binds to the Looper of the thread running this
                    // callback, so that thread must have one. The widget update then runs on that
                    // thread.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            WithdrawWidgetProvider.updateWidget(ActivityManager2.getApplication(),withdrawInfo);
                        }
                    });
                }

                @Override
                public void onFailure3(int code, String message) {
                    AppLog.i("test_widget","获取提现信息失败",code,message);
                }
            });
        }
    }

    public boolean hasWidgetAdded() {
        SharedPrefs spHelper = SharedPrefs.getNamed("sp_name_withdraw");
        return spHelper.getBooleanOr("sp_key_has_widget_added", false);
    }


    /**
     * Reports the click, then opens the app's launcher activity. FLAG_ACTIVITY_NEW_TASK lets the
     * start work when the given context is not an Activity.
     */
    public void onWidgetClicked(Context context, Intent intent){
        ServerApi.reportDotAction(
                UserInfoManager.getInstance().getToken(),
                new RequestParams
                        .RequestParamsBuilder()
                        .setEventId("1000000046")
                        .setParam1(currentScene)
                        .build()
                , null);

        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchIntent);
    }

    /**
     * Because && binds tighter than ||, this returns true on API 26+ when isPinRom() holds on its
     * own. Otherwise it needs exactly API 29, isPinRomOnQ(), and a manager that exists and
     * supports pin requests.
     */
    public boolean isPinSupported(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && (RomUtil.isPinRom() || (RomUtil.isPinRomOnQ() && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q)
                && appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported());
    }
}
