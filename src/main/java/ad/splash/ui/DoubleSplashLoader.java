/*
 * Shows two splash ads in one container: the first through AdManager with its callbacks forwarded
 * to the caller's listener, the second preloaded alongside it and kept in secondLoader once
 * rendered. When the first ad reports onAdShow and no cancel is pending, checkShowSecondSplash
 * swaps the container over to the second ad. That happens at most once per instance, because
 * hasCheckedShowSecond is only ever set to true. Whether the second ad may load or show is decided
 * by a remote switch, a config flag chosen by SdkConfig2.isWithinOneDay, and a counter kept in
 * TimedSpUtils.
 */
package ad.splash.ui;

import android.app.Activity;
import android.view.ViewGroup;

import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.callback.BannerAdListener;
import com.to.adsdk.default_.splash.SplashAdWrap;
import com.to.base.common.AppLog;
import com.to.base.common.TimedSpUtils;
import default_.ads.model.AdDetail;
import default_.ads.model.AdError2;
import ads.config.DoubleSplashConfig;
import ads.config.RemoteConfig;
import app.util.SdkConfig2;

public class DoubleSplashLoader {
    private static final String  TAG = "DoubleSplashLoader";
    /**
     * Set by cancel and cleared only by reset; it is read only in the first ad's onAdShow, so it
     * suppresses both the second-ad swap and the forwarded show.
     */
    private boolean              cancelled;
    /**
     * Stays null until the second ad's onAdRender fires, so checkShowSecondSplash cannot show an
     * ad that has not rendered yet.
     */
    private SplashAdWrap      secondLoader;
    private BannerAdListener     listener;
    /**
     * One-shot guard: it is set on the first check whatever the outcome, and reset does not clear
     * it.
     */
    private boolean           hasCheckedShowSecond;

    public void reset() {
        cancelled = false;
    }

    public void loadSplash(final Activity activity, AdRequest adRequest, AdRequest adInfo2,
                           ViewGroup adContainer, final BannerAdListener splashAdListener) {
        // Kept in a field so both anonymous callbacks forward to it; calling loadSplash again
        // replaces it for the earlier requests as well.
        this.listener = splashAdListener;
        loadFirstSplash(activity, adRequest, adContainer);
        // Started right after the first request so the second ad can render while the first is
        // still on screen.
        loadSecondSplash(activity, adInfo2, adContainer);
    }

    public void cancel(){
        cancelled = true;
    }

    private void loadFirstSplash(final Activity activity, AdRequest adRequest, final ViewGroup adContainer) {
        AdManager.getInstance().showAdInContainer(activity, adRequest, adContainer, new BannerAdListener() {

            @Override
            public void onAdShow(AdDetail adDetail) {
                AppLog.d("ToSdk", TAG, "loadFirstSplash", "onAdDismissed", cancelled);
                if (cancelled) { // 业务取消，不再显示
                    return;
                }
                // This call both decides on the swap and performs it, replacing the first ad's
                // views.
                boolean isShow = checkShowSecondSplash(activity, adContainer);
                AppLog.d("ToSdk", TAG, "loadFirstSplash", "checkShowSecondSplash", isShow);
                // If the second ad took over, the first ad's show is withheld, and the listener
                // receives the second ad's onAdShow instead.
                if (!isShow) {  // 没有第二闪就走回调
                    if (listener != null) { listener.onAdShow(adDetail); }
                }
            }

            @Override
            public void onAdLoad(AdDetail adDetail) {
                AppLog.d("ToSdk", TAG, "loadFirstSplash", "onAdRequest", adDetail);
                if (listener != null) { listener.onAdLoad(adDetail); }
            }

            @Override
            public void onAdClick(AdDetail adDetail) {
                AppLog.d("ToSdk", TAG, "loadFirstSplash", "onAdShown");
                if (listener != null) { listener.onAdClick(adDetail); }
            }

            @Override
            public void onAdError(AdError2 error, AdDetail adDetail) {
                AppLog.d("ToSdk", TAG, "loadFirstSplash", "onAdError");
                if (listener != null) { listener.onAdError(error, adDetail); }
            }

            @Override
            public void onAdRender(SplashAdWrap ad, AdDetail adDetail) {
                AppLog.d("ToSdk", TAG, "loadFirstSplash", "onAdLoaded");
                if (listener != null) { listener.onAdRender(ad, adDetail); }
            }

            @Override
            public void onAdClose(AdDetail adDetail) {
                AppLog.d("ToSdk", TAG, "loadFirstSplash", "onAdClicked");
                if (listener != null) { listener.onAdClose(adDetail); }
            }
        });
    }

    private void loadSecondSplash(Activity activity, AdRequest adInfo2, final ViewGroup adContainer){
        if (adInfo2 == null) {
            AppLog.d("ToSdk", TAG, "loadSecondSplash", "adInfo = null", "关闭第二闪屏");
            return;
        }
        // Checked before requesting, so a disabled or capped second ad is never loaded.
        if (!isSecondSplashUsable()) { return; }
        AdManager.getInstance().showAdInContainer(activity, adInfo2, adContainer, new BannerAdListener() {

            @Override
            public void onAdShow(AdDetail adDetail) {
                AppLog.d("ToSdk", TAG, "loadSecondSplash", "onAdDismissed");
                if (listener != null) { listener.onAdShow(adDetail); }
            }

            @Override
            public void onAdLoad(AdDetail adDetail) {
                // Not forwarded, so the caller only sees the first ad's load.
                AppLog.d("ToSdk", TAG, "loadSecondSplash", "onAdRequest", adDetail);
            }

            @Override
            public void onAdClick(AdDetail adDetail) {
                AppLog.d("ToSdk", TAG, "loadSecondSplash", "onAdShown");
                // This timed counter, raised here in the click callback, is the value
                // isSecondSplashUsable compares against its cap.
                int showTimes = TimedSpUtils.getInt("sp_key_double_splash_show_times", 0) + 1;
                TimedSpUtils.putTimed("sp_key_double_splash_show_times", showTimes);
            }

            @Override
            public void onAdClose(AdDetail adDetail) {
                AppLog.d("ToSdk", TAG, "loadSecondSplash", "onAdClicked");
                if (listener != null) { listener.onAdClose(adDetail); }
            }

            @Override
            public void onAdError(AdError2 error, AdDetail adDetail) {
                AppLog.d("ToSdk", TAG, "loadSecondSplash", "onAdError");
                // Reported as a show only if the second ad had already rendered. An error before
                // render stays silent, because the first ad's path then forwards its own show.
                if (secondLoader != null && listener != null) {
                    listener.onAdShow(adDetail);
                }
            }

            @Override
            public void onAdRender(SplashAdWrap ad, AdDetail adDetail) {
                AppLog.d("ToSdk", TAG, "loadSecondSplash", "onAdLoaded");
                secondLoader = ad;
            }
        });
    }

    public boolean checkShowSecondSplash(Activity activity,ViewGroup mContainer) {
        AppLog.d("ToSdk", TAG, "checkShowSecondSplash", "mHasCheckShowSecond", hasCheckedShowSecond);
        if (hasCheckedShowSecond) {
            return false;
        }
        // Set before the checks below, so a false result is final. For example, a second ad that
        // renders after the first ad's onAdShow is never shown.
        hasCheckedShowSecond = true;
        if (!isSecondSplashUsable() || secondLoader == null) {
            return false;
        }
        // Clears the first ad so that the second one fills the container alone.
        mContainer.removeAllViews();
        secondLoader.show(activity, mContainer);
        AppLog.d("ToSdk", TAG, "checkShowSecondSplash", "show", true);
        return true;
    }

    private boolean isSecondSplashUsable() {
        if (!RemoteConfig.isDoubleSplashSwitch()) {
            AppLog.d("ToSdk", TAG, "isSecondSplashCanUsed", "开关关闭");
            return false;
        }
        DoubleSplashConfig doubleSplashConfig = RemoteConfig.getDoubleSplashConfig();
        if (doubleSplashConfig == null) {
            AppLog.d("ToSdk", TAG, "双开屏配置为空, 不展示");
            return false;
        }

        // 根据 SdkConfig2.isWithinOneDay() 选择判断 enabled 或 showOnColdStart
        boolean withinOneDay = SdkConfig2.isWithinOneDay();
        // With withinOneDay true, enabled governs; otherwise showOnColdStart does. For example,
        // withinOneDay false with showOnColdStart false returns false even when enabled is true.
        if (withinOneDay ? !doubleSplashConfig.enabled : !doubleSplashConfig.showOnColdStart) {
            AppLog.d("ToSdk", TAG, "isSecondSplashCanUsed", "开关关闭");
            return false;
        }

        int maxTimesOfDay = doubleSplashConfig.delaySeconds;
        // A value of zero or less means no cap. For example, with delaySeconds 3 and a stored
        // count of 3, the second ad is unusable.
        if (maxTimesOfDay > 0) {
            int showTimes = TimedSpUtils.getInt("sp_key_double_splash_show_times", 0);
            if (showTimes >= maxTimesOfDay) {
                AppLog.d("ToSdk", TAG, "isSecondSplashCanUsed", "次数超过限制", maxTimesOfDay);
                return false;
            }
        }
        return true;
    }


}
