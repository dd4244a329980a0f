package com.quatatix.vivatb;

/**
 * Options given to WindMillAd.startWithAppId.
 */
public class WMAdConfig {

    private final WMCustomController customController;

    /**
     * The controller may be null. It is stored as given, with no default.
     */
    public WMAdConfig(WMCustomController customController) {
        this.customController = customController;
    }

    public WMCustomController getCustomController() {
        return customController;
    }
}
