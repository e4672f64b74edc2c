/*
 * Shows a privacy policy page in a PrivacyPolicyView and reports the user's choice through the
 * static listener. onCreate takes the URL from the PolicyConfig for the current id, falling back
 * to a fixed hosted page, locks orientation and loads the view. The view's callbacks toggle
 * agreed, which gates the back button, and report the close result before finishing.
 */
package do_.boolean_.double_.privacy;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.anythink.core.activity.component.PrivacyPolicyView;
import com.anythink.core.common.advertising.instanceof_;

import app.ads.mediation.callback.PolicyResultListener;
import app.ads.mediation.config.PolicyConfig;
import app.ads.mediation.config.PolicyManager;

public class PrivacyPolicyActivity extends Activity {

    PrivacyPolicyView policyView;
    String policyUrl;
    /**
     * Static, so it must be assigned before the activity starts; it is cleared after onClose and
     * in onDestroy, so onClose fires at most once per assignment.
     */
    public static PolicyResultListener listener;
    boolean agreed = false;

    /**
     * Back does nothing until the view has reported agreement.
     */
    @Override
    public void onBackPressed() {
        if (agreed) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PolicyConfig policyConfig = PolicyManager.getInstance(getApplicationContext()).getPolicyConfig(instanceof_.import__2().throw__2());
        if (policyConfig != null) {
            policyUrl = policyConfig.getPolicyUrl();
        }
        // Covers both a missing config and a config whose URL is empty.
        if (TextUtils.isEmpty(policyUrl)) {
            policyUrl = "https://img.anythinktech.com/gdpr/PrivacyPolicySetting.html";
        }
        // Keeps the orientation the activity opened in, while the sensor variants still allow the
        // reversed direction.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        try {
            policyView = new PrivacyPolicyView(this);
            policyView.setResultCallbackListener(new PrivacyPolicyView.double__2() {
                @Override
                public void else__5() {
                    agreed = true;
                    if (listener != null) {
                        listener.onAgree();
                    }
                }

                @Override
                public void do__4() {
                    agreed = false;

                }

                @Override
                public void else__6(int result) {
                    if (listener != null) {
                        listener.onClose(result);
                        listener = null;
                    }
                    finish();

                }
            });
            setContentView(policyView);
            policyView.else__5(policyUrl);
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (policyView != null) {
            policyView.else__6();
        }
        listener = null;
        super.onDestroy();
    }
}
