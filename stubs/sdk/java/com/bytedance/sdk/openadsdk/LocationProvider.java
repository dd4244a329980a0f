// Stand-in for the CSJ / GroMore ad SDK's location hand-in (not served by Maven Central).
package com.bytedance.sdk.openadsdk;

public interface LocationProvider {
    double getLatitude();

    double getLongitude();
}
