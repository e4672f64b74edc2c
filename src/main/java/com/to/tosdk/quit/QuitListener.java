/*
 * Callback for the exit dialog: onConfirm for exit, onCancel for continue.
 */
package com.to.tosdk.quit;

public interface QuitListener {

    void onConfirm();

    void onCancel();
}
