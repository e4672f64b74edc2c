// Stand-in for the AnyThink (TopOn) ad SDK: keeps failed tracking requests (type, url, headers, body) for a later retry.
package com.anythink.core.common;

import java.util.ArrayList;
import java.util.List;

public class catch_ {
    private static final catch_ INSTANCE = new catch_();
    private final List<String[]> failed = new ArrayList<>();

    /** The store. */
    public static catch_ do__4() {
        return INSTANCE;
    }

    /** Keeps a failed request. */
    public synchronized void else__5(int type, String url, String headers, String body) {
        failed.add(new String[]{String.valueOf(type), url, headers, body});
    }
}
