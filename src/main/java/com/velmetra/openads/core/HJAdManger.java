package com.velmetra.openads.core;

/**
 * Process-wide state of the HJ facade.
 */
public class HJAdManger {

    /**
     * Created when the class loads, so getInstance() never returns null.
     */
    private static final HJAdManger INSTANCE = new HJAdManger();

    /**
     * Set by HJAdsSdk.setDebugEnable; enables the facade's trace log.
     */
    public boolean debug;

    public static HJAdManger getInstance() {
        return INSTANCE;
    }
}
