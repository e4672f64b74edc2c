package com.lib.common.thread;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Thread factory whose threads are named by a format with one %d, the running count from 0 ("pool-%d").
 */
public class NamedThreadFactoryBuilder {
    private String nameFormat;

    public NamedThreadFactoryBuilder setNameFormat(String nameFormat) {
        String.format(Locale.ROOT, nameFormat, 0);
        this.nameFormat = nameFormat;
        return this;
    }

    public ThreadFactory build() {
        final String format = nameFormat;
        final ThreadFactory backing = Executors.defaultThreadFactory();
        final AtomicLong count = new AtomicLong(0);
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = backing.newThread(runnable);
                if (format != null) {
                    thread.setName(String.format(Locale.ROOT, format, count.getAndIncrement()));
                }
                return thread;
            }
        };
    }
}
