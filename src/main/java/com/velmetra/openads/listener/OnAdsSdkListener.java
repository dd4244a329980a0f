package com.velmetra.openads.listener;

/**
 * Told by HJAdsSdk.startWithAppId once network 22 has started.
 */
public interface OnAdsSdkListener {

    /**
     * This is the only callback, so no start failure is reported through this listener.
     */
    void onNetworkInitBefore22();
}
