package com.quatatix.vivatb.common;

import android.content.Context;

import com.quatatix.vivatb.WMNetworkConfig;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;
import com.quatatix.vivatb.strategy.AdStrategy;
import com.quatatix.vivatb.utils.AdapterClassUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Starts the ad networks given by app id/key, through each network's proxy found by class name,
 * and keeps one proxy a network for its adapters.
 */
public class AdnInitializer {

    // Channels whose app options from the strategy were cached once.
    public static final Map<Integer, Boolean> initializedChannels = new ConcurrentHashMap<>();
    // Networks the mediation started on its own, reported with the first load.
    public static List<WMNetworkConfig.WMInnerAdnInit> innerAdnInits = new ArrayList<>();

    private static AdnInitializer instance;
    private final Map<Integer, WMCustomAdapterProxy> proxies = new ConcurrentHashMap<>();
    private final List<WMNetworkConfig.WMAdnInit> adnInitList = new ArrayList<>();

    public static synchronized AdnInitializer getInstance() {
        if (instance == null) {
            instance = new AdnInitializer();
        }
        return instance;
    }

    public synchronized void init(Context context, List<? extends WMNetworkConfig.WMAdnInit> inits) {
        if (inits == null) {
            return;
        }
        for (WMNetworkConfig.WMAdnInit init : inits) {
            if (init == null) {
                continue;
            }
            // One entry per network: a later init with the same adn id replaces the earlier entry,
            // even when the network is not started again below.
            adnInitList.removeIf(old -> old.getAdnId() == init.getAdnId());
            adnInitList.add(init);
            WMCustomAdapterProxy proxy = getAdapterProxy(init.getAdnId());
            // No proxy means the network's adapters are not in the app. Status 0 (started) and 2
            // (starting) are skipped so a running network is not started twice; -1 and 1 are
            // started with this id and key.
            if (proxy == null || proxy.getInitStatus() == 0 || proxy.getInitStatus() == 2) {
                continue;
            }
            Map<String, Object> options = new HashMap<>();
            options.put("appId", init.getAppId());
            options.put("appKey", init.getAppKey());
            proxy.initializeInnerADN(context, options, init.getAdnId(), null);
        }
    }

    public List<WMNetworkConfig.WMAdnInit> getAdnInitList() {
        // A copy, so callers cannot change the stored list through it.
        return new ArrayList<>(adnInitList);
    }

    /**
     * The network's proxy, made on first use from AdapterClassUtils' class name; null when the
     * network's adapters are not in the app.
     */
    public WMCustomAdapterProxy getAdapterProxy(Integer adnId) {
        if (adnId == null) {
            return null;
        }
        WMCustomAdapterProxy proxy = proxies.get(adnId);
        if (proxy != null) {
            return proxy;
        }
        // A failed load is not cached, so the next call for the same id tries the class again.
        return makeProxy(adnId, AdapterClassUtils.getProxyClassName(adnId));
    }

    /**
     * The proxy of a strategy's network: a custom channel names its own (ad_init_class), made on
     * first use like the others.
     */
    public WMCustomAdapterProxy getAdapterProxy(AdStrategy strategy) {
        // A null isCustom counts as not custom.
        if (!Boolean.TRUE.equals(strategy.isCustom())) {
            return getAdapterProxy(strategy.getChannelId());
        }
        WMCustomAdapterProxy proxy = proxies.get(strategy.getChannelId());
        return proxy != null ? proxy : makeProxy(strategy.getChannelId(), AdapterClassUtils.getInitClassName(strategy));
    }

    /**
     * Only a proxy that loaded, was built and cast is stored; any throwable on the way, including
     * a null or unknown class name, is logged and gives null.
     */
    private WMCustomAdapterProxy makeProxy(int adnId, String className) {
        WMCustomAdapterProxy proxy = null;
        try {
            proxy = (WMCustomAdapterProxy) Class.forName(className).newInstance();
            proxies.put(adnId, proxy);
        } catch (Throwable e) {
            WMLogUtil.e("no adapter proxy " + className + " for " + adnId);
        }
        return proxy;
    }

    /**
     * Tells every started network that the privacy settings changed.
     */
    public void notifyPrivacyStatusChange() {
        for (WMCustomAdapterProxy proxy : proxies.values()) {
            // A throw from one network is dropped so the rest are still told.
            try {
                proxy.notifyPrivacyStatusChange();
            } catch (Throwable ignore) {
            }
        }
    }
}
