package app.callback;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import download.config.TaskInfo;
import download.model.ConfirmDialog;

/**
 * Builds dialogs from a ConfirmDialog and shows notifications. showNotification accepts a null
 * context and null task info, and time is a duration.
 */
public interface DialogFactory {
    /**
     * 创建 Dialog
     *
     * @param confirmDialog Dialog配置
     * @return 构建好的 Dialog
     */
    Dialog createDialog(@NonNull ConfirmDialog confirmDialog);

    /**
     * 显示通知
     *
     * @param index      索引
     * @param context    Context 或 Activity
     * @param taskInfo   任务信息
     * @param resultText 文本
     * @param bitmap     图片
     * @param time       时长
     */
    void showNotification(int index,
                          @Nullable Context context,
                          @Nullable TaskInfo taskInfo,
                          String resultText,
                          Drawable bitmap,
                          int time);

}
