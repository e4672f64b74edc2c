// Stand-in for the Pangle (ByteDance) ad SDK: the "not interested" dialog of a feed ad; here a plain dialog with one choice.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class TTAdDislike {
    public interface DislikeInteractionCallback {
        void onShow();

        /** A reason was picked: its position, its text and whether the ad must be removed. */
        void else__5(int position, String value, boolean enforce);

        void onCancel();
    }

    private static final String REASON = "Not interested";
    private final Activity activity;
    private DislikeInteractionCallback callback;

    TTAdDislike(Activity activity) {
        this.activity = activity;
    }

    public void setDislikeInteractionCallback(DislikeInteractionCallback callback) {
        this.callback = callback;
    }

    public void showDislikeDialog() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setItems(new CharSequence[]{REASON}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.else__5(which, REASON, true);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                })
                .show();
        if (callback != null) {
            callback.onShow();
        }
    }
}
