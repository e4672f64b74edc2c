// Stand-in for the AnyThink (TopOn) ad SDK: device facts: the web user agent.
package com.anythink.core.common.default_;

public class double__2 {
    /** The user agent of web requests. */
    public static String throw__3() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }
}
