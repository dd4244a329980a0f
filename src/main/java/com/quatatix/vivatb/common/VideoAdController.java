/*
 * Drives one video ad placement through loading and showing. loadAd either answers at once from a
 * ready ad that is still fresh, or filters the request and starts a StrategyLoader round; that
 * round's listener callbacks create an adapter for each strategy and load it on the main thread or
 * on a shared executor. Adapter results come back through the WMAdConnector callbacks. Before
 * onStrategiesReady they go to the preload or price callbacks; after it, successes fill
 * readyStrategies and move adStatus from Loading to Ready once verifyStrategy allows, and failures
 * lead to backups or, when every strategy has failed, a no-fill error. A Handler on the SDK looper
 * carries the timeouts: codes 1000 and 1001 end the whole load, 2000 ends one source, and 1003 and
 * 1004 go to the base class. showAd shows the first ready strategy in list order that the show
 * callback accepts, and the adapter's play callbacks then send analytics, the server show and
 * reward requests, and notify the play listener.
 */
package com.quatatix.vivatb.common;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowInsets;

import com.quatatix.vivacn.common.ClientMetadata;
import com.quatatix.vivacn.common.json.JSONSerializer;
import com.quatatix.vivacn.common.models.AdStatus;
import com.quatatix.vivatb.WMAdSourceStatusListener;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdConnector;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMAdBaseAdapter;
import com.quatatix.vivatb.models.EventReporter;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.models.FreEntity;
import com.quatatix.vivatb.point.PointEntityWind;
import com.quatatix.vivatb.reward.WMRewardInfo;
import com.quatatix.vivatb.strategy.AdStrategy;
import com.quatatix.vivatb.strategy.AbstractStrategy;
import com.quatatix.vivatb.strategy.FreqController;
import com.quatatix.vivatb.strategy.JsonRequest2;
import com.quatatix.vivatb.strategy.LoadModelInfo;
import com.quatatix.vivatb.strategy.PreloadController;
import com.quatatix.vivatb.strategy.ReportDispatcher;
import com.quatatix.vivatb.strategy.StrategyLoader;
import com.quatatix.vivatb.strategy.WMSdkConfig;
import com.quatatix.vivatb.utils.AdapterClassUtils;
import com.quatatix.vivatb.utils.AdapterPool;
import com.quatatix.vivatb.utils.WindEventReporter;
import com.quatatix.vivatb.utils.crash.CrashReporter;
import com.android.volley.VolleyError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAdController extends AdController implements WMAdConnector {
    /**
     * Per-source load timeout in milliseconds. loadInnerAdWithTimeout uses it only when the
     * strategy's own channel timeout is 0.
     */
    private long loadTimeout = 15000;//单个广告源默认超时时间
    /**
     * Created in showAd only for strategies of ad type 4. The click, download-click and close
     * callbacks consult it when it is non-null.
     */
    private AutoCloseHelper autoCloseHelper = null;
    /**
     * A fresh UUID for every internalLoadAd call. It is stamped onto the request and onto each
     * strategy as its sig load id, and it is the key for ServerRequestCache lookups and for
     * analytics load_id fields.
     */
    private String loadId = "";
    /**
     * Reset by requestLoad and set by the first reward callback of a load, so the server reward
     * request goes out at most once from there. The server show response handlers also read it to
     * decide whether to send the reward request.
     */
    private boolean rewardReported; // 是否已上报激励
    private VideoAdLoadListener loadListener;
    private VideoAdPlayListener playListener;
    private final String placementId;
    private String sceneId; // 场景id
    private String sceneDesc;
    /**
     * Set when the load turns Ready, and zeroed on show, close, reset and in requestLoad. loadAd
     * measures the age of a ready ad against this value.
     */
    private long readyTime;
    /**
     * Cleared on every loadAd. adapterDidStartPlayingAd records event 600 only while it is true.
     */
    private boolean playedFromReady = false;
    private String logTag = "WMVideoAdController"; // log tag
    /**
     * Set by onPreloadStart and cleared at the start of every internalLoadAd. While
     * strategiesReady is false, adapter success and failure for preloaded strategies are reported
     * through it.
     */
    private PreloadController.PreloadListener preloadCallback;
    // 竞价回调
    private StrategyLoader.BiddingPriceCallback biddingCallback;
    /**
     * Created in the constructor on the SDK's looper, so every timeout message and step message
     * below runs on that one thread, in order.
     */
    private Handler timeoutHandler;
    /**
     * Shared by all controller instances. Because only a weak reference is held, runOnExecutor
     * rebuilds the executor whenever it has been collected or shut down.
     */
    private static WeakReference<ExecutorService> executorRef;

    /**
     * Wires the listeners and the request, sets up the collections inherited from the base class,
     * and builds the timeout handler. Messages 1000 and 1001 end the whole load, 1003 and 1004 are
     * passed to the base class, and 2000 carries a single strategy whose own load timed out.
     */
    public VideoAdController(WindMillAdRequest adRequest, VideoAdLoadListener loadListener, VideoAdPlayListener playListener) {
        this.loadListener = loadListener;
        this.playListener = playListener;
        this.strategyList = new ArrayList<>();
        this.readyStrategies = new HashMap<>();
        this.loadErrors = new HashMap<>();
        this.adRequest = adRequest;
        placementId = adRequest.getPlacementId();
        readyTime = 0;
        try {
            timeoutHandler = new Handler(WindMillAd.sharedAds().getTobidHandlerLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // Both codes mean the overall load time ran out and take the same path.
                        case 1000:
                        case 1001:
                            WMLogUtil.e("----loadAd---动态总超时---超时阶段：" + loadStage + "  thread:：" + Thread.currentThread() + " loadId："+ loadId);
                            // The stage is captured before any cleanup, so the failure report
                            // names the stage the load had reached when the timer fired.
                            String prevStage = loadStage;
                            cancelTimeouts(timeoutHandler);
                            // Only a load that is still Loading is ended here; a load that already
                            // reached Ready or was reset ignores a late timeout. The loader is
                            // stopped first so no further strategies are dispatched while the
                            // current one gets a last chance below.
                            if (adStatus == AdStatus.AdStatusLoading) {
                                WMLogUtil.e("-----loadAd--Timeout----" + loadId);
                                //加载超时之后的逻辑处理
                                stopStrategyLoader(strategyLoader);
                                // Before failing, the strategy the loader was on is checked for a
                                // result that already exists; each branch that can deliver one
                                // returns and skips the failure report.
                                AdStrategy strategy = getCurrentStrategy();
                                if (strategy != null) {
                                    strategy.setAdWeight(1);
                                    // For playIndex 1 a bidType 1 strategy is re-run through
                                    // initAndLoadAdapter, and the handler returns only when that
                                    // reused a loaded adapter and delivered success on the spot. A
                                    // bidType 0 strategy that already loaded has its success
                                    // replayed.
                                    if (strategy.getPlayIndex() == 1) {
                                        if (strategy.getBidType() == 1) {
                                            if (initAndLoadAdapter(strategy))
                                                return;
                                        } else if (strategy.getBidType() == 0) {
                                            if (strategy.isShowed()) {
                                                adapterDidLoadAdSuccessAd(getAdapter(strategy), strategy);
                                                // A success that verifyStrategy held back is delivered here.
                                                if (adStatus == AdStatus.AdStatusLoading) onLoadSuccess(getAdapter(strategy), strategy);
                                                return;
                                            }
                                        }
                                    } else {
                                        // For other play indexes, a strategy played before has
                                        // isAdClosed cleared first, because
                                        // adapterDidLoadAdSuccessAd returns early while that flag
                                        // is set, and the success would otherwise be swallowed.
                                        if (strategy.isVideoPlayed()) {
                                            if (strategy.isShowed()) {
                                                strategy.setIsAdClosed(false);
                                                adapterDidLoadAdSuccessAd(getAdapter(strategy), strategy);
                                                if (adStatus == AdStatus.AdStatusLoading) onLoadSuccess(getAdapter(strategy), strategy);
                                                return;
                                            }
                                        } else {
                                            // A strategy not played before whose adapter holds a
                                            // loaded ad goes straight to onLoadSuccess, skipping
                                            // the verifyStrategy gate.
                                            WMAdBaseAdapter adapter = getAdapter(strategy);
                                            if (adapter != null && adapter.isLoadSuccess()) {
                                                onLoadSuccess(adapter, strategy);
                                                return;
                                            }
                                        }
                                    }
                                }

                                // Order matters: dispatching stops, the failure is reported with
                                // the strategy list, and resetStatus sets adStatus to None before
                                // the timeout error is sent. Any adapter success arriving later
                                // then finds the load no longer Loading and is ignored by
                                // onLoadSuccess.
                                if (strategyLoader != null)
                                    strategyLoader.cancelDispatcher();

                                reportLoadFailure(VideoAdController.this.adRequest, strategyList, loadId);

                                //clear准备的广告源
                                resetStatus();

                                notifyLoadFail(WindMillError.ERROR_LOAD_AD_TIME_OUT, null, prevStage);
                            }
                            break;
                        // The step and retry timers belong to the base class; arg1 carries its
                        // value through unchanged.
                        case 1003:
                            scheduleStep(timeoutHandler, msg.arg1);
                            break;
                        case 1004:
                            scheduleRetry(timeoutHandler, msg.arg1);
                            break;
                        // A single source timed out. Its failure uses the channel-timeout code,
                        // which adapterDidFailToLoadAd does not pass on to the ad-source status
                        // listener.
                        case 2000:
                            try {
                                Object obj = msg.obj;
                                if (obj instanceof AdStrategy) {
                                    AdStrategy strategy = (AdStrategy) obj;
                                    adapterDidFailToLoadAd(null, strategy, new WMAdapterError(WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT.getErrorCode(), WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT.getMessage()));
                                }
                            } catch (Throwable e) {
                                WMLogUtil.e("loadAd strategy name" + e.getMessage());
                            }
                            break;
                    }
                }
            };
        } catch (Exception e) {
        }

    }

    private void internalLoadAd(WindMillAdRequest adRequest) {
        // Before the new id is made, the id still held by the current request is copied into its
        // orginLoadId. When a caller passes the same request object again, that object carries
        // both the old and the new id.
        if (!TextUtils.isEmpty(this.adRequest.getLoadId())) {
            this.adRequest.orginLoadId = this.adRequest.getLoadId();
        }
        // Each load gets a new id. Callbacks and server requests tagged with an older id can then
        // be told apart in reports.
        loadId = UUID.randomUUID().toString();
        this.adRequest = adRequest;
        this.adRequest.setLoadId(loadId);
        // Until the loader calls onStrategiesReady or onLoadError, adapter callbacks are routed to
        // the preload and price callbacks rather than the ready path.
        strategiesReady = false;
        preloadCallback = null;
        loadCancelled = false;
        WMLogUtil.i("internalLoadAd loadStrategies loadId " + loadId);
        // The loader and its listener are built once per controller and reused for later loads;
        // each load only calls loadAd on it again.
        if (strategyLoader == null) {
            strategyLoader = new StrategyLoader(this, new StrategyLoader.LoadListener() {
                // The strategy round failed as a whole. strategiesReady is set so late adapter
                // callbacks take the normal path, and nothing is reported when the load was
                // cancelled.
                @Override
                public void onLoadError(WindMillError error, String loadReport, List<AdStrategy> waterfall) {
                    WMLogUtil.i(logTag + "------onStrategyFail " + (waterfall != null ? waterfall.size() : 0));
                    strategiesReady = true;

                    if (biddingCallback != null)
                        biddingCallback = null;

                    if (loadCancelled)
                        return;

                    // Ready strategies from an earlier load are dropped before the failure is
                    // sent, so hasReadyAd cannot report them afterwards.
                    resetStatus();

                    //上报
                    reportStrategyFail(waterfall, adRequest);

                    notifyLoadFail(error, null, null);
                }

                // A strategy that was played before already has a load result or a load in flight,
                // so checkLoadStatus replays it instead of loading again. Other strategies load on
                // the executor as step 3, or here when no async load is needed.
                @Override
                public void onStrategyReady(AdStrategy strategy) {
                    strategy.forceLoad = isAutoLoad;
                    if (WMLogUtil.isEnableLog)
                        WMLogUtil.i(logTag + "---adapterLoadPassFilter: " + strategy.getName() + " id: " + strategy.getPlacementId() + strategy.isVideoPlayed() + " " + needsAsyncLoad(strategy));

                    if (strategy.isVideoPlayed()) {
                        checkLoadStatus(strategy);
                    } else {
                        if (needsAsyncLoad(strategy)) {
                            runOnExecutor(3, strategy);
                        } else {
                            initAndLoadAdapter(strategy);
                        }
                    }
                }

                // A strategy rejected by the loader's filter is treated as a load failure, with no
                // adapter.
                @Override
                public void onStrategyError(AdStrategy strategy, WindMillError error) {
                    WMLogUtil.i(logTag + "-------adapterLoadNoPassFilter--");
                    adapterDidFailToLoadAd(null, strategy, new WMAdapterError(error.getErrorCode(), error.getMessage()));
                }

                // The preload listener is kept for reporting results while strategiesReady is
                // false. The preload runs through loadBiddingPrice with false, either as executor
                // step 1 or directly.
                @Override
                public void onPreloadStart(AdStrategy strategy, PreloadController.PreloadListener listener) {
                    strategy.forceLoad = isAutoLoad;
                    WMLogUtil.i(logTag + "-------adapterPreloadAd-");
                    preloadCallback = listener;
                    if (needsAsyncLoad(strategy)) {
                        runOnExecutor(1, strategy);
                    } else
                        loadBiddingPrice(strategy, false);
                }

                // Token bidding runs on the calling thread; loadBidToken reports the outcome
                // through the given callback.
                @Override
                public void onBiddingStart(AdStrategy strategy, StrategyLoader.BiddingTokenCallback callback) {
                    strategy.forceLoad = isAutoLoad;
                    if (WMLogUtil.isEnableLog)
                        WMLogUtil.i(logTag + "-----adapterLoadBiddingParameter--" + strategy.getName());
                    loadBidToken(strategy, callback);
                }

                // The price callback is kept so that adapterDidLoadBiddingPriceSuccess and
                // failures can answer it. The price load runs as executor step 2 or directly.
                @Override
                public void onPriceStart(AdStrategy strategy, StrategyLoader.BiddingPriceCallback callback) {
                    WMLogUtil.i(logTag + "-------adapterLoadBiddingPrice-");
                    strategy.forceLoad = isAutoLoad;
                    biddingCallback = callback;
                    if (needsAsyncLoad(strategy)) {
                        runOnExecutor(2, strategy);
                    } else
                        loadBiddingPrice(strategy, true);
                }

                // From here on, adapter callbacks take the full success and failure path, and
                // findReadyAdapter and hasReadyAd iterate this list.
                @Override
                public void onStrategiesReady(List<AdStrategy> strategies, LoadModelInfo loadModelInfo) {
                    WMLogUtil.i(logTag + "-------onStrategySuccess-");
                    strategiesReady = true;
                    VideoAdController.this.strategyList = strategies;
                    VideoAdController.this.loadModelInfo = loadModelInfo;
                }

                // Backup strategies that are header-bidding normal or were played before are only
                // checked for an existing result; others load as in onStrategyReady.
                @Override
                public void onStrategyFiltered(AdStrategy strategy) {
                    strategy.forceLoad = isAutoLoad;
                    if (WMLogUtil.isEnableLog)
                        WMLogUtil.i(logTag + "-------adapterLoadPassFilterBackup--: " + strategy.getName());

                    if (strategy.isHbNormal() || strategy.isVideoPlayed()) {
                        checkLoadStatus(strategy);
                    } else {
                        if (needsAsyncLoad(strategy)) {
                            runOnExecutor(3, strategy);
                        } else {
                            initAndLoadAdapter(strategy);
                        }
                    }
                }

            });
        }
        // The loader gets the current request, this controller, and the handler whose message
        // codes the constructor handles.
        strategyLoader.loadAd(this.adRequest, this, timeoutHandler);
    }

    /**
     * loadFailHandled makes a load report at most one failure. For the "already loading" and "load
     * interval" errors the flag is set back to false and the running load's timeouts are kept, so
     * the load that is still in progress can still report its own outcome.
     */
    private void notifyLoadFail(WindMillError error) {
        if (error != null)
            WMLogUtil.i("---LoadFail--mIsAutoLoad " + loadFailHandled + error.getErrorCode() + " " + error.getMessage());

        if (!loadFailHandled) {
            loadFailHandled = true;
            // Manual loads notify the load listener through postToMain; auto loads call
            // autoAdLoadListener directly on the current thread.
            if (timeoutHandler != null && !isAutoLoad) {
                // && binds tighter than ||, so this reads as (non-null and LOADING) or (non-null
                // and INTERVAL); a null error falls to the else branch and cancels the timeouts.
                if (error != null && error.getErrorCode() == WindMillError.ERROR_AD_LOAD_FAIL_LOADING.getErrorCode() ||
                        error != null && error.getErrorCode() == WindMillError.ERROR_AD_LOAD_FAIL_INTERVAL.getErrorCode()) {
                    loadFailHandled = false;
                } else {
                    cancelTimeouts(timeoutHandler);
                }
                //load失败--上层错误回馈
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (loadListener != null) {
                            loadListener.onVideoAdLoadFail(error, placementId);
                        }
                    }
                });
            } else if (isAutoLoad) {
                if (autoAdLoadListener != null)
                    autoAdLoadListener.onAutoAdLoadFail(error, placementId);
            }
        }
    }

    /**
     * Reports the load result together with the dispatcher's current waterfall and the stage, then
     * sends the single-failure notification. An exception in reporting is printed and the
     * notification is skipped.
     */
    private void notifyLoadFail(WindMillError error, AdStrategy strategy, String loadStage) {
        try {
            //上报
            List<AdStrategy> waterfall = strategyLoader != null ? strategyLoader.getDispatcherList() : null;
            reportLoadResult(strategy, waterfall, loadId, adRequest, error, loadStage);
            notifyLoadFail(error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the server show callback, only for requests of ad type 1. Nothing is sent, and no
     * events are reported, when the filtered show URL is empty or the request body is missing.
     */
    private void reportServerShow(ServerRequestInfo requestInfo, AdStrategy strategy, WMAdBaseAdapter adapter) {
        if (requestInfo != null && adRequest != null && adRequest.getAdType() == 1) {
            try {
                JSONObject requestBody = requestInfo.getRequestBody();
                // 过滤(剪贴)参数
                String url = CrashReporter.filterValue(adRequest, strategy.getSigLoadId(), requestInfo.getShowUrl());
                if (!TextUtils.isEmpty(url)) {
                    String reportInfo = "";
                    if (requestBody != null) {
                        String adapterInfo = getAdapterInfo(adapter);
                        if (!TextUtils.isEmpty(adapterInfo)) {
                            // The request body is changed in place, so a later send of the same
                            // ServerRequestInfo carries thirdTransId too.
                            requestBody.put("thirdTransId", adapterInfo);
                        }
                        reportInfo = requestBody.toString();
                    }
                    if (!TextUtils.isEmpty(reportInfo)) {
                        //加入总参
                        if (url.indexOf('?') == -1) {
                            // The shared query string is appended with '?' when the URL has no
                            // query yet, and with '&' when it already has one, so a URL ending in
                            // "/show" becomes "/show?" plus the query string, and "/show?a=1"
                            // becomes "/show?a=1&" plus the query string.
                            url += "?" + WMSdkConfig.getServerQueryString();
                        } else {
                            url += "&" + WMSdkConfig.getServerQueryString();
                        }

                        //埋点监测 server_show_request
                        WindEventReporter.reportAdEvent("server_show_request", adRequest, strategy, strategyLoader, new WindEventReporter.ExtraCallback() {
                            @Override
                            public void onAddExtra(Object configInfo) {
                                if (configInfo instanceof PointEntityWind) {
                                    ((PointEntityWind) configInfo).setLoad_id(loadId);
                                    ((PointEntityWind) configInfo).setOptions(new HashMap<>());
                                }
                            }
                        });

                        // Type 1 marks a show request here, and type 2 marks a reward request in
                        // reportServerReward. The retry count comes from the request info.
                        JsonRequest2.post(url, reportInfo, 1, requestInfo.getRetryCount(), adRequest, new JsonRequest2.JsonRequestCallback() {
                            @Override
                            public void onSuccess() {
                                WMLogUtil.d("WMJsonRequest------------onSuccess");
                                //埋点监测 server_show_response
                                WindEventReporter.reportAdEvent("server_show_response", adRequest, strategy, strategyLoader, new WindEventReporter.ExtraCallback() {
                                    @Override
                                    public void onAddExtra(Object configInfo) {
                                        if (configInfo instanceof PointEntityWind) {
                                            ((PointEntityWind) configInfo).setLoad_id(loadId);
                                            Map<String, String> options = new HashMap<>();
                                            options.put("result", "1");
                                            ((PointEntityWind) configInfo).setOptions(options);
                                        }
                                    }
                                });
                                // Success and error are handled the same way after the event: the
                                // retry flag is set, and if the reward already fired during this
                                // load, the server reward request is sent now, after the show
                                // request has finished.
                                requestInfo.setRetryFlag(1);
                                if (rewardReported) {
                                    reportServerReward(requestInfo, strategy, adapter);
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                WMLogUtil.d("WMJsonRequest------------onErrorResponse:" + error.toString());
                                //埋点监测 server_show_response
                                WindEventReporter.reportAdEvent("server_show_response", adRequest, strategy, strategyLoader, new WindEventReporter.ExtraCallback() {
                                    @Override
                                    public void onAddExtra(Object configInfo) {
                                        if (configInfo instanceof PointEntityWind) {
                                            ((PointEntityWind) configInfo).setLoad_id(loadId);
                                            Map<String, String> options = new HashMap<>();
                                            options.put("result", "0");
                                            options.put("failure_reasons", error.toString());
                                            ((PointEntityWind) configInfo).setOptions(options);
                                        }
                                    }
                                });
                                requestInfo.setRetryFlag(1);
                                if (rewardReported) {
                                    reportServerReward(requestInfo, strategy, adapter);
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds the show-type analytics event. The offer id comes from the adapter's options when
     * present, and load_id is the strategy's sig load id rather than the controller's loadId
     * field.
     */
    private void reportShowEvent(WMAdBaseAdapter adapter, String vact, AdStrategy strategy, Map<String, String> options) {
        String trans_id = null;

        if (options != null) {
            trans_id = options.get("offer_id");
        }

        String reportTag = trans_id;

        WindEventReporter.reportAdEvent(vact, adRequest, strategy, strategyLoader, new WindEventReporter.ExtraCallback() {
            @Override
            public void onAddExtra(Object configInfo) {
                if (configInfo instanceof PointEntityWind) {
                    ((PointEntityWind) configInfo).setLoad_id(strategy.getSigLoadId());
                    ((PointEntityWind) configInfo).setScene_id(sceneId);
                    ((PointEntityWind) configInfo).setScene_desc(sceneDesc);
                    ((PointEntityWind) configInfo).setEcpm(String.valueOf(strategy.getECpm()));
                    ((PointEntityWind) configInfo).setSub_category(String.valueOf(strategy.getSubAdType()));
                    ((PointEntityWind) configInfo).setCurrency_coefficient(String.valueOf(strategy.getPriceScale()));
                    Float bidRate = strategy.getBidRate();
                    if (bidRate != null) {
                        ((PointEntityWind) configInfo).setExchange_rate(String.valueOf(bidRate));
                    }
                    ((PointEntityWind) configInfo).setOffer_id(reportTag);
                    // The request options are serialized as JSON into request_options. A failure
                    // here only drops that entry; the rest of the event is still reported.
                    try {
                        JSONObject jsonObject = new JSONObject(adRequest.getOptions());
                        ((PointEntityWind) configInfo).getOptions().put("request_options", jsonObject.toString());
                    } catch (Throwable throwable) {
                    }

                    if (loadModelInfo != null) {
                        ((PointEntityWind) configInfo).setLoad_model(String.valueOf(loadModelInfo.loadModel));
                        ((PointEntityWind) configInfo).setConcurrent_count(String.valueOf(loadModelInfo.concurrentCount));
                    }
                    // Only the "start" event carries the active id; "vopen" does not.
                    if ("start".equals(vact)) {
                        ((PointEntityWind) configInfo).getOptions().put("active_id", ActiveIdProvider.getInstance().getActiveId());
                    }
                    reportEvent(adapter, (PointEntityWind) configInfo);
                }
            }
        });
    }

    private void reportPlayError(AdStrategy strategy, String rve, int errorCode, String externErrorCode, String errorMessage) {
        WindEventReporter.reportError("error", rve, adRequest, strategy, strategyLoader, errorCode, externErrorCode, errorMessage, new WindEventReporter.ExtraCallback() {
            @Override
            public void onAddExtra(Object configInfo) {
                // execution_scene is "0" once the strategy list is ready and "1" while strategies
                // are still preloading or bidding.
                if (configInfo instanceof PointEntityWind) {
                    ((PointEntityWind) configInfo).setLoad_id(loadId);
                    ((PointEntityWind) configInfo).setExecution_scene(strategiesReady ? "0" : "1");
                }
            }
        });
    }

    /**
     * Sends a preload or price failure to whichever loader callback started it. The preload path
     * always passes the "ready" stage label.
     */
    private void notifyPreloadOrBidFail(boolean isBidding, AdStrategy strategy, WMAdapterError error) {
        if (isBidding) {
            if (biddingCallback != null)
                biddingCallback.onPriceFail(strategy, error);
        } else {
            if (preloadCallback != null)
                preloadCallback.onLoadFailed(strategy, error, "ready");
        }
    }

    /**
     * The type uses the codes handleLoadStep interprets: 1 for preload, 2 for bidding price, 3 for
     * a plain load. A new executor is created whenever the weak reference is empty or the executor
     * has shut down.
     */
    private void runOnExecutor(int type, AdStrategy strategy) {
        try {
            if (executorRef == null || executorRef.get() == null || executorRef.get().isShutdown()) {
                executorRef = new WeakReference<>(createExecutor("tobid_video"));
            } else if (executorRef.get().isShutdown()) {
                executorRef = new WeakReference<>(createExecutor("tobid_video"));
            }
            dispatchLoadStep(executorRef.get(), type, strategy, adRequest);
        } catch (Exception e) {
        }
    }

    /**
     * Play errors reach the listener on the main thread. The listener is checked inside the
     * runnable, so a release that happens before the post runs drops the error.
     */
    private void notifyPlayError(WindMillError error) {
        //error--上层错误回馈
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (playListener != null) {
                    playListener.onVideoAdPlayError(error, placementId);
                }
            }
        });
    }

    /**
     * Sends the server reward request built from the strategy's request JSON. Nothing is sent when
     * the resolved reward URL is empty.
     */
    private void reportServerReward(ServerRequestInfo requestInfo, AdStrategy strategy, WMAdBaseAdapter adapter) {
        String url = requestInfo.getRewardUrl();
        String rewardUrl = CrashReporter.resolveParam(adRequest, strategy.getSigLoadId(), url);
        if (!TextUtils.isEmpty(rewardUrl)) {
            // networkAdType is "5" for render type 1. Otherwise it follows the sub ad type: 2
            // gives "2", 4 gives "4", and anything else gives "1". For example, render type 0 with
            // sub ad type 3 gives "1".
            JSONObject rewardJson = buildRequestJson(strategy);
            try {
                // 服务端激励日志中增加 networkAdType 字段
                rewardJson.put("networkAdType", strategy.getRenderType() == 1 ? "5" : (strategy.getSubAdType() == 2 ? "2" : (strategy.getSubAdType() == 4 ? "4" : "1")));
                // thirdTransId and rewardTimestamp are added only when the adapter reports
                // transaction info.
                String adapterInfo = getAdapterInfo(adapter);
                if (!TextUtils.isEmpty(adapterInfo)) {
                    try {
                        rewardJson.put("thirdTransId", adapterInfo);
                        rewardJson.put("rewardTimestamp", String.valueOf(System.currentTimeMillis()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
            }
            String reportInfo = rewardJson != null ? rewardJson.toString() : "";
            if (!TextUtils.isEmpty(reportInfo)) {
                try {
                    //加入总参
                    if (rewardUrl.indexOf('?') == -1) {
                        rewardUrl += "?" + WMSdkConfig.getServerQueryString();
                    } else {
                        rewardUrl += "&" + WMSdkConfig.getServerQueryString();
                    }

                    //埋点监测 server_reward_request
                    WindEventReporter.reportAdEvent("server_reward_request", adRequest, strategy, strategyLoader, new WindEventReporter.ExtraCallback() {
                        @Override
                        public void onAddExtra(Object configInfo) {
                            if (configInfo instanceof PointEntityWind) {
                                ((PointEntityWind) configInfo).setLoad_id(loadId);
                                ((PointEntityWind) configInfo).setOptions(new HashMap<>());
                            }
                        }
                    });

                    JsonRequest2.post(rewardUrl, reportInfo, 2, requestInfo.getRetryCount(), adRequest, new JsonRequest2.JsonRequestCallback() {
                        @Override
                        public void onSuccess() {
                            WMLogUtil.d("WMJsonRequest------------onSuccess");
                            //埋点监测 server_reward_response
                            WindEventReporter.reportAdEvent("server_reward_response", adRequest, strategy, strategyLoader, new WindEventReporter.ExtraCallback() {
                                @Override
                                public void onAddExtra(Object configInfo) {
                                    if (configInfo instanceof PointEntityWind) {
                                        ((PointEntityWind) configInfo).setLoad_id(loadId);
                                        Map<String, String> options = new HashMap<>();
                                        options.put("result", "1");
                                        ((PointEntityWind) configInfo).setOptions(options);
                                    }
                                }
                            });
                            // The load id is marked reported whether the request succeeded or
                            // failed.
                            ServerRequestCache.getInstance().markReported(loadId);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            WMLogUtil.d("WMJsonRequest------------onErrorResponse:" + error.toString());
                            //埋点监测 server_reward_response
                            WindEventReporter.reportAdEvent("server_reward_response", adRequest, strategy, strategyLoader, new WindEventReporter.ExtraCallback() {
                                @Override
                                public void onAddExtra(Object configInfo) {
                                    if (configInfo instanceof PointEntityWind) {
                                        ((PointEntityWind) configInfo).setLoad_id(loadId);
                                        Map<String, String> options = new HashMap<>();
                                        options.put("result", "0");
                                        options.put("failure_reasons", error.toString());
                                        ((PointEntityWind) configInfo).setOptions(options);
                                    }
                                }
                            });
                            ServerRequestCache.getInstance().markReported(loadId);
                        }
                    });

                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
    }

    // ---------- 加载逻辑 ----------
    private void loadInnerAdWithTimeout(AdStrategy strategy, WMAdBaseAdapter adapter) {
        // A pending per-source timer for this strategy is removed before a new one is armed, so
        // reloading a strategy never leaves two timers running. The delay is the channel timeout
        // when non-zero, else loadTimeout: a channel timeout of 0 gives 15000 ms, and 5000 gives
        // 5000 ms.
        timeoutHandler.removeMessages(2000, strategy);
        Message msg = Message.obtain(timeoutHandler, 2000, strategy);
        timeoutHandler.sendMessageDelayed(msg, strategy.getChannelTimeout() != 0 ? strategy.getChannelTimeout() : loadTimeout);

        // setIsLoaded(true) is what lets adapterDidFailToLoadAd and adapterDidLoadAdReady report
        // this source to the status listener later.
        WMAdSourceStatusListener listener = getAdSourceStatusListener();
        strategy.setIsLoaded(true);
        if (listener != null) {
            AdInfo adInfo = new AdInfo(strategy);
            adInfo.fillData(adRequest);

            // For header-bidding strategies the start callbacks fire only when loadBiddingPrice
            // has not already recorded this report key in loadingClassNames, so one source does
            // not announce bidding and load start twice.
            if (strategy.isHbBidding()) {
                if (!loadingClassNames.contains(strategy.getReportKey())) {
                    listener.onAdSourceBiddingStart(adInfo); // 回调bidding start
                    listener.onAdSourceLoadStart(adInfo);// 回调load start
                }
            } else {
                // 回调load start,normal
                listener.onAdSourceLoadStart(adInfo);
            }
        }

        // The adapter load runs on the main thread. pendingPlay is cleared first, and the adapter
        // is bound as loading after loadInnerAd returns.
        postToMain(new Runnable() {
            @Override
            public void run() {
                WMLogUtil.i("------loadInnerAd: " + strategy.pendingPlay + " " + strategy.getPlacementId());
                strategy.pendingPlay = false;
                adapter.loadInnerAd(getLoadContext(strategy.getChannelId()), null, adRequest, strategy, false);
                bindLoadingAdapter(strategy, adapter);
            }
        });
    }

    /**
     * The filter sees the new autoLoad value directly; isAutoLoad and loadFailHandled are then set
     * so this attempt can report exactly one failure through the right listener.
     */
    private void loadWithFilter(WindMillAdRequest adRequest, boolean autoLoad) {
        FilterResult filterResult = filterBeforeLoad(autoLoad, adRequest);
        this.isAutoLoad = autoLoad;
        loadFailHandled = false;
        WindMillError error;
        switch (filterResult) {
            case WindFilterKeepGoing:
                WMLogUtil.i("WindFilterKeepGoing");
                requestLoad(adRequest, autoLoad);
                break;
            case WindFilterInit:
                WMLogUtil.e("WindFilterInit");
                // Without an app id the SDK was not initialized; with one, initialization failed.
                error = TextUtils.isEmpty(WindMillAd.mAppId) ? WindMillError.ERROR_NOT_INIT : WindMillError.ERROR_INIT_EXCEPTION;
                notifyLoadFail(error);
                break;
            case WindFilterParameter:
                WMLogUtil.e("WindFilterParameter");
                error = WindMillError.ERROR_PLACEMENT_ID_IS_EMPTY;
                notifyLoadFail(error);
                break;
            case WindFilterGdpr:
                WMLogUtil.e("WindFilterGdpr");
                error = WindMillError.ERROR_GDPR_DENIED;
                notifyLoadFail(error);
                break;
            case WindFilterLoadingBreak:
                WMLogUtil.e("WindFilterLoadingBreak");
                error = WindMillError.ERROR_AD_LOAD_FAIL_LOADING;
                notifyLoadFail(error);
                break;
            case WindFilterLoadInterval:
                WMLogUtil.e("WindFilterLoadInterval");
                error = WindMillError.ERROR_AD_LOAD_FAIL_INTERVAL;
                notifyLoadFail(error);
                break;
        }
    }

    /**
     * Reports the "load" analytics event for a strategy. is_minor is "0" for adults and
     * is_unpersonalized is "0" when personalized ads are on, so both fields read "1" in the
     * restricted case.
     */
    private void reportLoadEvent(AdStrategy strategy) {
        WindEventReporter.reportAdEvent("load", adRequest, strategy, strategyLoader, new WindEventReporter.ExtraCallback() {
            @Override
            public void onAddExtra(Object configInfo) {
                if (configInfo instanceof PointEntityWind) {
                    ((PointEntityWind) configInfo).setLoad_id(loadId);
                    ((PointEntityWind) configInfo).setIs_out_sdk("1");
                    ((PointEntityWind) configInfo).setExecution_scene(strategiesReady ? "0" : "1");
                    if (loadModelInfo != null) {
                        ((PointEntityWind) configInfo).setLoad_model(String.valueOf(loadModelInfo.loadModel));
                        ((PointEntityWind) configInfo).setConcurrent_count(String.valueOf(loadModelInfo.concurrentCount));
                    }
                    HashMap<String, String> mapEve = new HashMap<>();
                    mapEve.put("is_minor", PrivacyChecker.getInstance().isAdult() ? "0" : "1");
                    mapEve.put("is_unpersonalized", PrivacyChecker.getInstance().isPersonalizedAdvertisingOn() ? "0" : "1");
                    mapEve.put("active_id", ActiveIdProvider.getInstance().getActiveId());
                    ((PointEntityWind) configInfo).setOptions(mapEve);
                }
            }
        });
    }

    /**
     * Replays an earlier outcome for a strategy dispatched again: an ad that loaded is delivered
     * as a success, and a recorded error as a failure. A strategy with neither is still loading
     * and waits for its adapter callback.
     */
    private void checkLoadStatus(AdStrategy strategy) {
        if (strategy.isShowed()) {
            adapterDidLoadAdSuccessAd(getAdapter(strategy), strategy);
        } else {
            if (strategy.hasLoadError()) {
                WMAdapterError error = strategy.getLastError();
                // A strategy can be marked as failed without a stored error, so a generic
                // adapter-load error is used in its place.
                if (error == null) {
                    error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "getPreloadAdapterError is null");
                }
                adapterDidFailToLoadAd(getAdapter(strategy), strategy, error);
            } else {
                WMLogUtil.i(WMLogUtil.TAG, "------------checkLoadStatus------------isLoading------------" + strategy.getName());
            }
        }
    }

    /**
     * Builds the JSON body shared by the server show and reward requests from the request and the
     * strategy. A JSON error is rethrown unchecked, so callers without a catch block see it as a
     * RuntimeException.
     */
    private JSONObject buildRequestJson(AdStrategy strategy) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", adRequest.getUserId());
            json.put("placementId", adRequest.getPlacementId());
            json.put("ecpm", strategy.getECpm());
            json.put("loadId", strategy.getSigLoadId());
            json.put("channelId", strategy.getChannelId());
            json.put("thirdAppId", strategy.getAppId());
            json.put("thirdPlacementId", strategy.getPlacementId());
            // The SDK version is a fixed string, while gameVersion comes from the host app's
            // metadata.
            json.put("sdkVersion", "4.8.81");
            json.put("gameVersion", ClientMetadata.getInstance().getAppVersion());
            json.put("mask", strategy.getSourceId());
            json.put("timestamp", strategy.getCreateTime());
            json.put("checkMask", strategy.getLoadTimeout());
            json.put("uid", ClientMetadata.getUid());
            if (!TextUtils.isEmpty(strategy.getPriceInfo())) {
                json.put("thirdCodePrice", strategy.getPriceInfo());
                WMLogUtil.d("WMJsonRequest-----pecm- " + strategy.getPriceInfo());
            }
            json.put("custom", JSONSerializer.Serialize(adRequest.getOptions()));
            // Only channel 22 adds thirdRealPlacementId, taken from the strategy's extra info when
            // present.
            if (strategy.getChannelId() == 22 && strategy.getExtraInfo() != null) {
                Object adnNetworkRitId = strategy.getExtraInfo().get("adnNetworkRitId");
                if (adnNetworkRitId != null) {
                    json.put("thirdRealPlacementId", String.valueOf(adnNetworkRitId));
                }
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return json;
    }

    /**
     * Returns null unless the request is of ad type 1. The new info is cached under the strategy's
     * sig load id, which equals loadId after a load, so adapterDidRewardAd's lookup by loadId
     * finds it.
     */
    private ServerRequestInfo createRewardResult(AdStrategy strategy) {
        ServerRequestInfo result = null;
        if (strategy != null && adRequest != null && adRequest.getAdType() == 1) {
            result = new ServerRequestInfo(buildRequestJson(strategy), strategy.getAdSourceName(), strategy.getSourceTag());
            result.setAdClassName(strategy.getAdClassName());
            ServerRequestCache.getInstance().store(strategy.getSigLoadId(), result);
        }
        return result;
    }

    /**
     * Runs a step handed to the executor by runOnExecutor, with the same step numbers used there.
     * Any other number is ignored.
     */
    @Override
    protected void handleLoadStep(int step, AdStrategy strategy) {
        if (step == 1) {
            // preload
            loadBiddingPrice(strategy, false);
        } else if (step == 2) {
            // 竞价
            loadBiddingPrice(strategy, true);
        } else if (step == 3) {
            // 非竞价
            initAndLoadAdapter(strategy);
        }
    }

    /**
     * Shows the first usable ready ad. Exceptions thrown outside the show callback are swallowed,
     * so a failed show gives no callback in that case.
     */
    public void showAd(final Activity activity, final HashMap<String, String> options) {
        try {
            // getRootWindowInsets exists from API 23, so older devices skip recording the insets.
            if (activity != null && Build.VERSION.SDK_INT >= 23) {
                WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                if (windowInsets != null)
                    ClientMetadata.getInstance().setWindInsets(windowInsets);
            }
            // Every adapter this controller holds is registered in the pool before the search;
            // close and release take them out again.
            ConcurrentHashMap<String, WMAdBaseAdapter> adapterMap = getAdapterMap();
            if (adapterMap != null) {
                for (WMAdBaseAdapter adapter : adapterMap.values()) {
                    AdapterPool.getInstance().add(adapter);
                }
            }

            findReadyAdapter(new ShowCallback() {
                @Override
                public void onError(WindMillError error) {
                    notifyPlayError(error);
                }

                // Returning false makes findReadyAdapter keep searching, and returning true stops
                // it.
                @Override
                public boolean onAdapterReady(WMAdBaseAdapter adapter, AdStrategy strategy) {
                    try {
                        // Strategies with sub ad type 5 are never shown from here; the search
                        // moves on to the next ready strategy.
                        if (strategy != null && strategy.getSubAdType() == 5)
                            return false;
                        if (adapter != null && strategy != null) {
                            // Setting Playing first means hasReadyAd, getReadyAdInfoList and a
                            // second showAd all treat the placement as not ready while this ad is
                            // showing.
                            adStatus = AdStatus.AdStatusPlaying;
                            adInfo = new AdInfo(strategy);
                            adInfo.fillData(adRequest);
                            notifyBiddingResults(strategy);
                            // Zeroing readyTime makes the next loadAd treat any remaining ready ad
                            // as expired.
                            readyTime = 0;
                            strategy.resetReadyTime();
                            // Scene options become part of the strategy and of the request
                            // options, so later events and server request bodies carry them.
                            if (options != null) {
                                sceneId = options.get("scene_id");
                                sceneDesc = options.get("scene_desc");
                                strategy.setOptionMap(options);
                                try {
                                    if (adRequest != null && adRequest.getOptions() != null) {
                                        adRequest.getOptions().putAll(options);
                                    }
                                } catch (Exception e) {
                                    WMLogUtil.i("------getReadyAdapter--putAll: " + e);
                                }
                            }
                            reportShowEvent(null, "vopen", strategy, null);
                            postToMain(new Runnable() {
                                @Override
                                public void run() {
                                    // For ad type 4 the auto-close helper is armed before the ad
                                    // is shown; when it fires it runs the normal close callback
                                    // for this adapter.
                                    if (strategy.getAdType() == 4) {
                                        autoCloseHelper = new AutoCloseHelper(adapter.getChannelId(), loadId);
                                        autoCloseHelper.schedule(strategy.getMaxTryCount(), strategy.isPlayed(), () -> adapterDidCloseAd(adapter, strategy));
                                    }
                                    adapter.showInnerAd(activity, null, strategy);
                                }
                            });
                            return true;
                        } else {
                            // A strategy reported as ready with no adapter becomes a play error,
                            // and false lets the search continue.
                            WindMillError errorPlay = WindMillError.ERROR_NOT_FOUND_ADAPTER;
                            reportPlayError(null, "play", errorPlay.getErrorCode(), "", errorPlay.getMessage());
                            notifyPlayError(errorPlay);
                        }
                    } catch (Exception e) {
                    }
                    return false;
                }
            });


        } catch (Exception e) {

        }
    }

    /**
     * Answers with success and no new network load when an ad is ready and younger than the
     * configured ready expiry. For example, an expiry of 1800000 ms and an ad made ready 600000 ms
     * ago give 600000 < 1800000, so success is posted at once.
     */
    public void loadAd(WindMillAdRequest request, boolean isAutoLoad) {
        boolean hasReady = hasReadyAd();
        playedFromReady = false;
        WMLogUtil.i(logTag + "------loadAd--是否存在ready广告:" + hasReady);
        readyFound = false;
        WMLogUtil.i(WMLogUtil.TAG, "------------loadAd------------是否存在ready广告:" + hasReady);
        if (hasReady) {
            long readyExpired = WMSdkConfig.sharedInstance().getReadyExpired();
            boolean isValid = System.currentTimeMillis() - readyTime < readyExpired;
            WMLogUtil.i(WMLogUtil.TAG, "------------loadAd------------已ready广告是否在有效期:" + readyExpired);
            if (isValid) {
                // The fresh request is applied to the ready ad. The success goes to loadListener
                // even for auto loads.
                applyReadyRequest(request);
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (loadListener != null) {
                            loadListener.onVideoAdLoadSuccess(placementId);
                        }
                    }
                });
                return;
            }
        }

        // When nothing is ready, or the ready ad has aged out, a full load starts through the
        // filter.
        loadWithFilter(request, isAutoLoad);
    }

    /**
     * Checks three preconditions in order: adStatus is Ready, the strategy list is not empty, and
     * the ready map is not empty. Each failure goes to the callback as its own error and stops the
     * search.
     */
    public void findReadyAdapter(ShowCallback callback) {
        if (adStatus != AdStatus.AdStatusReady) {
            WMLogUtil.e("adStatus not ready  is " + adStatus);
            if (callback != null) {
                callback.onError(WindMillError.ERROR_AD_NOT_READY);
            }
            return;
        }
        if (this.strategyList.isEmpty()) {
            WMLogUtil.e("strategies is empty");
            if (callback != null) {
                callback.onError(WindMillError.ERROR_NULL_STRATEGY);
            }
            return;
        }
        if (readyStrategies.isEmpty()) {
            WMLogUtil.e("readyList is empty");
            if (callback != null) {
                callback.onError(WindMillError.ERROR_AD_NOT_READY);
            }
            return;
        }

        WindMillError lastError = null;
        // Strategies are tried in list order, and only those also held in readyStrategies are
        // considered. Each one skipped because it expired, failed the filter or has no ready
        // adapter is reported as a play error.
        for (AdStrategy strategy : strategyList) {
            AdEventCallback eventCallback = getEventCallback();
            // The filter result is replaced for every strategy in the list, ready or not, so the
            // error given to the callback at the end reflects the last strategy checked.
            lastError = AbstractStrategy.checkFilter(strategy, eventCallback != null ? eventCallback.getFilter() : null);
            if (readyStrategies.containsValue(strategy)) {
                WindMillError error = null;

                if (!strategy.isExpired() && lastError == null) {
                    final WMAdBaseAdapter adapter = getAdapter(strategy);
                    if (adapter != null && adapter.isReady(strategy)) {
                        WMLogUtil.i(WMLogUtil.TAG, "getReadyAdapter isReady true " + strategy.getName() + " load Id " + loadId);
                        // A callback that returns false lets the loop try later strategies.
                        if (callback != null && callback.onAdapterReady(adapter, strategy)) {
                            return;
                        }
                    } else {
                        // 仍然没有ready的广告
                        error = WindMillError.ERROR_AD_PLAY_NETWORK_NOT_READY;
                    }
                } else {
                    // 网络未ready的错误码上报
                    error = lastError != null ? lastError : WindMillError.ERROR_AD_PLAY_NETWORK_EXPIRED;
                }
                if (error != null) {
                    reportPlayError(strategy, "play", error.getErrorCode(), "", error.getMessage());
                }
            }
        }
        // When no strategy was shown, the callback gets the last filter error, or "not ready" when
        // the last strategy passed the filter.
        if (callback != null) {
            if (lastError != null) {
                callback.onError(lastError);
            } else {
                callback.onError(WindMillError.ERROR_AD_NOT_READY);
            }
        }
    }

    /**
     * Reports the success and stops the dispatcher on every call, but notifies only once: a second
     * success while Ready is ignored, and so is a success after a reset or during play.
     */
    public void onLoadSuccess(WMAdBaseAdapter adapter, AdStrategy strategy) {
        reportLoadSuccess(adRequest, strategyList, strategy, loadId);
        if (strategyLoader != null)
            strategyLoader.cancelDispatcher();

        if (adStatus == AdStatus.AdStatusReady) {
            WMLogUtil.d("has send notify videoAd load success, don't do again");
            return;
        }

        if (adStatus == AdStatus.AdStatusLoading) {
            adStatus = AdStatus.AdStatusReady;
            // Cancelling the timeouts here keeps the total-timeout message from failing a load
            // that has already succeeded.
            cancelTimeouts(timeoutHandler);
            // This timestamp is what loadAd compares against the ready expiry.
            readyTime = System.currentTimeMillis();
            EventReporter.addEvent(400, adRequest, strategy, CrashReporter.entries);

            //监测上报
            reportAdLoaded(adapter, strategy, loadId, adRequest);

            WMLogUtil.i(logTag + "--mIsAutoLoad:LoadAdSuccess " + isAutoLoad + " " + (autoAdLoadListener != null));

            // Manual loads get the success posted to the main thread; auto loads call
            // autoAdLoadListener directly on the current thread.
            if (!isAutoLoad) {
                //load成功--上层成功回馈
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (loadListener != null) {
                            loadListener.onVideoAdLoadSuccess(placementId);
                        }
                    }
                });
            } else {
                //自动loadsuccess回调
                if (autoAdLoadListener != null) {
                    autoAdLoadListener.onAutoAdLoadSuccess(placementId);
                }
            }
        } else {
            WMLogUtil.d("not do videoAd load ad");
        }
    }

    /**
     * A preload that timed out is handled like any other adapter load failure for that strategy.
     */
    @Override
    public void notifyPreloadTimeOut(AdStrategy strategy, WMAdapterError error) {
        WMLogUtil.i(WMLogUtil.TAG, "------------notifyPreloadTimeOut------------" + strategy.getName());
        adapterDidFailToLoadAd(getAdapter(strategy), strategy, error);
    }

    /**
     * Fetches a bidding token. The adapter is stamped with the current loadId and marked loaded
     * before the bidding start callback. A success without token data is turned into a failure
     * with value 1, so the loader never receives a null token.
     */
    public void loadBidToken(AdStrategy strategy, StrategyLoader.BiddingTokenCallback callback) {
        try {
            String className = AdapterClassUtils.getAdapterClassName(strategy);
            WMLogUtil.i("---adapterLoadBidToken- " + strategy.getName() + " " + className);
            if (!TextUtils.isEmpty(className)) {
                //初始化广告适配器
                WMAdBaseAdapter adapter = createAdapter(adRequest, strategy, className, this);

                if (adapter != null) {
                    adRequest.setLoadId(loadId);
                    strategy.setSigLoadId(loadId);
                    strategy.setIsLoaded(true);

                    WMAdSourceStatusListener listener = getAdSourceStatusListener();
                    AdInfo adInfo = new AdInfo(strategy);
                    adInfo.fillData(adRequest);
                    if (listener != null) {
                        listener.onAdSourceBiddingStart(adInfo);
                    }

                    adapter.loadBidding(adInfo, getLoadContext(strategy.getChannelId()), adRequest, strategy, new StrategyLoader.BiddingTokenCallback() {
                        @Override
                        public void onBiddingFailed(AdInfo adInfo, AdStrategy strategy, int value, String message) {
                            if (callback != null)
                                callback.onBiddingFailed(adInfo, strategy, value, message);

                            if (listener != null)
                                listener.onAdSourceBiddingFailed(adInfo, new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "adapterLoadBidToken is null"));
                        }

                        @Override
                        public void onBiddingSuccess(AdInfo adInfo, AdStrategy strategy, Map<String, String> tokenInfo) {
                            if (tokenInfo == null) {
                                if (callback != null)
                                    callback.onBiddingFailed(adInfo, strategy, 1, "adapterLoadBidToken is null");

                                if (listener != null)
                                    listener.onAdSourceBiddingFailed(adInfo, new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "adapterLoadBidToken is null"));
                            } else {
                                if (callback != null)
                                    callback.onBiddingSuccess(adInfo, strategy, tokenInfo);
                            }
                        }
                    });
                }
            }
        } catch (Throwable e) {
            WMLogUtil.e(e.getMessage());
        }
    }

    /**
     * Loads a strategy for its price when biddingPrice is true, or as a preload when false.
     * Failures go back through notifyPreloadOrBidFail to whichever callback started it.
     */
    public void loadBiddingPrice(AdStrategy strategy, boolean biddingPrice) {
        try {
            WMLogUtil.i("-------------adapterLoadBiddingPrice------------" + strategy.getName() + " " + strategy.getChannelId() + ":" + biddingPrice);
            String className = AdapterClassUtils.getAdapterClassName(strategy);
            if (TextUtils.isEmpty(className)) {
                WindMillError error = WindMillError.ERROR_NOT_FOUND_ADAPTER;
                notifyPreloadOrBidFail(biddingPrice, strategy, new WMAdapterError(error.getErrorCode(), error.getMessage()));
                return;
            }

            // 初始化广告适配器
            final WMAdBaseAdapter adapter = createAdapter(adRequest, strategy, className, VideoAdController.this);
            if (adapter != null) {
                reportLoadEvent(strategy);
                adRequest.setLoadId(loadId); // 无论什么策略，都填充同一个loadId
                strategy.setSigLoadId(loadId); // 无论什么策略，都填充同一个loadId
                strategy.setIsLoaded(true);
                // Recording the report key makes loadInnerAdWithTimeout skip repeating the start
                // callbacks when this header-bidding strategy is loaded again later.
                loadingClassNames.add(strategy.getReportKey());

                WMAdSourceStatusListener listener = getAdSourceStatusListener();
                if (listener != null) {
                    AdInfo adInfo = new AdInfo(strategy);
                    adInfo.fillData(adRequest);
                    // Only the price path announces bidding start; both paths announce load start.
                    if (biddingPrice) {
                        listener.onAdSourceBiddingStart(adInfo);
                    }
                    listener.onAdSourceLoadStart(adInfo);
                }

                // The adapter receives the biddingPrice flag, so it knows whether to report a
                // price. Unlike loadInnerAdWithTimeout, no per-source 2000 timer is armed here.
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        adapter.loadInnerAd(getLoadContext(strategy.getChannelId()), null, adRequest, strategy, biddingPrice);
                    }
                });
            } else {
                WindMillError error = WindMillError.ERROR_NOT_FOUND_ADAPTER;
                notifyPreloadOrBidFail(biddingPrice, strategy, new WMAdapterError(error.getErrorCode(), error.getMessage()));
            }
        } catch (Throwable e) {
            // Any throwable, including one from adapter creation, becomes an ad-request error for
            // the waiting callback.
            notifyPreloadOrBidFail(biddingPrice, strategy, new WMAdapterError(WindMillError.ERROR_AD_REQUEST.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * Tears the controller down. Messages are removed first so no timeout fires during teardown,
     * then every adapter for the strategy list is taken out of the pool and destroyed, the loader
     * round is cancelled, and the listeners are cleared.
     */
    public void releaseResources(boolean abandon) {
        // remove handler 的 message
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }

        if (strategyList != null) {
            for (AdStrategy strategy : strategyList) {
                WMAdBaseAdapter adapter = getAdapter(strategy);
                if (adapter != null) {
                    WMLogUtil.i("---controller destroy adAdapter " + adapter.getClass().getSimpleName());
                    AdapterPool.getInstance().remove(adapter);
                    adapter.destroy();
                }
            }
        }

        //clear相关广告源引用
        if (strategyLoader != null) {
            strategyLoader.cancelRound();
        }
        //clear监听,釋放上層引用;
        loadListener = null;
        // The runnables already posted check these listeners again, so callbacks arriving after
        // release are dropped rather than delivered to the host.
        playListener = null;
        setAdSourceStatusListener((WMAdSourceStatusListener) null);

        //reset
        loadFailHandled = false;

        // The release is reported with the abandon flag and the last loadId before the base class
        // finishes.
        reportRelease(abandon, loadId, adRequest, null);
        onReleaseComplete();
    }

    /**
     * Returns true only when an adapter that already holds a loaded, unexpired ad was reused and
     * success was delivered synchronously. A started load, a failure and a retry all return false,
     * which is why the total-timeout handler returns only on true.
     */
    public boolean initAndLoadAdapter(AdStrategy strategy) {
        try {
            WMLogUtil.i("-----adapterInitAndLoad------" + strategy.getName() + " id: " + strategy.getChannelId() + " ");
            String className = AdapterClassUtils.getAdapterClassName(strategy);
            if (TextUtils.isEmpty(className)) {
                WindMillError error = WindMillError.ERROR_NOT_FOUND_ADAPTER;
                adapterDidFailToLoadAd(null, strategy, new WMAdapterError(error.getErrorCode(), error.getMessage()));
                return false;
            }
            // 初始化广告适配器
            WMAdBaseAdapter adapter = createAdapter(adRequest, strategy, className, VideoAdController.this);
            if (adapter != null) {
                // 校验adapter&strategy，返回error
                WMAdapterError error = validateAdapter(adapter, strategy);
                // A validation error fails the strategy before any id is stamped or any load is
                // reported.
                if (error != null) {
                    adapterDidFailToLoadAd(adapter, strategy, error);
                    return false;
                }
                adRequest.setLoadId(loadId); // 无论什么策略，都填充同一个loadId
                strategy.setSigLoadId(loadId); // 无论什么策略，都填充同一个loadId
                reportLoadEvent(strategy);
                // loadId is stamped on the request and the strategy before the load event and
                // attachLoadId, so all of them carry the same id for this round.
                attachLoadId(adRequest, strategy, loadId);

                // An expiry of 0 or less never expires. Otherwise the loaded ad must be no older
                // than the expiry: with 1800000 ms and an adapter ready 2000000 ms ago, isValid is
                // false.
                boolean isValid = strategy.getExpiredMillis() <= 0 || System.currentTimeMillis() - adapter.getAdapterReadyTime() <= strategy.getExpiredMillis();
                WMLogUtil.i(logTag + (System.currentTimeMillis() - adapter.getAdapterReadyTime()) + "-----adapterInitAndLoad---" + strategy.getExpiredMillis());
                if (strategy.isHbBidding())
                {
                    if (adapter.isLoadSuccess()) { // HB广告源可以复用(onLoadSuc)
                        if (!isValid) { // 已过期
                            adapterDidFailToLoadAd(adapter, strategy, new WMAdapterError(WindMillError.ERROR_AD_REQUEST.getErrorCode(), "HB广告源加载后虽然处于Ready状态,但是已过期"));
                            return false;
                        }
                        AdapterClassUtils.isGdtPlatform(strategy.getChannelId());
                        WMLogUtil.i("---HB广告源Load复用已经ready的adapter:" + strategy.getName() + ":" + strategy.getPlacementId());
                        // A header-bidding reuse goes straight to success without the ready
                        // callback used for the non-bidding reuse below.
                        adapterDidLoadAdSuccessAd(adapter, strategy);
                        return true;
                    } else {
                        // When tryHbRetry takes over, no load starts here; otherwise the strategy
                        // falls through to a fresh load with timeout.
                        WMLogUtil.i("HB广告源加载后但是不是Ready状态:" + strategy.getName() + ":" + strategy.getPlacementId());
                        if (tryHbRetry(strategy)) {
                            return false;
                        }
                    }
                } else {
                    if (adapter.isLoadSuccess() && isValid) { // ready + 未过期
                        // For this platform a reused ad is flagged pendingPlay on the strategy and
                        // isGdtLoadSuc on the adapter. loadInnerAdWithTimeout clears pendingPlay
                        // when it loads again.
                        if (AdapterClassUtils.isGdtPlatform(strategy.getChannelId())) {
                            strategy.pendingPlay = true;
                            adapter.isGdtLoadSuc = true;
                        }
                        WMLogUtil.i("Load复用已经ready的adapter:" + strategy.getName() + ":" + strategy.getPlacementId());
                        // A reused non-bidding ad gets the ready callback first, then success, in
                        // the same order a fresh adapter load would produce.
                        adapterDidLoadAdReady(adapter, strategy);
                        adapterDidLoadAdSuccessAd(adapter, strategy);
                        return true;
                    }
                }
                // Reached for a bidding strategy that is not loaded and not retried, or a
                // non-bidding strategy that is not loaded or has expired.
                loadInnerAdWithTimeout(strategy, adapter);
            } else {
                WindMillError error = WindMillError.ERROR_NOT_FOUND_ADAPTER;
                adapterDidFailToLoadAd(null, strategy, new WMAdapterError(error.getErrorCode(), error.getMessage()));
            }
        } catch (Throwable e) {
            adapterDidFailToLoadAd(null, strategy, new WMAdapterError(WindMillError.ERROR_AD_REQUEST.getErrorCode(), e.getMessage()));
        }
        return false;
    }

    /**
     * Reports a click. The listener runs on the host activity's UI thread when an activity is
     * known, and on the calling thread otherwise.
     */
    @Override
    public void adapterDidAdClick(WMAdBaseAdapter adapter, final AdStrategy strategy, Map<String, String> extraInfo) {
        // The auto-close helper is told about the click before anything else.
        if (null != autoCloseHelper) {
            autoCloseHelper.onAdClick();
        }

        WindEventReporter.reportAdEvent("click", adRequest, strategy, strategyLoader, new WindEventReporter.ExtraCallback() {
            @Override
            public void onAddExtra(Object configInfo) {
                if (configInfo instanceof PointEntityWind) {
                    ((PointEntityWind) configInfo).setScene_id(sceneId);
                    ((PointEntityWind) configInfo).setScene_desc(sceneDesc);
                    ((PointEntityWind) configInfo).setLoad_id(loadId);
                    ((PointEntityWind) configInfo).setCurrency_coefficient(String.valueOf(strategy.getPriceScale()));
                    Float bidRate = strategy.getBidRate();
                    if (bidRate != null) {
                        ((PointEntityWind) configInfo).setExchange_rate(String.valueOf(bidRate));
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(adRequest.getOptions());
                        ((PointEntityWind) configInfo).getOptions().put("request_options", jsonObject.toString());
                    } catch (Throwable throwable) {
                    }
                    ((PointEntityWind) configInfo).getOptions().put("active_id", ActiveIdProvider.getInstance().getActiveId());
                    reportEvent(adapter, (PointEntityWind) configInfo);
                }
            }
        });

        trackStrategy(adRequest, strategy);
        if (playListener != null) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again inside the runnable because releaseResources may clear the
                        // listener before it runs.
                        if (playListener != null) {
                            playListener.onVideoAdClicked(adInfo);
                        }
                    }
                });
            } else {
                playListener.onVideoAdClicked(adInfo);
            }
        }
    }

    /**
     * Only the auto-close helper is told about download clicks; no event or listener call follows.
     */
    @Override
    public void adapterDidAdClickDownload(WMAdBaseAdapter adapter, AdStrategy strategy) {
        if (null != autoCloseHelper) {
            autoCloseHelper.onDownloadClick();
        }
    }

    /**
     * Handles the close of a shown ad. The adapter leaves the pool, readyTime is cleared, the
     * close event is reported, and the listener is told on the main thread.
     */
    @Override
    public void adapterDidCloseAd(WMAdBaseAdapter adapter, final AdStrategy strategy) {
        EventReporter.addEvent(1000, adRequest, strategy, CrashReporter.entries);

        AdapterPool.getInstance().remove(adapter);
        if (null != autoCloseHelper) {
            // When the auto-close helper says this close should not count, the method stops after
            // the pool removal: no close event is sent and the listener is not called.
            if (autoCloseHelper.checkClose(adapter.getChannelId(), loadId)) {
                return;
            }
            autoCloseHelper.onClose();
        }
        readyTime = 0;

        WindEventReporter.reportAdEvent("close", adRequest, strategy, strategyLoader, new WindEventReporter.ExtraCallback() {
            @Override
            public void onAddExtra(Object configInfo) {
                if (configInfo instanceof PointEntityWind) {
                    ((PointEntityWind) configInfo).setLoad_id(loadId);
                    ((PointEntityWind) configInfo).setScene_id(sceneId);
                    ((PointEntityWind) configInfo).setScene_desc(sceneDesc);
                    // Only ad type 4 reports whether the close came from the auto-close helper.
                    if (strategy.getAdType() == 4) {
                        ((PointEntityWind) configInfo).getOptions().put("auto_close", (autoCloseHelper != null && autoCloseHelper.isAutoClosed()) ? "1" : "0");
                    }
                    ((PointEntityWind) configInfo).getOptions().put("active_id", ActiveIdProvider.getInstance().getActiveId());
                    reportEvent(adapter, (PointEntityWind) configInfo);
                }
            }
        });

        postToMain(new Runnable() {
            @Override
            public void run() {
                trackStrategy(adRequest, strategy);
                if (playListener != null) {
                    playListener.onVideoAdClosed(adInfo);
                }
            }
        });
    }

    /**
     * Handles one strategy's load failure in two phases. Before onStrategiesReady the error goes
     * to the price or preload callback and to the status listener, and the method stops. After it,
     * the error is recorded and may lead to a backup success, the next strategy, or the final
     * no-fill error.
     */
    @Override
    public void adapterDidFailToLoadAd(WMAdBaseAdapter adapter, AdStrategy strategy, WMAdapterError error) {
        WMLogUtil.e("adapterDidFailToLoadAd() called with: strategy = [" + strategy.getName() + "], error = [" + error + "]");
        if (!strategiesReady) {
            if (strategy.isHbBidding()) {
                if (biddingCallback != null) {
                    biddingCallback.onPriceFail(strategy, error);
                }
            } else {
                // In the preload phase only strategies that were played before report to the
                // preload callback; others report only to the status listener.
                if (strategy.isVideoPlayed()) {
                    if (preloadCallback != null) {
                        preloadCallback.onLoadFailed(strategy, error, "ready");
                    }
                }
            }
            WMAdSourceStatusListener listener = getAdSourceStatusListener();
            // The status listener hears only about strategies that actually started loading and
            // are not marked for reload, and never about per-source timeouts.
            if (listener != null && strategy.isLoaded() && !strategy.isNeedReload() && error.getErrorCode() != WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT.getErrorCode()) {
                strategy.setIsPreloaded(true);
                AdInfo adInfo = new AdInfo(strategy);
                adInfo.fillData(adRequest);
                listener.onAdSourceLoadFailed(adInfo, error);
            }

            return;
        }

        WMAdSourceStatusListener listener = getAdSourceStatusListener();
        if (listener != null && strategy.isLoaded() && !strategy.isNeedReload() && error.getErrorCode() != WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT.getErrorCode()) {
            strategy.setIsPreloaded(true);
            AdInfo adInfo = new AdInfo(strategy);
            adInfo.fillData(adRequest);
            listener.onAdSourceLoadFailed(adInfo, error);
        }

        // The "ready" play error is sent only on a strategy's first failure; later failures of the
        // same strategy are not reported again.
        if (!strategy.hasLoadError()) {
            // ready阶段上报错误码
            reportPlayError(strategy, "ready", error.getErrorCode(), error.getExternalErrorCode(), error.getMessage());
        }

        // A failure for a strategy not in the current list comes from an earlier round and is
        // ignored beyond the reports above.
        if (!(strategyList == null || strategyList.contains(strategy))) {
            WMLogUtil.i(WMLogUtil.TAG, "adapterDidFailToLoadAd but is not current stage");
            return;
        }

        // Clears the per-source timer so it cannot fail the strategy a second time.
        timeoutHandler.removeMessages(2000, strategy);

        // Errors are keyed by name and placement id, so two strategies sharing both count once in
        // the all-failed check below.
        loadErrors.put(strategy.getName() + "-" + strategy.getPlacementId(), error);
        strategy.setLoadError(true, error);
        // When a callback was already sent for this strategy, the flag is cleared and the failure
        // stops here, so the loader hears about it only once.
        if (strategy.isHbNormal()) {
            if (strategy.isCallbackSent()) {
                strategy.setIsCallbackSent(false);
                return;
            }
        } else {
            if (strategy.isVideoPlayed()) {

                if (preloadCallback != null) {
                    preloadCallback.onTimerCancelled(strategy);
                }

                // A strategy played before whose ad was closed has the flag cleared and stops
                // here, after its preload timer is cancelled.
                if (strategy.isAdClosed()) {
                    strategy.setIsAdClosed(false);
                    return;
                }
            }
        }

        /**判定是否有无回调,如果没有继续load*/
        AdStrategy backup = findBackupStrategy(strategyLoader, strategy);
        // A backup strategy that has already loaded is delivered as a success in place of this
        // failure.
        if (backup != null) {
            adapterDidLoadAdSuccessAd(getAdapter(backup), backup);
            return;
        }
        if (strategyLoader != null)
            strategyLoader.dispatchStrategyFailure(strategy);

        // The load fails with no fill only once every strategy in the list has a recorded error
        // and the load is still Loading. For example, three strategies with three distinct error
        // keys give 3 == 3 and end the load.
        if (loadErrors.keySet().size() == strategyList.size() && adStatus == AdStatus.AdStatusLoading) {
            readyTime = 0;
            resetStatus();
            timeoutHandler.removeMessages(2000);
            cancelTimeouts(timeoutHandler);

            notifyLoadFail(WindMillError.ERROR_AD_NO_FILL.copy(), strategy, null);
        }
    }

    /**
     * An adapter play failure is reported under the "play" stage with the adapter's own codes. The
     * listener gets ERROR_AD_PLAY whose message is a JSON map from strategy name to the adapter
     * error.
     */
    @Override
    public void adapterDidFailToPlayingAd(WMAdBaseAdapter adapter, AdStrategy strategy, WMAdapterError error) {
        try {
            //封装成另外一个error抛出
            WindMillError playError = WindMillError.ERROR_AD_PLAY;
            HashMap<String, WMAdapterError> errorMap = new HashMap<>();
            errorMap.put(strategy.getName(), error);
            String errorInfo = JSONSerializer.Serialize(errorMap);
            playError.setMessage(errorInfo);

            // error 错误回馈-play
            reportPlayError(strategy, "play", error.getErrorCode(), error.getExternalErrorCode(), error.getMessage());

            notifyPlayError(playError);
        } catch (Exception e) {
            // When serializing fails, the exception message becomes the play error message
            // instead.
            WindMillError playError = WindMillError.ERROR_AD_PLAY;
            playError.setMessage(e.getMessage());
            notifyPlayError(playError);
            e.printStackTrace();
        }
    }

    /**
     * Called when an adapter has ad material ready, before or separately from the success path. It
     * tells the status listener, reports the "ready" event, and dispatches report code 0 (playback
     * start dispatches code 1).
     */
    @Override
    public void adapterDidLoadAdReady(WMAdBaseAdapter adapter, AdStrategy strategy) {
        try {
            WMAdSourceStatusListener listener = getAdSourceStatusListener();
            // The same gate as the failure path, without the timeout exclusion: only sources that
            // started loading and are not marked for reload are reported, and they are marked
            // preloaded.
            if (listener != null && strategy.isLoaded() && !strategy.isNeedReload()) {
                strategy.setIsPreloaded(true);
                AdInfo adInfo = new AdInfo(strategy);
                adInfo.fillData(adRequest);
                listener.onAdSourceLoadSuccess(adInfo);
            }
            WMLogUtil.i(WMLogUtil.TAG, "adapterDidLoadAdReady() called with: strategy = [" + strategy.getName() + "] ");

            WindEventReporter.reportAdEvent("ready", adRequest, strategy, strategyLoader, new WindEventReporter.ExtraCallback() {
                @Override
                public void onAddExtra(Object configInfo) {
                    if (configInfo instanceof PointEntityWind) {
                        ((PointEntityWind) configInfo).setLoad_id(loadId);
                        ((PointEntityWind) configInfo).setExecution_scene(strategiesReady ? "0" : "1");
                        if (loadModelInfo != null) {
                            ((PointEntityWind) configInfo).setLoad_model(String.valueOf(loadModelInfo.loadModel));
                            ((PointEntityWind) configInfo).setConcurrent_count(String.valueOf(loadModelInfo.concurrentCount));
                        }
                        reportEvent(adapter, (PointEntityWind) configInfo);
                    }
                }
            });

            ReportDispatcher.getInstance().dispatch(0, adRequest.getPlacementId(), strategy, getAdapterExtras(adapter));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles one strategy's load success. In the preload phase only the preload callback hears
     * it. Afterwards the strategy must belong to the current list; it is then marked loaded,
     * stored in readyStrategies, and passed through verifyStrategy before onLoadSuccess can notify
     * the host.
     */
    @Override
    public void adapterDidLoadAdSuccessAd(WMAdBaseAdapter adapter, AdStrategy strategy) {
        WMLogUtil.i("---adapterDidLoadAdSuccessAd() called with: strategy = [" + strategy.getName() + "] " + strategiesReady);
        if (!strategiesReady) {
            if (preloadCallback != null) {
                preloadCallback.onLoadSuccess(strategy, adapter);
            }
            return;
        }

        if (!(strategyList == null || strategyList.contains(strategy))) {
            WMLogUtil.i(WMLogUtil.TAG, "adapterDidLoadAdSuccessAd but is not current stage");
            return;
        }

        // Clears the per-source timer so it cannot turn this success into a timeout failure.
        timeoutHandler.removeMessages(2000, strategy);

        // isShowed marks a strategy whose ad has loaded; checkLoadStatus and the total-timeout
        // handler use it to replay this success.
        strategy.setIsShowed(true);
        WMLogUtil.i(logTag + "---adapterDidLoadAdSuccessAd isParallelType " + strategy.isHbNormal() + " " + strategy.isVideoPlayed());
        // These guards mirror the failure path: an already-sent callback or a closed ad clears its
        // flag and swallows this success.
        if (strategy.isHbNormal()) {
            if (strategy.isCallbackSent()) {
                strategy.setIsCallbackSent(false);
                return;
            }
        } else {
            if (strategy.isVideoPlayed()) {

                if (preloadCallback != null) {
                    preloadCallback.onTimerCancelled(strategy);
                }

                if (strategy.isAdClosed()) {
                    strategy.setIsAdClosed(false);
                    return;
                }
            }
        }
        // The strategy takes over the adapter's ready time so expiry checks on the strategy use
        // the moment the adapter loaded.
        if (adapter != null)
            strategy.setReadyTime(adapter.getAdapterReadyTime());

        if (readyStrategies != null) {

            /***填充对象到strategy中*/
            if (strategy.getWeakObject() == null && adapter != null) {
                // The channel object is stored once per strategy; the second argument says whether
                // the channel id is listed in AdStrategy.errorCodes.
                strategy.setWeakObject(adapter.getChannelObject(), AdStrategy.errorCodes.contains(Integer.valueOf(strategy.getChannelId())));
            }

            // Keyed by report key, so a repeated success for the same source replaces its entry
            // instead of adding a second one.
            readyStrategies.put(strategy.getReportKey(), strategy);
        }

        //根据策略配置判定是否满足返回条件 => 条件不满足，继续load
        if (!verifyStrategy(strategyLoader, strategy)) {
            return;
        }

        // Reached only when verifyStrategy accepts; otherwise the strategy waits in
        // readyStrategies until the loader or the total timeout decides.
        onLoadSuccess(adapter, strategy);
    }

    /**
     * Stores the price as both eCPM and price on the strategy before handing it to the bidding
     * callback; a null strategy is ignored.
     */
    @Override
    public void adapterDidLoadBiddingPriceSuccess(WMAdBaseAdapter adapter, AdStrategy strategy, String price) {
        if (strategy != null) {
            WMLogUtil.i("adapterDidLoadBiddingPriceSuccess() called with: strategy = [" + strategy.getName() + "], price = [" + price + "]");
            strategy.setECpm(price);
            strategy.setPrice(price);
            if (biddingCallback != null) {
                biddingCallback.onPriceSuccess(strategy, price);
            }
        }
    }

    /**
     * Reports the end of playback. The listener runs on the activity's UI thread when an activity
     * is known, and on the calling thread otherwise; exceptions are only logged.
     */
    @Override
    public void adapterDidPlayEndAd(WMAdBaseAdapter adapter, final AdStrategy strategy) {
        try {
            WMLogUtil.i(logTag + "---PlayEnd strategy = " + strategy + (playListener != null) + " " + (getActivity() != null));
            trackStrategy(adRequest, strategy);
            if (playListener != null) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WMLogUtil.i(logTag + "---PlayEnd onVideoAdPlayEnd getActivity ");
                            if (playListener != null) {
                                playListener.onVideoAdPlayEnd(adInfo);
                            }
                        }
                    });
                } else {
                    WMLogUtil.i(logTag + "---PlayEnd onVideoAdPlayEnd ");
                    playListener.onVideoAdPlayEnd(adInfo);
                }
            }
        } catch (Exception e) {
            WMLogUtil.i(logTag + "---PlayEnd  e " + e.getMessage());
        }
    }

    /**
     * Handles a reward. The transaction id comes from the adapter, or else from the strategy's
     * inner config "transId" entry. An analytics event is sent every time, the server reward
     * request at most once per load, and the listener gets the reward info.
     */
    @Override
    public void adapterDidRewardAd(final WMAdBaseAdapter adapter, final AdStrategy strategy, boolean reward) {
        WMLogUtil.d("---adapterDidRewardAd() called with: strategy = [" + strategy.getName() + "], isReward = [" + reward + "]" + strategy.getInnerConfig());

        String transId = getAdapterInfo(adapter);
        if (TextUtils.isEmpty(transId) && strategy.getInnerConfig() != null && strategy.getInnerConfig().containsKey("transId")) {
            transId = (String) strategy.getInnerConfig().get("transId");
        }

        final String temp = transId;
        // The strategy records the reward result it was given before any report is made.
        strategy.setReportedFlag(reward);
        EventReporter.addEvent(800, adRequest, strategy, CrashReporter.entries);

        WindEventReporter.reportAdEvent("reward", adRequest, strategy, strategyLoader, new WindEventReporter.ExtraCallback() {
            @Override
            public void onAddExtra(Object configInfo) {
                if (configInfo instanceof PointEntityWind) {
                    ((PointEntityWind) configInfo).setScene_id(sceneId);
                    ((PointEntityWind) configInfo).setScene_desc(sceneDesc);
                    ((PointEntityWind) configInfo).setLoad_id(loadId);
                    if (!TextUtils.isEmpty(temp)) {
                        ((PointEntityWind) configInfo).setPlatform_trans_id(temp);
                    }
                    if (adRequest != null) {
                        ((PointEntityWind) configInfo).getOptions().put("request_options", ((PointEntityWind) configInfo).toJsonString(adRequest.getOptions()));
                    }
                    // Only this platform reports a reward action, defaulting to "0" when the inner
                    // config has none.
                    if (AdapterClassUtils.isGdtPlatform(strategy.getChannelId()) && strategy.getInnerConfig() != null) {
                        Object rewardAction = strategy.getInnerConfig().get("rewardAction");
                        ((PointEntityWind) configInfo).setReward_action(rewardAction != null ? String.valueOf(rewardAction) : "0");
                    }
                    reportEvent(adapter, (PointEntityWind) configInfo);
                }
            }
        });

        // rewardReported is set before the server request goes out, so a second reward in the same
        // load skips it, and the show response handlers see it and send the reward request
        // themselves.
        if (!rewardReported) {
            rewardReported = true;
            // The info cached for this load id is used when present; otherwise it is built from
            // the strategy, which gives null for requests not of ad type 1.
            ServerRequestInfo requestInfo = ServerRequestCache.getInstance().get(loadId);
            if (requestInfo == null) {
                requestInfo = createRewardResult(strategy);
            }
            adRequest.ischeckCheat(loadId);
            // The reward request is sent here directly only when the cached type flag is 1 or the
            // strategy's load timeout is 0. With a non-zero load timeout, adapterDidStartPlayingAd
            // sent the show request, whose response can send the reward.
            if (requestInfo != null && (requestInfo.getAdTypeFlag() == 1 || strategy.getLoadTimeout() == 0)) {
                reportServerReward(requestInfo, strategy, adapter);
            }
        }

        trackStrategy(adRequest, strategy);
        if (playListener != null) {
            // Custom data from the strategy's inner config is attached when present.
            final WMRewardInfo info = new WMRewardInfo(true, loadId, transId, adRequest.getUserId());
            if (strategy.getInnerConfig() != null) {
                info.setCustomData(strategy.getInnerConfig());
            }

            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (playListener != null) {
                            playListener.onVideoAdReward(adInfo, info);
                        }
                    }
                });
            } else {
                playListener.onVideoAdReward(adInfo, info);
            }
        }
    }

    @Override
    public void adapterDidShowLangPageAd(WMAdBaseAdapter adapter, AdStrategy strategy, Map map) {
    }

    @Override
    public void adapterDidSkipAd(WMAdBaseAdapter adapter, AdStrategy strategy) {
    }

    /**
     * Handles the start of playback. It records frequency, reports analytics and the server show
     * request, removes the strategy from readyStrategies so it cannot be shown again, and tells
     * the listener whether this is a replay.
     */
    @Override
    public void adapterDidStartPlayingAd(final WMAdBaseAdapter adapter, final AdStrategy strategy, Map<String, String> options) {
        try {
            String trans_id = null;
            if (options != null) {
                trans_id = options.get("offer_id");
            }
            WMLogUtil.i(logTag + "---StartPlay strategy = " + strategy + (playListener != null) + " " + (getActivity() != null));
            FreqController.getInstance().record(new FreEntity(strategy.getChannelId(), adRequest.getPlacementId(), strategy.getPlacementId()));
            //监测
            trackPlayStatus("start", strategy, adRequest);
            // Event 600 is added only when playedFromReady is set; event 700 is added for every
            // start.
            if (playedFromReady) {
                EventReporter.addEvent(600, adRequest, strategy, CrashReporter.entries);
            }
            EventReporter.addEvent(700, adRequest, strategy, CrashReporter.entries);

            //服务器回调:start
            ServerRequestInfo requestInfo = createRewardResult(strategy);
            // The server show request goes out only when the strategy's load timeout is non-zero
            // and a show URL exists; a zero load timeout leaves the server callback to the reward
            // path.
            if (strategy.getLoadTimeout() != 0 && requestInfo != null && !TextUtils.isEmpty(requestInfo.getShowUrl())) {
                adRequest.ischeckCheat(loadId);
                reportServerShow(requestInfo, strategy, adapter);
            }

            if (readyStrategies.containsKey(strategy.getReportKey())) {
                readyStrategies.remove(strategy.getReportKey());
            }

            reportShowEvent(adapter, "start", strategy, options);
            // Dispatches report code 1 for playback start, where adapterDidLoadAdReady dispatched
            // code 0.
            ReportDispatcher.getInstance().dispatch(1, adRequest.getPlacementId(), strategy, getAdapterExtras(adapter));
            handleStart(adRequest, strategy);

            WMLogUtil.i(logTag + "---StartPlay onVideoAdPlayStart 000 ");
            if (playListener != null) {

                // The flag is read before it is set, so the first start of a strategy reports
                // false and any later start of the same strategy reports true.
                boolean playReload = strategy.isNeedReload();
                if (!playReload) {
                    strategy.setIsNeedReload(true);
                }

                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WMLogUtil.i(logTag + "---StartPlay onVideoAdPlayStart getActivity ");
                            if (playListener != null) {
                                playListener.onVideoAdPlayStart(adInfo, playReload);
                            }
                        }
                    });
                } else {
                    WMLogUtil.i(logTag + "---StartPlay onVideoAdPlayStart  ");
                    playListener.onVideoAdPlayStart(adInfo, playReload);
                }
            }

        } catch (Exception e) {
            WMLogUtil.i(logTag + "---StartPlay e = " + e.getMessage());
        }
    }

    //---------------------------状态设置---------------------------
    protected void resetStatus() {
        // Returns the controller to None and drops every ready strategy. Strategy ready times are
        // reset too, so nothing from the previous load counts as ready.
        adStatus = AdStatus.AdStatusNone;
        readyStrategies.clear();
        readyTime = 0;
        if (strategyList != null) {
            for (AdStrategy strategy : strategyList) {
                strategy.resetReadyTime();
            }
        }
    }

    //---------------------------核心逻辑---------------------------
    public void requestLoad(WindMillAdRequest adRequest, boolean autoLoad) {
        // Loading is set before the loader starts, which the timeout handler, onLoadSuccess and
        // the no-fill check all require. The error map and the strategy list are cleared so the
        // all-failed count starts from zero.
        adStatus = AdStatus.AdStatusLoading;
        ClientMetadata.setUserId(adRequest.getUserId());
        loadErrors.clear();
        strategyList.clear();
        readyTime = 0;
        this.isAutoLoad = autoLoad;
        // Resetting here lets the next reward of the new load send the server reward request once
        // again.
        this.rewardReported = false; // 重置上报
        // The refresh flag is set on the request held before internalLoadAd replaces it, which is
        // the same object when callers reuse one request.
        if (this.adRequest != null)
            this.adRequest.setRefreshRequest(autoLoad);

        internalLoadAd(adRequest);
    }

    /**
     * Applies the same checks as findReadyAdapter without showing anything: the controller must be
     * Ready, and some strategy must be in the ready map, unexpired, pass the filter, and have a
     * ready adapter.
     */
    public boolean hasReadyAd() {
        try {
            if (adStatus != AdStatus.AdStatusReady) {
                return false;
            }
            for (AdStrategy strategy : strategyList) {
                AdEventCallback eventCallback = getEventCallback();
                WindMillError lastError = AbstractStrategy.checkFilter(strategy, eventCallback != null ? eventCallback.getFilter() : null);
                if (readyStrategies.containsValue(strategy)) {
                    if (!strategy.isExpired() && lastError == null) {
                        final WMAdBaseAdapter adapter = getAdapter(strategy);
                        if (adapter != null && adapter.isReady(strategy)) {
                            // readyFound is set only when a usable ad exists; loadAd clears it on
                            // each call.
                            readyFound = true;
                            return true;
                        }
                    }
                }
            }

            // When nothing usable is found, the all-not-ready code is reported with the
            // network-not-ready message. A throwable during the check returns false without that
            // report.
            reportPlayError(null, "ready", WindMillError.ERROR_ALLAD_NOT_READY.getErrorCode(), "", WindMillError.ERROR_AD_PLAY_NETWORK_NOT_READY.getMessage());

            return false;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Lists the unexpired ready strategies as AdInfo objects. It returns null when not Ready or
     * when the ready map is empty, and an empty list when every ready strategy has expired.
     */
    @Override
    public List<AdInfo> getReadyAdInfoList() {
        try {
            if (adStatus != AdStatus.AdStatusReady) {
                return null;
            }

            if (readyStrategies != null && readyStrategies.size() > 0) {
                List<AdInfo> list = new ArrayList<>();
                for (Map.Entry<String, AdStrategy> entry : readyStrategies.entrySet()) {
                    AdStrategy strategy = entry.getValue();
                    // The list follows HashMap iteration order, not the strategy priority order.
                    if (!strategy.isExpired()) {
                        AdInfo adInfo = new AdInfo(strategy);
                        adInfo.fillData(adRequest);
                        list.add(adInfo);
                    }
                }
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Valid only for requests of ad type 1 when the strategy has no source id and does have an ad
     * source name.
     */
    @Override
    protected boolean isStrategyValid(AdStrategy strategy) {
        return adRequest.getAdType() == 1 && TextUtils.isEmpty(strategy.getSourceId()) && !TextUtils.isEmpty(strategy.getAdSourceName());
    }

    /**
     * The host's load callbacks. Manual loads get them on the main thread; ready ads reused by
     * loadAd also report success here.
     */
    public interface VideoAdLoadListener {
        //load成功
        void onVideoAdLoadSuccess(String placementId);

        //load失败
        void onVideoAdLoadFail(WindMillError error, String placementId);

    }

    /**
     * The host's playback callbacks. Close and play error arrive through postToMain; start, end,
     * click and reward run on the activity's UI thread when an activity is known, else on the
     * calling thread.
     */
    public interface VideoAdPlayListener {
        //缓存播放开始
        void onVideoAdPlayStart(AdInfo adInfo, boolean playReload);

        //缓存播放结束
        void onVideoAdPlayEnd(AdInfo adInfo);

        //缓存关闭
        void onVideoAdClosed(AdInfo adInfo);

        //下层错误回馈
        void onVideoAdPlayError(WindMillError error, String placementId);

        //点击回调
        void onVideoAdClicked(AdInfo adInfo);

        //激励结果回调
        void onVideoAdReward(AdInfo adInfo, WMRewardInfo rewardInfo);
    }

    /**
     * Used by findReadyAdapter to report an error or hand over each ready adapter in turn.
     */
    interface ShowCallback {
        void onError(WindMillError error);

        /**
         * Returning true ends the search with this adapter; false moves on to the next ready
         * strategy.
         */
        boolean onAdapterReady(WMAdBaseAdapter adapter, AdStrategy strategy);
    }

}
