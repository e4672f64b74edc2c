/*
 * Sends two server requests that do not depend on each other. One stores the parsed user account
 * in UserInfoManager; the other copies the WeChat app id and key into SdkConfig2. The WeChat check
 * runs after the second request whether it succeeds or fails, so its report shows whatever values
 * are set at that moment.
 */
package app.util;

import app.status.WxConfigChecker;
import com.to.base.network2.AppInfo;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.ServerApi;
import com.to.base.network2.UserAccount;
import user.info.UserInfoManager;

public class ConfigInitializer {
    public static void loadRemoteConfig() {
        ServerApi.getSysUserInfo(new ResultCallback<String>() {
            @Override
            public void onSuccess3(int statusCode, String response) {

                UserAccount result = UserAccount.parse(response);
                if (result != null) {
                    UserInfoManager.getInstance().setUserInfo(result);
                }
            }

            @Override
            public void onFailure3(int errorCode, String errorMessage) {

            }
        });

        ServerApi.getPayAppConfigInfo(new ResultCallback<String>() {
            @Override
            public void onSuccess3(int statusCode, String response) {
                AppInfo data = AppInfo.fromJson(response);
                // A response that does not parse leaves any earlier id and key unchanged.
                if (data != null) {
                    SdkConfig2.wxAppId = data.getWxAppId();
                    SdkConfig2.wxAppKey = data.getWxAppKey();
                }
                WxConfigChecker.check();
            }

            @Override
            public void onFailure3(int errorCode, String errorMessage) {
                WxConfigChecker.check();
            }
        });
    }
}
