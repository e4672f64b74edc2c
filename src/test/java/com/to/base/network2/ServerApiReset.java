/*
 * Resets two private statics of ServerApi by reflection: uploadingCommonUser goes back to false
 * and pendingRequests is emptied. Tests call it so a new request is not queued behind an upload
 * that will never answer. A renamed or missing field surfaces as IllegalStateException.
 */
package com.to.base.network2;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Tests share ServerApi's static state. A test that ends while its first request (the user-info
 * upload every request waits for) is still out leaves the "uploading" flag set, because the reply
 * is dropped with that test's main looper; later requests would then wait forever. Reset it.
 */
public final class ServerApiReset {

    public static void reset() {
        try {
            Field uploading = ServerApi.class.getDeclaredField("uploadingCommonUser");
            uploading.setAccessible(true);
            // The target is null because the field is static.
            uploading.setBoolean(null, false);
            Field pending = ServerApi.class.getDeclaredField("pendingRequests");
            pending.setAccessible(true);
            ((List<?>) pending.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
