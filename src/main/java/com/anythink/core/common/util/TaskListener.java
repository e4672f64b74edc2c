/*
 * Callback pair for reporting when a task starts and when it finishes.
 */
package com.anythink.core.common.util;

public interface TaskListener {

    void onStart();

    void onFinish();
}
