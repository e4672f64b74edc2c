/*
 * Shows a generic confirm/cancel alert as a DialogFragment, described by a Serializable Builder
 * stored in the fragment arguments. showAlert and showAlertCancelable build a Builder and pass it
 * to showWithBuilder, which sets the arguments and listener and then shows. onViewCreated reads
 * the Builder back, binds texts and buttons, and applies cancelability; a missing Builder
 * dismisses at once. The listener lives only in a field, so after recreation it falls back to the
 * host activity when that implements ActionListener. It is cleared on dismiss.
 */
package com.to.withdraw.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.dialog.BaseDialogFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.DeviceInfoUtils;
import com.to.tosdk2.R;

import java.io.Serializable;

public class ToAlertDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Argument key for the serialized Builder, written by setBuilder and read in onViewCreated.
     */
    private static final String builderKey = "key_builder";

    /**
     * Shortcut that lets touches outside and the back key cancel the dialog.
     */
    public static void showAlert(FragmentManager fm, String msg, ActionListener listener) {
        showAlertCancelable(fm, msg, true, listener);
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_alert;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        // Until onViewCreated restores the builder this returns false, so outside touches can't
        // cancel a dialog that has no content yet.
        return builder != null && builder.cancelableOutside;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    TextView titleView;

    TextView tipsView;

    TextView noButton;

    TextView yesButton;

    /**
     * Read from the arguments each time onViewCreated runs.
     */
    private Builder builder;

    /**
     * Not kept in the arguments, so it is lost when the fragment is recreated.
     */
    private ActionListener listener;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        //判断按钮点击是否过快
        if (DeviceInfoUtils.isFastDoubleClick()) {
            // Rapid taps that are ignored are still tracked before returning.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (view.getId() == R.id.tv_no) {
            // The listener runs before dismissal. dismissAllowingStateLoss avoids the exception
            // that dismiss throws after the host has saved its state.
            if (listener != null) {
                listener.onCancel();
            }
            dismissAllowingStateLoss();
        } else if (view.getId() == R.id.tv_yes) {
            if (listener != null) {
                listener.onConfirm();
            }
            dismissAllowingStateLoss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            // Dropping the reference stops late callbacks after the dialog closes and releases the
            // listener.
            listener = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // With no arguments or no builder there is nothing to show, so the dialog closes and
        // returns before any view is bound.
        if (getArguments() == null) {
            dismiss();
            return;
        }
        builder = (Builder) getArguments().getSerializable(builderKey);
        if (builder == null) {
            dismiss();
            return;
        }

        if (listener == null) {
            // activity is the inherited host reference. This fallback gives a listener again after
            // recreation when the host implements ActionListener.
            if (activity instanceof ActionListener) {
                listener = (ActionListener) activity;
            }
        }

        titleView = view.findViewById(R.id.tv_title);
        tipsView = view.findViewById(R.id.tv_tips);
        noButton = view.findViewById(R.id.tv_no);
        noButton.setOnClickListener(this);
        yesButton = view.findViewById(R.id.tv_yes);
        yesButton.setOnClickListener(this);

        // An empty or null title falls back to a fixed default string. Empty tips and button texts
        // keep the layout's text.
        if (!TextUtils.isEmpty(builder.title)) {
            titleView.setText(builder.title);
        } else {
            titleView.setText("温馨提示");
        }
        if (!TextUtils.isEmpty(builder.tips)) {
            tipsView.setText(builder.tips);
        }
        // With only the positive button, the negative button is gone and the yes button's left
        // margin is zeroed, so no gap remains at its left.
        if (builder.positiveOnly) {
            noButton.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) yesButton.getLayoutParams();
            marginLayoutParams.leftMargin = 0;
            yesButton.setLayoutParams(marginLayoutParams);
        } else {
            if (!TextUtils.isEmpty(builder.negativeText)) {
                noButton.setText(builder.negativeText);
            }
        }
        if (!TextUtils.isEmpty(builder.positiveText)) {
            yesButton.setText(builder.positiveText);
        }

        // One flag controls both outside-touch cancel (through isCanceledOnTouchOutside) and
        // back-key cancel.
        setCancelable(builder.cancelableOutside);
        if (!builder.cancelableOutside) {
            // The key listener consumes back-key down events, so back presses do nothing while the
            // dialog is shown.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                //不可取消时拦截返回键
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
                }
            });
        }
    }

    public static void showAlertCancelable(FragmentManager fm, String msg, boolean cancelableOutside, ActionListener listener) {
        showWithBuilder(fm, new ToAlertDialogFragment.Builder().setTips(msg).setCancelableOutside(cancelableOutside), listener);
    }

    public static void showWithBuilder(FragmentManager fm, Builder builder, ActionListener listener) {
        ToAlertDialogFragment alertDialogFragment = new ToAlertDialogFragment();
        alertDialogFragment.setBuilder(builder);
        alertDialogFragment.setListener(listener);
        alertDialogFragment.show(fm);
    }


    /**
     * Replaces the arguments with a new Bundle. Call it before the dialog is shown, because
     * setArguments fails once the fragment's state is saved.
     */
    public void setBuilder(Builder builder) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(builderKey, builder);
        setArguments(bundle);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public interface ActionListener {

        void onConfirm();

        void onCancel();
    }

    /**
     * Holds only strings and booleans, so it serialises into the Bundle. Unset fields stay null or
     * false, which gives a two-button dialog that neither touch nor back can cancel.
     */
    public static class Builder implements Serializable {
        private String title;
        private String tips;
        private String positiveText;
        private String negativeText;
        private boolean positiveOnly;
        private boolean cancelableOutside;

        public Builder setCancelableOutside(boolean cancelableOutside) {
            this.cancelableOutside = cancelableOutside;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setTips(String tips) {
            this.tips = tips;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * True hides the negative button, and its text is then ignored.
         */
        public Builder showPositiveOnly(boolean positiveOnly) {
            this.positiveOnly = positiveOnly;
            return this;
        }

        /**
         * Convenience method that shows this builder's content through showWithBuilder.
         */
        public void showThisDialog(FragmentManager fm, ActionListener listener) {
            showWithBuilder(fm, this, listener);
        }
    }

}
