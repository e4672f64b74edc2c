/*
 * Displays the app-statement consent dialog, with the app's label in the title, tappable links to
 * the user agreement and privacy policy, and agree and disagree buttons. Events go to the static
 * pendingCallback, which AppStatementHelper.showDialog installs before showing this dialog.
 * Agreeing fires onAgree(true) and clears the callback. Disagreeing fires onDisagree, keeps the
 * callback and opens StatementRetainDialog, which reads the same field.
 */
package com.to.tosdk.statement;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.dialog.BaseDialogFragment;
import app.webview.WebViewActivity;
import com.to.base.common.DeviceInfoUtils;
import com.to.tosdk2.R;

public class AppStatementDialog extends BaseDialogFragment implements View.OnClickListener {
    public static void showDialog(FragmentManager manager) {
        new AppStatementDialog().show(manager);
    }

    @Override
    protected int getLayoutId() {
        // A positive customLayoutRes replaces the default layout. The custom layout must still
        // contain btn_agree, btn_disagree, tv_title, tv_statement_jump and tv_detail, since
        // onViewCreated looks them up by id.
        int customLayoutRes = AppStatementHelper.customLayoutRes;
        return customLayoutRes <= 0 ? R.layout.to_dialog_app_statement : customLayoutRes;
    }

    @Override
    public void onClick(View v) {
        // Taps that DeviceInfoUtils.isFastDoubleClick reports as too quick are dropped, so one
        // choice is not delivered twice.
        if (DeviceInfoUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_agree) {
            if (pendingCallback != null) {
                pendingCallback.onAgree(true);
                // Cleared so that no later button, including the retain dialog's agree, can report
                // agreement a second time.
                pendingCallback = null;
            }
            dismiss();
        } else if (id == R.id.btn_disagree) {
            if (pendingCallback != null) {
                // The callback is deliberately kept here because StatementRetainDialog still needs
                // it for its agree and close buttons.
                pendingCallback.onDisagree();
            }
            // 不同意时进入挽留弹窗
            StatementRetainDialog.showDialog(getFragmentManager());
            dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (pendingCallback != null) {
            pendingCallback.onShow();
        }
        view.findViewById(R.id.btn_agree).setOnClickListener(this);
        view.findViewById(R.id.btn_disagree).setOnClickListener(this);
        // 设置标题
        TextView tvTitle = view.findViewById(R.id.tv_title);
        // labelRes is 0 when the application label is not a string resource, and the title then
        // gets an empty name.
        int nameId = activity.getApplicationInfo().labelRes;
        String name = nameId != 0 ? getString(nameId) : "";
        tvTitle.setText(getString(R.string.to_app_statement_title, name));
        // 设置协议跳转
        TextView tvJump = view.findViewById(R.id.tv_statement_jump);
        String text = getString(R.string.to_wd_statement_jump);
        final SpannableString spannableString = new SpannableString(text);
        String userAgreement = getString(R.string.to_user_agreement);
        String privacyPolicy = getString(R.string.to_privacy_policy);
        // Each phrase is located inside the jump text so that only that substring becomes
        // clickable. Both phrases are expected to appear in the text.
        int indexUserAgreement = text.indexOf(userAgreement);
        int indexPrivacyPolicy = text.indexOf(privacyPolicy);
        ClickableSpan spanUserAgreement = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openLink(AppStatementHelper.getUserAgreementUrl(), getString(R.string.to_user_agreement));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(0xFF188BFF);
            }
        };
        ClickableSpan spanPrivacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openLink(AppStatementHelper.getPrivacyPolicyUrl(), getString(R.string.to_privacy_policy));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(0xFF188BFF);
            }
        };
        spannableString.setSpan(spanUserAgreement, indexUserAgreement, indexUserAgreement + userAgreement.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(spanPrivacyPolicy, indexPrivacyPolicy, indexPrivacyPolicy + privacyPolicy.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvJump.setText(spannableString);
        // A transparent highlight keeps a tapped link from being drawn with a coloured background.
        tvJump.setHighlightColor(0x00000000);
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpans.
        tvJump.setMovementMethod(LinkMovementMethod.getInstance());
        // 设置协议详情
        TextView tvDetail = view.findViewById(R.id.tv_detail);
        // TextUtils.isEmpty(null) is true, so the detail always shows the full statement text
        // formatted with the app name.
        tvDetail.setText(TextUtils.isEmpty(null) ? getString(R.string.to_wd_statement_full, name) : null);
    }

    @Override
    protected float getDimAmount() {
        return 0.7f;
    }


    @Override
    protected int getAnimationStyle() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }


    @Override
    protected boolean isBackKeyConsumed() {
        return true;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    private void openLink(String url, String title) {
        WebViewActivity.launchWithZoom(activity, url, title, true);
    }

    /**
     * Static and shared with StatementRetainDialog. It is set through setListener and set to null
     * after agree or close, so it stays null when no one has installed a listener.
     */
    public static AppStatementHelper.StatementListener pendingCallback;

    public static void setListener(AppStatementHelper.StatementListener listener) {
        pendingCallback = listener;
    }
}
