/*
 * Thread factory for executors that names each new thread from the given prefix plus a running
 * counter.
 */
package app.downloader.sdk.core.common.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names pool threads "name-N" and marks them daemon when asked.
 */
public class NamedThreadFactory implements ThreadFactory {
    private final String name;
    private final boolean daemon;
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // incrementAndGet starts at 1 and is atomic, so with a prefix of io even concurrent calls
        // get the distinct names io-1, io-2 and so on.
        Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
        thread.setDaemon(daemon);
        return thread;
    }
}
