package com.hj.bz;

/**
 * Runs the load once the fusion SDK holds the custom channel's app id (ReLoadUtil).
 */
public interface LoadAdListener {
    /**
     * It has a single method, so callers can pass a lambda.
     */
    void onLoadAd();
}
