/*
 * Stores the caller's listener in a static field, then shows QuitDialog, whose buttons invoke and
 * clear that listener.
 */
package com.to.tosdk.quit;

import androidx.fragment.app.FragmentManager;

public class QuitDialogLauncher {

    public static QuitListener pendingListener;

    /**
     * 在主线程内调用
     */
    public static void show(FragmentManager fragmentManager, String sceneId, QuitListener listener) {
        pendingListener = listener;
        QuitDialog.showDialog(fragmentManager, sceneId);
    }
}
