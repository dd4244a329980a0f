// Stand-in for the CSJ / GroMore ad SDK's app compliance info (not served by Maven Central): a
// placeholder ad names no app, so every value is empty.
package com.bytedance.sdk.openadsdk;

import java.util.Collections;
import java.util.Map;

public class ComplianceInfo {

    public String getAppName() {
        return "";
    }

    public String getAppVersion() {
        return "";
    }

    public String getDeveloperName() {
        return "";
    }

    public String getPrivacyUrl() {
        return "";
    }

    public Map<String, String> getPermissionsMap() {
        return Collections.emptyMap();
    }

    public String getPermissionUrl() {
        return "";
    }

    public String getFunctionDescUrl() {
        return "";
    }
}
