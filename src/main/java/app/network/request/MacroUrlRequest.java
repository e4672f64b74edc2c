/*
 * Builds a request whose URL comes from urlTemplate, with each "{key}" placeholder replaced by the
 * matching value from params. Headers carry a User-Agent only when adInfo yields request data and
 * RequestHelper.needsUserAgent agrees for adFormat. The body is an empty byte array and both
 * AdError callbacks do nothing. do__5 overwrites the urlTemplate field with the substituted text,
 * so a later call works on the already replaced URL.
 */
package app.network.request;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.adtracking.u;
import com.anythink.core.common.adtracking.v;
import com.anythink.core.common.extends$boolean;

import app.sdk.common.RequestHelper;
import sdk.mediation.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

public final class MacroUrlRequest extends extends$boolean {
    String urlTemplate;
    u adInfo;
    Map<String, Object> params;
    /**
     * Holds the reportType given to the constructor; it is only read as the first argument to
     * RequestHelper.needsUserAgent.
     */
    int adFormat;

    public MacroUrlRequest(int reportType, String urlTemplate, u adInfo, Map<String, Object> params) {
        this.adFormat = reportType;
        this.urlTemplate = urlTemplate;
        this.adInfo = adInfo;
        this.params = params;
    }

    @Override
    protected final String extends__4() {
        return "";
    }

    @Override
    protected final Map<String, String> boolean__4() {
        // A null adInfo yields null rather than an empty map. With adInfo present but no
        // User-Agent needed, the result is an empty map.
        if (adInfo != null) {
            Map<String, String> headers = new HashMap<>();
            // ua
            v requestData = adInfo.x();
            if (requestData != null && RequestHelper.needsUserAgent(adFormat, requestData)) {
                String userAgent = com.anythink.core.common.default_.double__2.throw__3();
                if (!TextUtils.isEmpty(userAgent)) {
                    headers.put("User-Agent", userAgent);
                }
            }
            return headers;
        }
        return null;
    }

    @Override
    protected final void else__13(AdError adError) {

    }

    @Override
    protected final void do__6(AdError adError) {
    }

    @Override
    protected final String do__5() {
        try {
            if (params != null && !TextUtils.isEmpty(urlTemplate)) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    String key = entry.getKey();
                    // Each value is cast to String, so a non-String value throws; the catch below
                    // then stops the loop and leaves later placeholders unreplaced. Example:
                    // "x?id={id}" with id mapped to "7" becomes "x?id=7".
                    urlTemplate = urlTemplate.replaceAll("\\{" + key + "\\}", (String) entry.getValue());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // With null params or an empty template, the template is returned unchanged.
        return urlTemplate;
    }

    @Override
    protected final byte[] double__4() {
        return new byte[0];
    }

    @Override
    protected final int else__11() {
        // Returns 2, where ReportRequest returns 1 for the same override.
        return 2;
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
