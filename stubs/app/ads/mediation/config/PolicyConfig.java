// Stand-in for the AnyThink (TopOn) ad SDK: the privacy-policy settings of one app id.
package app.ads.mediation.config;

public class PolicyConfig {
    private final String policyUrl;

    public PolicyConfig(String policyUrl) {
        this.policyUrl = policyUrl;
    }

    public String getPolicyUrl() {
        return policyUrl;
    }
}
