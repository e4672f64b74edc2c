// Stand-in for the AnyThink (TopOn) ad SDK: base of the SDK's HTTP requests: what each request supplies (method, url, headers, body, callbacks).
package com.anythink.core.common;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import sdk.mediation.core.api.AdError;

public abstract class extends$boolean {
    /** A request body as bytes (UTF-8). */
    protected static byte[] do__4(String body) {
        return body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
    }

    /** HTTP method: 1 POST, 2 GET. */
    protected abstract int else__11();

    protected abstract Context interface__3();

    /** The body. */
    protected abstract byte[] double__4();

    /** The url. */
    protected abstract String do__5();

    /** Whether the body is compressed. */
    protected abstract boolean instanceof__3();

    /** The app id sent with the request. */
    protected abstract String throw__2();

    /** Extra parameters. */
    protected abstract Map<String, Object> goto__2();

    /** Headers. */
    protected abstract Map<String, String> boolean__4();

    /** The app key sent with the request. */
    protected abstract String default__3();

    /** The api version. */
    protected abstract String if__2();

    /** The request failed. */
    protected abstract void do__6(AdError error);

    /** The request failed for good (recorded for a later retry). */
    protected abstract void else__13(AdError error);

    /** Parses the reply. */
    protected Object else__12(String reply) {
        return reply;
    }

    /** Name of the request in logs. */
    protected String extends__4() {
        return getClass().getSimpleName();
    }
}
