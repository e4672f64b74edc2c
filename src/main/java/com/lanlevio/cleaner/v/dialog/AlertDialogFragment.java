/*
 * Shows a bottom-anchored, full-width confirm dialog with a title, tips text and two buttons, and
 * calls a listener for either button before dismissing. All static helpers lead to
 * showWithBuilder, which creates the fragment, stores the Builder as JSON in its arguments and
 * keeps the Listener in a plain field. The Builder is read back only in onViewInflated, where
 * non-empty texts replace the layout's own text and the cancelable flag is applied. The listener
 * is not stored in the arguments, so a recreated dialog has none, and its buttons then only
 * dismiss.
 */
package com.lanlevio.cleaner.v.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lib.common.base.BaseDialogFragment;
import com.lib.common.utils.JsonUtils;

public class AlertDialogFragment extends BaseDialogFragment {

    private static final String KEY_BUILDER = "key_builder";

    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.tv_tips)
    TextView mTipsTv;
    @BindView(R.id.tv_no)
    TextView mNegativeTv;
    @BindView(R.id.tv_yes)
    TextView mPositiveTv;

    private Listener listener;
    /**
     * Null until onViewInflated parses the arguments, and it stays null if parsing yields null.
     */
    private Builder builder;

    /**
     * Shortcut for a cancelable dialog with only tips set; the title and button labels keep their
     * layout text.
     */
    public static void show(FragmentManager manager, String tips, Listener listener) {
        showCancelable(manager, tips, true, listener);
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        // Returns false before onViewInflated has parsed the builder or when parsing gave null, so
        // touch-outside dismissal is off in those cases.
        return builder != null && builder.cancelable;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener = null;
        }
    }

    @OnClick(R.id.tv_no)
    public void onNegativeClick() {
        if (listener != null) {
            // The callback runs before dismissal is requested; with no listener the click only
            // dismisses.
            listener.onNegative();
        }

        dismissAllowingStateLoss();
    }

    @OnClick(R.id.tv_yes)
    public void onPositiveClick() {
        if (listener != null) {
            listener.onPositive();
        }

        dismissAllowingStateLoss();
    }

    public static void showCancelable(FragmentManager manager, String tips, boolean cancelable, Listener listener) {
        showWithBuilder(manager, new Builder().setTips(tips).setCancelable2(cancelable), listener);
    }

    public static void showWithBuilder(FragmentManager manager, Builder builder, Listener listener) {
        AlertDialogFragment dialog = new AlertDialogFragment();
        // setBuilder calls setArguments, which has to happen before show adds the fragment.
        dialog.setBuilder(builder);
        dialog.setListener(listener);
        dialog.show(manager);
    }

    // The builder travels as JSON in the fragment arguments so it survives recreation.
    public void setBuilder(Builder builder) {
        Bundle arguments = new Bundle();
        arguments.putString(KEY_BUILDER, JsonUtils.toJson(builder));
        setArguments(arguments);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onViewInflated(View view) {
        // The arguments exist only if setBuilder ran first, as every static helper here does; a
        // null result leaves all texts and the cancel setting at their defaults.
        builder = JsonUtils.fromJson(getArguments().getString(KEY_BUILDER), Builder.class);
        if (builder == null) {
            return;
        }

        if (!TextUtils.isEmpty(builder.title)) {
            mTitleTv.setText(builder.title);
        }

        if (!TextUtils.isEmpty(builder.tips)) {
            mTipsTv.setText(builder.tips);
        }

        if (!TextUtils.isEmpty(builder.negativeText)) {
            mNegativeTv.setText(builder.negativeText);
        }

        if (!TextUtils.isEmpty(builder.positiveText)) {
            mPositiveTv.setText(builder.positiveText);
        }

        // DialogFragment's cancelable flag decides whether back-key cancelling works; it is
        // applied only when a builder was parsed.
        setCancelable(builder.cancelable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_alert;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getAnimStyle() {
        return R.style.CustomBottomDialogAnim;
    }

    public static class Builder {
        /**
         * Defaults to true, so a Builder used without setCancelable2 yields a cancelable dialog.
         */
        private boolean cancelable = true;
        private String tips;
        private String negativeText;
        private String positiveText;
        private String title;

        public Builder setTips(String tips) {
            this.tips = tips;

            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;

            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;

            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;

            return this;
        }

        public Builder setCancelable2(boolean cancelable) {
            this.cancelable = cancelable;

            return this;
        }

        /**
         * The builder is turned into JSON at this call, so setter calls made afterwards do not
         * change the dialog already shown.
         */
        public void show(FragmentManager manager, Listener listener) {
            showWithBuilder(manager, this, listener);
        }
    }

    /**
     * A concrete class with empty callbacks, so callers override only the button they care about.
     */
    public static class Listener {
        public void onPositive() {

        }

        public void onNegative() {

        }
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }
}
