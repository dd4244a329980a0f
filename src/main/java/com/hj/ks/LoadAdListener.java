package com.hj.ks;

/**
 * Run by ReLoadUtil once KsAdSDK holds the custom channel's app id.
 */
public interface LoadAdListener {

    /**
     * It has a single method, so callers can pass a lambda.
     */
    void onLoadAd();
}
