package com.quatatix.vivask.base;

/**
 * Settings the ad SDK takes from its config server's answer.
 */
public class AdSdkConfig {

    private static final AdSdkConfig instance = new AdSdkConfig();

    private volatile long loadTimeout = 5000;

    public static AdSdkConfig getInstance() {
        return instance;
    }

    /**
     * How long an ad request may take, in ms.
     */
    public long getLoadTimeout() {
        return loadTimeout;
    }

    public void setLoadTimeout(long loadTimeout) {
        // Zero and negative values are ignored and the previous timeout stays. The default 5000 ms
        // is 5 s.
        if (loadTimeout > 0) {
            this.loadTimeout = loadTimeout;
        }
    }
}
