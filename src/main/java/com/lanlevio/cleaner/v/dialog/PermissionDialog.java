/*
 * Shows a centred, full-width dialog that urges the user to grant a permission, and sends
 * analytics events when it is shown, when its action is pressed and when it is abandoned. The
 * actionClicked flag links onActionClick to onDismiss: pressing the action starts PActivity and
 * dismisses, while any other dismissal sends the abandon event.
 */
package com.lanlevio.cleaner.v.dialog;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.analytics.EventBuilder;
import com.lanlevio.cleaner.v.a.PActivity;
import com.lib.common.base.BaseDialogFragment;

public class PermissionDialog extends BaseDialogFragment {

    private boolean actionClicked = false;

    public static void show(AppCompatActivity activity) {
        BaseDialogFragment dialog = new PermissionDialog();
        // Added with state loss allowed, so calling this after the activity has saved its state
        // does not throw.
        activity.getSupportFragmentManager().beginTransaction().add(dialog, "permission_dialog").commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_permission_guide;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @OnClick(R.id.tv_action)
    public void onActionClick() {
        // Set before dismissing so that onDismiss sees it and skips the abandon event.
        actionClicked = true;
        PActivity.start(getActivity());
        dismissAllowingStateLoss();

        EventBuilder.create("click_permission_detain_open").send();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dismissed without pressing the action button: the user gave up.
        if (!actionClicked) {
            EventBuilder.create("click_permission_detain_abandon").send();
        }
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);

        EventBuilder.create("permission_detain_show").send();
    }
}
