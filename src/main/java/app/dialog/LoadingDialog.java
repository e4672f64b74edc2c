/*
 * Waiting indicator on BaseDialogFragment: shows the loading layout at wrap-content size and does
 * not close on an outside touch.
 */
package app.dialog;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.to.tosdk2.R;

/**
 * 页面等待框
 */
public class LoadingDialog extends BaseDialogFragment {

    /**
     * Shows through show(), which may queue the dialog behind one already showing for the same
     * FragmentManager; callers keep the returned instance to dismiss it.
     */
    public static LoadingDialog showLoading(final FragmentManager fragmentManager) {
        LoadingDialog dialog = new LoadingDialog();
        dialog.show(fragmentManager);
        return dialog;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_loading_layout;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }
}
