// Stand-in for the GDT ad SDK's com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo (not served by
// Maven Central): the app details of an app ad; the stand-in's ads are not app ads.
package com.qq.e.ads.nativ;

public interface NativeUnifiedADAppMiitInfo {

    String getAppName();

    String getAuthorName();

    long getPackageSizeBytes();

    String getPermissionsUrl();

    String getPrivacyAgreement();

    String getVersionName();

    String getDescriptionUrl();
}
