/*
 * Eager singleton holding one Context; the field is volatile so a value set on one thread is seen
 * on others, and getContext returns null until setContext runs.
 */
package app.downloader.sdk.core.common.context;

import android.content.Context;

/**
 * Holds the application context the downloader was set up with.
 */
public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();
    private volatile Context context;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
