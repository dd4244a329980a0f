// Stand-in for the CSJ / GroMore ad SDK's ad manager (not served by Maven Central): its version
// and the loaders it makes.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    /**
     * A fixed string in this stub, unlike the SDK, which reports its own version.
     */
    public String getSDKVersion() {
        return "6.0.0-standin";
    }

    public TTAdNative createAdNative(Context context) {
        return new AdLoader(context);
    }
}
