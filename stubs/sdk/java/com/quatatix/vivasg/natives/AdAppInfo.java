// Stand-in for the ad network SDK's app details of a download ad (an ad service, not rebuilt):
// the placeholder ads are no app downloads, so every field is empty.
package com.quatatix.vivasg.natives;

public class AdAppInfo {

    public String getAppName() {
        return "";
    }

    public String getVersionName() {
        return "";
    }

    public long getAppSize() {
        return 0;
    }

    public String getAuthorName() {
        return "";
    }

    public String getPrivacyAgreementUrl() {
        return "";
    }

    public String getPermissions() {
        return "";
    }

    public String getPermissionsUrl() {
        return "";
    }

    public String getDescriptionUrl() {
        return "";
    }
}
