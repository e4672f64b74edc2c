/*
 * Base for plain dialogs that take their content layout and window setup from overridable hooks.
 * onCreate sets the content view, then applies transparent background, size, dim, gravity and
 * optional animation, outside-touch cancelling and optional back-key blocking. Subclasses must
 * supply getLayoutId; by default the dialog is centred, wrap-content, dimmed to 0.6 and cancels on
 * an outside touch.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

public abstract class BaseDialog extends Dialog {

    private final static float DEFAULT_DIM_AMOUNT = 0.6f;

    private Context context;

    public BaseDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Casts the context given to the constructor, so a non-Activity context throws
     * ClassCastException here.
     */
    public Activity getActivity() {
        return (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        final Window window = getWindow();
        if (window != null) {
            // Replaces the window's default background so only the inflated layout draws.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            final WindowManager.LayoutParams params = window.getAttributes();
            params.width = getWidth();
            params.height = getHeight();
            params.dimAmount = getDimAmount();
            params.gravity = getGravity();
            window.setAttributes(params);
            // Zero means keep the default animations; any positive style resource replaces them.
            if (getAnimationStyle() > 0) {
                window.setWindowAnimations(getAnimationStyle());
            }
        }
        setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        if (isBackKeyConsumed()) {
            setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true for the BACK key's down event consumes it before the dialog's
                    // own key handling; other keys and actions return false and fall through.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    protected int getAnimationStyle() {
        return 0;
    }

    protected int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected boolean isBackKeyConsumed() {
        return false;
    }

    protected float getDimAmount() {
        return DEFAULT_DIM_AMOUNT;
    }

    /**
     * Layout resource set as content in onCreate; the only hook a subclass must implement.
     */
    @LayoutRes
    protected abstract int getLayoutId();

    protected boolean isCanceledOnTouchOutside() {
        return true;
    }
}
