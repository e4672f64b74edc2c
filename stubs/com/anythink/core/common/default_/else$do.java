// Stand-in for the AnyThink (TopOn) ad SDK: the SDK's worker thread.
package com.anythink.core.common.default_;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class else$do {
    private static final else$do INSTANCE = new else$do();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /** The worker. */
    public static else$do else__5() {
        return INSTANCE;
    }

    /** Runs r on the worker thread. */
    public void else__9(Runnable r) {
        worker.execute(r);
    }
}
