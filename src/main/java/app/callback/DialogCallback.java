/*
 * Declares how a dialog for a task is shown from a context, task info, optional settings and an
 * optional listener. The second form also takes two strings, and only the last of them is marked
 * non-null.
 */
package app.callback;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import download.config.DialogListener;
import download.config.DownloadSettings;
import download.config.TaskInfo;

/**
 * Dialog 回调接口
 */
public interface DialogCallback {

    void showDialog(@Nullable Context activity, @NonNull TaskInfo taskInfo,
                      @Nullable DownloadSettings config, @Nullable DialogListener listener);

    void showDialogWithText(@Nullable Context activity, @NonNull TaskInfo taskInfo,
                              @Nullable DownloadSettings config, @Nullable DialogListener listener,String textProvider,@NonNull String argsProvider);

}
