/*
 * Sends a JSON report. do__5 parses the constructor's body string, merges extraParams into it, and
 * picks the URL from the report config held by SettingManager, falling back to a fixed default.
 * double__4 serializes that body, so do__5 has to run first, or an empty string is sent. Headers
 * declare gzip and JSON content, plus a User-Agent when RequestHelper.needsUserAgent allows. On
 * failure, else__13 hands the headers, body and URL to catch_ and records a "tk" error entry
 * through instanceof$if.
 */
package app.network.request;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.catch_;
import com.anythink.core.common.adtracking.u;
import com.anythink.core.common.adtracking.v;
import com.anythink.core.common.advertising.instanceof_;
import com.anythink.core.common.else$boolean;
import com.anythink.core.common.extends$boolean;
import com.anythink.core.common.finally$super;
import com.anythink.core.common.instanceof$if;

import app.sdk.common.RequestHelper;
import sdk.mediation.core.api.AdError;
import app.sdk.core.setting.SettingManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ReportRequest extends extends$boolean {
    // 上报具体内容
    JSONObject body;
    String url;
    /**
     * Raw JSON text from the constructor's body argument. The body field is parsed from it anew on
     * every do__5 call, so earlier puts on body are lost unless they are also in extraParams.
     */
    String extraJson;
    int adFormat;
    u adInfo;
    Map<String, Object> extraParams;

    public ReportRequest(int reportType, u report, String body, Map<String, Object> reportExtraParams) {
        this.adFormat = reportType;
        this.adInfo = report;
        this.extraParams = reportExtraParams;
        this.extraJson = body;
    }

    @Override
    protected final byte[] double__4() {
        // body stays null until do__5 parses a non-empty extraJson, so before that an empty string
        // is passed.
        return extends$boolean.do__4(body != null ? body.toString() : "");
    }

    @Override
    protected final void do__6(AdError adError) {
    }

    @Override
    protected final String do__5() {
        try {
            if (!TextUtils.isEmpty(extraJson)) {
                body = new JSONObject(extraJson);
                // Keys from extraParams overwrite same-named keys from the JSON. A null
                // extraParams throws here after body is assigned, leaving the parsed JSON without
                // extra keys.
                for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
                    String key = entry.getKey();
                    body.put(key, entry.getValue());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        else$boolean.else__5();
        finally$super config = SettingManager.getInstance(instanceof_.import__2().do__4())
                .getSetting(instanceof_.import__2().throw__2()).getReportConfig();
        // A missing config or an empty configured value falls back to the default endpoint.
        if (config == null || TextUtils.isEmpty(config.double__4())) {
            url = "https://adxtk.anythinktech.com/v1";
        } else {
            url = config.double__4();
        }
        return url;
    }

    @Override
    protected final int else__11() {
        return 1;
    }

    @Override
    protected final void else__13(AdError adError) {
        JSONObject headerJson = new JSONObject();
        // Reuses the regular header builder, so the stored failure record carries the same content
        // and User-Agent headers as the request.
        Map<String, String> headers = boolean__4();
        if (headers != null) {
            try {
                for (String key : headers.keySet()) {
                    headerJson.put(key, headers.get(key));
                }
            } catch (Exception ignore) {
            }
        }
        String headerStr = headerJson.toString();
        // Read body before calling do__5 below, which rebuilds it from extraJson and extraParams.
        String body = this.body != null ? this.body.toString() : "";
        String url = do__5();
        catch_.do__4().else__5(1, url, headerStr, body);
        // adError is dereferenced unguarded, so this callback expects a non-null error.
        instanceof$if.else__12("tk", adError.getErrorCode(), adError.getErrorMsg(), url, "", "1", "");
    }

    @Override
    protected final Map<String, String> boolean__4() {
        Map<String, String> headers = new HashMap<>();
        // A fresh map on every call, so the two content headers are always present.
        headers.put("Content-Encoding", "gzip");
        headers.put("Content-Type", "application/json;charset=utf-8");

        // ua
        if (adInfo != null) {
            v requestData = adInfo.x();
            if (requestData != null && RequestHelper.needsUserAgent(adFormat, requestData)) {
                String userAgent = com.anythink.core.common.default_.double__2.throw__3();
                if (!TextUtils.isEmpty(userAgent)) {
                    headers.put("User-Agent", userAgent);
                }
            }
        }

        return headers;
    }

    /**
     * Kept with extraParams, so each body that do__5 builds carries it, then put into the body if
     * one is already built. A null or empty scenario is ignored.
     */
    public final void putScenario(String scenario) {
        try {
            if (TextUtils.isEmpty(scenario)) {
                return;
            }
            extraParams.put("scenario", scenario);
            // If do__5 has not yet built a body, this put throws and the exception is caught
            // below. The scenario still reaches the next body, because extraParams was updated
            // first.
            body.put("scenario", scenario);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final Map<String, Object> goto__2() {
        return null;
    }

    @Override
    protected final Object else__12(String result) {
        return null;
    }

    @Override
    protected final String throw__2() {
        return null;
    }

    @Override
    protected final boolean instanceof__3() {
        return false;
    }

    @Override
    protected final String if__2() {
        return null;
    }

    @Override
    protected final Context interface__3() {
        return null;
    }

    @Override
    protected final String default__3() {
        return null;
    }
}
