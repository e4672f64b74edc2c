/*
 * Shows a URL passed in intent extras in a WebView with a title bar and back and close buttons.
 * Callers start it through launch or launchWithZoom, which put the URL, title and zoom flag into
 * the intent that onCreate reads back. onCreate configures the WebView settings and exposes the
 * activity itself to page scripts. It then loads the URL, reports it to the Sensors Data helper
 * and wires both buttons to finish the activity.
 */
package app.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.StatusBarUtils;
import com.to.tosdk2.R;

public class WebViewActivity extends Activity {
    private WebView webView;
    /**
     * Public so other code can read the URL extra; title and zoom keys are private and are set
     * only through launchWithZoom.
     */
    public static final String KEY_URL = "key_url";
    private static final String KEY_TITLE = "key_title";
    private static final String KEY_SUPPORT_ZOOM = "key_support_zoom";

    @Override
    @SuppressLint({"JavascriptInterface"})
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.to_activity_to_web_view);
        StatusBarUtils.setStatusBarColor(this, 0, 0);
        StatusBarUtils.applyStatusBarStyle(this);
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        // A missing extra defaults to false, the same value launch passes.
        boolean supportZoom = getIntent().getBooleanExtra(KEY_SUPPORT_ZOOM, false);
        // Registers this activity object under the name javatojs for scripts in loaded pages.
        webView.addJavascriptInterface(this, "javatojs");
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(false);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheMaxSize(1024 * 1024);
        // Mode 0 is MODE_PRIVATE, so getDir creates or returns an app-private directory named
        // cache to hold WebView databases.
        settings.setDatabasePath(getDir("cache", 0).getPath());
        // Zoom gestures and built-in controls follow the intent flag, while the on-screen zoom
        // buttons stay hidden either way.
        settings.setSupportZoom(supportZoom);
        settings.setBuiltInZoomControls(supportZoom);
        settings.setDisplayZoomControls(false);
        settings.setSupportMultipleWindows(true);
        settings.setSavePassword(false);
        // setMixedContentMode exists only from API 21, so older devices skip it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false makes the WebView load each followed link itself rather than
                // hand it to another app.
                return false;
            }
        });


        String url = getIntent().getStringExtra(KEY_URL);
        // An empty URL leaves the page blank; launchWithZoom already refuses empty URLs, so this
        // matters only when the activity is started some other way.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
        String title = getIntent().getStringExtra(KEY_TITLE);
        TextView tv_title = findViewById(R.id.tv_title);
        // A missing title extra gives null, which TextView shows as empty text.
        tv_title.setText(title);
        findViewById(R.id.iv_back).setOnClickListener(clickListener);
        findViewById(R.id.iv_close).setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Only the back and close buttons finish the activity; any other view reaching this
            // listener is just tracked.
            if (v.getId() == R.id.iv_back || v.getId() == R.id.iv_close) {
                finish();
            }
            // Runs after finish on every click, so each click is still recorded.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };


    public static void launch(Context context, String url, String title) {
        launchWithZoom(context, url, title, false);
    }

    /**
     * Returns without starting anything for a null or empty URL. NEW_TASK lets a Context that is
     * not an Activity, such as the application context, start this screen.
     */
    public static void launchWithZoom(Context context, String url, String title, boolean supportZoom) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_SUPPORT_ZOOM, supportZoom);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
