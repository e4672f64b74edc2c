/*
 * Declares one no-argument callback that is invoked on start.
 */
package app.callback;

/**
 * 启动监听器。
 */
public interface StartListener {
    void onStart();
}
