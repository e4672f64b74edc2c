/*
 * Wraps a ready-made URL as a request with nothing but that URL to send. The constructor fills in
 * the request id, and do__5 hands the result back. The other overrides return fixed values: type
 * code 2, an empty byte array, nulls, an empty string and error callbacks that do nothing.
 */
package app.network.request;

import android.content.Context;

import com.anythink.core.common.extends$boolean;

import sdk.mediation.core.api.AdError;

import java.util.Map;

public final class PlainUrlRequest extends extends$boolean {
    String url;

    public PlainUrlRequest(String url, String requestId) {
        // replaceAll reads the id as a replacement string, so a "$" or "\" in it is treated
        // specially. A null id blanks the placeholder, so "...?r={req_id}" becomes "...?r=". A
        // null url throws NullPointerException.
        String implUrl = url.replaceAll("\\{req_id\\}", requestId == null ? "" : requestId);
        this.url = implUrl;
    }

    @Override
    protected final int else__11() {
        // The other request type returns 1 here.
        return 2;
    }

    @Override
    protected final Context interface__3() {
        return null;
    }

    @Override
    protected final byte[] double__4() {
        return new byte[0];
    }

    @Override
    protected final String do__5() {
        return url;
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
    protected final Map<String, Object> goto__2() {
        return null;
    }

    @Override
    protected final Map<String, String> boolean__4() {
        return null;
    }

    @Override
    protected final String default__3() {
        return null;
    }

    @Override
    protected final String if__2() {
        return null;
    }

    @Override
    protected final void do__6(AdError adError2) {

    }

    @Override
    protected final void else__13(AdError adError2) {

    }

    @Override
    protected final Object else__12(String s) {
        return null;
    }

    @Override
    protected final String extends__4() {
        return "";
    }
}
