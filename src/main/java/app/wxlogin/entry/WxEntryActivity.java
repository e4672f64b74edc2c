/*
 * Receives the WeChat SDK reply to the auth request and carries the login through to the server.
 * In onCreate, handleIntent hands the reply to onResp. On ERR_OK, onResp shows a progress dialog
 * and starts a chain of asynchronous steps. requestAccessToken exchanges the code for a token and
 * openid, requestUserInfo fetches the profile into userInfo, and submitLogin sends it to
 * ServerApi.doBindingUser with this activity as the ResultCallback. Each failure dismisses the
 * dialog, finishes, reports an event and, if set, calls then clears the shared
 * WithdrawManager.rewardCallback. A successful bind stores the account and broadcasts
 * "action_wx_login".
 */
package app.wxlogin.entry;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.to.base.common.AppLog;
import com.to.base.common.ToastUtil;
import com.to.base.network.HttpClient;
import com.to.base.network.ResponseCallback;
import com.to.base.network2.RequestParams;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.ServerApi;
import com.to.base.network2.UserAccount;

import app.util.SdkConfig2;
import action.sdk.channel.ActionManager;
import app.withdraw.WithdrawManager;
import user.info.UserInfoManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信登录返回的Activity.
 */
public class WxEntryActivity extends Activity implements IWXAPIEventHandler, ResultCallback<String> {

    /**
     * Set only by requestUserInfo's success callback and read right after by submitLogin; it is
     * null when the profile text could not be parsed.
     */
    private UserInfo userInfo;
    /**
     * Only created on the ERR_OK path, so it stays null for cancel, deny and other codes;
     * dismissProgressDialog checks for that.
     */
    private ProgressDialog progressDialog;

    /**
     * These tags go into param1 of reported events to tell which step of the login failed.
     */
    private static final String ERR_USER_CANCEL = "err_user_cancel";
    private static final String ERR_USER_DENY = "err_user_deny";
    private static final String ERR_GET_ACCESS_TOKEN = "err_get_access_token";
    private static final String ERR_GET_USER_INFO = "err_get_user_info";
    private static final String ERR_DO_BIND_USER = "err_do_bind_user";

    private IWXAPI wxApi;

    /**
     * Not cancelable by back or outside touch, so the user cannot leave while the token, profile
     * and bind requests are in flight.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("提示");
        progressDialog.setMessage("登录中，请稍后");
        progressDialog.show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        // Built from the static app id that WithdrawLoginActivity set or fetched; handleIntent
        // reads the reply from the launching intent and calls onResp or onReq on this handler.
        wxApi = WXAPIFactory.createWXAPI(this, SdkConfig2.wxAppId, false);
        wxApi.handleIntent(getIntent(), this);

        AppLog.d("ToSdk", "ToWithdrawManager", "ToWXEntryActivity onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AppLog.d("ToSdk", "ToWithdrawManager", "ToWXEntryActivity onDestroy");
    }

    /**
     * Does nothing when no dialog was created or it already closed, so every failure path can call
     * it without checking.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 用户绑定成功：保存账户信息并通知登录完成.
     */
    @Override
    public void onSuccess3(int bodyCode, String responseString) {
        //绑定用户信息
        UserAccount userAccount = UserAccount.parse(responseString);
        // A response that parses to null skips storing but still finishes, registers and
        // broadcasts, so the login screen closes either way.
        if (userAccount != null) {
            UserInfoManager.getInstance().setUserInfo(userAccount);
        }
        dismissProgressDialog();
        finish();
        ActionManager.getInstance().register();
        // WithdrawLoginActivity's receiver listens for this action and finishes that screen.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action_wx_login"));
    }

    @Override
    public void onFailure3(int bodyCode, String responseString) {
        // Shows the server text and picks the event id from bodyCode: 10040 gives "1000000032",
        // 100004 gives "1000000033", and any other code keeps "1000000044".
        dismissProgressDialog();
        finish();
        ToastUtil.showToast(responseString);

        String dotId = "1000000044";
        if (10040 == bodyCode) {
            dotId = "1000000032";
        } else if (100004 == bodyCode) {
            dotId = "1000000033";
        }
        RequestParams requestParams = new RequestParams.RequestParamsBuilder()
                .setEventId(dotId)
                .setParam1(ERR_DO_BIND_USER)
                .setParam2(responseString)
                .build();
        ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), requestParams, null);

        // The callback is a shared static, and clearing it after onError means it fires at most
        // once.
        if (WithdrawManager.rewardCallback != null) {
            WithdrawManager.rewardCallback.onError(responseString);
            WithdrawManager.rewardCallback = null;
        }
    }

    /**
     * Left empty because this activity only acts on replies to its own SendAuth request.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

        AppLog.d("ToSdk", "ToWithdrawManager", "errCode = " + baseResp.errCode,
                "errStr = " + baseResp.errStr);
        // Stays null for ERR_OK and for unlisted codes, so only cancel and deny are reported here;
        // the default branch just finishes.
        String errorType = null;
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                errorType = ERR_USER_CANCEL;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                errorType = ERR_USER_DENY;
                break;
            case BaseResp.ErrCode.ERR_OK:
                // The cast holds because the reply here answers a SendAuth.Req, and its code is
                // the one-time value exchanged for a token.
                String code = ((SendAuth.Resp) baseResp).code;
                AppLog.d("ToSdk", "ToWithdrawManager", "code = " + code);
                // The dialog goes up before the async chain starts; every later success or failure
                // path dismisses it.
                showProgressDialog();
                requestAccessToken(code);
                break;
            default:
                finish();
                break;
        }
        if (errorType != null) {
            RequestParams requestParams = new RequestParams.RequestParamsBuilder()
                    .setEventId("1000000044")
                    .setParam1(errorType)
                    .setParam2(baseResp.errStr)
                    .build();
            ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), requestParams, null);
        }
    }

    /**
     * Holds the profile fields parsed from the user-info response; submitLogin reads openId,
     * unionId, headImgUrl, nickname and sex from it.
     */
    private static class UserInfo {
        private int sex;
        private String openId;
        private String unionId;
        private String nickname;
        private String language;
        private String country;
        private String province;
        private String city;
        private String headImgUrl;
        private ArrayList<String> privileges;

        public UserInfo() {
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getProvince() {
            return province;
        }

        public String getCountry() {
            return country;
        }

        public String getLanguage() {
            return language;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getOpenId() {
            return openId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public int getSex() {
            return sex;
        }

        public String getUnionId() {
            return unionId;
        }

        /**
         * Returns null for empty text or invalid JSON. optString and optInt turn missing keys into
         * "" and 0, so a reply without "unionid" gives an object with an empty unionId, which
         * submitLogin rejects.
         */
        public static UserInfo fromJson(String respText) {
            if (TextUtils.isEmpty(respText)) {
                return null;
            }
            try {
                JSONObject respObj = new JSONObject(respText);
                UserInfo userInfo = new UserInfo();
                userInfo.setOpenId(respObj.optString("openid"));
                userInfo.setNickname(respObj.optString("nickname"));
                userInfo.setSex(respObj.optInt("sex"));
                userInfo.setLanguage(respObj.optString("language"));
                userInfo.setCity(respObj.optString("city"));
                userInfo.setProvince(respObj.optString("province"));
                userInfo.setCountry(respObj.optString("country"));
                userInfo.setHeadImgUrl(respObj.optString("headimgurl"));
                userInfo.setUnionId(respObj.optString("unionid"));
                return userInfo;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public void setUnionId(String unionId) {
            this.unionId = unionId;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getCity() {
            return city;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public ArrayList<String> getPrivileges() {
            return privileges;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setPrivileges(ArrayList<String> privileges) {
            this.privileges = privileges;
        }
    }

    /**
     * Builds the token request from the shared app id and key plus the code from onResp; the
     * success path continues the chain with requestUserInfo.
     */
    private void requestAccessToken(final String code) {
        AppLog.d("ToSdk", "ToWithdrawManager", "getAccessToken code = " + code);
        String tokenUrl = new StringBuilder()
                .append("https://api.weixin.qq.com/sns/oauth2/access_token")
                .append("?appid=").append(SdkConfig2.wxAppId)
                .append("&secret=").append(SdkConfig2.wxAppKey)
                .append("&code=").append(code)
                .append("&grant_type=authorization_code")
                .toString();
        // The logged URL has the key value replaced by "***", so the full query never reaches the
        // log.
        AppLog.d("ToSdk", "ToWithdrawManager", "tokenUrl = " + tokenUrl.replace("&secret=" + SdkConfig2.wxAppKey, "&secret=***"));

        HttpClient.httpGet(tokenUrl, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String message) {
                AppLog.d("ToSdk", "ToWithdrawManager", "getAccessToken success");
                //解析accessToken和openId，再请求用户信息
                String accessToken = null;
                String openId = null;
                try {
                    JSONObject response = new JSONObject(message);
                    accessToken = response.optString("access_token");
                    openId = response.optString("openid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                requestUserInfo(accessToken, openId);
            }

            @Override
            public void onFailure(String message) {
                // Ends the login: closes the dialog and activity, notifies the reward callback
                // once, and reports ERR_GET_ACCESS_TOKEN with the failure text.
                AppLog.d("ToSdk", "ToWithdrawManager", "getAccessToken fail = " + message);
                dismissProgressDialog();
                finish();
                ToastUtil.showToast("获取微信access token失败！");
                if (WithdrawManager.rewardCallback != null) {
                    WithdrawManager.rewardCallback.onError("获取微信access token失败！");
                    WithdrawManager.rewardCallback = null;
                }

                RequestParams requestParams = new RequestParams.RequestParamsBuilder()
                        .setEventId("1000000044")
                        .setParam1(ERR_GET_ACCESS_TOKEN)
                        .setParam2(message)
                        .build();
                ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), requestParams, null);
            }
        });
    }

    /**
     * Fetches the profile with the token and openid from the previous step; its success path
     * always calls submitLogin, which does the validation.
     */
    private void requestUserInfo(final String accessToken, final String openId) {
        AppLog.d("ToSdk", "ToWithdrawManager", "getUserInfo accessToken = ***",
                "openId = " + openId);
        String userInfoUrl = new StringBuilder()
                .append("https://api.weixin.qq.com/sns/userinfo")
                .append("?access_token=").append(accessToken)
                .append("&openid=").append(openId)
                .toString();
        // Masks the token in the logged URL the same way the key is masked in requestAccessToken.
        AppLog.d("ToSdk", "ToWithdrawManager", "userInfoUrl = " + userInfoUrl.replace("access_token=" + accessToken, "access_token=***"));
        HttpClient.httpGet(userInfoUrl, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String message) {
                AppLog.d("ToSdk", "ToWithdrawManager", "getUserInfo success = " + message);
                // fromJson may return null here; submitLogin treats that as a failed
                // authorisation.
                userInfo = UserInfo.fromJson(message);
                submitLogin();
            }

            @Override
            public void onFailure(String message) {
                AppLog.d("ToSdk", "ToWithdrawManager", "getUserInfo fail = " + message);
                dismissProgressDialog();
                finish();
                ToastUtil.showToast("获取微信用户信息失败！");
                if (WithdrawManager.rewardCallback != null) {
                    WithdrawManager.rewardCallback.onError("获取微信用户信息失败！");
                    WithdrawManager.rewardCallback = null;
                }

                RequestParams requestParams = new RequestParams.RequestParamsBuilder()
                        .setEventId("1000000044")
                        .setParam1(ERR_GET_USER_INFO)
                        .setParam2(message)
                        .build();
                ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), requestParams, null);
            }
        });
    }

    /**
     * Requires a parsed profile with non-empty openId and unionId. Otherwise it ends with a toast,
     * the reward-callback error and an ERR_GET_USER_INFO event carrying a fixed description. Valid
     * profiles are bound to the current user id and level, with the level turned into a string.
     */
    private void submitLogin() {
        if (userInfo == null || TextUtils.isEmpty(userInfo.getOpenId()) || TextUtils.isEmpty(userInfo.getUnionId())) {
            dismissProgressDialog();
            finish();
            ToastUtil.showToast("微信授权失败，请重试");
            if (WithdrawManager.rewardCallback != null) {
                WithdrawManager.rewardCallback.onError("微信授权失败！");
                WithdrawManager.rewardCallback = null;
            }

            RequestParams requestParams = new RequestParams.RequestParamsBuilder()
                    .setEventId("1000000044")
                    .setParam1(ERR_GET_USER_INFO)
                    .setParam2("用户信息为空或OpenId为空或UnionId为空")
                    .build();
            ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), requestParams, null);
            return;
        }
        // Passing this makes onSuccess3 or onFailure3 of this activity receive the bind result,
        // ending the chain.
        ServerApi.doBindingUser(
                UserInfoManager.getInstance().getUserId(),
                String.valueOf(UserInfoManager.getInstance().getLevel()),
                userInfo.getHeadImgUrl(),
                userInfo.getNickname(),
                userInfo.getOpenId(),
                userInfo.getUnionId(),
                userInfo.getSex(),
                this
        );
    }

}
