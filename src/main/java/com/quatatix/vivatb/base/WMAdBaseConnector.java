package com.quatatix.vivatb.base;

import com.quatatix.vivatb.custom.WMAdBaseAdapter;
import com.quatatix.vivatb.strategy.AdStrategy;

import java.util.Map;

/**
 * Events an adapter reports about the ad it loads and shows; the ad controllers implement it.
 */
public interface WMAdBaseConnector {

    /**
     * Every callback names both the adapter and the strategy, so one connector can serve many
     * adapters of one load at once.
     */
    void adapterDidLoadAdSuccessAd(WMAdBaseAdapter adapter, AdStrategy strategy);

    void adapterDidLoadAdReady(WMAdBaseAdapter adapter, AdStrategy strategy);

    /**
     * The bid price comes as an unparsed String.
     */
    void adapterDidLoadBiddingPriceSuccess(WMAdBaseAdapter adapter, AdStrategy strategy, String price);

    /**
     * Load failures and play failures both use WMAdapterError, which keeps the network's own code
     * alongside the mediation code.
     */
    void adapterDidFailToLoadAd(WMAdBaseAdapter adapter, AdStrategy strategy, WMAdapterError error);

    void adapterDidStartPlayingAd(WMAdBaseAdapter adapter, AdStrategy strategy, Map<String, String> options);

    void adapterDidPlayEndAd(WMAdBaseAdapter adapter, AdStrategy strategy);

    void adapterDidFailToPlayingAd(WMAdBaseAdapter adapter, AdStrategy strategy, WMAdapterError error);

    void adapterDidAdClick(WMAdBaseAdapter adapter, AdStrategy strategy, Map<String, String> options);

    void adapterDidAdClickDownload(WMAdBaseAdapter adapter, AdStrategy strategy);

    void adapterDidShowLangPageAd(WMAdBaseAdapter adapter, AdStrategy strategy, Map<String, String> options);

    void adapterDidSkipAd(WMAdBaseAdapter adapter, AdStrategy strategy);

    void adapterDidRewardAd(WMAdBaseAdapter adapter, AdStrategy strategy, boolean reward);

    void adapterDidCloseAd(WMAdBaseAdapter adapter, AdStrategy strategy);
}
