/*
 * Loads native ads for one placement and reports a single outcome per load. A load passes a
 * pre-load filter, then gets an ordered set of strategies from a StrategyLoader, which calls back
 * into this controller to fetch bidding tokens, fetch prices, preload, or fully load each
 * strategy's adapter. Adapters report back through the WMAdConnector methods, which store ad data
 * by report key in nativeAdsByKey and failures in loadErrors. The first delivered success, or the
 * end of every strategy, becomes one success or failure callback. All overall and per-channel
 * timeouts run as messages on one Handler, which sets adStatus and loadId. The order is loadAd,
 * then doLoad, then requestStrategy, then the loader and adapter callbacks; getNativeAdList is
 * read after success and destroy releases the adapters.
 */
package com.quatatix.vivatb.common;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quatatix.vivacn.common.ClientMetadata;
import com.quatatix.vivacn.common.json.JSONSerializer;
import com.quatatix.vivacn.common.models.AdStatus;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WMAdSourceStatusListener;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdConnector;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMAdBaseAdapter;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.models.FreEntity;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.point.PointEntityWMError;
import com.quatatix.vivatb.point.PointEntityWind;
import com.quatatix.vivatb.strategy.AdStrategy;
import com.quatatix.vivatb.strategy.FreqController;
import com.quatatix.vivatb.strategy.LoadModelInfo;
import com.quatatix.vivatb.strategy.PreloadController;
import com.quatatix.vivatb.strategy.ReportDispatcher;
import com.quatatix.vivatb.strategy.StrategyLoader;
import com.quatatix.vivatb.utils.AdapterClassUtils;
import com.quatatix.vivatb.utils.AdapterPool;
import com.quatatix.vivatb.utils.WindEventReporter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * Acts as the WMAdConnector passed to every adapter it creates, so all adapter results for this
 * placement come back through the adapterDid* methods below.
 */
public class NativeAdController extends AdController implements WMAdConnector {
    /**
     * Taken once from the constructor's request and passed to every success and failure callback,
     * even when loadAd is later called with another request object.
     */
    private final String placementId;
    /**
     * Processes the overall timeout (1000/1001), the step and retry messages (1003/1004) and the
     * per-channel timeout (2000) on the SDK's looper. It stays null if building it throws in the
     * constructor.
     */
    private Handler handler;
    /**
     * 加载超时时间
     */
    private long loadTimeout = 15 * 1000L;
    /**
     * Receives the results of manual loads. destroy sets it to null, so runnables posted after
     * destroy deliver nothing.
     */
    private NativeAdControllerListener callback;
    /**
     * Set by onPreloadStart and cleared on every requestStrategy. It gets adapter results while
     * strategies are not yet ready, and timer cancellations for strategies that are loading an ad.
     */
    private PreloadController.PreloadListener preloadListener;
    /**
     * Set by onPriceStart and dropped when the strategy load fails. It receives price results, and
     * HB load failures reported before the strategies are ready.
     */
    private StrategyLoader.BiddingPriceCallback bidListener;
    /**
     * A fresh UUID is made in each requestStrategy and stamped on the request, the strategies and
     * the reported events. Reusing the last strategy keeps the previous ID.
     */
    private String loadId = "";
    //阶段 0:未开始 1:加载成功 2:播放成功
    private int playStage = 0;

    /**
     * 加载成功的广告缓存
     */
    private Map<String, List<WMNativeAdData>> nativeAdsByKey;
    /**
     * The flattened list that getNativeAdList hands out. It is filled lazily and, once non-empty,
     * returned as it stands until doLoad clears it.
     */
    private List<WMNativeAdData> nativeAdCache;
    /**
     * Counts how often a failed strategy's backup was reused as a success. It is capped at 10 in
     * adapterDidFailToLoadAd and reset at every loadAd.
     */
    private int backupRetryCount = 0;//备投retry次数


    /**
     * Offer IDs whose display was already counted by FreqController, so each offer is counted once
     * until destroy clears the list.
     */
    private List<String> playedOfferIds = new ArrayList<>();

    /**
     * The strategy whose success was delivered. Its expiry is stamped onto cached ad data in
     * getNativeAdList.
     */
    private AdStrategy loadedStrategy;

    /**
     * Static, so every controller shares one executor. A weak reference lets the executor be
     * collected, and loadOnExecutor makes a new one when it is gone or shut down.
     */
    private static WeakReference<ExecutorService> sharedExecutorRef;

    /**
     * Creates all the collections before the handler, so a failure while building the handler is
     * caught and leaves only the handler null.
     */
    public NativeAdController(WindMillAdRequest adRequest, NativeAdControllerListener callback) {
        this.callback = callback;
        this.strategyList = new ArrayList<>();
        this.nativeAdsByKey = new HashMap<>();
        this.nativeAdCache = new ArrayList<>();
        this.loadErrors = new HashMap<>();
        this.adRequest = adRequest;
        this.placementId = adRequest.getPlacementId();
        try {
            handler = new Handler(WindMillAd.sharedAds().getTobidHandlerLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // Both codes take the overall-timeout path. loadStage is read before
                        // cancelTimeouts so the error report carries the stage at which the timer
                        // fired.
                        case 1000:
                        case 1001:
                            WMLogUtil.e("----loadAd---动态总超时---超时阶段："+loadStage+"  thread:：" + Thread.currentThread()+" loadId："+loadId);
                            // 广告超时
                            final String logTag = loadStage;
                            cancelTimeouts(handler);
                            // A timer that fires after success or after a reset does nothing; only
                            // a load that is still in progress is ended.
                            if (adStatus != AdStatus.AdStatusLoading) {
                                return;
                            }
                            WMLogUtil.e("------------loadAd------------Timeout------------" + loadId);
                            //如果正在load，就停止load
                            stopStrategyLoader(strategyLoader);

                            // Before failing, the strategy currently running is checked for an ad
                            // that is already usable. Every return below hands over that ad
                            // instead of the timeout error.
                            AdStrategy tsts = getCurrentStrategy();
                            if (tsts != null) {
                                tsts.setBreakType(1);
                                // In timeout mode 1, cache mode 1 starts a new init-and-load,
                                // which returns true only when a loaded HB adapter is reused.
                                // Cache mode 0 delivers an already loaded strategy and first puts
                                // its list into nativeAdsByKey so getNativeAdList can find it.
                                if (tsts.getTimeoutMode() == 1) {
                                    if (tsts.getTimeoutCacheMode() == 1) {
                                        if (adapterInitAndLoad(tsts)) {
                                            return;
                                        }
                                    } else if (tsts.getTimeoutCacheMode() == 0) {
                                        if (tsts.isLoaded()) {
                                            WMAdBaseAdapter loadedAdapter = getAdapter(tsts);
                                            if (loadedAdapter != null) {
                                                if (loadedAdapter instanceof WMCustomNativeAdapter) {
                                                    nativeAdsByKey.put(tsts.getReportKey(), ((WMCustomNativeAdapter) loadedAdapter).getNativeAdDataList());
                                                }
                                                adapterLoadSuccess(loadedAdapter, tsts, loadedAdapter.getNativeAdDataList());
                                                return;
                                            }
                                        }
                                    }
                                } else if (tsts.isLoadingAd()) {
                                    if (tsts.isLoaded()) {
                                        WMAdBaseAdapter loadedAdapter = getAdapter(tsts);
                                        if (loadedAdapter != null) {
                                            tsts.setPreloadPending(false);
                                            adapterDidLoadAdSuccessAd(loadedAdapter, tsts);
                                            // A success that verifyStrategy held back is delivered here.
                                            if (adStatus == AdStatus.AdStatusLoading) adapterLoadSuccess(loadedAdapter, tsts, loadedAdapter.getNativeAdDataList());
                                            return;
                                        }
                                    }
                                } else {
                                    // In any other case, an adapter that reports load success has
                                    // its data delivered directly.
                                    WMAdBaseAdapter loadedAdapter = getAdapter(tsts);
                                    if (loadedAdapter != null && loadedAdapter.isLoadSuccess()) {
                                        adapterLoadSuccess(loadedAdapter, tsts, loadedAdapter.getNativeAdDataList());
                                        return;
                                    }
                                }
                            }

                            // No usable ad was found. The strategies are reset, the dispatcher is
                            // stopped, and the failure is reported before the timeout error goes
                            // out with the captured stage.
                            resetStatus();

                            if (strategyLoader != null) {strategyLoader.cancelDispatcher();}

                            reportLoadFailure(adRequest, strategyList, loadId);

                            notifyLoadError(WindMillError.ERROR_LOAD_AD_TIME_OUT, (AdStrategy) null, logTag);
                            break;
                        case 1003: {
                            // Hands the message's arg1 to the base class scheduler, which uses
                            // this same handler.
                            scheduleStep(handler, msg.arg1);
                            break;
                        }
                        case 1004: {
                            scheduleRetry(handler, msg.arg1);
                            break;
                        }
                        case 2000: {
                            // The per-channel timer set by loadAdapter carries its strategy in obj
                            // and is turned into a channel-timeout load failure.
                            // adapterDidFailToLoadAd leaves this error code out of source-status
                            // failure notices.
                            try {
                                Object obj = msg.obj;
                                if (obj instanceof AdStrategy) {
                                    AdStrategy strategy = (AdStrategy) obj;
                                    WMAdapterError error = new WMAdapterError(WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT.getErrorCode(), WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT.getMessage());
                                    adapterDidFailToLoadAd(null,strategy,error);
                                }
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                            break;
                        }
                    }
                }
            };
        } catch (Exception e) {

        }
    }

    @Override
    protected void handleLoadStep(int type, AdStrategy strategy) {
        if (type == 1) {//预加载
            adapterLoadBiddingPrice(strategy, false);
        } else if (type == 2) {//请求价格
            adapterLoadBiddingPrice(strategy, true);
        } else if (type == 3) {//请求加载
            adapterInitAndLoad(strategy);
        }
    }

    /**
     * The entry point for each load. It resets the per-load flags, then filters the request. Only
     * WindFilterKeepGoing loads, always with fresh strategies; every other result maps to a single
     * error sent through notifyLoadFail.
     */
    public void loadAd(final WindMillAdRequest adRequest, boolean isAutoRefresh) {
        backupRetryCount = 0;
        loadPending = false;
        isAutoLoad=isAutoRefresh;
        playStage = 0;
        AdController.FilterResult filterResult = filterBeforeLoad(isAutoRefresh, adRequest);
        WMLogUtil.i("-------loadAd:--status " + playStage);
        // Cleared after filtering and before any notification, so each new loadAd can report one
        // failure even if the previous load already reported one.
        loadFailHandled = false;
        this.adRequest.isLoadToOut = false;
        switch (filterResult) {
            case WindFilterKeepGoing:
                WMLogUtil.i("WindFilterKeepGoing");
                doLoad(adRequest, false,isAutoRefresh);
                break;
            case WindFilterInit: {
                WMLogUtil.e("WindFilterInit");
                // The error depends on whether an app ID was set: with one, init exception;
                // without one, not initialised.
                WindMillError err = !TextUtils.isEmpty(WindMillAd.mAppId) ? WindMillError.ERROR_INIT_EXCEPTION : WindMillError.ERROR_NOT_INIT;
                notifyLoadFail(err);
            }
            break;
            case WindFilterParameter: {
                WMLogUtil.e("WindFilterParameter");
                WindMillError err = WindMillError.ERROR_PLACEMENT_ID_IS_EMPTY;
                notifyLoadFail(err);
            }
            break;
            case WindFilterAdCount:
                WMLogUtil.e("WindFilterAdCount");
                notifyLoadFail(WindMillError.ERROR_AD_COUNT_IS_EMPTY);
                break;
            case WindFilterGdpr:
                WMLogUtil.e("WindFilterGdpr");
                notifyLoadFail(WindMillError.ERROR_GDPR_DENIED);
                break;
            // These two errors leave loadFailHandled false and keep the timers of a load in
            // progress (see notifyLoadFail).
            case WindFilterLoadingBreak:
                WMLogUtil.e("WindFilterLoadingBreak");
                notifyLoadFail(WindMillError.ERROR_AD_LOAD_FAIL_LOADING);
                break;
            case WindFilterLoadInterval:
                WMLogUtil.e("WindFilterLoadInterval");
                notifyLoadFail(WindMillError.ERROR_AD_LOAD_FAIL_INTERVAL);
                break;
            default:
                break;
        }

    }

    /**
     * Marks the load as in progress and clears the previous load's errors, keyed data and cache
     * before any strategy can report. When useLastStrategy is true the existing loader's
     * dispatcher restarts instead of fetching strategies.
     */
    public void doLoad(WindMillAdRequest adRequest, boolean useLastStrategy,boolean isRefresh) {
        adStatus = AdStatus.AdStatusLoading;
        ClientMetadata.setUserId(adRequest.getUserId());

        loadErrors.clear();
        nativeAdsByKey.clear();
        nativeAdCache.clear();
        this.isAutoLoad = isRefresh;
          // adRequest here is the field from the constructor, not the parameter, so the refresh
          // flag goes on the stored request.
          if (this.adRequest!=null) {
              this.adRequest.setRefreshRequest(isRefresh);
          }


        if (!useLastStrategy) {
            WMLogUtil.i(WMLogUtil.TAG, "load ad not use lastStrategy loadId " + loadId);
            strategyList.clear();
            requestStrategy();
        } else {
            WMLogUtil.i(WMLogUtil.TAG, "load ad use lastStrategy loadId " + loadId);
            loadWithLastStrategy();
        }
    }

    /**
     * Starts a new round with a new load ID and clears the ready, preload and cancel state. The
     * loader and its listener are made once per controller and reused, then loadAd is called on
     * the loader with this controller's handler.
     */
    private void requestStrategy() {
        String newLoadId = loadId = UUID.randomUUID().toString();
        adRequest.setLoadId(newLoadId);
        strategiesReady = false;
        preloadListener = null;
        loadCancelled = false;
        if (strategyLoader == null) {
            strategyLoader = new StrategyLoader(this, new StrategyLoader.LoadListener() {
                @Override
                public void onLoadError(WindMillError error, String message, List<AdStrategy> strategies) {
                    strategiesReady = true;
                    if (bidListener != null) {
                        bidListener = null;
                    }
                    if (loadCancelled) {
                        return;
                    }
                    resetStatus();
                    reportStrategyFail(strategies, adRequest);
                    notifyLoadError(error, null, null);
                }

                @Override
                public void onStrategyReady(AdStrategy strategy) {
                    strategy.autoLoad = isAutoLoad;
                    try {
                        WMLogUtil.i("----WMSController--adapterLoadPassFilter: " + needsAsyncLoad(strategy) + " " + strategy.getName());
                        if (strategy.isLoadingAd()) {
                            checkLoadStatus(strategy);
                        } else {
                            String className = AdapterClassUtils.getAdapterClassName(strategy);
                            WMAdBaseAdapter adapter = createAdapter(adRequest, strategy, className, NativeAdController.this);
                            if (needsAsyncLoad(strategy) && adapter != null && !adapter.isLoadSuccess()) {
                                loadOnExecutor(3, strategy);
                            } else {
                                adapterInitAndLoad(strategy);
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onStrategyError(AdStrategy strategy, WindMillError error) {
                    strategy.autoLoad = isAutoLoad;
                    adapterDidFailToLoadAd(null, strategy, new WMAdapterError(error.getErrorCode(), error.getMessage()));
                }

                @Override
                public void onPreloadStart(AdStrategy strategy, PreloadController.PreloadListener listener) {
                    strategy.autoLoad = isAutoLoad;
                    preloadListener = listener;
                    if (needsAsyncLoad(strategy)) {
                        loadOnExecutor(1, strategy);
                    } else {
                        adapterLoadBiddingPrice(strategy, false);
                    }
                }

                @Override
                public void onBiddingStart(AdStrategy strategy, StrategyLoader.BiddingTokenCallback tokenCallback) {
                    strategy.autoLoad = isAutoLoad;
                    adapterLoadBidToken(strategy, tokenCallback);
                }

                @Override
                public void onPriceStart(AdStrategy strategy, StrategyLoader.BiddingPriceCallback priceCallback) {
                    strategy.autoLoad = isAutoLoad;
                    bidListener = priceCallback;
                    if (needsAsyncLoad(strategy)) {
                        loadOnExecutor(2, strategy);
                    } else {
                        adapterLoadBiddingPrice(strategy, true);
                    }
                }

                @Override
                public void onStrategiesReady(List<AdStrategy> strategies, LoadModelInfo model) {
                    strategiesReady = true;
                    strategyList = strategies;
                    loadModelInfo = model;
                }

                @Override
                public void onStrategyFiltered(AdStrategy strategy) {
                    strategy.autoLoad = isAutoLoad;
                    WMLogUtil.i(WMLogUtil.TAG, "------------adapterLoadPassFilterBackup------------" + strategy.getName());
                    if (!strategy.isBackupPreload() && !strategy.isLoadingAd()) {
                        if (needsAsyncLoad(strategy)) {
                            loadOnExecutor(3, strategy);
                        } else {
                            adapterInitAndLoad(strategy);
                        }
                    } else {
                        checkLoadStatus(strategy);
                    }
                }
            });
        }
        strategyLoader.loadAd(adRequest, this, handler);
    }

    /**
     * Turns a strategy's data into the load result. An empty or null list becomes a request
     * failure. The success report, playStage and the dispatcher cancel happen on every call, but
     * the callback fires only when the status moves from Loading to Ready.
     */
    public void adapterLoadSuccess(WMAdBaseAdapter customAdapter, final AdStrategy strategy, final List nativeADDataList) {
        try {
            if (nativeADDataList == null || nativeADDataList.size() == 0) {
                adapterDidFailToLoadAd(customAdapter, strategy, new WMAdapterError(WindMillError.ERROR_AD_REQUEST.getErrorCode(), "adapterDidLoadNativeAdSuccessAd but nativeADDataList size is null"));
                return;
            }
            //上报
            reportLoadSuccess(adRequest, strategyList,strategy, loadId);
            playStage = 1;
            if (strategyLoader != null) {
                strategyLoader.cancelDispatcher();
            }

            //判断播放状态:
            if (this.adStatus == AdStatus.AdStatusReady) {
                WMLogUtil.d("has send notify nativeAd load success, don't do again");
                return;
            } else if (this.adStatus != AdStatus.AdStatusLoading) {
                WMLogUtil.d("not do nativeAd load ad");
                return;
            } else {
                this.adStatus = AdStatus.AdStatusReady;
            }
            cancelTimeouts(handler);
            reportAdLoaded(customAdapter, strategy, strategy.getSigLoadId(), adRequest);
            loadedStrategy = strategy;
            SigmobLog.i("----onLoadSuccess--mIsAutoLoad: " + isAutoLoad + " autoListener:" + (autoAdLoadListener != null) + " " + placementId+" "+loadedStrategy.getName());
            // Manual loads get the data list through postToMain. Auto-refresh loads only tell the
            // auto listener the placement ID, on the calling thread.
            if (!isAutoLoad) {
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onVideoAdLoadSuccess(nativeADDataList, placementId);
                        }
                    }
                });
            } else {
                if (autoAdLoadListener != null) {
                    autoAdLoadListener.onAutoAdLoadSuccess(placementId);
                }
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void notifyPreloadTimeOut(AdStrategy strategy, WMAdapterError error) {
        WMLogUtil.i(WMLogUtil.TAG, "------------notifyPreloadTimeOut------------" + strategy.getName());
        adapterDidFailToLoadAd(getAdapter(strategy), strategy, error);
    }

    /**
     * Removes every pending message, including all timeouts, then takes each strategy's adapter
     * out of AdapterPool and destroys it, and cancels the loader's round. Dropping the callback
     * means results already posted no longer reach the caller.
     */
    public void destroy(boolean finish) {
        try {
            if (null != handler) {
                handler.removeCallbacksAndMessages(null);
            }
            if (strategyList != null) {
                for (AdStrategy tsts : strategyList) {
                    WMAdBaseAdapter adAdapter = getAdapter(tsts);
                    if (adAdapter != null) {
                        WMLogUtil.i(WMLogUtil.TAG, "controller destroy adAdapter " + adAdapter.getClass().getSimpleName());
                        AdapterPool.getInstance().remove(adAdapter);
                        adAdapter.destroy();
                    }
                }
            }
            if (strategyLoader != null) {
                strategyLoader.cancelRound();
            }
            this.playedOfferIds.clear();
            callback = null;
            loadFailHandled = false;
            reportRelease(finish, loadId, adRequest, null);

            onReleaseComplete();
        } catch (Exception e) {
        }
    }


    /**
     * loadFailHandled allows one failure report per load. Manual loads are notified through
     * postToMain and auto loads through the auto listener. With no handler and no auto load,
     * nothing is delivered, but the flag stays set.
     */
    private void notifyLoadFail(final WindMillError error) {
        try {
            if (loadFailHandled) {
                return;
            }
            loadFailHandled = true;
            if (handler != null && !isAutoLoad) {
                // && binds tighter than ||, so this matches a non-null error with either the
                // loading or the interval code. Those come from the filter rejecting a new
                // request, so the running load's timers are left alone.
                if (error != null && error.getErrorCode() == WindMillError.ERROR_AD_LOAD_FAIL_LOADING.getErrorCode()
                        || error != null && error.getErrorCode() == WindMillError.ERROR_AD_LOAD_FAIL_INTERVAL.getErrorCode()) {
                    loadFailHandled = false;
                } else {
                    cancelTimeouts(handler);
                }
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            playStage = 0;
                            callback.onVideoAdLoadFail(error, placementId);
                        }
                    }
                });
            } else if (isAutoLoad) {
                if (autoAdLoadListener != null) {
                    autoAdLoadListener.onAutoAdLoadFail(error, placementId);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 错误原因
     *
     * @param windMillError
     * @param strategy
     * @param filter
     */
    private void notifyLoadError(WindMillError windMillError, AdStrategy strategy, final String filter) {
        // Reports the result together with the loader's waterfall, or null when there is no
        // loader, and then sends the failure.
        try {
            //统计上报
            Object lastStrategy = null;
            if (strategyLoader != null) {
                lastStrategy = strategyLoader.getWaterfall();
            }

            this.reportLoadResult(strategy, lastStrategy, loadId, adRequest, windMillError, filter);
            notifyLoadFail(windMillError);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * execution_scene is "0" once the strategies are ready and "1" during the preload or bid
     * phase. The load ID is the strategy's own ID when a strategy is given.
     */
    private void reportAdError(final AdStrategy strategy, String event, int errorCode, String externalErrorCode, String message) {
        WMLogUtil.i("-------show " + event);
        WindEventReporter.reportError("error", event, adRequest, strategy, strategyLoader, errorCode, externalErrorCode, message, new WindEventReporter.ExtraCallback() {
            @Override
            public void onAddExtra(Object o) {
                if(o instanceof PointEntityWind){
                    PointEntityWind pointEntityWind =  (PointEntityWind)o;
                    pointEntityWind.setExecution_scene(strategiesReady?"0":"1");
                    pointEntityWind.setLoad_id(strategy != null ? strategy.getSigLoadId() : loadId);
                }
            }
        });
    }

    /**
     * Asks the strategy's adapter for a bidding token on the current load ID. When the class name
     * is empty or no adapter is made, it returns without calling okCallback.
     */
    public void adapterLoadBidToken(final AdStrategy adStrategy, final StrategyLoader.BiddingTokenCallback okCallback) {
        try {
            WMLogUtil.i("------------adapterLoadBidToken------------" + adStrategy.getName());
            String className = AdapterClassUtils.getAdapterClassName(adStrategy);
            if (TextUtils.isEmpty(className)) {
                return;
            }
            final WMAdBaseAdapter adapter = createAdapter(adRequest, adStrategy, className, this);
            if (adapter != null) {
                adRequest.setLoadId(loadId);
                adStrategy.setLoadStarted(true);
                adStrategy.setSigLoadId(loadId);
                final WMAdSourceStatusListener listener = getAdSourceStatusListener();
                final AdInfo adInfo = new AdInfo(adStrategy);
                adInfo.fillData(adRequest);
                if (listener != null) {
                    listener.onAdSourceBiddingStart(adInfo);
                }
                // Wraps okCallback so that a success with null results is passed on as a failure
                // with code 1. Every failure also goes to the source-status listener.
                adapter.loadBidding(adInfo, getLoadContext(adStrategy.getChannelId()), adRequest, adStrategy, new StrategyLoader.BiddingTokenCallback() {
                    @Override
                    public void onBiddingSuccess(AdInfo adInfo, AdStrategy tsts, Map<String, String> results) {
                        if (null != results) {
                            if (okCallback != null) {
                                okCallback.onBiddingSuccess(adInfo, tsts, results);
                            }
                        } else {
                            if (okCallback != null) {
                                okCallback.onBiddingFailed(adInfo, tsts,1,"adapterLoadBidToken is null");
                            }
                            if (null != listener) {
                                listener.onAdSourceBiddingFailed(adInfo, new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "adapterLoadBidToken is null"));
                            }
                        }
                    }

                    @Override
                    public void onBiddingFailed(AdInfo adInfo, AdStrategy tsts, int errCode, String msg) {
                        if (okCallback != null) {
                            okCallback.onBiddingFailed(adInfo, tsts,errCode,msg);
                        }
                        if (null != listener) {
                            listener.onAdSourceBiddingFailed(adInfo, new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "adapterLoadBidToken is null"));
                        }
                    }
                });
            }
        } catch (Throwable throwable) {
            WMLogUtil.e(throwable.getMessage());
        }
    }



    /**
     * Restarts dispatching of the strategies already held by the loader. With no loader, an error
     * point is committed and the load fails at once.
     */
    protected void loadWithLastStrategy() {
        if (strategyLoader != null) {
            strategyLoader.startDispatcher();
        } else {
            WindMillError error;
            PointEntityWMError wmError = PointEntityWMError.WindError("error", "load", (error = WindMillError.ERROR_AD_REQUEST).getErrorCode(), "useLastStrategy and mStrategyManager is null");
            wmError.setAdtype(String.valueOf(5));
            wmError.commit();
            error.setMessage("useLastStrategy and mStrategyManager is null");
            notifyLoadFail(error);
        }
    }

    /**
     * Clears the status and the keyed data and resets every strategy. loadErrors and nativeAdCache
     * stay until the next doLoad.
     */
    protected void resetStatus() {
        adStatus = AdStatus.AdStatusNone;
        nativeAdsByKey.clear();
        for (AdStrategy strategy : strategyList) {
            strategy.reset();
        }
    }

    //获取所有广告数据
    public List<WMNativeAdData> getNativeAdList() {
        // Any exception in either path is caught and the method returns null.
        try {
            // Once filled, the cache is returned again with the loaded strategy's expiry
            // refreshed. The ready time is set only on items that have none, so the first read
            // time is kept.
            if (this.nativeAdCache != null && !this.nativeAdCache.isEmpty()) {
                for (int i = 0; i < this.nativeAdCache.size(); i++) {
                    WMNativeAdData nativeADData = this.nativeAdCache.get(i);
                    if (nativeADData != null) {
                        long delayTime = this.loadedStrategy.getExpiredMillis();
                        nativeADData.setExpired_time(delayTime);
                        if (nativeADData.getReadTime() == 0) {
                            nativeADData.setReadyTime(System.currentTimeMillis());
                        }
                    }
                }
                return this.nativeAdCache;
            }

            // Builds the cache from the first strategy, in list order, that has a non-null entry
            // in nativeAdsByKey, and stops there. For example, with strategies [A, B] and only B
            // mapped to [x, y], the result is [x, y] with B's expiry and the current time.
            if (this.strategyList != null && !this.strategyList.isEmpty()) {
                this.nativeAdCache = new ArrayList<>();
                for (int i = 0; i < this.strategyList.size(); i++) {
                    AdStrategy strategy = this.strategyList.get(i);
                    if (strategy != null && nativeAdsByKey != null && nativeAdsByKey.containsKey(strategy.getReportKey())) {
                        List<WMNativeAdData> nativeADDataList = this.nativeAdsByKey.get(strategy.getReportKey());
                        if (nativeADDataList != null) {
                            for (int j = 0; j < nativeADDataList.size(); j++) {
                                WMNativeAdData data = nativeADDataList.get(j);
                                long delayMills = strategy.getExpiredMillis();
                                data.setExpired_time(delayMills);
                                data.setReadyTime(System.currentTimeMillis());
                                this.nativeAdCache.add(data);
                            }
                            return this.nativeAdCache;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        return null;
    }

    @Override
    public List<AdInfo> getReadyAdInfoList() {
        // Makes one AdInfo for each strategy whose report key has stored data. It returns null
        // when nothing is stored and an empty list when no strategy matches a key.
        try {if (nativeAdsByKey != null && nativeAdsByKey.size() > 0) {
            List<AdInfo> readyAds = new ArrayList<>();
            for (Map.Entry<String, List<WMNativeAdData>> entry : nativeAdsByKey.entrySet()) {
                String key = entry.getKey();
                if (strategyList != null && strategyList.size() > 0) {
                    for (int i = 0; i < strategyList.size(); i++) {
                        AdStrategy tsts = strategyList.get(i);
                        if (!TextUtils.isEmpty(tsts.getReportKey()) && tsts.getReportKey().equals(key)) {
                            AdInfo adInfo = new AdInfo(tsts);
                            adInfo.fillData(adRequest);
                            readyAds.add(adInfo);
                        }
                    }
                }
            }
            return readyAds;
        }return null;}catch (Exception e){ e.printStackTrace(); return null;}
    }


    /**
     * Serves both preload (isBidding false) and the bidding price (true); failures go to the bid
     * or preload listener to match. The report key is added to loadingClassNames so loadAdapter
     * does not send the start events for this strategy again.
     */
    public void adapterLoadBiddingPrice(final AdStrategy strategy, final boolean isBidding) {
        try {
            WMLogUtil.i("------adapterLoadBiddingPrice--c2c-" + strategy.getName() + ":" + isBidding);

            String className = AdapterClassUtils.getAdapterClassName(strategy);
            if (TextUtils.isEmpty(className)) {
                notifyLoadPriceFail(isBidding, strategy, new WMAdapterError(WindMillError.ERROR_NOT_FOUND_ADAPTER.getErrorCode(), WindMillError.ERROR_NOT_FOUND_ADAPTER.getMessage()));
                return;
            }
            final WMAdBaseAdapter adapter = createAdapter(adRequest, strategy, className, NativeAdController.this);
            if (adapter != null) {
                reportLoad(strategy);
                adRequest.setLoadId(loadId);
                strategy.setLoadStarted(true);
                strategy.setSigLoadId(loadId);
                loadingClassNames.add(strategy.getReportKey());
                final WMAdSourceStatusListener listener = getAdSourceStatusListener();

                if (null != listener) {
                    AdInfo adInfo = new AdInfo(strategy);
                    adInfo.fillData(adRequest);
                    if (isBidding) {
                        listener.onAdSourceBiddingStart(adInfo);
                    }
                    listener.onAdSourceLoadStart(adInfo);
                }

                AdapterPool.getInstance().add(adapter);

                // Strategies that need the UI are loaded through postToMain; the others are loaded
                // on the calling thread, which may be the executor.
                if(needsUiLoad(strategy)){
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            adapter.loadInnerAd(getLoadContext(strategy.getChannelId()), null, adRequest, strategy, true);
                        }
                    });
                }else{
                    adapter.loadInnerAd(getLoadContext(strategy.getChannelId()), null, adRequest, strategy, true);
                }
            } else {
                notifyLoadPriceFail(isBidding, strategy, new WMAdapterError(WindMillError.ERROR_NOT_FOUND_ADAPTER.getErrorCode(), WindMillError.ERROR_NOT_FOUND_ADAPTER.getMessage()));
            }
        } catch (final Throwable throwable) {
            notifyLoadPriceFail(isBidding, strategy, new WMAdapterError(WindMillError.ERROR_AD_REQUEST.getErrorCode(), throwable.getMessage()));
        }
    }

    /**
     * Returns true only when an HB adapter that already loaded is reused and its success
     * delivered. Starting a normal load, or any failure, returns false. Every failure goes through
     * adapterDidFailToLoadAd.
     */
    public boolean adapterInitAndLoad(AdStrategy strategy) {
        try {
            WMLogUtil.i("-----adapterInitAndLoad--getName: " + strategy.getName());
            String className = AdapterClassUtils.getAdapterClassName(strategy);
            if (TextUtils.isEmpty(className)) {
                adapterDidFailToLoadAd(null, strategy, new WMAdapterError(WindMillError.ERROR_NOT_FOUND_ADAPTER.getErrorCode(), WindMillError.ERROR_NOT_FOUND_ADAPTER.getMessage()));
                return false;
            }
            WMAdBaseAdapter adapter = createAdapter(adRequest, strategy, className, this);
            if (adapter != null) {
                // A failed validation ends the attempt before the load ID is stamped or the load
                // is reported.
                WMAdapterError error = validateAdapter(adapter, strategy);
                if (error != null) {
                    adapterDidFailToLoadAd(adapter, strategy, error);
                    return false;
                }
                adRequest.setLoadId(loadId);
                strategy.setSigLoadId(loadId);
                reportLoad(strategy);
                attachLoadId(adRequest, strategy, loadId);
                if (strategy.isHbBidding()) {
                    if (adapter.isLoadSuccess()) {
                        WMLogUtil.i("Load复用已经Load成功的的adapter:" + strategy.getName() + ":" + strategy.getPlacementId());
                        adapter.updateAdStrategy(strategy);
                        adapterDidLoadAdSuccessAd(adapter, strategy);
                        return true;
                    }
                    // When tryHbRetry takes over, this call starts no load.
                    if (tryHbRetry(strategy)) {
                        return false;
                    }
                }
                loadAdapter(strategy, adapter);
            } else {
                adapterDidFailToLoadAd(null, strategy, new WMAdapterError(WindMillError.ERROR_NOT_FOUND_ADAPTER.getErrorCode(), WindMillError.ERROR_NOT_FOUND_ADAPTER.getMessage()));
            }
        } catch (Throwable throwable) {
            adapterDidFailToLoadAd(null, strategy, new WMAdapterError(WindMillError.ERROR_AD_REQUEST.getErrorCode(), throwable.getMessage()));
        }
        return false;
    }

    // 发送渠道加载超时消息后开始加载
    private void loadAdapter(final AdStrategy strategy, final WMAdBaseAdapter adapter) {
        // Removing before sending keeps one channel timer per strategy. Success and failure cancel
        // it by the same strategy object.
        handler.removeMessages(2000, strategy);
        Message message = Message.obtain(handler, 2000, strategy);
        long timeout;
        if (strategy.getLoadTimeout() != 0) {
            timeout = strategy.getLoadTimeout();
        } else {
            timeout = loadTimeout;
        }
        handler.sendMessageDelayed(message, timeout);
        WMAdSourceStatusListener listener = getAdSourceStatusListener();
        strategy.setLoadStarted(true);
        if (listener != null) {
            AdInfo adInfo = new AdInfo(strategy);
            adInfo.fillData(adRequest);
            // An HB strategy whose key adapterLoadBiddingPrice already registered skips the start
            // events it has already received.
            if (strategy.isHbBidding()) {
                if (!loadingClassNames.contains(strategy.getReportKey())) {
                    listener.onAdSourceBiddingStart(adInfo);
                    listener.onAdSourceLoadStart(adInfo);
                }
            } else {
                listener.onAdSourceLoadStart(adInfo);
            }
        }
        AdapterPool.getInstance().add(adapter);
        // The load runs through postToMain, and the adapter is bound to the strategy only after
        // loadInnerAd returns.
        postToMain(new Runnable() {
            @Override
            public void run() {
                adapter.loadInnerAd(getLoadContext(strategy.getChannelId()), null, adRequest, strategy, false);
                bindLoadingAdapter(strategy, adapter);
            }
        });
    }

    /**
     * Sends a step code to the shared executor, creating it when the weak reference is empty or
     * the executor is shut down. An exception here is caught, and the step is then not dispatched.
     */
    private void loadOnExecutor(int type, AdStrategy strategy) {
        try {
            WeakReference<ExecutorService> reference = sharedExecutorRef;
            if (reference == null || reference.get() == null || sharedExecutorRef.get().isShutdown()) {
                sharedExecutorRef = new WeakReference<>(createExecutor("tobid_native"));
            }
            dispatchLoadStep(sharedExecutorRef.get(), type, strategy, adRequest);
        } catch (Exception e) {
        }
    }

    /**
     * is_minor is "0" for adults and "1" otherwise; is_unpersonalized is "0" when personalised ads
     * are on.
     */
    private void reportLoad(AdStrategy strategy) {
        WindEventReporter.reportAdEvent("load", adRequest, strategy, strategyLoader, new WindEventReporter.ExtraCallback() {
            @Override
            public void onAddExtra(Object o) {
                if(o instanceof PointEntityWind){
                    PointEntityWind pointEntityWind =  (PointEntityWind)o;
                    pointEntityWind.setLoad_id(loadId);
                    pointEntityWind.setIs_out_sdk("1");
                    pointEntityWind.setExecution_scene(strategiesReady?"0":"1");
                    if (null != loadModelInfo) {
                        pointEntityWind.setLoad_model(String.valueOf(loadModelInfo.loadModel));
                        pointEntityWind.setConcurrent_count(String.valueOf(loadModelInfo.concurrentCount));
                    }
                    HashMap<String, String> options = new HashMap<>();
                    options.put("is_minor", PrivacyChecker.getInstance().isAdult() ? "0" : "1");
                    options.put("is_unpersonalized", PrivacyChecker.getInstance().isPersonalizedAdvertisingOn() ? "0" : "1");
                    options.put("active_id", ActiveIdProvider.getInstance().getActiveId());
                    pointEntityWind.setOptions(options);
                }
            }
        });
    }

    // 检查准备状态
    private void checkLoadStatus(AdStrategy adStrategy) {
        // Uses a result the strategy already holds: loaded goes to success, or to failure when no
        // adapter is found, and a stored error goes to failure. A strategy still loading is left
        // to its later adapter callback.
        if (adStrategy.isLoaded()) {
            WMAdBaseAdapter adapter = getAdapter(adStrategy);
            if (adapter != null) {
                adapterDidLoadAdSuccessAd(adapter, adStrategy);
            } else {
                adapterDidFailToLoadAd(getAdapter(adStrategy), adStrategy, new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "sts is not find adapter"));
            }
        } else if (adStrategy.hasLoadError()) {
            WMAdapterError error = adStrategy.getLastError();
            if (error == null) {
                error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "getPreloadAdapterError is null");
            }

            adapterDidFailToLoadAd(getAdapter(adStrategy), adStrategy, error);
        } else {
            WMLogUtil.i(WMLogUtil.TAG, "------------checkLoadStatus------------isLoading------------" + adStrategy.getName());
        }

    }

    @Override
    public void adapterDidLoadAdSuccessAd(final WMAdBaseAdapter adapter, final AdStrategy strategy) {
        WMLogUtil.i("adapterDidLoadNativeAdSuccessAd() called with: strategy = [" + strategy.getName() + "] "+strategiesReady);
        if (!strategiesReady) {
            if (preloadListener != null) {
                preloadListener.onLoadSuccess(strategy, adapter);
            }
            return;
        }
        if (null != strategyList && !strategyList.contains(strategy)){
            WMLogUtil.i(WMLogUtil.TAG, "adapterDidLoadAdSuccessAd but is not current stage");
            return;
        }
        List<WMNativeAdData> nativeADDataList = null;

        // Adapters that are not WMCustomNativeAdapter store a null list, which adapterLoadSuccess
        // turns into a failure.
        if (adapter instanceof WMCustomNativeAdapter) {
            nativeADDataList = ((WMCustomNativeAdapter) adapter).getNativeAdDataList();
        }
        handler.removeMessages(2000, strategy);
        strategy.setIsLoaded(true);
        // A pending backup-preload or preload flag consumes this one success: the flag is cleared
        // and the strategy stays marked loaded for a later status check.
        if (strategy.isBackupPreload()) {
            if (strategy.isBackupPending()) {
                strategy.setBackupPending(false);
                return;
            }
        } else if (strategy.isLoadingAd()) {
            if (preloadListener != null) {
                preloadListener.onTimerCancelled(strategy);
            }
            if (strategy.isPreloadPending()) {
                strategy.setPreloadPending(false);
                return;
            }
        }

        if (adapter != null) {
            strategy.setReadyTime(adapter.getAdapterReadyTime());
        }

        if (nativeAdsByKey != null) {
            nativeAdsByKey.put(strategy.getReportKey(), nativeADDataList);
        }

        // When verifyStrategy refuses, the data stays stored under its key and the success is not
        // delivered here.
        if (!verifyStrategy(strategyLoader, strategy)) {
            return;
        }
         adapterLoadSuccess(adapter,strategy,nativeADDataList);

    }

    @Override
    public void adapterDidLoadBiddingPriceSuccess(WMAdBaseAdapter adapter, AdStrategy strategy, String price) {

        // The price is stored as both the bidding price and the price before the price callback is
        // told.
        if (strategy != null) {
            WMLogUtil.i("adapterDidLoadBiddingPriceSuccess() called with: strategy = [" + strategy.getName() + "], price = [" + price + "]");
            strategy.setBiddingPrice(price);
            strategy.setPrice(price);
            if (bidListener != null) {
                bidListener.onPriceSuccess(strategy, price);
            }
        }
    }
    @Override
    public void adapterDidLoadAdReady(final WMAdBaseAdapter adapter, final AdStrategy strategy) {
        try {
            // The source-status success is sent at most once per strategy through its notified
            // flag. The ready event carries the ad count when the adapter returns a list.
            WMLogUtil.i(WMLogUtil.TAG, "adapterDidLoadNativeAdReady() called with: strategy = [" + strategy.getName() + "] ");

            final WMAdSourceStatusListener listener = getAdSourceStatusListener();
            if (null != listener) {
                if (strategy.isSourceStatusEnabled() && !strategy.isSourceStatusNotified()) {
                    strategy.setSourceStatusNotified(true);
                    AdInfo adInfo = new AdInfo(strategy);
                    adInfo.fillData(adRequest);
                    listener.onAdSourceLoadSuccess(adInfo);
                }
            }
            WindEventReporter.reportAdEvent("ready", adRequest, strategy, strategyLoader, new WindEventReporter.ExtraCallback() {
                @Override
                public void onAddExtra(Object o) {
                    if(o instanceof PointEntityWind){
                        PointEntityWind pointEntityWind =  (PointEntityWind)o;
                        pointEntityWind.setLoad_id(strategy.getSigLoadId());

                            if (adapter instanceof WMCustomNativeAdapter) {
                                List<WMNativeAdData> nativeADDataList = ((WMCustomNativeAdapter) adapter).getNativeAdDataList();
                                if (nativeADDataList != null) {
                                    pointEntityWind.setAd_cnt(String.valueOf(nativeADDataList.size()));
                                }
                            }


                        pointEntityWind.setExecution_scene(strategiesReady?"0":"1");
                        if (null != loadModelInfo) {
                            pointEntityWind.setLoad_model(String.valueOf(loadModelInfo.loadModel));
                            pointEntityWind.setConcurrent_count(String.valueOf(loadModelInfo.concurrentCount));
                        }

                        reportEvent(adapter,pointEntityWind);

                    }
                }
            });

            ReportDispatcher.getInstance().dispatch(0, adRequest.getPlacementId(), strategy, getAdapterExtras(adapter));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void adapterDidAdClick(final WMAdBaseAdapter adapter, final AdStrategy strategy, final Map<String, String> click) {
        WindEventReporter.reportAdEvent("click", adRequest, strategy, strategyLoader, new WindEventReporter.ExtraCallback() {
            @Override
            public void onAddExtra(Object o) {
                if(o instanceof PointEntityWind){
                    PointEntityWind pointEntityWind =  (PointEntityWind)o;
                    pointEntityWind.setLoad_id(strategy.getSigLoadId());
                    if(null != click){
                        pointEntityWind.setOffer_id(click.get("offer_id"));
                    }
                    pointEntityWind.setCurrency_coefficient(String.valueOf(strategy.getPriceScale()));
                    Float currencyRate = strategy.getBidRate();

                    if (currencyRate != null) {
                        pointEntityWind.setExchange_rate(String.valueOf(currencyRate));
                    }
                    try {
                        Map options = adRequest.getOptions();
                        JSONObject json = new JSONObject(options);
                        pointEntityWind.getOptions().put("request_options", json.toString());
                    } catch (Throwable tr) {

                    }
                    pointEntityWind.getOptions().put("active_id", ActiveIdProvider.getInstance().getActiveId());
                    reportEvent(adapter,pointEntityWind);
                }
            }
        });
    }

    @Override
    public void adapterDidAdClickDownload(WMAdBaseAdapter adapter, AdStrategy strategy) {

    }
    @Override
    public void adapterDidPlayEndAd(WMAdBaseAdapter adapter, AdStrategy adStrategy) {

    }

    @Override
    public void adapterDidFailToPlayingAd(WMAdBaseAdapter adapter, final AdStrategy adStrategy, WMAdapterError error) {
        try {
            // Reports the play failure with the adapter error's own codes and message under the
            // "play" event.
            WMLogUtil.d(WMLogUtil.TAG, "adapterDidFailToPlayingAd() called with: strategy = [" + adStrategy.getName() + "] " + error.toString());
            WindMillError wmerror = WindMillError.ERROR_AD_PLAY;
            HashMap errorValue = new HashMap();
            errorValue.put(adStrategy.getName(), error);
            wmerror.setMessage(JSONSerializer.Serialize(errorValue));
            reportAdError(adStrategy, "play", error.getErrorCode(), error.getExternalErrorCode(), error.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    @Override
    public void adapterDidCloseAd(WMAdBaseAdapter adapter, AdStrategy adStrategy) {

    }

    @Override
    public void adapterDidShowLangPageAd(WMAdBaseAdapter adapter, final AdStrategy strategy, final Map<String, String> langPage) {
        String value = null;
        // The offer ID is read from the landing-page map when there is one, and is null otherwise.
        WMLogUtil.i(WMLogUtil.TAG, "adapterDidShowLangPageAd() called with: strategy = [" + strategy.getName() + "]");
        if (langPage != null) {
            value = langPage.get("offer_id");
        }
        final String offerId =value;

        WindEventReporter.reportAdEvent("landing_page_show", adRequest, strategy, strategyLoader, new WindEventReporter.ExtraCallback() {
            @Override
            public void onAddExtra(Object o) {
                if(o instanceof PointEntityWind){
                    PointEntityWind pointEntityWind =  (PointEntityWind)o;
                    pointEntityWind.setLoad_id(strategy.getSigLoadId());
                    pointEntityWind.setOffer_id(offerId);
                }
            }
        });
    }

    @Override
    public void adapterDidFailToLoadAd(WMAdBaseAdapter adapter, final AdStrategy strategy, final WMAdapterError error) {
        // The single failure path. Before the strategies are ready, only the bid or preload
        // listener and the source-status listener hear of it. Afterwards the failure is recorded,
        // backups are tried, the loader is told, and no-fill is reported once every strategy has
        // failed.
        WMLogUtil.e("adapterDidFailToLoadAd() called with: strategy = [" + strategy.getName() + "], error = [" + error + "]");

        if(!strategiesReady){
            if (strategy.isHbBidding()) {
                if (bidListener != null) {
                    bidListener.onPriceFail(strategy, error);
                }
            } else if (strategy.isLoadingAd()) {
                if (preloadListener != null) {
                    preloadListener.onLoadFailed(strategy, error,"ready");
                }
            }

            WMAdSourceStatusListener listener = getAdSourceStatusListener();
            if (null != listener) {
                // Channel timeouts never produce a source-status failure, and each strategy
                // produces at most one.
                if (strategy.isSourceStatusEnabled() && !strategy.isSourceStatusNotified() && error.getErrorCode() != WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT.getErrorCode()) {
                    strategy.setSourceStatusNotified(true);
                    AdInfo adInfo = new AdInfo(strategy);
                    adInfo.fillData(adRequest);
                    listener.onAdSourceLoadFailed(adInfo, error);
                }
            }
            return;
        }


        WMAdSourceStatusListener listener = getAdSourceStatusListener();
        if (null != listener) {
            if (strategy.isSourceStatusEnabled() && !strategy.isSourceStatusNotified() && error.getErrorCode() != WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT.getErrorCode()) {
                strategy.setSourceStatusNotified(true);
                AdInfo adInfo = new AdInfo(strategy);
                adInfo.fillData(adRequest);
                listener.onAdSourceLoadFailed(adInfo, error);
            }
        }

        // Checked before setLoadError below, so only the first failure of a strategy is reported
        // as an error event.
        if(!strategy.hasLoadError()){
            reportAdError(strategy, "ready", error.getErrorCode(), error.getExternalErrorCode(), error.getMessage());
        }


        //如果不在当前循环
        if (null != strategyList && !strategyList.contains(strategy)){

            WMLogUtil.i(WMLogUtil.TAG, "adapterDidFailToLoadAd but is not current stage");
            return;
        }
        handler.removeMessages(2000, strategy);

        // Keyed by name and placement ID, for example "A-p1", so repeated failures of one strategy
        // count once toward the no-fill check.
        loadErrors.put(strategy.getName() + "-" + strategy.getPlacementId(), error);
        strategy.setLoadError(true, error);

        if (strategy.isBackupPreload()) {
            if (strategy.isBackupPending()) {
                strategy.setBackupPending(false);
                return;
            }
        } else if (strategy.isLoadingAd()) {
            if (preloadListener != null) {
                preloadListener.onTimerCancelled(strategy);
            }
            if (strategy.isPreloadPending()) {
                strategy.setPreloadPending(false);
                 return;
            }
        }
        // 看有没有备投
        final AdStrategy tmp = findBackupStrategy(strategyLoader, strategy);

        // A backup whose adapter already holds ad data is delivered as a success, up to 10 times
        // per load. For example, at a count of 9 it is reused and the count becomes 10; the next
        // failure falls through to dispatchStrategyFailure.
        if (tmp != null) {
            WMAdBaseAdapter wfallAdapter = getAdapter(tmp);
            if (wfallAdapter != null && wfallAdapter.getNativeAdDataList() != null && wfallAdapter.getNativeAdDataList().size() > 0
                    && backupRetryCount<10) {
                adapterDidLoadAdSuccessAd(wfallAdapter, tmp); backupRetryCount++; return;
            }


        }

        //失败回调
        if (strategyLoader != null) {
            strategyLoader.dispatchStrategyFailure(strategy);
        }

        // No-fill fires when the number of distinct failure keys equals the number of strategies
        // and the load is still in progress. For example, with 3 strategies the third distinct key
        // triggers it; the error is a copy of ERROR_AD_NO_FILL.
        boolean allStrategyLoadFailed = loadErrors.keySet().size() == strategyList.size();
        if (allStrategyLoadFailed && adStatus == AdStatus.AdStatusLoading) {
            //这里代表所有都加载失败
            resetStatus();
            handler.removeMessages(2000);
            cancelTimeouts(handler);
            WindMillError error2 = WindMillError.ERROR_AD_NO_FILL.copy();
            notifyLoadError(error2, strategy, null);
        }
    }

    /**
     * Sends a price or preload failure to whichever listener started that request.
     */
    private void notifyLoadPriceFail(boolean isBidding, AdStrategy strategy, WMAdapterError error) {
        if (isBidding) {
            if (bidListener != null) {
                bidListener.onPriceFail(strategy, error);
            }
        } else {
            if (preloadListener != null) {
                preloadListener.onLoadFailed(strategy, error,"ready");
            }
        }
    }
    @Override
    public void adapterDidRewardAd(WMAdBaseAdapter adapter, AdStrategy strategy, boolean var) {

    }

    @Override
    public void adapterDidSkipAd(WMAdBaseAdapter adapter, AdStrategy strategy) {

    }

    @Override
    public void adapterDidStartPlayingAd(final WMAdBaseAdapter adapter, final AdStrategy strategy, final Map<String, String> click) {
        playStage = 2;//播放成功
        String value = null;
        WMLogUtil.i(getClass().getSimpleName()+"----adapterDidStartPlayingAd() called with: strategy = [" + strategy.getName() + "]");
        if (click != null) {
            value = click.get("offer_id");
        }
        final String offerId = value;
        if(!TextUtils.isEmpty(offerId) && !playedOfferIds.contains(offerId)){
            playedOfferIds.add(offerId);
            //仅仅记录广告位展现次数
            FreEntity freEntity = new FreEntity(strategy.getChannelId(),adRequest.getPlacementId(),  strategy.getPlacementId());
            FreqController.getInstance().record(freEntity);
        }

        //记录offerid首次展现
        List<WMNativeAdData> nativeAdDataList = getNativeAdList();
        if (nativeAdDataList != null && nativeAdDataList.size() > 0) {

            WMNativeAdData nativeAdData = nativeAdDataList.get(0);
            // For example, if the first item's hashCode() is 12345, only the offer ID "12345"
            // triggers the first-play callback.
            if (!TextUtils.isEmpty(offerId) && offerId.equals(String.valueOf(nativeAdData.hashCode())) && !strategy.isPlayed()) {
                strategy.setIsPlayed(true);
                if (callback != null) {
                    callback.onNativeAdFirstPlay();
                }
            }
        }
        if(adapter!=null){
            strategy.setGroEcpm(adapter.getGroEcpm());
        }

        trackPlayStatus("start", strategy, adRequest);

        WindEventReporter.reportAdEvent("start", adRequest, strategy, strategyLoader, new WindEventReporter.ExtraCallback() {
            @Override
            public void onAddExtra(Object o) {
                if(o instanceof PointEntityWind){
                    PointEntityWind pointEntityWind =  (PointEntityWind)o;
                    pointEntityWind.setLoad_id(strategy.getSigLoadId());
                    pointEntityWind.setEcpm(String.valueOf(strategy.getECpm()));
                    pointEntityWind.setSub_category(String.valueOf(strategy.getSubAdType()));
                    pointEntityWind.setOffer_id(offerId);
                    pointEntityWind.setCurrency_coefficient(String.valueOf(strategy.getPriceScale()));
                    Float currencyRate = strategy.getBidRate();
                    if (currencyRate != null) {
                        pointEntityWind.setExchange_rate(String.valueOf(currencyRate));
                    }
                    try {
                        Map options = adRequest.getOptions();
                        JSONObject json = new JSONObject(options);
                        pointEntityWind.getOptions().put("request_options", json.toString());
                    } catch (Throwable tr) {

                    }

                    if (null != loadModelInfo) {
                        pointEntityWind.setLoad_model(String.valueOf(loadModelInfo.loadModel));
                        pointEntityWind.setConcurrent_count(String.valueOf(loadModelInfo.concurrentCount));
                    }

                    pointEntityWind.getOptions().put("active_id", ActiveIdProvider.getInstance().getActiveId());


                    reportEvent(adapter,pointEntityWind);
                }
            }
        });

        // Dispatches with code 1, where adapterDidLoadAdReady uses 0, together with the adapter's
        // extras.
        ReportDispatcher.getInstance().dispatch(1, adRequest.getPlacementId(), strategy, getAdapterExtras(adapter));
    }

    /**
     * Load success and failure reach it through postToMain. onNativeAdFirstPlay is called directly
     * on the thread that reports that play has started.
     */
    public static interface NativeAdControllerListener {
        public void onVideoAdLoadSuccess(List<WMNativeAdData> nativeADDataList, String placementId);

        public void onVideoAdLoadFail(WindMillError error, String placementId);
        public void onNativeAdFirstPlay();

    }

}
