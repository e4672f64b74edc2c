/*
 * Declares one callback that receives a task's info, a dialog listener and the download settings.
 */
package app.callback;

import download.config.DialogListener;
import download.config.DownloadSettings;
import download.config.TaskInfo;

public interface ActionCallback {

    void onAction(TaskInfo taskInfo,
                  DialogListener dialogListener,
                  DownloadSettings config);
}
