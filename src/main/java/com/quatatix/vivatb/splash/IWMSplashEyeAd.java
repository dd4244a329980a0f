package com.quatatix.vivatb.splash;

/**
 * The small "eye" window some networks keep on screen after their splash closes; the app
 * dismisses it with destroy().
 */
public interface IWMSplashEyeAd {

    /**
     * Called by the app once it no longer shows the eye window.
     */
    void destroy();
}
