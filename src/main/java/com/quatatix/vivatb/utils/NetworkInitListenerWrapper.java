package com.quatatix.vivatb.utils;

import com.quatatix.vivatb.WMNetworkInitListener;

/**
 * Passes the network init events on to the app's listener, which may be null.
 */
public class NetworkInitListenerWrapper implements WMNetworkInitListener {

    private final WMNetworkInitListener listener;

    /**
     * A null listener is allowed, and each event is then dropped. Unlike AdSourceStatusAdapter,
     * exceptions from the listener are not caught and reach the caller.
     */
    public NetworkInitListenerWrapper(WMNetworkInitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNetworkInitBefore(int adnId, Object config) {
        if (listener != null) {
            listener.onNetworkInitBefore(adnId, config);
        }
    }

    @Override
    public void onNetworkInitSuccess(int adnId) {
        if (listener != null) {
            listener.onNetworkInitSuccess(adnId);
        }
    }

    @Override
    public void onNetworkInitFailed(int adnId, int code, String message) {
        if (listener != null) {
            listener.onNetworkInitFailed(adnId, code, message);
        }
    }
}
