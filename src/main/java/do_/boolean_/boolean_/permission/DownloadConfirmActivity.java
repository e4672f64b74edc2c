/*
 * Shows a download confirmation dialog for a file and runs a caller's action if the user confirms.
 * The static launch method stores the file name and the confirm action in static fields, then
 * starts this activity in a new task. onCreate reads those fields to build the dialog. Confirm
 * runs the stored action and then finishes; cancel only dismisses and finishes. Back is blocked
 * and the dialog is not cancelable, so the two buttons are the only way out. onDestroy clears both
 * fields, so each showing needs its own launch call.
 */
package do_.boolean_.boolean_.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DownloadConfirmActivity extends Activity {
    public static String fileName;
    private static Runnable onConfirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If building or showing the dialog throws, the activity finishes so no empty screen stays
        // open.
        try {
            new AlertDialog.Builder(this)
                    .setTitle("下载")
                    .setMessage("立即下载\"" + fileName + "\"?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public final void onClick(DialogInterface dialog, int which) {
                            // The action is null if launch was passed null or the fields were
                            // already cleared.
                            if (onConfirm != null) {
                                onConfirm.run();
                            }
                            finish();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        } catch (Throwable t) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the fields here drops the references to the caller's file name and Runnable
        // once the screen is gone.
        fileName = null;
        onConfirm = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so only a dialog button can close this activity.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void launch(Context context, String fileName, Runnable onConfirm) {
        DownloadConfirmActivity.fileName = fileName;
        DownloadConfirmActivity.onConfirm = onConfirm;
        Intent intent = new Intent(context, DownloadConfirmActivity.class);
        // The context passed in need not be an Activity, so the new-task flag is added for
        // startActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
