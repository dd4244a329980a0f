package com.hj.sig;

/**
 * Runs the load once WindAds holds the custom channel's app id (ReLoadUtil).
 */
public interface LoadAdListener {
    /**
     * It is not run when WindAds init fails or throws, so the load is then skipped.
     */
    void onLoadAd();
}
