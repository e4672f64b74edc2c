/*
 * Provides one shared thread pool, reached through getInstance, that runs the Runnables passed to
 * execute. The nested holder class builds the instance the first time getInstance is called, and
 * the JVM's class initialisation makes that happen once.
 */
package com.lanlevio.cleaner.network;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BackgroundExecutor {
    public ThreadPoolExecutor executor;

    /**
     * Sizes the pool from the core count. With 4 cores it keeps 9 core threads and allows 10.
     * Because the LinkedBlockingQueue is unbounded, tasks queue up rather than creating threads
     * past the 9 core ones.
     */
    public BackgroundExecutor() {
        int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
        final int KEEP_ALIVE_TIME = 10;
        final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS; // 保持单元
        executor = new ThreadPoolExecutor(NUMBER_OF_CORES * 2 + 1
                , NUMBER_OF_CORES * 2 + 2,
                KEEP_ALIVE_TIME, KEEP_ALIVE_TIME_UNIT,
                new LinkedBlockingQueue<Runnable>(),
                Executors.defaultThreadFactory(),
                new ThreadPoolExecutor.AbortPolicy());
        //线程数控制为（CPU核心数 * 2 ）+ 1
    }

    private static class InstanceHolder {
        final static BackgroundExecutor INSTANCE = new BackgroundExecutor();
    }

    /**
     * The pool uses AbortPolicy, so a task offered after the pool is shut down throws
     * RejectedExecutionException to the caller.
     */
    public void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }

    public static BackgroundExecutor getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
