/*
 * Lazily created singleton that routes tasks to one of six executors chosen by an integer id.
 * Callers hand over a plain Runnable through execute, which targets the alternate cached pool, or
 * through post and postDelayed, which target the main cached pool. Each wraps the Runnable in a
 * PoolTask stamped with the current epoch second and passes it to executeOn. Three executors are
 * built in the constructor, and the other three are created on first use under executeOn's lock.
 */
package com.anythink.core.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolManager {

    /**
     * 缓存线程池
     */
    public static final int POOL_CACHED_MAIN = 2;//缓存线程池（主池）
    public static final int POOL_CACHED_ALT = 3;//缓存线程池（次池）
    /**
     * 单线程线程池
     */
    public static final int POOL_SINGLE_MAIN = 1;//单线程池（主池）
    public static final int POOL_SINGLE_ALT = 4;//单线程池（次池）

    public static final int POOL_FIXED = 5;//固定线程池（5个线程）
    public static final int POOL_SINGLE_LAST = 6;//单线程池（次池）

    private static ThreadPoolManager instance;
    private ExecutorService cachedPool = null;
    private ExecutorService singlePool = null;
    private ExecutorService altCachedPool = null;
    private ExecutorService altSinglePool = null;
    private ExecutorService fixedPool = null;
    private ExecutorService lastSinglePool = null;

    protected ThreadPoolManager() {
        cachedPool = Executors.newCachedThreadPool();
        singlePool = Executors.newSingleThreadExecutor();
        altCachedPool = Executors.newCachedThreadPool();
    }

    public static ThreadPoolManager getInstance() {
        // The first call builds the manager along with its three eagerly created executors.
        if (instance == null) instance = new ThreadPoolManager();
        return instance;
    }

    public final void execute(final Runnable runnable) {
        if (runnable != null) {
            PoolTask task = new PoolTask() {

                @Override
                public final void execute() {
                    runnable.run();
                }
            };
            // Milliseconds become whole seconds, narrowed to int and widened back to long; for
            // example, 3,500 ms gives 3.
            task.setTimestamp(Long.valueOf(System.currentTimeMillis() / 1000).intValue());
            executeOn(task, POOL_CACHED_ALT);
        }
    }

    private void shutdownAll() {
        // Stops only the single and main cached pools; tasks already submitted to them still run.
        singlePool.shutdown();
        cachedPool.shutdown();
    }

    private static void setInstance(ThreadPoolManager instance) {
        ThreadPoolManager.instance = instance;
    }

    /**
     * An id matching no case falls through the switch and the task is not run. The lock ensures
     * each lazily created pool is built at most once.
     */
    public final synchronized void executeOn(PoolTask task, int tid) {
        switch (tid) {
            case POOL_SINGLE_MAIN://单线程同步池
                // Tasks sent here run one at a time in submission order.
                singlePool.execute(task);
                break;
            case POOL_CACHED_MAIN://缓存线程主池
                cachedPool.execute(task);
                break;

            case POOL_CACHED_ALT://缓存线程次池
                altCachedPool.execute(task);
                break;
            case POOL_SINGLE_ALT:
                if (altSinglePool == null) {
                    altSinglePool = Executors.newSingleThreadExecutor();
                }
                altSinglePool.execute(task);
                break;
            case POOL_FIXED:
                if (fixedPool == null) {
                    // At most five tasks run at once, and later tasks wait in the queue.
                    fixedPool = Executors.newFixedThreadPool(5);
                }
                fixedPool.execute(task);
                break;
            case POOL_SINGLE_LAST:
                if (lastSinglePool == null) {
                    lastSinglePool = Executors.newSingleThreadExecutor();
                }
                lastSinglePool.execute(task);
                break;
        }
    }

    private void executeCached(PoolTask task) {
        executeOn(task, POOL_CACHED_MAIN);
    }

    public final void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    /**
     * The delay is spent sleeping on a pool thread, so it occupies that thread. If the sleep is
     * interrupted it ends early and the runnable still runs.
     */
    public final void postDelayed(final Runnable runnable, final long delay) {
        if (runnable != null) {

            PoolTask task = new PoolTask() {
                @Override
                public final void execute() {
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                    }
                    // Logs the submission second that was stamped on the task.
                    LogUtils.logDebug("t", "thread-" + getTimestamp());
                    runnable.run();
                }
            };
            task.setTimestamp(Long.valueOf(System.currentTimeMillis() / 1000).intValue());
            executeOn(task, POOL_CACHED_MAIN);
        }
    }

}
