/*
 * Shows a withdrawal login screen that signs the user in through WeChat OAuth. onCreate wires the
 * back and login buttons and turns the agreement sentence into two tappable links. It also
 * registers a local receiver for "action_wx_login" and prepares the IWXAPI, first fetching the app
 * id and key from the server when SdkConfig2 lacks them. Tapping login sends a SendAuth request,
 * and WxEntryActivity handles the reply. After a successful bind, WxEntryActivity broadcasts
 * "action_wx_login", which closes this screen; the receiver is unregistered in onDestroy.
 */
package app.wxlogin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.to.base.common.AppLog;
import com.to.base.common.TitleBarHelper;
import com.to.base.common.ToastUtil;
import com.to.base.network2.AppInfo;
import com.to.base.network2.RequestParams;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.ServerApi;
import com.to.tosdk.statement.AppStatementHelper;
import com.to.tosdk2.R;
import app.core.ActivityManager2;
import app.util.SdkConfig2;
import app.webview.WebViewActivity;
import user.info.UserInfoManager;

public class WithdrawLoginActivity extends PlaceholderActivity implements View.OnClickListener {

    /**
     * Kept as a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private BroadcastReceiver finishReceiver;
    /**
     * Stays null until both the app id and key are known; it may be assigned later from the
     * network callback, so a tap before then hits the null check in sendWxAuthRequest.
     */
    private IWXAPI wxApi2;
    private TextView agreementView; //用户协议

    /**
     * 设置用户协议
     */
    private void setupAgreementText() {
        // Links are only applied when the full sentence contains both phrases; otherwise the view
        // keeps whatever text the layout gave it.
        Context context = ActivityManager2.getApplication();
        String privacyUrl = AppStatementHelper.getPrivacyPolicyUrl();
        String agreementUrl = AppStatementHelper.getUserAgreementUrl();
        String wdLoginUserAgreement = context.getString(R.string.to_wd_login_user_agreement);
        String wdUserAgreement = context.getString(R.string.to_wd_user_agreement);
        String wdPrivacyPolicy = context.getString(R.string.to_wd_privacy_policy);
        // Both checks are needed because indexOf returns -1 for a missing phrase, and setSpan
        // would then get a negative start and throw.
        if (wdLoginUserAgreement.contains(wdPrivacyPolicy) && wdLoginUserAgreement.contains(wdUserAgreement)) {
            SpannableString spannableString = new SpannableString(wdLoginUserAgreement);
            int startIndex = wdLoginUserAgreement.indexOf(wdPrivacyPolicy);
            // The span covers the first occurrence only; for example, a phrase of length 4 found
            // at index 10 spans 10 to 14, and EXCLUSIVE_EXCLUSIVE keeps text typed at either edge
            // out of the link.
            spannableString.setSpan(new AgreementSpan(privacyUrl, 0x99333333, true), startIndex, startIndex + wdPrivacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int startIndex2 = wdLoginUserAgreement.indexOf(wdUserAgreement);
            spannableString.setSpan(new AgreementSpan(agreementUrl, 0x99333333, true), startIndex2, startIndex2 + wdUserAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            agreementView.setHighlightColor(0x00000000);
            // Without a LinkMovementMethod the TextView does not route touches to ClickableSpan,
            // so the links would draw but never open.
            agreementView.setMovementMethod(LinkMovementMethod.getInstance());
            agreementView.setText(spannableString);
        }
    }

    /**
     * Non-static inner class so onClick can launch the web page from the enclosing activity; it
     * also draws its text in the given colour and underline state instead of the default link
     * style.
     */
    class AgreementSpan extends ClickableSpan {
        private String url;
        private int color;
        private boolean isUnderLine;

        public AgreementSpan(String url, int color, boolean isUnderLine) {
            this.url = url;
            this.color = color;
            this.isUnderLine = isUnderLine;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(final @NonNull View view) {
            // Opens the stored URL in WebViewActivity, then passes the view to the analytics
            // helper to record the click.
            WebViewActivity.launch(WithdrawLoginActivity.this, url, null);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @Override
        public void updateDrawState(final @NonNull TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(isUnderLine);
        }
    }

    /**
     * Has two paths: with id and key already in SdkConfig2 the API is created immediately,
     * otherwise it is created only after the config request returns both values; a failed or empty
     * response leaves wxApi2 null.
     */
    private void initWxApi() {
        // The key is never logged, only "***" when present, so logs show whether it is set without
        // its value.
        AppLog.d("ToSdk", "ToWithdrawManager", "WX_APP_ID = " + SdkConfig2.wxAppId, "WX_APP_KEY = " + (TextUtils.isEmpty(SdkConfig2.wxAppKey) ? "" : "***"));
        if (TextUtils.isEmpty(SdkConfig2.wxAppId) || TextUtils.isEmpty(SdkConfig2.wxAppKey)) {
            ServerApi.getPayAppConfigInfo(new ResultCallback<String>() {
                @Override
                public void onSuccess3(int bodyCode, String responseString) {
                    AppInfo appInfo = AppInfo.fromJson(responseString);
                    if (appInfo != null) {
                        // These are static and shared, so WxEntryActivity later reads the same id
                        // and key to build its own IWXAPI and token request.
                        SdkConfig2.wxAppId = appInfo.getWxAppId();
                        SdkConfig2.wxAppKey = appInfo.getWxAppKey();
                    }
                    // Rechecked after the assignment because the server may return empty values,
                    // or appInfo may be null while the fields are still empty.
                    if (!TextUtils.isEmpty(SdkConfig2.wxAppId) && !TextUtils.isEmpty(SdkConfig2.wxAppKey)) {
                        wxApi2 = WXAPIFactory.createWXAPI(WithdrawLoginActivity.this, SdkConfig2.wxAppId, false);
                        wxApi2.registerApp(SdkConfig2.wxAppId);
                    }
                }

                @Override
                public void onFailure3(int bodyCode, String responseString) {
                }
            });
        } else {
            wxApi2 = WXAPIFactory.createWXAPI(this, SdkConfig2.wxAppId, false);
            wxApi2.registerApp(SdkConfig2.wxAppId);
        }
    }

    /**
     * Each guard shows a toast and returns without sending; the "snsapi_userinfo" scope is what
     * lets WxEntryActivity later fetch the profile with the resulting token.
     */
    private void sendWxAuthRequest() {
        if (wxApi2 == null) {
            ToastUtil.showToastRes(R.string.to_wd_network_error);
            return;
        }
        if (!wxApi2.isWXAppInstalled()) {
            ToastUtil.showToastRes(R.string.to_wd_wx_not_install);
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxApi2.sendReq(req);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The login tap reports its event whether or not the auth request actually went out; the
        // click is tracked for every view id.
        int id = v.getId();
        if (id == R.id.btn_wx_login) {
            sendWxAuthRequest();
            RequestParams requestParams = new RequestParams.RequestParamsBuilder().setEventId("1000000014").build();
            ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), requestParams, null);
        } else if (id == R.id.iv_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_withdraw_login);
        TitleBarHelper.setupTitleBar(this, 0, findViewById(R.id.fl_title));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_wx_login).setOnClickListener(this);
        agreementView = findViewById(R.id.tv_user_agreement); //用户协议
        setupAgreementText();
        // Finishes this screen when WxEntryActivity broadcasts "action_wx_login" after a
        // successful bind.
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                WithdrawLoginActivity.this.finish();
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("action_wx_login"));
        initWxApi();
        RequestParams requestParams = new RequestParams.RequestParamsBuilder().setEventId("1000000008").build();
        ServerApi.reportDotAction(UserInfoManager.getInstance().getToken(), requestParams, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }

    /**
     * Takes an Activity so startActivity works without adding a new-task flag.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, WithdrawLoginActivity.class);
        context.startActivity(intent);
    }
}
