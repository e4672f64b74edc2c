/*
 * Runs two one-time start-up actions through the activity, which must implement Callback2, or
 * construction fails with a ClassCastException.
 */
package com.lanlevio.cleaner.function;

import android.app.Activity;

/**
 * Start-up steps of the main screen: starts keep-alive (live wallpaper) unless the intent turns
 * it off, and shows the main pages once.
 */
public class AutoStartController {

    public interface Callback2 {
        void showGuideDialog();

        void openAutoStartSettings();

        void startKeepAlive(com.fanjun.keeplive.do__2 callback);
    }

    private final Callback2 callback;
    private boolean keepAliveStarted;
    private boolean pagesShown;

    public AutoStartController(Activity activity) {
        this.callback = (Callback2) activity;
    }

    /**
     * Called on every intent of the main screen; each step runs only once.
     */
    public void requestWallPaper(boolean disablePaper) {
        // Each flag is set before its call, so later intents skip that step; if the first intent
        // has disablePaper true, keep-alive starts on the first later intent that has it false.
        if (!disablePaper && !keepAliveStarted) {
            keepAliveStarted = true;
            // Both results of the keep-alive start are ignored.
            callback.startKeepAlive(new com.fanjun.keeplive.do__2() {
                @Override
                public void do__4() {
                }

                @Override
                public void else__5() {
                }
            });
        }
        if (!pagesShown) {
            pagesShown = true;
            callback.showGuideDialog();
        }
    }
}
