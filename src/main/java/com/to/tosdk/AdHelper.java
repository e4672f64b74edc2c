/*
 * Resolves an ad id for a given type from the ad config, waiting up to ten seconds if it is not
 * yet available, and reports the result through AdIdCallback. It also classifies package names as
 * ad SDK packages by substring match.
 */
package com.to.tosdk;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.to.base.common.AppLog;

import app.util.AdConfigHelper;

public class AdHelper {
    private  static final String TAG = "ToAdHelper";
    public interface AdIdCallback {
        void onSuccess(String adId);

        void onFailure(String message);
    }

    /**
     * With a null callback nothing is logged or delivered.
     */
    private static void notifySuccess(AdIdCallback callback, String type, String adId) {
        if (callback != null) {
            AppLog.d("ToSdk", TAG, "onGetAdIdSuccess", type, adId);
            callback.onSuccess(adId);
        }
    }

    /**
     * Substring match, not prefix: any name containing one of the six fragments counts, while null
     * or empty returns false.
     */
    public static boolean isAdSdkPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        return packageName.contains("com.sigmob.sdk") ||
                packageName.contains("com.mintegral.msdk") ||
                packageName.contains("com.qq.e.ads") ||
        packageName.contains("com.kwad.sdk") ||
        packageName.contains("com.bytedance.sdk.openadsdk") ||
        packageName.contains("com.baidu");
    }

    /**
     * Must run on a thread with a Looper, since CountDownTimer delivers its ticks through a
     * Handler on the creating thread.
     */
    public static void fetchAdId(String type, AdIdCallback idCallback) {
        String adId = AdConfigHelper.getInstance().getConfigByType1(type);
        if (!TextUtils.isEmpty(adId)) {
            notifySuccess(idCallback, type, adId);
            return;
        }
        // Poll every 200 ms for up to 10 s until the ad id becomes available
        new CountDownTimer(10000, 200) {
            @Override
            public void onTick(long l) {
                String adId = AdConfigHelper.getInstance().getConfigByType1(type);
                if (!TextUtils.isEmpty(adId)) {
                    notifySuccess(idCallback, type, adId);
                    // Cancelling stops further ticks and onFinish, so success is reported once.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Last check when the timer ends; with a null callback the TimeOut failure is
                // skipped silently.
                String adId = AdConfigHelper.getInstance().getConfigByType1(type);
                if (!TextUtils.isEmpty(adId)) {
                    notifySuccess(idCallback, type, adId);
                } else {
                    if (idCallback != null) {
                        AppLog.d("ToSdk", TAG, "onGetAdIdFailure", type);
                        idCallback.onFailure("TimeOut");
                    }
                }
            }
        }.start();
    }
}
