/*
 * Turns one of nine tracking URLs into a request. The template number picks the URL. The
 * constructor splits it into a base URL and query parameters, which are kept as a JSON object with
 * req_id added, and setScenario can add a "scenario" entry afterwards. double__4 stamps "t" with
 * the current time and passes the JSON text through do__4 to form the body. boolean__4 declares
 * gzip-encoded JSON. On failure, else__13 passes the URL, the header JSON and the parameter JSON
 * to catch_.do__4().else__5, then reports the error code and message under "tk".
 */
package app.network.request;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.anythink.core.common.catch_;
import com.anythink.core.common.adtracking.p;
import com.anythink.core.common.extends$boolean;
import com.anythink.core.common.instanceof$if;

import sdk.mediation.core.api.AdError;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class TrackingRequest extends extends$boolean {

    JSONObject params;
    String url;

    public TrackingRequest (int template, p adUrlBuilder, String requestId) {
        try {
            // A template outside 1 to 9 leaves this empty, and the empty string still goes on to
            // adUrlBuilder.F.
            String finalUrl = "";
            // pick the tracking url for the given template type
            switch (template) {
                case 1:
                    finalUrl = adUrlBuilder.A();
                    break;
                case 2:
                    finalUrl = adUrlBuilder.B();
                    break;
                case 3:
                    finalUrl = adUrlBuilder.C();
                    break;
                case 4:
                    finalUrl = adUrlBuilder.D();
                    break;
                case 5:
                    finalUrl = adUrlBuilder.E();
                    break;
                case 6:
                    finalUrl = adUrlBuilder.F();
                    break;
                case 7:
                    finalUrl = adUrlBuilder.G();
                    break;
                case 8:
                    finalUrl = adUrlBuilder.H();
                    break;
                case 9:
                    finalUrl = adUrlBuilder.I();
                    break;
            }
            Uri uri = Uri.parse(adUrlBuilder.F(finalUrl));
            // Keeps only scheme, authority and path, dropping the query and fragment, because the
            // query moves into params and travels in the body.
            this.url = uri.getScheme() + "://" + uri.getAuthority() + uri.getPath();
            params = new JSONObject();
            Set<String> keys = uri.getQueryParameterNames();
            for (String key : keys) {
                // getQueryParameter returns only the first decoded value of a repeated key, and
                // URLEncoder.encode then re-encodes it. So "a=x%20y&a=z" stores a as "x+y".
                params.put(key, URLEncoder.encode(uri.getQueryParameter(key)));
            }
            // Set after the loop, so this overwrites any req_id taken from the query. A null
            // requestId makes JSONObject.put remove the key.
            params.put("req_id", requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setScenario(String scenario) {
        try {
            // Null or empty scenarios are skipped. If params is null, the put throws, and the
            // exception is caught and printed.
            if (TextUtils.isEmpty(scenario)) return;
            this.params.put("scenario", scenario);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final int else__11() {
        return 1;
    }

    @Override
    protected final Context interface__3() {
        return null;
    }

    @Override
    protected final boolean instanceof__3() {
        return false;
    }

    @Override
    protected final String throw__2() {
        return null;
    }

    @Override
    protected final String do__5() {
        return url;
    }

    @Override
    protected final Map<String, String> boolean__4() {
        Map<String, String> header = new HashMap<String, String>();
        header.put("Content-Encoding", "gzip");
        header.put("Content-Type", "application/json;charset=utf-8");
        return header;
    }

    @Override
    protected final String default__3() {
        return null;
    }

    @Override
    protected final void do__6(AdError adError2) {
        
    }

    @Override
    protected final void else__13(AdError adError2) {
        // Rebuilds the same headers the request sends, as JSON, so the failure record holds them
        // as text.
        JSONObject headJSONObject = new JSONObject();
        Map<String, String> header = this.boolean__4();
        if(header != null){
            try {
                for(String key : header.keySet()){
                    headJSONObject.put(key, header.get(key));
                }
            } catch (Exception ex) {
            }
        }

        String hd = headJSONObject.toString();
        String bd = "";
        if(params != null){
            bd = params.toString();
        }

        String url = this.do__5();
        catch_.do__4().else__5(1, url, hd, bd);

        // this.url is the same value do__5 returns. A null adError2 throws NullPointerException
        // here.
        instanceof$if.else__12("tk", adError2.getErrorCode(), adError2.getErrorMsg(), this.url, "", "1", "");
    }

    @Override
    protected final Object else__12(String s) {
        return null;
    }

    @Override
    protected final byte[] double__4() {
        if(params != null){
            try {
                // Refreshed on every call, so each body carries the time it was built. A failed
                // put is ignored and the previous value stays.
                this.params.put("t", String.valueOf(System.currentTimeMillis()));
            } catch (Exception ex) {
            }

            return TrackingRequest.do__4(this.params.toString());
        }else{
            return new byte[0];
        }
    }

    @Override
    protected final Map<String, Object> goto__2() {
        return null;
    }

    @Override
    protected final String if__2() {
        return null;
    }

    @Override
    protected final String extends__4() {
        return "";
    }
}
