/*
 * Posts Runnables to the main thread or to one shared background HandlerThread. Both handlers are
 * static and built when the class loads. Worker tasks all run one at a time on that single thread,
 * so a slow task delays the tasks after it.
 */
package com.lib.common.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class TaskUtils {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static HandlerThread workerThread = new HandlerThread("TaskUtil");
    private static Handler workerHandler;

    static {
        // The thread must start before getLooper, which waits until the thread's Looper exists.
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    public static void removeFromMain(final Runnable r) {
        // Removes only pending posts of this same Runnable instance; a run already in progress is
        // not stopped.
        mainHandler.removeCallbacks(r);
    }

    public static void postToWorker(final Runnable r) {
        workerHandler.post(r);
    }

    public static void removeFromWorker(final Runnable r) {
        workerHandler.removeCallbacks(r);
    }

    public static void postToMain(final Runnable r) {
        mainHandler.post(r);
    }

    public static void postToWorkerDelayed(final Runnable r, long delay) {
        workerHandler.postDelayed(r, delay);
    }

    public static void postToMainDelayed(final Runnable r, long delay) {
        mainHandler.postDelayed(r, delay);
    }

    public static void removeAllMain() {
        // A null token clears every pending callback and message on the main handler, across all
        // callers of this class.
        mainHandler.removeCallbacksAndMessages(null);
    }
}
