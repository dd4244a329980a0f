package com.quatatix.vivatb.custom;

import android.content.Context;

import com.quatatix.vivatb.WMNetworkInitListener;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.base.WMLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts one ad network's SDK for the adapters of that network. Status: -1 not started, 0 done,
 * 1 failed, 2 starting. Adapters waiting for the start register an InitListener.
 */
public abstract class WMCustomAdapterProxy {

    public interface InitListener {
        void onInitSuccess();

        void onInitFailed(int errorCode, String message);
    }

    /**
     * Volatile because callInitSuccess and callInitFail write it on whatever thread the network
     * calls them, and readers check it without this object's lock.
     */
    private volatile int initStatus = -1;
    private int channelId;
    /**
     * Keyed by owner: one listener per owner, and adding again for the same owner replaces it.
     */
    private final Map<Object, InitListener> initListeners = new HashMap<>();

    public abstract void initializeADN(Context context, Map<String, Object> serverExtra);

    public abstract String getNetworkSdkVersion();

    public abstract int baseOnToBidCustomAdapterVersion();

    public abstract void notifyPrivacyStatusChange();

    public int getAdapterSdkVersion() {
        return 0;
    }

    public String getAdapterPluginVersion() {
        return "";
    }

    public Map<String, String> getBiddingToken(Context context, Map<String, Object> requestOption, Map<String, Object> serverOption) {
        return null;
    }

    public final int getInitStatus() {
        return initStatus;
    }

    public final void addInitListener(Object owner, InitListener listener) {
        synchronized (initListeners) {
            initListeners.put(owner, listener);
        }
    }

    public final void removeInitListener(Object owner) {
        synchronized (initListeners) {
            initListeners.remove(owner);
        }
    }

    public final void initializeInnerADN(Context context, Map<String, Object> serverExtra, int channelId, InitListener listener) {
        this.channelId = channelId;
        if (listener != null) {
            // The listener is its own key, so removeInitListener(listener) takes it off again.
            addInitListener(listener, listener);
        }
        // Set before the start, so AdnInitializer.init skips this network while it is starting.
        initStatus = 2;
        // The network announces its own config (callInitBefore) as it starts.
        try {
            initializeADN(context, serverExtra != null ? serverExtra : new HashMap<String, Object>());
        } catch (Throwable e) {
            // A throw while starting counts as a failed start with code 1 and fails every waiting
            // listener.
            callInitFail(1, e.getMessage());
        }
    }

    /**
     * Tells the app's network-init listener what the network is about to start with.
     */
    public final void callInitBefore(Object config) {
        WMNetworkInitListener networkInitListener = WindMillAd.sharedAds().getNetworkInitListener();
        if (networkInitListener != null) {
            networkInitListener.onNetworkInitBefore(channelId, config);
        }
    }

    public final void callInitSuccess() {
        // Status is set before listeners run, so they see 0.
        initStatus = 0;
        WMLogUtil.i("adn " + channelId + " init success");
        WMNetworkInitListener networkInitListener = WindMillAd.sharedAds().getNetworkInitListener();
        if (networkInitListener != null) {
            networkInitListener.onNetworkInitSuccess(channelId);
        }
        for (InitListener listener : takeListeners()) {
            listener.onInitSuccess();
        }
    }

    public final void callInitFail(int code, String message) {
        initStatus = 1;
        WMLogUtil.e("adn " + channelId + " init fail " + code + " " + message);
        WMNetworkInitListener networkInitListener = WindMillAd.sharedAds().getNetworkInitListener();
        if (networkInitListener != null) {
            networkInitListener.onNetworkInitFailed(channelId, code, message);
        }
        for (InitListener listener : takeListeners()) {
            listener.onInitFailed(code, message);
        }
    }

    private InitListener[] takeListeners() {
        synchronized (initListeners) {
            // Copied and cleared under the lock, then called outside it: each listener hears one
            // result only, and may add or remove listeners from its callback without the lock
            // held.
            InitListener[] listeners = initListeners.values().toArray(new InitListener[0]);
            initListeners.clear();
            return listeners;
        }
    }
}
