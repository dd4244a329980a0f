package com.quatatix.vivatb.natives;

/**
 * Download/privacy facts of an app ad, as the networks give them.
 */
public class WMNativePrivacyInfo extends WMNativeAdData.AppInfo {

    /**
     * Only privacyUrl has a getter. The other fields are kept but cannot be read through this
     * class.
     */
    private final String appName;
    private final String versionName;
    private final long appSize;
    private final String packageName;
    private final String developerName;
    private final String privacyUrl;
    private final String permissions;
    private final String permissionsUrl;
    private final String descriptionUrl;

    /**
     * No argument is checked, so any string may be null. appSize is in whatever unit the network
     * reports.
     */
    public WMNativePrivacyInfo(String appName, String versionName, long appSize, String packageName, String developerName,
                               String privacyUrl, String permissions, String permissionsUrl, String descriptionUrl) {
        this.appName = appName;
        this.versionName = versionName;
        this.appSize = appSize;
        this.packageName = packageName;
        this.developerName = developerName;
        this.privacyUrl = privacyUrl;
        this.permissions = permissions;
        this.permissionsUrl = permissionsUrl;
        this.descriptionUrl = descriptionUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }
}
