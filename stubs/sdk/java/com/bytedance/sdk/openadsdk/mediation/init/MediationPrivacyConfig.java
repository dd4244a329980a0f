// Stand-in for the GroMore mediation's privacy settings (not served by Maven Central): defaults
// to the most private answers.
package com.bytedance.sdk.openadsdk.mediation.init;

public class MediationPrivacyConfig implements IMediationPrivacyConfig {

    @Override
    public boolean isLimitPersonalAds() {
        return true;
    }

    @Override
    public boolean isCanUseOaid() {
        return false;
    }
}
