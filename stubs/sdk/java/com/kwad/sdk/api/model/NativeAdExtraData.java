// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.model.NativeAdExtraData (not served by Maven
// Central).
package com.kwad.sdk.api.model;

public class NativeAdExtraData {

    private boolean enableShake;

    public void setEnableShake(boolean enableShake) {
        this.enableShake = enableShake;
    }
}
