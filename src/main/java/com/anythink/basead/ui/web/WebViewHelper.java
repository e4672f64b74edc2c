/*
 * Static WebView helpers: one answers page JavaScript dialogs without showing them, two apply the
 * PrivacySettings cookie switch to the shared CookieManager, and one pauses a view, optionally
 * blanking it first.
 */
package com.anythink.basead.ui.web;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.anythink.core.common.advertising.PrivacySettings;
import com.anythink.core.common.advertising.SplashConfigProvider;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class WebViewHelper {

    /**
     * 禁用JavaScript弹框
     */
    public static void setupChromeClient(WebView webView) {
        // Each handler calls confirm and returns true, so no dialog is ever drawn: alerts and
        // confirms resolve as accepted, and beforeunload lets the page leave.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }
        });
    }

    /**
     * 第三方Cookie的策略
     */
    private static void applyCookiePolicy(WebView webView) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Third-party cookie control exists only from API 21, so older devices keep the default.
        if (Build.VERSION.SDK_INT >= 21) {
            PrivacySettings settings = PrivacySettings.getInstance(webView.getContext());
            cookieManager.setAcceptThirdPartyCookies(webView, settings.isCookieEnabled());
        }
    }

    /**
     * 根据cookie开关设置WebView的Cookie状态
     */
    private static void configureCookies() {
        CookieManager cookieManager = CookieManager.getInstance();

        PrivacySettings settings = PrivacySettings.getInstance(SplashConfigProvider.getInstance().getContext());
        if (settings.isCookieEnabled()) {
            cookieManager.setAcceptCookie(true);
            CookieManager.setAcceptFileSchemeCookies(true);
        } else {
            cookieManager.setAcceptCookie(false);
            CookieManager.setAcceptFileSchemeCookies(false);
            // When cookies are off, stored cookies are also wiped. On API 21 and later the
            // removals run asynchronously with no callback, and flush writes the cleared store to
            // disk; older devices use the synchronous calls.
            if (Build.VERSION.SDK_INT >= 21) {
                cookieManager.removeSessionCookies(null);
                cookieManager.removeAllCookies(null);
                cookieManager.flush();
            } else {
                cookieManager.removeSessionCookie();
                cookieManager.removeAllCookie();
            }
        }
    }

    /**
     * 暂停WebView
     */
    private static void pauseWebView(WebView webView, boolean clearContent) {
        // Clearing stops any load and replaces the page with an empty URL, both directly and
        // through the tracking helper. onPause then runs in both cases.
        if (clearContent) {
            webView.stopLoading();
            webView.loadUrl("");
            SensorsDataAutoTrackHelper.loadUrl2(webView, "");
        }
        webView.onPause();
    }
}
