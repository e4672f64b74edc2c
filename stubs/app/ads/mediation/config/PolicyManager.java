// Stand-in for the AnyThink (TopOn) ad SDK: policy settings per app id; the SDK's settings server is not reached, so no app id has settings and the screen uses its built-in page.
package app.ads.mediation.config;

import android.content.Context;

public class PolicyManager {
    private static final PolicyManager INSTANCE = new PolicyManager();

    private PolicyManager() {
    }

    public static PolicyManager getInstance(Context context) {
        return INSTANCE;
    }

    /** Null: no settings were fetched for any app id. */
    public PolicyConfig getPolicyConfig(String appId) {
        return null;
    }
}
