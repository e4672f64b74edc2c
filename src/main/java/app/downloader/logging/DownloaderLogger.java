/*
 * Static logging front end for the downloader. Each method drops a null message and prints to
 * Android's Log only when the configured level is at or below that method's level. Separately, it
 * forwards the message to the optional LogListener whatever the level. Tags passed to the listener
 * get a common prefix from buildTag.
 */
package app.downloader.logging;

import android.text.TextUtils;
import android.util.Log;

public class DownloaderLogger {
    /**
     * Defaults to INFO, so verbose and debug output is suppressed until setLogLevel lowers it; for
     * example, level DEBUG (3) enables logDebug but not logVerbose (2).
     */
    private static int logLevel = Log.INFO;
    private static LogListener listener;

    /**
     * Every callback is an empty default, so a subclass overrides only the levels it needs.
     */
    public static abstract class LogListener {
        public void onVerbose(String tag, String msg) {
        }

        public void onDebug(String tag, String msg) {
        }

        public void onInfo(String tag, String msg) {
        }

        public void onWarn(String tag, String msg) {
        }

        public void onErrorWithThrowable(String tag, String msg, Throwable tr) {
        }

        public void onError(String tag, String msg) {
        }
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static boolean isDebugEnabled() {
        // Returns false at the default INFO level, since DEBUG is lower than INFO.
        return logLevel <= Log.DEBUG;
    }

    public static void logVerbose(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (logLevel <= Log.VERBOSE) {
            Log.v(tag, msg);
        }
        if (listener != null) {
            listener.onVerbose(buildTag(tag), msg);
        }
    }

    public static void logDebug(String msg) {
        logDebug("DownloaderLogger", msg);
    }

    public static void logDebug(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (logLevel <= Log.DEBUG) {
            Log.d(buildTag(tag), msg);
        }
        if (listener != null) {
            listener.onDebug(buildTag(tag), msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (logLevel <= Log.INFO) {
            Log.i(buildTag(tag), msg);
        }
        if (listener != null) {
            listener.onInfo(buildTag(tag), msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (logLevel <= Log.WARN) {
            Log.w(buildTag(tag), msg);
        }
        if (listener != null) {
            listener.onWarn(buildTag(tag), msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (logLevel <= Log.ERROR) {
            Log.e(buildTag(tag), msg);
        }
        if (listener != null) {
            listener.onError(buildTag(tag), msg);
        }
    }

    public static void logErrorWithThrowable(String tag, String msg, Throwable tr) {
        // Returns early only when both are null, so an exception with no message is still logged.
        if (msg == null && tr == null) {
            return;
        }
        if (logLevel <= Log.ERROR) {
            Log.e(buildTag(tag), msg, tr);
        }
        if (listener != null) {
            listener.onErrorWithThrowable(buildTag(tag), msg, tr);
        }
    }

    public static String buildTag(String originTag) {
        // A null or empty tag becomes the plain default tag; any other is prefixed, so "Net"
        // becomes "Downloader-Net".
        return TextUtils.isEmpty(originTag) ? "DownloaderLogger" : "Downloader-" + originTag;
    }
}
