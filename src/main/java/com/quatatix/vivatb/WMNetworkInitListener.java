package com.quatatix.vivatb;

/**
 * Told about each ad network's init; `config` in onNetworkInitBefore is the network's own config
 * builder, which the listener may change.
 */
public interface WMNetworkInitListener {

    /**
     * The config is typed Object because each network has its own builder class, so the listener
     * casts it according to adnId.
     */
    void onNetworkInitBefore(int adnId, Object config);

    void onNetworkInitSuccess(int adnId);

    void onNetworkInitFailed(int adnId, int code, String message);
}
