package com.quatatix.vivatb;

/**
 * Plain network init entry: network id, app id and app key.
 */
public class WMAdnInitConfig implements WMNetworkConfig.WMAdnInit {

    private final Integer adnId;
    private final String appId;
    private final String appKey;

    public WMAdnInitConfig(Integer adnId, String appId, String appKey) {
        this.adnId = adnId;
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public int getAdnId() {
        // adnId is unboxed here, so a null adnId passed to the constructor throws
        // NullPointerException on this call.
        return adnId;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }
}
