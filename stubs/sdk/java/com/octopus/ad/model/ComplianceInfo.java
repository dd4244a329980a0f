// Stand-in for the Octopus ad SDK's com.octopus.ad.model.ComplianceInfo (not served by Maven
// Central): the app facts of a download ad. The placeholder ads are no download ads, so the SDK
// stand-in never hands one out.
package com.octopus.ad.model;

public class ComplianceInfo {

    private String appName;
    private String appVersion;
    private String developerName;
    private String privacyUrl;
    private String permissionsUrl;
    private String functionDescUrl;

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getPermissionsUrl() {
        return permissionsUrl;
    }

    public String getFunctionDescUrl() {
        return functionDescUrl;
    }
}
