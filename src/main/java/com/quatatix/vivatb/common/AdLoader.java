package com.quatatix.vivatb.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.quatatix.vivacn.common.models.AdStatus;
import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.banner.WMBannerAdRequest;
import com.quatatix.vivatb.base.WMAdConnector;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMAdBaseAdapter;
import com.quatatix.vivatb.custom.WMCustomBannerAdapter;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.strategy.AdStrategy;
import com.quatatix.vivatb.strategy.LoadModelInfo;
import com.quatatix.vivatb.strategy.PreloadController;
import com.quatatix.vivatb.strategy.StrategyLoader;
import com.quatatix.vivatb.utils.AdapterClassUtils;
import com.quatatix.vivatb.utils.AdapterPool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Loads the banners of one placement: asks the strategy loader for the waterfall, loads banner
 * adapters along it, hands the first loaded view to the banner, and reloads after the waterfall's
 * refresh interval whenever the banner can be seen.
 */
public class AdLoader extends AdController implements WMAdConnector {

    private final AdLoaderCallback callback;
    private AdLoaderListener listener;
    private final Handler handler;
    /**
     * Empty until the first load; every later load gets a new UUID.
     */
    private String loadId = "";
    private AdStrategy shownStrategy;
    private PreloadController.PreloadListener preloadListener;
    private StrategyLoader.BiddingPriceCallback priceCallback;
    private boolean refreshPending;
    private boolean destroyed;

    public AdLoader(Activity activity, WMBannerAdRequest request, AdLoaderCallback callback, AdLoaderListener listener) {
        setActivity(activity);
        this.adRequest = request;
        this.callback = callback;
        this.listener = listener;
        // 1000/1001: total timeout, 1003/1004: its two stages as the strategy loader asks,
        // 2000: time to refresh.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1000:
                    case 1001:
                        // Both total timers end together, so the first one to fire ends the load.
                        cancelTimeouts(this);
                        // A load that has already succeeded or failed is no longer loading, so a
                        // late timer does nothing.
                        if (adStatus == AdStatus.AdStatusLoading) {
                            stopStrategyLoader(strategyLoader);
                            adStatus = AdStatus.AdStatusNone;
                            reportLoadFailure(adRequest, strategyList, loadId);
                            notifyLoadFail(WindMillError.ERROR_LOAD_AD_TIME_OUT);
                        }
                        break;
                    case 1003:
                        scheduleStep(this, msg.arg1);
                        break;
                    case 1004:
                        scheduleRetry(this, msg.arg1);
                        break;
                    case 2000:
                        refresh();
                        break;
                }
            }
        };
    }

    public void loadAd(WMBannerAdRequest request) {
        boolean autoLoad = request.isRefreshRequest();
        FilterResult result = filterBeforeLoad(autoLoad, request);
        // A refused call leaves the running load's request and flags as they are.
        if (result != FilterResult.WindFilterLoadingBreak) {
            this.adRequest = request;
            loadFailHandled = false;
            isAutoLoad = autoLoad;
        }
        switch (result) {
            case WindFilterKeepGoing:
                requestStrategy();
                break;
            case WindFilterInit:
                // An app id set without a context is reported as a setup exception, a missing app
                // id as not started.
                notifyLoadFail(!TextUtils.isEmpty(com.quatatix.vivatb.WindMillAd.mAppId) ? WindMillError.ERROR_INIT_EXCEPTION : WindMillError.ERROR_NOT_INIT);
                break;
            case WindFilterParameter:
                notifyLoadFail(WindMillError.ERROR_PLACEMENT_ID_IS_EMPTY);
                break;
            case WindFilterGdpr:
                notifyLoadFail(WindMillError.ERROR_GDPR_DENIED);
                break;
            case WindFilterLoadingBreak:
                notifyLoadingBreak(request);
                break;
            default:
                notifyLoadFail(WindMillError.ERROR_AD_REQUEST);
                break;
        }
    }

    /**
     * A call refused while a load runs (only a manual one is refused) is told so; the running load
     * keeps its timeouts and its own failure report.
     */
    private void notifyLoadingBreak(final WMBannerAdRequest request) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoadError(WindMillError.ERROR_AD_LOAD_FAIL_LOADING, request.getPlacementId());
                }
            }
        });
    }

    private void requestStrategy() {
        adStatus = AdStatus.AdStatusLoading;
        // The load id goes onto the request before the loader starts, so every report of this load
        // carries it.
        loadId = UUID.randomUUID().toString();
        adRequest.setLoadId(loadId);
        strategiesReady = false;
        loadCancelled = false;
        // Cleared per load so verifyStrategy judges only this load's results.
        loadErrors.clear();
        readyStrategies.clear();
        // The loader and its listener are made once and reused; the listener reads the current
        // fields, not those of the first load.
        if (strategyLoader == null) {
            strategyLoader = new StrategyLoader(this, new StrategyLoader.LoadListener() {
                @Override
                public void onStrategiesReady(List<AdStrategy> strategies, LoadModelInfo config) {
                    strategiesReady = true;
                    strategyList = strategies;
                    loadModelInfo = config;
                }

                @Override
                public void onLoadError(WindMillError error, String placementId, List<AdStrategy> strategies) {
                    strategiesReady = true;
                    priceCallback = null;
                    // After a timeout or destroy the failure was already reported, or is no longer
                    // wanted.
                    if (loadCancelled) {
                        return;
                    }
                    adStatus = AdStatus.AdStatusNone;
                    reportStrategyFail(strategies, adRequest);
                    notifyLoadFail(error);
                }

                @Override
                public void onStrategyFiltered(AdStrategy strategy) {
                    loadAdapter(strategy, false);
                }

                @Override
                public void onPreloadStart(AdStrategy strategy, PreloadController.PreloadListener preload) {
                    preloadListener = preload;
                    loadAdapter(strategy, false);
                }

                @Override
                public void onBiddingStart(AdStrategy strategy, StrategyLoader.BiddingTokenCallback tokenCallback) {
                    WMAdBaseAdapter adapter = createAdapter(adRequest, strategy, AdapterClassUtils.getAdapterClassName(strategy), AdLoader.this);
                    if (adapter != null) {
                        attachLoadId(adRequest, strategy, loadId);
                        AdInfo adInfo = new AdInfo(strategy);
                        adInfo.fillData(adRequest);
                        adapter.loadBidding(adInfo, getLoadContext(strategy.getChannelId()), adRequest, strategy, tokenCallback);
                    } else if (tokenCallback != null) {
                        tokenCallback.onBiddingFailed(null, strategy, WindMillError.ERROR_NOT_FOUND_ADAPTER.getErrorCode(), WindMillError.ERROR_NOT_FOUND_ADAPTER.getMessage());
                    }
                }

                @Override
                public void onPriceStart(AdStrategy strategy, StrategyLoader.BiddingPriceCallback callback) {
                    priceCallback = callback;
                    loadAdapter(strategy, true);
                }

                @Override
                public void onStrategyError(AdStrategy strategy, WindMillError error) {
                    adapterDidFailToLoadAd(null, strategy, new WMAdapterError(error.getErrorCode(), error.getMessage()));
                }

                @Override
                public void onStrategyReady(AdStrategy strategy) {
                    loadAdapter(strategy, false);
                }
            });
        }
        strategyLoader.loadAd(adRequest, this, handler);
    }

    /**
     * Starts the adapter of a strategy on the main thread; an adapter already loaded and not
     * expired is reused.
     */
    private void loadAdapter(final AdStrategy strategy, final boolean biddingPrice) {
        String className = AdapterClassUtils.getAdapterClassName(strategy);
        final WMAdBaseAdapter adapter = TextUtils.isEmpty(className) ? null : createAdapter(adRequest, strategy, className, this);
        if (adapter == null) {
            WindMillError error = WindMillError.ERROR_NOT_FOUND_ADAPTER;
            adapterDidFailToLoadAd(null, strategy, new WMAdapterError(error.getErrorCode(), error.getMessage()));
            return;
        }
        attachLoadId(adRequest, strategy, loadId);
        strategy.setIsLoaded(true);
        // An expiry of 0 or less never expires; otherwise the age since the adapter was ready must
        // not pass it. Example: expiry 1800000 ms, ready 1200000 ms ago, so still valid.
        boolean valid = strategy.getExpiredMillis() <= 0 || System.currentTimeMillis() - adapter.getAdapterReadyTime() <= strategy.getExpiredMillis();
        // Only a manual load that is not a price request reuses a loaded ad; a refresh always
        // loads anew.
        if (!biddingPrice && adapter.isLoadSuccess() && valid && !isAutoLoad) {
            adapterDidLoadAdSuccessAd(adapter, strategy);
            return;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                // Adapters are always started on the main thread, whichever thread dispatched the
                // step.
                adapter.loadInnerAd(getLoadContext(strategy.getChannelId()), null, adRequest, strategy, biddingPrice);
            }
        });
    }

    @Override
    protected void handleLoadStep(int step, AdStrategy strategy) {
        // Step 2 is the bidding-price step.
        loadAdapter(strategy, step == 2);
    }

    /**
     * Reloads once the banner can be seen and lets itself refresh; otherwise waits for
     * notifyVisibilityChanged(true).
     */
    private void refresh() {
        // A refresh that comes while a load runs is dropped; the next one is scheduled when that
        // load ends.
        if (destroyed || adStatus == AdStatus.AdStatusLoading) {
            return;
        }
        if (callback != null && callback.isCanRefresh()) {
            refreshPending = false;
            ((WMBannerAdRequest) adRequest).setRefreshRequest(true);
            loadAd((WMBannerAdRequest) adRequest);
        } else {
            // The refresh waits until notifyVisibilityChanged(true).
            refreshPending = true;
        }
    }

    private void scheduleRefresh() {
        // At most one refresh is ever pending.
        handler.removeMessages(2000);
        if (!destroyed && loadModelInfo != null && loadModelInfo.refreshInterval > 0) {
            // The interval is in seconds. Example: 30 schedules 30000 ms; 0 or less schedules
            // none.
            handler.sendEmptyMessageDelayed(2000, loadModelInfo.refreshInterval * 1000L);
        }
    }

    public void notifyVisibilityChanged(boolean visible, View bannerView) {
        if (visible && refreshPending) {
            refresh();
        }
    }

    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
        if (destroyed) {
            // Drops the timeouts and the refresh together.
            handler.removeCallbacksAndMessages(null);
            stopStrategyLoader(strategyLoader);
            for (AdStrategy strategy : new ArrayList<>(strategyList)) {
                WMAdBaseAdapter adapter = getAdapter(strategy);
                if (adapter != null) {
                    // Taken out of the pool before it is destroyed, so it is not handed out again.
                    AdapterPool.getInstance().remove(adapter);
                    adapter.destroy();
                }
            }
            // Runnables posted earlier then deliver nothing.
            listener = null;
            onReleaseComplete();
        }
    }

    public boolean isReady() {
        if (adStatus != AdStatus.AdStatusReady || shownStrategy == null) {
            return false;
        }
        WMAdBaseAdapter adapter = getAdapter(shownStrategy);
        return adapter != null && adapter.isReady(shownStrategy);
    }

    private void notifyLoadFail(final WindMillError error) {
        // One failure per load; loadAd clears the flag for the next one.
        if (loadFailHandled) {
            return;
        }
        loadFailHandled = true;
        cancelTimeouts(handler);
        // Captured now, since a later load may change isAutoLoad before the runnable runs.
        final boolean autoRefresh = isAutoLoad;
        // A failed refresh still schedules the next one; a failed manual load does not.
        if (autoRefresh) {
            scheduleRefresh();
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (autoRefresh) {
                    listener.onAdAutoRefreshFail(error, adRequest.getPlacementId());
                } else {
                    listener.onAdLoadError(error, adRequest.getPlacementId());
                }
            }
        });
    }

    @Override
    public void notifyPreloadTimeOut(AdStrategy strategy, WMAdapterError error) {
        adapterDidFailToLoadAd(getAdapter(strategy), strategy, error);
    }

    @Override
    public List<AdInfo> getReadyAdInfoList() {
        List<AdInfo> list = new ArrayList<>();
        for (AdStrategy strategy : readyStrategies.values()) {
            AdInfo adInfo = new AdInfo(strategy);
            adInfo.fillData(adRequest);
            list.add(adInfo);
        }
        return list;
    }

    @Override
    public void adapterDidLoadAdSuccessAd(WMAdBaseAdapter adapter, final AdStrategy strategy) {
        // Before the waterfall arrives a success belongs to a preload, and goes to the preload
        // listener only.
        if (!strategiesReady) {
            if (preloadListener != null) {
                preloadListener.onLoadSuccess(strategy, adapter);
            }
            return;
        }
        // Only the first banner success of a running load counts; after it the status is ready and
        // later successes are ignored.
        if (adStatus != AdStatus.AdStatusLoading || !(adapter instanceof WMCustomBannerAdapter)) {
            return;
        }
        final View bannerView = ((WMCustomBannerAdapter) adapter).getBannerView();
        if (bannerView == null) {
            adapterDidFailToLoadAd(adapter, strategy, new WMAdapterError(WindMillError.ERROR_AD_REQUEST.getErrorCode(), "banner view is null"));
            return;
        }
        adStatus = AdStatus.AdStatusReady;
        // No timeout fires and no further strategy starts once an ad is chosen.
        cancelTimeouts(handler);
        if (strategyLoader != null) {
            strategyLoader.cancelDispatcher();
        }
        readyStrategies.put(strategy.getReportKey(), strategy);
        reportLoadSuccess(adRequest, strategyList, strategy, loadId);
        reportAdLoaded(adapter, strategy, loadId, adRequest);
        // isReady checks this strategy's adapter.
        shownStrategy = strategy;
        // The banner view reads the strategy back from the tag to pick its swap.
        bannerView.setTag(strategy);
        final boolean autoRefresh = isAutoLoad;
        final AdInfo adInfo = new AdInfo(strategy);
        adInfo.fillData(adRequest);
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    if (autoRefresh) {
                        listener.onAdAutoRefreshed(adInfo, bannerView);
                    } else {
                        listener.onAdLoadSuccess(bannerView, adRequest.getPlacementId());
                    }
                }
                if (callback != null) {
                    callback.checkVisibleStart();
                }
            }
        });
        scheduleRefresh();
    }

    @Override
    public void adapterDidLoadAdReady(WMAdBaseAdapter adapter, AdStrategy strategy) {
    }

    @Override
    public void adapterDidLoadBiddingPriceSuccess(WMAdBaseAdapter adapter, AdStrategy strategy, String price) {
        if (strategy != null) {
            // The bid is stored both as the bidding price and as the price.
            strategy.setBiddingPrice(price);
            strategy.setPrice(price);
            if (priceCallback != null) {
                priceCallback.onPriceSuccess(strategy, price);
            }
        }
    }

    @Override
    public void adapterDidFailToLoadAd(WMAdBaseAdapter adapter, AdStrategy strategy, WMAdapterError error) {
        WMLogUtil.i("AdLoader adapterDidFailToLoadAd " + (strategy != null ? strategy.getName() : "") + " " + error);
        if (strategy == null) {
            return;
        }
        // Same "name-placementId" key verifyStrategy looks for.
        loadErrors.put(strategy.getName() + "-" + strategy.getPlacementId(), error);
        strategy.setLoadError(true, error);
        // Before the waterfall arrives, a bidding failure goes to the price round and any other to
        // the preload.
        if (!strategiesReady) {
            if (priceCallback != null && strategy.isHbBidding()) {
                priceCallback.onPriceFail(strategy, error);
            } else if (preloadListener != null) {
                preloadListener.onLoadFailed(strategy, error, "ready");
            }
            return;
        }
        // A failure after the load has ended or timed out starts no backup strategy.
        if (adStatus == AdStatus.AdStatusLoading && strategyLoader != null) {
            strategyLoader.dispatchStrategyFailure(strategy);
        }
    }

    @Override
    public void adapterDidStartPlayingAd(WMAdBaseAdapter adapter, AdStrategy strategy, Map<String, String> options) {
        handleStart(adRequest, strategy);
        trackStrategy(adRequest, strategy);
        final AdInfo adInfo = new AdInfo(strategy);
        adInfo.fillData(adRequest);
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShown(adInfo);
                }
            }
        });
    }

    @Override
    public void adapterDidAdClick(WMAdBaseAdapter adapter, AdStrategy strategy, Map<String, String> options) {
        trackPlayStatus("click", strategy, adRequest);
        final AdInfo adInfo = new AdInfo(strategy);
        adInfo.fillData(adRequest);
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClicked(adInfo);
                }
            }
        });
    }

    @Override
    public void adapterDidCloseAd(WMAdBaseAdapter adapter, AdStrategy strategy) {
        trackPlayStatus("close", strategy, adRequest);
        // A closed banner stops refreshing.
        handler.removeMessages(2000);
        final AdInfo adInfo = new AdInfo(strategy);
        adInfo.fillData(adRequest);
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClosed(adInfo);
                }
            }
        });
    }

    @Override
    public void adapterDidFailToPlayingAd(WMAdBaseAdapter adapter, AdStrategy strategy, WMAdapterError error) {
        trackPlayStatus("play_error", strategy, adRequest);
    }

    @Override
    public void adapterDidPlayEndAd(WMAdBaseAdapter adapter, AdStrategy strategy) {
    }

    @Override
    public void adapterDidAdClickDownload(WMAdBaseAdapter adapter, AdStrategy strategy) {
    }

    @Override
    public void adapterDidShowLangPageAd(WMAdBaseAdapter adapter, AdStrategy strategy, Map<String, String> options) {
    }

    @Override
    public void adapterDidSkipAd(WMAdBaseAdapter adapter, AdStrategy strategy) {
    }

    @Override
    public void adapterDidRewardAd(WMAdBaseAdapter adapter, AdStrategy strategy, boolean reward) {
    }

    /**
     * What the loader asks of the banner view.
     */
    public interface AdLoaderCallback {
        boolean isCanRefresh();

        void checkVisibleStart();
    }

    /**
     * Banner results, delivered on the main thread.
     */
    public interface AdLoaderListener {
        void onAdLoadSuccess(View bannerView, String placementId);

        void onAdLoadError(WindMillError error, String placementId);

        void onAdAutoRefreshed(AdInfo adInfo, View bannerView);

        void onAdAutoRefreshFail(WindMillError error, String placementId);

        void onAdShown(AdInfo adInfo);

        void onAdClicked(AdInfo adInfo);

        void onAdClosed(AdInfo adInfo);
    }
}
