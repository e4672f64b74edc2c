// Stand-in for the AnyThink SDK: request helpers of its tracking requests; the stand-in's request data names no User-Agent need.
package app.sdk.common;

import com.anythink.core.common.adtracking.v;

public class RequestHelper {

    /** Whether a report of this ad format with this request data sends the User-Agent header. */
    public static boolean needsUserAgent(int adFormat, v requestData) {
        return false;
    }
}
