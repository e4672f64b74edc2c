/*
 * Runnable that builds an ad request for one position id and asks AdManager to show it inside the
 * activity's splash container, with the activity receiving the banner callbacks.
 */
package app.wxlogin;

import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequest;
import com.to.adsdk.callback.BannerAdListener;
import com.to.base.common.AppLog;
import com.lib.common.utils.ScreenUtils;

class LoadSplashAdTask implements Runnable {
    final SplashActivity splashActivity;
    final String posId;

    LoadSplashAdTask(SplashActivity splashActivity, String posId) {
        this.splashActivity = splashActivity;
        this.posId = posId;
    }

    @Override
    public void run() {
        AppLog.d("ToSdk", "ToSplashAdActivity", "loadSplashAd", posId);
        // setWeight gets the full screen width and setPriority gets seven eighths of the screen
        // height, e.g. 1920 * 7 / 8 = 1680.
        AdRequest adRequest = new AdRequest.Builder("10")
                .setAdId(posId).setWeight(ScreenUtils.screenWidth).setPriority(ScreenUtils.screenHeight * 7 / 8)
                .setPlacementId("\u51b7\u542f\u52a8\u5f00\u5c4f")
                .build();
        // The cast succeeds only if the activity's runtime class implements BannerAdListener.
        AdManager.getInstance().showAdInContainer(splashActivity, adRequest, splashActivity.splashContainer,
                (BannerAdListener) splashActivity);
    }
}
