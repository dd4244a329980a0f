package com.quatatix.vivatb.splash;

import com.quatatix.vivatb.WindMillAdRequest;

import java.util.Map;

/**
 * Splash ad request (ad type 2). The app title and description appear on the SDK's own splash
 * template; disableAutoHideAd keeps the ad on screen after it closes until the app removes it.
 */
public class WMSplashAdRequest extends WindMillAdRequest {

    private String appTitle;
    private String appDesc;
    /**
     * False by default, so the ad hides itself when it closes.
     */
    private boolean disableAutoHideAd;

    public WMSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        // Ad type 2; title and description stay null with this constructor.
        super(placementId, userId, options, 2);
    }

    public WMSplashAdRequest(String placementId, String userId, Map<String, Object> options, String appTitle, String appDesc) {
        // Delegates first so both constructors set the ad type the same way.
        this(placementId, userId, options);
        this.appTitle = appTitle;
        this.appDesc = appDesc;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public boolean isDisableAutoHideAd() {
        return disableAutoHideAd;
    }

    public void setDisableAutoHideAd(boolean disableAutoHideAd) {
        this.disableAutoHideAd = disableAutoHideAd;
    }
}
