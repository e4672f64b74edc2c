/*
 * Shows the follow-up dialog after the user declines the statement, offering agree or close plus
 * the same agreement and privacy links. It acts through AppStatementDialog.pendingCallback rather
 * than a listener of its own. Agree reports onAgree(true); close reports onClose and then finishes
 * the host activity. Either button clears that callback, so it fires at most once.
 */
package com.to.tosdk.statement;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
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

public class StatementRetainDialog extends BaseDialogFragment implements View.OnClickListener {


    public static void showDialog(FragmentManager manager) {
        new StatementRetainDialog().show(manager);
    }

    @Override
    protected int getLayoutId() {
        int customRetainLayout = AppStatementHelper.customRetainLayout;
        // A positive customRetainLayout replaces the default. The layout must provide btn_agree,
        // btn_close and tv_statement_jump.
        return customRetainLayout <= 0 ? R.layout.to_dialog_app_statement_retain : customRetainLayout;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored so that a choice is not reported twice.
        if (DeviceInfoUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_agree) {
            if (AppStatementDialog.pendingCallback != null) {
                // This reaches the wrapper installed by AppStatementHelper.showDialog, which calls
                // markAgreed to save the flag and notify the app's listeners.
                AppStatementDialog.pendingCallback.onAgree(true);
                AppStatementDialog.pendingCallback = null;
            }
            dismiss();
        } else if (id == R.id.btn_close) {
            if (AppStatementDialog.pendingCallback != null) {
                AppStatementDialog.pendingCallback.onClose();
                AppStatementDialog.pendingCallback = null;
            }
            dismiss();
            // Closing ends the flow: after onClose, the activity hosting the dialog is finished if
            // the fragment still has one.
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_agree).setOnClickListener(this);
        view.findViewById(R.id.btn_close).setOnClickListener(this);
        TextView tvJump = view.findViewById(R.id.tv_statement_jump);
        // Uses the retain wording but builds the link spans like the consent dialog: each phrase
        // is found in the text and only its range becomes clickable.
        String text = getString(R.string.to_wd_statement_retain);
        final SpannableString spannableString = new SpannableString(text);
        String userAgreement = getString(R.string.to_user_agreement);
        String privacyPolicy = getString(R.string.to_privacy_policy);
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
        // The transparent highlight hides the tap background, and LinkMovementMethod lets the
        // spans receive clicks.
        tvJump.setHighlightColor(0x00000000);
        tvJump.setMovementMethod(LinkMovementMethod.getInstance());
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
        // Opens the URL in WebViewActivity under the link's title. The URL is whatever
        // AppStatementHelper.init stored, or null if init was never called.
        WebViewActivity.launchWithZoom(activity, url, title, true);
    }
}
