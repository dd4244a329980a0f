// Stand-in for the GroMore mediation's privacy settings type (not served by Maven Central).
package com.bytedance.sdk.openadsdk.mediation.init;

public interface IMediationPrivacyConfig {
    boolean isLimitPersonalAds();

    boolean isCanUseOaid();
}
