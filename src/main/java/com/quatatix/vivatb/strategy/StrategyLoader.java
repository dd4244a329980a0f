/*
 * Coordinates ad loading for one placement request. loadAd resets per-load state, then takes a
 * waterfall from a bundled preset asset, a cached response or a network strategy request, and each
 * of these reports back through strategyCallback. A stage 0 or 1 response is split into
 * client-side (CTC) price bids, server-side (STS) token bids and normal entries. STS tokens are
 * requested through the listener, and CTC prices are requested from the main-looper timeoutHandler
 * under a bidding deadline; every answer lands in the success, fail or no-token lists.
 * checkBiddingComplete calls sendNextStrategyRequest once all bids have answered, and that method
 * settles locally on the best CTC price, posts the bid results for a stage 2 waterfall, or
 * dispatches the pending list. dispatchStrategies hands the final list to a sequential, batched or
 * grouped dispatcher chosen by the load model, while load timeouts are posted as messages to the
 * caller's Handler.
 */
package com.quatatix.vivatb.strategy;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.quatatix.vivacn.common.ClientMetadata;
import com.quatatix.vivacn.common.json.JSONSerializer;
import com.quatatix.vivacn.common.models.HeaderBidding;
import com.quatatix.vivacn.common.network.Networking;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WMAdSourceStatusListener;
import com.quatatix.vivatb.WMNetworkConfig;
import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.common.AdController;
import com.quatatix.vivatb.common.AdEventCallback;
import com.quatatix.vivatb.common.AdEventListener;
import com.quatatix.vivatb.common.AdnInitializer;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.models.WMFilter;
import com.quatatix.vivatb.models.Waterfall;
import com.quatatix.vivatb.models.WaterfallResponse;
import com.quatatix.vivatb.point.PointEntityWind;
import com.quatatix.vivatb.utils.AdapterClassUtils;
import com.quatatix.vivatb.utils.SharedPrefsProvider;
import com.quatatix.vivatb.utils.WindEventReporter;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 广告加载策略管理器
 * <p>
 * 负责策略请求、客户端竞价（CTC）与服务端竞价（STS）结果的收集，以及最终策略列表的分发。
 */
@SuppressWarnings({"unchecked", "rawtypes", "JavaReflectionMemberAccess"})
public class StrategyLoader {

    // Source of the status listener, the event callback (and its filter) and the mutable
    // strategyList used by late price results; may be null, so every use is null-checked.
    private final AdController adnController;

    // Receives the final lists and load errors, and is asked to start each STS token request and
    // each CTC price request; startBidding dereferences it without a check.
    private final LoadListener resultListener;

    // Built by dispatchStrategies from the load model; startDispatcher, cancelDispatcher,
    // getDispatcherList and dispatchStrategyFailure forward to it and do nothing while it is null.
    private AbstractStrategy dispatcher;

    // Replaced on every successful strategy callback; fillCurrencyRate, dispatchStrategies and
    // tryInterruptNextRequest dereference it directly, so they rely on a success callback having
    // arrived first.
    private LoadModelInfo config;

    // Preload round created only when preloading is enabled and both bidding and normal entries
    // exist; loadAd sets it back to null, and each CTC result advances it through loadNextBackup.
    private PreloadController biddingRound;

    // Static, so shared by all loaders: placement id mapped to the group id of the last successful
    // response that carried a non-empty group id.
    public static Map<String, String> samples = new HashMap<>();

    // Static flag set after any loader receives a successful strategy callback; nothing in this
    // class resets it.
    public static boolean strategyLoaded = false;

    /**
     * 已使用过预置策略的广告位
     */
    private static Map<String, Boolean> preloadedPlacements = new HashMap<>();

    // Caller's Handler that receives the timeout messages 1003 and 1004; while it is null both
    // sendMessage and scheduleLoadTimeout return without doing anything.
    private Handler messageHandler;

    // Request of the current load, set by loadAd before any request goes out; callbacks, events
    // and the error path all read it.
    private WindMillAdRequest adRequest;

    // Stage of the last successful callback as a string; onPriceSuccess compares it with "2" and
    // the respond_aggre_strategy event carries it.
    private String strategyStage;

    /**
     * 竞价成功的策略
     */
    private final CopyOnWriteArrayList<HeaderBidding> biddingSuccessList = new CopyOnWriteArrayList<>();

    /**
     * 竞价失败的策略
     */
    private final CopyOnWriteArrayList<HeaderBidding> biddingFailList = new CopyOnWriteArrayList<>();

    /**
     * 获取Token失败的策略
     */
    private final CopyOnWriteArrayList<HeaderBidding> biddingNoTokenList = new CopyOnWriteArrayList<>();
    /**
     * client to client bidding
     */
    private final CopyOnWriteArrayList<AdStrategy> ctcStrategyList = new CopyOnWriteArrayList<>();

    /**
     * Server to Server bidding
     */
    private final CopyOnWriteArrayList<AdStrategy> stsStrategyList = new CopyOnWriteArrayList<>();

    /**
     * 普通竞价策略
     */
    private final CopyOnWriteArrayList<AdStrategy> normalStrategyList = new CopyOnWriteArrayList<>();

    // Maps each answered CTC strategy to true (priced) or false (failed). Its size measured
    // against ctcStrategyList decides when pricing is complete, and its true entries feed
    // splitBidResults.
    private final Map<AdStrategy, Boolean> priceResultMap = new HashMap<>();

    // Set once the bidding deadline fires; from then on price answers are no longer recorded.
    // loadAd and the start of pricing reset it.
    private boolean isPriceTimeOut = false;

    // Keyed by "name-placementId", so a later failure of the same strategy replaces the earlier
    // one; serializeFailures turns the map into JSON.
    private final Map<String, WMAdapterError> failureMap = new HashMap<>();

    // Keeps recordRespondAggre to a single event per load; loadAd resets it.
    private boolean isAggreRecorded = false;

    // Headers sent with every strategy request: loadAd fills it with the placement's custom info
    // and then the listener's custom headers, so the listener's value wins when a key appears in
    // both.
    HashMap<String, String> requestHeaders = new HashMap<>();

    // List from the latest successful callback; filtering, replacement and dispatch change it in
    // place.
    private List<AdStrategy> pendingStrategies;
    private Waterfall waterfall;

    // Only stores collaborators; no request starts until loadAd.
    public StrategyLoader(AdController controller, LoadListener resultListener) {
        adnController = controller;
        this.resultListener = resultListener;
        isAggreRecorded = false;
    }

    /**
     * 发送第一阶段超时消息
     *
     * @param milli : 毫秒
     */
    private void sendLoadTimeout(int milli) {
        // Code 1003 is the first-stage timeout message. The milliseconds travel in arg1.
        sendMessage(1003, milli);
    }

    /**
     * 向外部 Handler 发送消息
     *
     * @param what
     * @param milli
     */
    private void sendMessage(int what, int milli) {
        // Without a handler the message is dropped and no error is raised.
        if (messageHandler == null) {
            return;
        }
        // The message is sent at once rather than delayed, so the delay in arg1 is left to the
        // receiving Handler to apply.
        final Message message = Message.obtain();
        message.what = what;
        message.arg1 = milli;
        messageHandler.sendMessage(message);
    }


    /**
     * 上报聚合平台初始化信息
     * @param adRequest
     */
    private void initAggreAdapters(final WindMillAdRequest adRequest) {
        try{
        // The list is a static shared by all loaders and is cleared below, so each entry is
        // reported at most once until something refills it.
        List<WMNetworkConfig.WMInnerAdnInit> aggapis = AdnInitializer.innerAdnInits;
        if( aggapis != null && aggapis.size()>0){

            for (int i = 0; i < aggapis.size(); i++) {
                // Held in a final local so the anonymous callback can capture it.
                final WMNetworkConfig.WMInnerAdnInit aggapi =  aggapis.get(i);
                // One platform_aggre_init event per initialized platform; the extra fields are
                // written only when the reporter passes a PointEntityWind.
                WindEventReporter.reportAdEvent("platform_aggre_init", adRequest,null, this, new WindEventReporter.ExtraCallback() {
                    @Override
                    public void onAddExtra(Object object) {
                        if( object instanceof PointEntityWind){
                            PointEntityWind pe = (PointEntityWind)object;
                            pe.setAggr_channel_id(String.valueOf(aggapi.getAdnId()));
                            pe.setLoad_id(adRequest.getLoadId());
                            pe.setAggr_appid(aggapi.getAppId());
                            pe.setNetwork_version(aggapi.getVersion());

                        }
                    }
                });
            }

             // Cleared after the loop so later loads do not report the same platforms again; any
             // Throwable is swallowed, so reporting can never stop loadAd.
             aggapis.clear();
            }
    }catch (Throwable throwable){}
    }

    // Comparator used to sort CTC winners. Any isShowing strategy sorts ahead of one without the
    // flag. Two flagged strategies compare by loadCount, then by parsed eCPM; two unflagged ones
    // compare by parsed eCPM only. On a tie, a channel 9 strategy is put first. Example: two
    // unflagged entries, both with eCPM "10", on channels 9 and 5 return -1 when the channel 9 one
    // is strategy1, so it sorts ahead.
    public static int compareStrategies(AdStrategy strategy1, AdStrategy strategy2) {
        int order = 0;
        if (strategy1.isShowing && strategy2.isShowing) {
            // 两者都是 pdb 时先比较优先级，再比较 eCPM
            order = AdController.compare(strategy1.loadCount, strategy2.loadCount);
            if (order == 0) {
                order = AdController.compare(WMBidUtil.parseInt(strategy1.getECpm()), WMBidUtil.parseInt(strategy2.getECpm()));
                if (order == 0) {
                    // Tie break: when strategy2 is on channel 9 it wins (1) and the strategy1
                    // check is skipped, so two channel 9 entries give 1.
                    if (strategy2.getChannelId() == 9) {
                        order = 1;
                    } else if (strategy1.getChannelId() == 9) {
                        order = -1;
                    }
                }
            }
        } else if (strategy1.isShowing) {
            order = -1;
        } else if (strategy2.isShowing) {
            order = 1;
        } else {
            // Neither side flagged: price decides, with the same channel 9 tie break as above.
            order = AdController.compare(WMBidUtil.parseInt(strategy1.getECpm()), WMBidUtil.parseInt(strategy2.getECpm()));
            if (order == 0) {
                if (strategy2.getChannelId() == 9) {
                    order = 1;
                } else if (strategy1.getChannelId() == 9) {
                    order = -1;
                }
            }
        }
        return order;
    }

    /**
     * 竞价失败
     */
    private void notifyBidFailure(final AdStrategy strategy, final WMAdapterError error) {
        // Run first so that the price scale and bid rate the event reads are already set on the
        // strategy.
        fillCurrencyRate(strategy);
        if (adRequest != null) {
            //关联竞价
            WindEventReporter.reportAdEvent("bid_c2c", adRequest, strategy, this,
                    new WindEventReporter.ExtraCallback() {
                        @Override
                        public void onAddExtra(Object o) {
                            if (o instanceof PointEntityWind) {
                                PointEntityWind pe = (PointEntityWind) o;
                                pe.setLoad_id(adRequest.getLoadId());
                                // "0" marks a failed price; onPriceSuccess sends the same event
                                // with "1".
                                pe.setHb_response("0");
                                pe.setCurrency_coefficient(String.valueOf((strategy.getPriceScale())));
                                Float fBidRate = strategy.getBidRate();
                                if (fBidRate != null) {
                                    pe.setExchange_rate(String.valueOf(fBidRate));
                                }

                                // Error code and message travel in the options map only when an
                                // error was supplied.
                                if (error != null) {
                                    Map<String, String> options = new HashMap<>();
                                    options.put("error_code", String.valueOf(error.getErrorCode()));
                                    options.put("error_message", error.getMessage());
                                    pe.setOptions(options);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 发送打底策略请求，获取最新的策略
     */
    private void sendBackStrategyRequest(String sign) {
        // Background refresh that passes no callback; its result is not routed through
        // strategyCallback. The current load keeps going with the preset or cached waterfall.
        try {
            WMLogUtil.d(WMLogUtil.TAG, "---------------sendBackStrategyRequest---------" + sign);
            // Without a queue the refresh is skipped without reporting anything, unlike the first
            // request, which reports an error.
            if (Networking.getRequestQueue() == null) {
                return;
            }
            BackStrategyRequest backStrategy = new BackStrategyRequest(WMSdkConfig.sharedInstance().getStrategyUrl(),
                    sign, adRequest, 1, null);
            backStrategy.setHeaders(requestHeaders);
            Networking.getRequestQueue().add(backStrategy);
        } catch (Throwable th) {
            SigmobLog.e("WMStrategyManager", th);
        }
    }

    /**
     * 发送第一次策略请求
     * @param sign 上一次请求的sign
     */
    private void sendFirstStrategyRequest(String sign, final AdController controller) {
        // Ad type 2 is treated as splash, which picks the 5 s rather than the 45 s default in
        // scheduleLoadTimeout. The timeout is scheduled before the request is built, with no
        // cached value (k = 0), so the stored per-placement value or the default applies.
        try {
            final boolean isSplash = adRequest.getAdType() == 2;
            // 发送第一次请求时，启动第一阶段总超时
            scheduleLoadTimeout(isSplash, false, 0);

            final BidStrategyRequest strategyRequest = new BidStrategyRequest(
                    WMSdkConfig.sharedInstance().getStrategyUrl(), sign, adRequest, strategyCallback);
            // Carries the merged custom headers collected in loadAd.
            strategyRequest.setHeaders(requestHeaders);
            if (controller != null) {
                // Marks the source as "1" (network); the preset and cache paths mark "0".
                controller.markStrategySource(adRequest, "1");
            }
            WMLogUtil.d(WMLogUtil.TAG, "---------------sendFirstStrategyRequest---------" + sign);
            if (Networking.getRequestQueue() == null) {
                // A missing queue goes through the normal error callback with null lists, which
                // onStrategyError tolerates.
                strategyCallback.onStrategyError(null, null, WindMillError.ERROR_NETWORK.getErrorCode(), "RequestQueue is null");
                return;
            }
            Networking.getRequestQueue().add(strategyRequest);
        } catch (Throwable th) {
            // Any failure while building or queueing the request is also turned into a strategy
            // error with the exception message.
            strategyCallback.onStrategyError(null, null, WindMillError.ERROR_STRATEGY_REQUEST.getErrorCode(), th.getMessage());
        }
    }

    // Ensures the second phase (sendNextStrategyRequest) runs only once per load, even though both
    // bid completion and the pricing timeout can trigger it; loadAd clears it.
    private volatile boolean isRequestingNext = false;

    /**
     * 分发策略
     *
     * @param strategies
     */
    private void dispatchStrategies(List<AdStrategy> strategies, boolean aggreFlag) {
        // The aggregate response event is sent at most once per load, before any filtering.
        recordRespondAggre(aggreFlag);

        WMFilter wmFilter = null;

        if (strategies != null && strategies.size() > 0) {
            // Copy taken before removals so the listener receives the full list, including entries
            // removed below.
            List<AdStrategy> returnStrategyList = new ArrayList<>(strategies);

            Iterator<AdStrategy> iterator = strategies.iterator();
            int sortIndex = 0;
            while (iterator.hasNext()) {
                AdStrategy strategy = iterator.next();
                // 跳过 sortIndex 为 1 的竞价策略
                if (strategy.getSortIndex() == 1 && strategy.isHbBidding()) {
                    // Removes from the caller's list itself, so pendingStrategies shrinks as well.
                    iterator.remove();
                    continue;
                }

                // Play index counts only entries that survive: for [A, B (bid with sort index 1),
                // C], A gets 0 and C gets 1.
                strategy.setPlayIndex(sortIndex);

                // Normal header-bidding entries that reach dispatch are reported to the status
                // listener as bidding successes.
                if (adnController != null && strategy.isHbNormal()) {
                    WMAdSourceStatusListener statusListener = adnController.getAdSourceStatusListener();
                    if (statusListener != null) {
                        AdInfo adInfo = new AdInfo(strategy);
                        adInfo.fillData(adRequest);
                        statusListener.onAdSourceBiddingSuccess(adInfo);
                    }
                }
                sortIndex++;
            }

            if (resultListener != null) {
                // 回调过滤前的完整列表
                resultListener.onStrategiesReady(returnStrategyList, config);
            }

            if (adnController != null) {
                AdEventCallback adEventCallback = adnController.getEventCallback();
                if (adEventCallback != null) {
                    wmFilter = adEventCallback.getFilter();
                }
            }

            // Load model 0 runs sequentially, 1 in batches of concurrentCount, 2 in groups. Any
            // other value leaves the dispatcher field as it was, and startDispatcher then starts
            // whatever it holds.
            switch (config.loadModel) {
                case 0:
                    dispatcher = new SequentialStrategy(resultListener, strategies,
                            config.concurrentCount, wmFilter);
                    break;

                case 1:
                    dispatcher = new BatchedStrategy(resultListener, strategies,
                            config.concurrentCount, wmFilter);
                    break;

                case 2:
                    dispatcher = new GroupedStrategy(resultListener, strategies,
                            wmFilter);
                    break;
            }
            // Starts the dispatcher built above.
            startDispatcher();

        } else {
            // A null or empty list ends the load with a no-fill error and no strategy list.
            WindMillError errorCopy = WindMillError.ERROR_AD_NO_FILL.copy();
            if (resultListener != null) {
                resultListener.onLoadError(errorCopy, adRequest.getPlacementId(), null);
            }
        }
    }

    // Chooses the first-stage deadline k. With hasCachedResponse, a positive k is used as given,
    // otherwise the default. Without it, a positive k is used, otherwise the stored per-placement
    // timeout, otherwise the default. Defaults are 5000 ms for splash and 45000 ms for other
    // types. Example: a non-splash load with k = 0 and stored value 0 uses 45000; with stored
    // value 8000 it uses 8000.
    private void scheduleLoadTimeout(boolean isSplash, boolean hasCachedResponse, long k) {
        if (messageHandler == null) {
            return;
        }
        // 检查是否已有第一阶段超时消息，防止重复发送
        if (messageHandler.hasMessages(1003)) {
            // Only one first-stage timeout may be pending, so later calls in the same load are
            // ignored while 1003 is queued.
            WMLogUtil.e("----loadAd---动态总超时---第一阶段超时消息已存在，跳过重复设置");
            return;
        }
        WMLogUtil.d(WMLogUtil.TAG, "-----LoadStrategy--sendEmptyMessageDelayed-- isSplash: " + isSplash + " " + k);
        // Read on every call but used only on the path with no cache and k <= 0.
        long loadAdTimeout = WMSdkConfig.sharedInstance().loadAdTimeout(adRequest.getPlacementId());
        int stage1Timeout;
        if (isSplash) {
            stage1Timeout = 5 * 1000;
        } else {
            stage1Timeout = 45 * 1000;
        }

        if (hasCachedResponse) {
            if (k <= 0) {
                WMLogUtil.d("----loadAd---动态总超时（预置获取为0走默认）---设置第一阶段超时---" + stage1Timeout);
                k = stage1Timeout;
            } else {
                WMLogUtil.d("----loadAd---动态总超时(预置)---设置第一阶段超时---" + k);
            }
        } else {
            if (k <= 0) {
                if (loadAdTimeout == 0) {
                    k = stage1Timeout;
                    WMLogUtil.d("----loadAd---动态总超时（默认）---设置第一阶段超时---" + k);
                } else {
                    k = loadAdTimeout;
                    WMLogUtil.d("----loadAd---动态总超时（上次）---设置第一阶段超时---" + k);
                }
            } else {
                WMLogUtil.d("----loadAd---动态总超时（缓存）---设置第一阶段超时---" + k);
            }
        }

        // Narrowed to int because the message carries it in arg1.
        sendLoadTimeout((int) k);
    }

    /**
     * 发送第二阶段超时消息
     * @param milli
     */
    private void sendSecondTimeout(int milli) {
        // Code 1004 is the second-stage timeout; it is sent when a stage 0 or 1 response carries a
        // positive loadTimeout.
        sendMessage(1004, milli);
    }

    /**
     * 服务端竞价（STS）获取 token 的结果回调
     */
    public interface BiddingTokenCallback {
        /**
         * @param info     Ads info for report
         * @param strategy Ad strategy for bidding
         */
        void onBiddingFailed(AdInfo info, AdStrategy strategy, int errorCode, String errorMsg);

        /**
         * Options given here become the options of the success HeaderBidding sent to the bidding
         * endpoint.
         */
        void onBiddingSuccess(AdInfo info, AdStrategy strategy, Map<String, String> options);
    }


    // Returns the live map, not a copy.
    public Map<AdStrategy, Boolean> getPriceResultMap() {
        return priceResultMap;
    }

    private void sendNextStrategyRequest() {
        // Both the bidding-complete check and the price timeout can call this, so only the first
        // call proceeds.
        if (isRequestingNext) {
            WMLogUtil.d(WMLogUtil.TAG, "isRequestNextStrategy true");
            return;
        }
        isRequestingNext = true;
        WMLogUtil.d(WMLogUtil.TAG, "---------------sendNextStrategyRequest---------" + biddingSuccessList.size() + ":" + priceResultMap.size() + ":" + stsStrategyList.size());

        // A non-empty success list means at least one STS token or CTC price arrived. Without one,
        // the pending list is dispatched directly in the else branch.
        if (biddingSuccessList.size() > 0) {
            // 满足条件时直接使用客户端竞价结果，不再请求竞价接口
            if (tryInterruptNextRequest()) {
                return;
            }

            // Request parameters are recorded before the bidding request is posted.
            RequestParams.getInstance().record(adRequest);

            try {
                if (Networking.getRequestQueue() == null) {
                    // A missing queue ends the load through the error callback; the guard flag
                    // stays set, so this phase does not run again.
                    strategyCallback.onStrategyError(null, null, WindMillError.ERROR_NETWORK.getErrorCode(), "RequestQueue is null");
                    return;
                }
                // 携带竞价结果请求最终瀑布流
                final WaterfallNetworkRequest waterfallNetwork = new WaterfallNetworkRequest(WMSdkConfig.sharedInstance().getBiddingUrl(),
                        waterfall, adRequest, strategyCallback);
                // Token answers overwrite the page index with 0 on success or the error code on
                // failure. STS entries still at 1 are sent as placeholders with tag 1 and
                // no_token_reason 1, plus an s2s event with reason "1".
                for (AdStrategy strategy : stsStrategyList) {
                    if (strategy.getPageIndex() == 1) {
                        HeaderBidding timeOutBidding = new HeaderBidding.Builder()
                                .channel_id(strategy.getChannelId())
                                .p_id(strategy.getPlacementId())
                                .tag(1)
                                .no_token_reason(1)
                                .build();
                        // Placeholders join the success list, so they go to the server together
                        // with the real bids.
                        biddingSuccessList.add(timeOutBidding);
                        WindEventReporter.reportS2sEvent(strategy.getPlacementId(), strategy, new WindEventReporter.ExtraCallback() {
                            @Override
                            public void onAddExtra(Object o) {
                                if( o instanceof PointEntityWind){
                                    PointEntityWind ewind =(PointEntityWind) o;
                                    Map<String, String> eopt = new HashMap<String, String>();
                                    eopt.put("reason", "1");
                                    ewind.setOptions(eopt);
                                }
                            }
                        });
                    }
                }

                if( !biddingNoTokenList.isEmpty()){
                    // No-token entries are merged here, after completion was already decided, so
                    // the server hears about every STS and filtered bid.
                    biddingSuccessList.addAll(biddingNoTokenList);
                }
                waterfallNetwork.setHeaderBiddings(biddingSuccessList);
                // The server's reply comes back through strategyCallback as a later stage.
                Networking.getRequestQueue().add(waterfallNetwork);
            } catch (Throwable th) {
                strategyCallback.onStrategyError(null, null, WindMillError.ERROR_STRATEGY_REQUEST.getErrorCode(), th.getMessage());
            }
        } else if (pendingStrategies != null) {
            WMLogUtil.d(WMLogUtil.TAG, "---------------sendNextStrategyRequest-----before----" + pendingStrategies.size());

            Iterator<AdStrategy> iterator = pendingStrategies.iterator();
            while (iterator.hasNext()) {
                AdStrategy adStrategy = iterator.next();
                if (adStrategy.getHb() == 1) {
                    // && binds tighter than ||. A bidding entry is dropped when config exists and
                    // keepBidStrategies is false, or whenever isAutoPlay is set (onPriceFail sets
                    // it). Otherwise it is kept and enabled.
                    if (getConfig() != null && !getConfig().keepBidStrategies || adStrategy.isAutoPlay) {
                        if (AdapterClassUtils.isGdtPlatform(adStrategy.getChannelId())) {
                            // Dropped entries on channels that isGdtPlatform accepts are also kept
                            // in skippedStrategies for callers of getSkippedStrategies.
                            skippedStrategies.add(adStrategy);
                        }
                        iterator.remove();
                        continue;
                    }
                    adStrategy.enabled = true;
                }
            }

            WMLogUtil.d(WMLogUtil.TAG, "------sendNextStrategyRequest-----after----" + pendingStrategies.size() + " ----hash: " + pendingStrategies.hashCode());
            // aggreFlag true makes recordRespondAggre record the request parameters.
            dispatchStrategies(pendingStrategies, true);

        }


    }


    // Builds a JSON array with one single-key object per failure, such as [{"name-pid": "<error
    // text>"}]. It returns null when serialization throws.
    private String serializeFailures() {
        try {
            ArrayList<Map<String, String>> failures = new ArrayList<>();
            // Keys are copied to a snapshot set so that concurrent puts into the HashMap do not
            // disturb the iteration.
            Set<String> keys = new CopyOnWriteArraySet<>(failureMap.keySet());
            for (String key : keys) {
                WMAdapterError error = failureMap.get(key);
                if (error != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put(key, error.toString());
                    failures.add(map);
                }
            }
            return JSONSerializer.Serialize(failures);
        } catch (Exception e) {
            SigmobLog.e("WMStrategyManager", e);
        }
        return null;
    }

    /**
     * 竞价完成检查：所有竞价结果（成功、失败、无 token）都返回后进入下一阶段
     */
    private void checkBiddingComplete() {
        // The null checks cannot trigger for these final fields; each count is the current list
        // size.
        int biddingSuccessSize = biddingSuccessList == null ? 0 : biddingSuccessList.size();
        int biddingFailSize = biddingFailList == null ? 0 : biddingFailList.size();
        int biddingNoTokenSize = biddingNoTokenList == null ? 0 : biddingNoTokenList.size();
        int stsSize = stsStrategyList == null ? 0 : stsStrategyList.size();
        int ctcSize = ctcStrategyList == null ? 0 : ctcStrategyList.size();
        int priceResultSize = priceResultMap == null ? 0 : priceResultMap.size();
        
        // 竞价结果数 = 成功列表 + 失败列表 + 无token列表
        int totalResults = biddingSuccessSize + biddingFailSize + biddingNoTokenSize;
        // 竞价数 = STS 策略数 + CTC 策略数
        int totalBiddings = stsSize + ctcSize;
        
        // Entries that onStrategySuccess's filter step added to the no-token list count as results
        // too. Example: 2 STS and 1 CTC give 3 bids; one token success, one token failure and one
        // price success give 3 results.
        if (totalResults == totalBiddings) {
            // With CTC entries, every one of them must also have a price result (true or false)
            // before moving on.
            if (null == ctcStrategyList || ctcStrategyList.isEmpty() || ctcSize == priceResultSize) {
                // 移除竞价超时消息，防止重复执行下一阶段流程
                timeoutHandler.removeMessages(2);
                // Reached from whichever callback supplied the last result; the guard flag inside
                // keeps later calls from repeating the phase.
                sendNextStrategyRequest();
            }
        }
    }

    // Runs on the main looper. Message 1 starts CTC pricing and message 2 is the pricing deadline,
    // whose handling goes to priceCallback.onPriceTimeout.
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                // 开始客户端竞价
                case 1:
                    // 设置最大竞价超时时间
                    int maxBiddingTimeout = 3000;
                    if (config != null && config.biddingTimeout != 0) {
                        maxBiddingTimeout = config.biddingTimeout;
                    }

                    if (ctcStrategyList != null && ctcStrategyList.size() > 0) {
                        // 启动竞价超时计时并请求各渠道价格
                        isPriceTimeOut = false;
                        // Any earlier deadline is removed before a new one is set, so only one is
                        // pending at a time.
                        timeoutHandler.removeMessages(2);
                        timeoutHandler.sendEmptyMessageDelayed(2, maxBiddingTimeout);
                        // Cleared before requests go out so answers from a previous round do not
                        // count toward completion.
                        priceResultMap.clear();
                        for (int i = 0; i < ctcStrategyList.size(); i++) {
                            AdStrategy strategy = ctcStrategyList.get(i);
                            if (resultListener != null && strategy != null) {
                                // Every CTC strategy shares the same priceCallback; answers may
                                // arrive in any order.
                                resultListener.onPriceStart(strategy, priceCallback);
                            }
                        }

                    } else {
                        // With no CTC entries the deadline message is queued at once.
                        // onPriceTimeout then finds nothing missing and moves on to
                        // sendNextStrategyRequest with whatever STS results have arrived.
                        timeoutHandler.sendEmptyMessage(2);
                    }
                    break;
                // 竞价超时
                case 2:
                    // Uses the channel load timeout error for every CTC strategy still unanswered.
                    if (priceCallback != null) {
                        priceCallback.onPriceTimeout(new WMAdapterError(WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT.getErrorCode(),
                                WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT.getMessage()));
                    }
                    break;
            }
        }
    };


    // Returns where a CTC winner goes in a list expected in descending price order. A strategy
    // with isShowing goes to 0. Otherwise the result is i + 1 for the first i where the price is
    // below list[i] and at least list[i + 1], or the end when it is below the last entry. A price
    // at or above the first entry, an empty list or a parse failure all give 0. Example: into [10,
    // 8, 5], a price of 7 gives 2, a price of 12 gives 0 and a price of 3 gives 3.
    public int findInsertIndex(AdStrategy adStrategy, List<AdStrategy> adStrategyList) {
        int index = -1;
        try {
            if (adStrategy.isShowing) {
                return 0;
            } else {
                for (int i = 0; i < adStrategyList.size(); i++) {
                    AdStrategy adStrategy1 = adStrategyList.get(i);
                    if (i == adStrategyList.size() - 1) {
                        // Last element: a lower price appends after it (index becomes size).
                        if (Double.parseDouble(adStrategy.getPrice()) < Double.parseDouble(adStrategy1.getPrice())) {
                            index = i;
                            break;
                        }
                    } else {
                        AdStrategy adStrategy2 = adStrategyList.get(i + 1);
                        // Strictly below the current entry and not above the next; equal prices
                        // land after the higher neighbour.
                        if (Double.parseDouble(adStrategy.getPrice()) < Double.parseDouble(adStrategy1.getPrice()) &&
                                Double.parseDouble(adStrategy.getPrice()) >= Double.parseDouble(adStrategy2.getPrice())) {
                            index = i;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            SigmobLog.e("WMStrategyManager", e);
        }
        // index stays -1 when nothing matched, so the default position is the front.
        return index + 1;
    }


    /**
     * 加载入口：依次尝试预置策略、缓存的瀑布流策略，最后发起网络策略请求
     */
    public void loadAd(final WindMillAdRequest adRequest, AdController adController, Handler handler) {
        // The handler is replaced on every load; timeout messages go to the one passed here.
        messageHandler = handler;
        this.adRequest = adRequest;
        // Per-load lists, maps and flags are reset so a reused loader starts empty.
        // skippedStrategies, samples and the preset map are not reset here.
        biddingSuccessList.clear();
        biddingFailList.clear();
        biddingNoTokenList.clear();
        priceResultMap.clear();
        ctcStrategyList.clear();
        stsStrategyList.clear();
        normalStrategyList.clear();
        failureMap.clear();
        isPriceTimeOut = false;
        waterfall = null;
        biddingRound = null;
        isAggreRecorded = false;
        isRequestingNext = false;
        if( this.adRequest!=null){
            // The placement is selected before custom info is read for it below.
            ReportDispatcher.getInstance().selectPlacement(this.adRequest.getPlacementId());
        }
        // 上报聚合平台初始化信息
        initAggreAdapters(this.adRequest);

        // Placement custom info comes first and the listener's custom headers are merged on top;
        // adController must be non-null because it is dereferenced below.
        Map<String, String> customRequestHeaders = ReportDispatcher.getInstance().getCustomInfo(this.adRequest.getPlacementId());
        requestHeaders.clear();
        if( customRequestHeaders!=null){
            requestHeaders.putAll(customRequestHeaders);
        }
        AdEventListener aditem = adController.getEventListener();
        if (null != aditem) {
            HashMap<String,String> customRequestHeaders2 = aditem.getCustomHeaders();
            if (customRequestHeaders2 != null) {
                requestHeaders.putAll(customRequestHeaders2);
            }
        }
        // 检查预置策略
        List<String> arrayList = ReportDispatcher.getInstance().getPreloadFiles();
        // The preset asset is used only when init_status is "1", this placement has not used its
        // preset before in this process, and "<placementId>.pb" is listed among the preload files.
        if (arrayList != null && ReportDispatcher.getInstance().getPreloadFiles().size() > 0) {
            SharedPreferences sp = SharedPrefsProvider.getSharedPreferences(ClientMetadata.getInstance().getContext());
            String initStatus = sp.getString("init_status", "");
            if (!TextUtils.isEmpty(initStatus) && initStatus.equals("1")
                    && null == preloadedPlacements.get(adRequest.getPlacementId())
                    && ReportDispatcher.getInstance().getPreloadFiles().contains(adRequest.getPlacementId() + ".pb")
            ) {
                InputStream content = null;
                LoadModelInfo loadModelInfo = null;

                try {
                    // Source "0" marks a waterfall that did not come from the network.
                    adController.markStrategySource(adRequest,"0");
                    // The asset is read from the preload directory inside the app assets.
                    content = ClientMetadata.getInstance().getContext().getAssets().open(ReportDispatcher.getInstance().getPreloadDir() + File.separator + adRequest.getPlacementId() + ".pb");
                    // The asset holds an encoded Waterfall, which is wrapped in a response with
                    // code 0, an empty sign and the client uid.
                    final Waterfall waterfall = Waterfall.ADAPTER.decode(content);
                    final WaterfallResponse response = new WaterfallResponse.Builder().code(0).error_message("").
                            uid(ClientMetadata.getUid()).sign("").waterfall(waterfall).build();

                    // 处理预置策略
                    loadModelInfo = StrategyResponseHandler.parseStrategyResponse(0, response, adRequest, strategyCallback);
                    // Recorded in the static map so later loads of this placement skip the preset
                    // and use the cache or network.
                    preloadedPlacements.put(adRequest.getPlacementId(), true);
                    if (response.waterfall.strategy_realtime_refresh) {
                        // A preset flagged for realtime refresh also starts a background request
                        // for a fresh waterfall.
                        sendBackStrategyRequest(response.sign);
                    }
                    // The finally block still runs after this return and schedules the first-stage
                    // timeout.
                    return;
                } catch (Exception e) {
                    // A failure to open or decode falls through to the cache and then the network
                    // path.
                    e.printStackTrace();
                } finally {

                        WMLogUtil.i(WMLogUtil.TAG, "-----LoadStrategy--finally--");
                        // 启动第一阶段总超时，优先使用预置策略中的超时时间
                        scheduleLoadTimeout(this.adRequest.getAdType() == 2, true,
                                loadModelInfo != null ? loadModelInfo.loadTimeout : 0);
                        if (content != null) {
                            try {
                                ((InputStream) content).close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                }
            }
        }
        // 获取缓存瀑布流策略
        Map<String, Object> waterfallMap = WaterfallCache.getInstance().loadCachedResponse(adRequest.getPlacementId());
        LoadModelInfo loadModelInfo;
        if (waterfallMap != null) {
            //命中缓存
            WaterfallResponse response = (WaterfallResponse) waterfallMap.get("value");
            if (response != null) {
                boolean needRefresh = false;
                boolean isSplash = adRequest.getAdType() == 2;
                Boolean refresh = (Boolean) waterfallMap.get("key");
                needRefresh = refresh != null && refresh;

                // A stale cache is not used at all: a network request is sent carrying the cached
                // sign.
                if (needRefresh) {
                    sendFirstStrategyRequest(response.sign, adController);
                    return;
                } else {
                    // 使用缓存的瀑布流策略
                    adController.markStrategySource(adRequest, "0");
                    // The cached waterfall is parsed as stage 0, like the preset.
                    loadModelInfo = StrategyResponseHandler.parseStrategyResponse(0, response, adRequest, strategyCallback);
                    // Scheduled after parsing so that the cached loadTimeout can set the deadline;
                    // hasCachedResponse is false here, so a zero value falls back to the stored
                    // per-placement timeout.
                    scheduleLoadTimeout(isSplash, false,
                            loadModelInfo != null ? loadModelInfo.loadTimeout : 0);
                    Waterfall waterfall = response.waterfall;

                    // Same background refresh as for the preset when the cached waterfall asks for
                    // it.
                    if (waterfall != null && waterfall.strategy_realtime_refresh) {
                        sendBackStrategyRequest(response.sign);
                    }

                    return;
                }
            }
        }
        // 获取策略
        sendFirstStrategyRequest("", adController);
    }


    // Sets the currency, bid rate and price scale that splitBidResults later multiplies into the
    // raw bid price. Any exception, for example while config is still null, is logged and leaves
    // the scale unset.
    public void fillCurrencyRate(AdStrategy adStrategy) {
        if (adStrategy != null) {
            try {
                double tryCount = adStrategy.getTryCount();
                // A negative try count becomes the reciprocal of its absolute value (-100 becomes
                // 0.01); positive values are kept.
                if (tryCount != 0 && tryCount < 0) {
                    tryCount = (1 / Math.abs(tryCount));
                }
                switch (adStrategy.getChannelId()) {
                    // Channels 1 and 37 default to USD with scale 100 when no try count is given.
                    // The rate comes straight from exchangeRates and stays null when the currency
                    // is missing there, which splitBidResults then fails with the currency filter.
                    case 1:
                    case 37:
                        if (TextUtils.isEmpty(adStrategy.getCurrency())) {
                            adStrategy.setCurrency(BidPrice.USD);
                        }
                        adStrategy.setBidRate(config.exchangeRates.get(adStrategy.getCurrency()));
                        if (tryCount == 0) {
                            tryCount = 100;
                        }
                        break;
                    // Channel 31 also defaults to USD, with a default scale of 100000.
                    case 31:
                        if (TextUtils.isEmpty(adStrategy.getCurrency())) {
                            adStrategy.setCurrency(BidPrice.USD);
                        }
                        adStrategy.setBidRate(config.exchangeRates.get(adStrategy.getCurrency()));
                        if (tryCount == 0) {
                            tryCount = 100000;
                        }
                        break;
                    default:
                        // Every other channel defaults to CNY, and a missing or zero rate becomes
                        // 1; the scale defaults to 1.
                        if (TextUtils.isEmpty(adStrategy.getCurrency())) {
                            adStrategy.setCurrency(BidPrice.CNY);
                        }
                        Float bidRate = config.exchangeRates.get(adStrategy.getCurrency());
                        adStrategy.setBidRate((bidRate == null || bidRate == 0) ? 1f : bidRate);
                        if (tryCount == 0) {
                            tryCount = 1;
                        }
                        break;
                }
                // Example: channel 31 with try count 0 stores scale 100000.
                adStrategy.setPriceScale(tryCount);
            } catch (Exception e) {
                SigmobLog.e("WMStrategyManager", e);
            }
        }
    }

    /**
     * 记录聚合策略事件
     */
    public void recordRespondAggre(boolean aggreFlag) {
        // Sends respond_aggre_strategy once per load. Exceptions are swallowed and leave the flag
        // unset, so a later call tries again.
        try {
            WMLogUtil.d("------recodeRespondAggreStrategy: " + isAggreRecorded);
            if( isAggreRecorded) return;
            // Local dispatch paths pass true and record request parameters here; the stage 2
            // network path passes false.
            if (aggreFlag)
                RequestParams.getInstance().record(adRequest);

            WindEventReporter.reportRequestEvent("respond_aggre_strategy", adRequest, new WindEventReporter.ExtraCallback() {
                @Override
                public void onAddExtra(Object object) {
                    if (object instanceof PointEntityWind) {
                        PointEntityWind pe = (PointEntityWind) object;

                        // Group, traffic weight and, when an A/B test is enabled, its id come from
                        // the current config.
                        if (config != null) {
                            pe.setGroup_id(config.groupId);
                            pe.setTraffic_weight(String.valueOf(config.trafficWeight));
                            if (config.abTestEnabled) {
                                pe.setAb_test(String.valueOf(config.abTestId));
                            }
                        }

                        pe.setIs_success("1");
                        pe.setLoad_id(adRequest.getLoadId());
                        // Bid type 1 means CTC-only bidding, 0 otherwise (see getBidType).
                        pe.setSdk_operation_bid_type(String.valueOf(getBidType()));
                        if (!TextUtils.isEmpty(strategyStage))
                            pe.setStrategy_stage(strategyStage);
                        // Config options are merged into existing event options; when the event
                        // has none, the config map is set as the options directly.
                        if (config != null && config.options != null) {
                            Map<String, String> options = pe.getOptions();
                            if (options != null) {
                                options.putAll(config.options);
                            } else {
                                options = config.options;
                            }
                            pe.setOptions(options);
                        }
                        try {
                            if( ReportDispatcher.getInstance().getCustomInfo()!=null){
                                String res = JSONSerializer.Serialize(ReportDispatcher.getInstance().getCustomInfo());
                                if( !TextUtils.isEmpty(res)){
                                    pe.setCustom_info(res);
                                }
                            }

                            String pid = adRequest.getPlacementId();
                            Map<String, String> mtemp = null;
                            // 优先使用 requestHeaders，为空时再按 pid 获取
                            if( !requestHeaders.isEmpty()){
                                mtemp = requestHeaders;
                            }else if( !TextUtils.isEmpty(pid) && ReportDispatcher.getInstance().getCustomInfo(pid)!=null){
                                mtemp = ReportDispatcher.getInstance().getCustomInfo(pid);
                            }

                            if( mtemp!=null)
                            pe.setAd_position_custom_info(JSONSerializer.Serialize(mtemp));

                        } catch ( Exception th){
                            th.printStackTrace();
                        }

                    }
                }
            });
            // Set only after the report call returns without an exception.
            isAggreRecorded = true;
        } catch (Exception e) {
            //忽略异常
            e.printStackTrace();
        }
    }

    public List<AdStrategy> getNormalStrategies() {
        // Returns the live list, which holds the non-bidding entries of the current load.
        return normalStrategyList;
    }

    public void dispatchStrategyFailure(AdStrategy adStrategy) {
        if (null != dispatcher) {
            // Lets the active dispatcher react to a failed strategy; ignored before dispatch.
            dispatcher.onStrategyFailure(adStrategy);
        }
    }

    public LoadModelInfo getConfig() {
        return config;
    }

    public LoadListener getListener() {
        return resultListener;
    }

    // Converts each priced CTC strategy to a common price, raw × bidRate × priceScale, and splits
    // them into "success" and "fail". Example: raw "2.5", rate 7.0 and scale 100 give 1750.0. Both
    // lists stay empty when config has no exchange rates.
    public Map<String, List<AdStrategy>> splitBidResults() {

        Map<String, List<AdStrategy>> results = new HashMap<>();

        List<AdStrategy> ctcBidSuccessList = new ArrayList<>();

        List<AdStrategy> ctcBidFailList = new ArrayList<>();

        results.put("success", ctcBidSuccessList);
        results.put("fail", ctcBidFailList);

        try {
            if (config != null && config.exchangeRates != null && config.exchangeRates.size() > 0) {
                for (Map.Entry<AdStrategy, Boolean> map : priceResultMap.entrySet()) {
                    // Only entries marked true (priced) are converted; failed entries are not put
                    // in either list.
                    if (map.getValue()) {
                        AdStrategy strategy = map.getKey();
                        Float bidRate = strategy.getBidRate();
                        double priceScale = strategy.getPriceScale();
                        WMLogUtil.d(WMLogUtil.TAG, "--------getCtcBidSuccessList----------" + bidRate + ":" + priceScale + ":" + strategy.getPrice());
                        if (bidRate != null && bidRate != 0) {
                            Double price = Double.parseDouble(strategy.getPrice()) * bidRate * priceScale;
                            // Price and eCPM are overwritten in place with the converted value, so
                            // the conversion is applied again on each call.
                            strategy.setPrice(String.valueOf(price));
                            strategy.setECpm(String.valueOf(price));
                            strategy.isCanceled = true;
                            // 价格低于底价或为 0 时过滤
                            if (price < strategy.getBidFloor() || price == 0) {
                                ctcBidFailList.add(strategy);
                                WindMillError error = WindMillError.ERROR_AD_BID_PRICE_FILTER;
                                WindEventReporter.reportError("error", "load", adRequest, strategy, this, error.getErrorCode(), "",
                                        error.getMessage(), new WindEventReporter.ExtraCallback() {
                                    @Override
                                    public void onAddExtra(Object object) {
                                        if( object instanceof PointEntityWind) {
                                            PointEntityWind pe = (PointEntityWind)object;
                                            pe.setExecution_scene("1");
                                        }
                                    }
                                });
                                failureMap.put(strategy.getName() + "-" + strategy.getPlacementId(), new WMAdapterError(error.getErrorCode(), error.getMessage()));
                            } else {
                                ctcBidSuccessList.add(strategy);
                            }
                        } else {
                            // A null or zero rate (for example a currency missing from
                            // exchangeRates) fails with the currency filter error.
                            ctcBidFailList.add(strategy);
                            WindMillError error = WindMillError.ERROR_AD_BID_CURRENCY_FILTER;
                            WindEventReporter.reportError("error", "load", adRequest, strategy, this, error.getErrorCode(), "",
                                    error.getMessage(), new WindEventReporter.ExtraCallback() {
                                @Override
                                public void onAddExtra(Object object) {
                                    if( object instanceof PointEntityWind) {
                                        PointEntityWind pe = (PointEntityWind)object;
                                        pe.setExecution_scene("1");
                                    }
                                }
                            });
                            failureMap.put(strategy.getName() + "-" + strategy.getPlacementId(), new WMAdapterError(error.getErrorCode(), error.getMessage()));
                        }
                    }
                }
                if (ctcBidSuccessList.size() > 0) {
                    // 按优先级排序 ctcBidSuccessList
                    Collections.sort(ctcBidSuccessList, new Comparator() {
                        public int compareByPriority(AdStrategy sourceStrategy, AdStrategy src) {
                            return compareStrategies(sourceStrategy, src);
                        }

                        @Override
                        public int compare(Object src, Object o2) {
                            return compareByPriority((AdStrategy) src, (AdStrategy) o2);

                        }
                    });

                    // Logs the sorted order only when logging is enabled.
                    if (WMLogUtil.isEnableLog) {
                        for (AdStrategy strategy : ctcBidSuccessList) {
                            WMLogUtil.i("sort ctcBidSuccessList " + strategy);
                        }
                    }

                }
            }

        } catch (Exception e) {
            SigmobLog.e("WMStrategyManager", e);
        }
        return results;
    }


    // Returns 1 only when there are no STS entries, a request exists, client bidding is enabled,
    // exchange rates are present and there is at least one CTC entry; otherwise 0.
    public int getBidType() {
        int bidType = 0;
        try {
            if (stsStrategyList != null && stsStrategyList.size() == 0 && adRequest != null) {
                if (config != null && config.clientBidEnabled) {
                    if (null != config.exchangeRates
                            && config.exchangeRates.size() > 0) {
                        if (ctcStrategyList != null && ctcStrategyList.size() > 0) {
                            bidType = 1;
                        }
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return bidType;
    }

    // Collects dropped bidding entries on channels that isGdtPlatform accepts; loadAd does not
    // clear it, so entries accumulate across loads.
    private final List<AdStrategy> skippedStrategies = new ArrayList<>();

    public List<AdStrategy> getSkippedStrategies() {
        return skippedStrategies;
    }

    /**
     * 竞价完成后是否打断后续瀑布流请求
     *
     * @return
     */
    private boolean tryInterruptNextRequest() {
        // Settles locally only when there are no STS entries, client bidding is enabled with
        // exchange rates and at least one price arrived. It returns true when it has dispatched or
        // fed a stage 2 result itself, and false (also on any Throwable) so the caller sends the
        // bidding request.
        try {
            if (stsStrategyList.size() == 0) {
                if (config.clientBidEnabled && config.exchangeRates.size() > 0 && priceResultMap.size() > 0) {
                    Map<String, List<AdStrategy>> ctcBidResultMap = splitBidResults();
                    List<AdStrategy> ctcBidSuccessList = ctcBidResultMap.get("success");
                    List<AdStrategy> ctcBidFailList = ctcBidResultMap.get("fail");
                    WMLogUtil.d(WMLogUtil.TAG, "-------------isInterruptNextStrategyRequest---------------" + ctcBidSuccessList + ":" + ctcBidFailList);
                    // No converted price survived: the normal entries are dispatched on their own,
                    // all with sort index 0.
                    if (ctcBidSuccessList == null || ctcBidSuccessList.size() <= 0) {
                        // 客户端竞价没有成功的，直接分发普通瀑布流
                        List<AdStrategy> normalStrategiesClone = new CopyOnWriteArrayList(normalStrategyList);
                        for (int i = 0; i < normalStrategiesClone.size(); i++) {
                            AdStrategy strategy = normalStrategiesClone.get(i);
                            strategy.setSortIndex(0);
                        }
                        dispatchStrategies(normalStrategiesClone, true);
                        return true;
                    }

                    // 只保留排序后的第一个，其余客户端竞价成功的并入失败列表
                    AdStrategy maxEcpmSource = ctcBidSuccessList.get(0);
                    if (ctcBidSuccessList.remove(maxEcpmSource) && ctcBidFailList != null) {
                        ctcBidFailList.addAll(ctcBidSuccessList);
                        for (int i = 0; i < ctcBidFailList.size(); i++) {
                            AdStrategy strategy = ctcBidFailList.get(i);
                            strategy.setSortIndex(1);
                        }
                    }

                    if (normalStrategyList.size() > 0) {
                        // 按价格插入普通瀑布流
                        CopyOnWriteArrayList<AdStrategy> normalStrategiesClone = new CopyOnWriteArrayList(normalStrategyList);
                        // The winner is inserted into a copy of the normal list at its price
                        // position, and every entry gets sort index 0 so dispatch does not drop
                        // it.
                        int diIndex = findInsertIndex(maxEcpmSource, normalStrategiesClone);
                        normalStrategiesClone.add(diIndex, maxEcpmSource);
                        for (int i = 0; i < normalStrategiesClone.size(); i++) {
                            AdStrategy strategy = normalStrategiesClone.get(i);
                            strategy.setSortIndex(0);
                        }

                        if (strategyCallback != null) {
                            config.setBidFailStrategies(ctcBidFailList);
                            // Fed back through strategyCallback as stage 2, which skips splitting
                            // and bidding and dispatches the list directly.
                            strategyCallback.onStrategySuccess(2, normalStrategiesClone, config, waterfall);
                            return true;
                        }

                    } else {
                        if (strategyCallback != null) {
                            List<AdStrategy> clone = new ArrayList<>();
                            // With no normal entries the winner alone forms the list.
                            maxEcpmSource.setSortIndex(0);
                            clone.add(maxEcpmSource);
                            config.setBidFailStrategies(ctcBidFailList);
                            strategyCallback.onStrategySuccess(2, clone, config, waterfall);
                            return true;
                        }
                    }

                }
            }

        } catch (Throwable terr) {
            terr.printStackTrace();
        }

        return false;
    }


    /**
     * 策略请求回调
     */
    private final StrategyCallback strategyCallback = new StrategyCallback() {

        // Stages 0 and 1 split the list and start bidding. Any other stage, such as the 2 from
        // tryInterruptNextRequest, merges earlier results and dispatches at once.
        @Override
        public void onStrategySuccess(int stage, List<AdStrategy> strategies, LoadModelInfo config, Waterfall waterfall) {
            WMLogUtil.d(WMLogUtil.TAG, "----StrategyRequest--onSuccess--type--" + stage);
            // 记录阶段
            strategyStage = String.valueOf(stage);
            // Config, pending list and waterfall are replaced before anything else so that helpers
            // called below see the new response.
            StrategyLoader.this.config = config;
            StrategyLoader.this.pendingStrategies = strategies;
            StrategyLoader.this.waterfall = waterfall;

            // 第二阶段时沿用已出价策略的价格信息
            if (priceResultMap != null && !priceResultMap.isEmpty() && stage == 2) {
                for (AdStrategy as : priceResultMap.keySet()) {
                    for (int i = 0; i < strategies.size(); i++) {
                        if (as.getPlacementId().equals(strategies.get(i).getPlacementId())) {
                            strategies.get(i).setPriceInfo(as.getPriceInfo());
                            if (config.loadTimeout > 0) {
                                strategies.get(i).getOptions().put("load_timeout", config.loadTimeout);
                            }
                        }
                    }
                }
            }

            // 通知竞价失败的策略
            if (config != null) {
                List<AdStrategy> adStrategyList = config.getBidFailStrategies();
                // The fail list is iterated without a null check, so the config must carry a list.
                for (AdStrategy ats : adStrategyList) {
                    // Normal header-bidding entries with sort index 1 are reported as failed. The
                    // error code and message come from the bid response when there is one, else 0
                    // with a generic message.
                    if (ats.isHbNormal() && ats.getSortIndex() == 1 && adnController != null) {
                        WMAdSourceStatusListener statusListener = adnController.getAdSourceStatusListener();
                        if (statusListener != null) {
                            AdStrategy.BidResponse bidResponse = ats.getHbResponse();
                            WMAdapterError adapterError = new WMAdapterError(0, "获取价格失败，未知错误");
                            if (bidResponse != null) {
                                adapterError.setErrorCode(bidResponse.responseCode);
                                adapterError.setMessage(bidResponse.extraInfo);
                            }
                            AdInfo adInfo = new AdInfo(ats);
                            adInfo.fillData(adRequest);
                            statusListener.onAdSourceBiddingFailed(adInfo, adapterError);
                        }
                    }
                }
            }
            // 标记策略已被加载
            strategyLoaded = true;

            if (config != null && !TextUtils.isEmpty(config.groupId)) {
                // Remembers the group for this placement in the shared samples map.
                samples.put(adRequest.getPlacementId(), config.groupId);
            }
            if (config != null && config.loadTimeout > 0) {

                // A positive loadTimeout is stored under placementId + _TIMEOUT in shared
                // preferences.
                SharedPrefsProvider.getSharedPreferences(ClientMetadata.getInstance().getContext()).edit().putInt(adRequest.getPlacementId() + WMSdkConfig._TIMEOUT,
                        config.loadTimeout).apply();
            }
            // 第二阶段：合并已加载及客户端竞价的信息后直接分发
            if (stage != 0 && stage != 1) {
                // Entries already loaded by the preload round replace their counterparts at the
                // same index, matched by report key, and take over the new eCPM, price and price
                // info. The loop walks a copy because pendingStrategies changes during it.
                if (biddingRound != null) {
                    biddingRound.resetBackupIndex();
                    Map<String, AdStrategy> loadedSTrategies = biddingRound.getLoadedStrategies();
                    if (loadedSTrategies != null && loadedSTrategies.size() > 0) {
                        List<AdStrategy> newList = new ArrayList<>(pendingStrategies);
                        for (int i = 0; i < newList.size(); i++) {
                            AdStrategy oldStrategy = newList.get(i);
                            if (loadedSTrategies.containsKey(oldStrategy.getReportKey())) {
                                AdStrategy newStrategy = loadedSTrategies.get(oldStrategy.getReportKey());
                                if (newStrategy != null) {
                                    newStrategy.setECpm(oldStrategy.getECpm());
                                    newStrategy.setPrice(oldStrategy.getPrice());
                                    newStrategy.setPriceInfo(oldStrategy.getPriceInfo());
                                    if (pendingStrategies.contains(oldStrategy)) {
                                        pendingStrategies.remove(oldStrategy);
                                        pendingStrategies.add(i, newStrategy);
                                    }
                                }
                            }
                        }
                    }
                }

                // Matching CTC entries (same report key) pass on tracking parameters, alias and ad
                // source; channel 22 also passes on its bid details.
                if (ctcStrategyList != null && ctcStrategyList.size() > 0) {
                    // 补充客户端竞价的信息
                    for (int i = 0; i < pendingStrategies.size(); i++) {
                        AdStrategy oStrategy = pendingStrategies.get(i);
                        for (AdStrategy nStrategy : ctcStrategyList) {
                            if (nStrategy.getReportKey().equals(oStrategy.getReportKey())) {
                                oStrategy.setTrackingParams(nStrategy.getTrackingParams());
                                oStrategy.setPlacementAlias(nStrategy.getPlacementAlias());
                                oStrategy.setAdSource(nStrategy.getAdSource());
                                if (nStrategy.getChannelId() == 22) {
                                    oStrategy.setBidInfo(nStrategy.getBidPrice(), nStrategy.getBidderName(), nStrategy.getBidderId(), nStrategy.getBidderTag(), nStrategy.getBidExtra(), nStrategy.getBidToken());
                                }
                            }
                        }
                    }
                }

                // aggreFlag is false, so request parameters are not recorded again.
                dispatchStrategies(pendingStrategies, false);
                return;
            }

            if (messageHandler != null && config != null) {
                if (config.loadTimeout > 0) {
                    // The second-stage timeout is posted only for the first stage, and only for a
                    // positive loadTimeout.
                    sendSecondTimeout(config.loadTimeout);
                }
            }

            // Sorts the pending entries into CTC (bid type 1), STS (other bid types) and normal
            // (hb not 1) lists.
            if (pendingStrategies != null) {
                // 分离 CTC、STS 和普通策略
                for (Iterator<AdStrategy> it = pendingStrategies.iterator(); it.hasNext();
                ) {
                    AdStrategy strategy = it.next();
                    if (strategy.getHb() == 1) {
                        AdController adController1 = adnController;
                        WMFilter wmFilter = null;
                        AdEventCallback adEventCallback = (adController1 == null ? null : adnController.getEventCallback());
                        if (adEventCallback != null) {
                            wmFilter = adEventCallback.getFilter();
                        }
                        // 优先过滤掉不满足播放要求的
                        WindMillError error = AbstractStrategy.checkFilter(strategy, wmFilter);
                        if (error != null) {
                            WindEventReporter.reportError("error", "load", adRequest, strategy, StrategyLoader.this, error.getErrorCode(), "",
                                    error.getMessage(), new WindEventReporter.ExtraCallback() {
                                @Override
                                public void onAddExtra(Object object) {
                                    if( object instanceof PointEntityWind) {
                                        PointEntityWind pe = (PointEntityWind)object;
                                        pe.setExecution_scene("1");
                                    }
                                }
                            });
                            it.remove();
                            failureMap.put(
                                    strategy.getName() + "-" + strategy.getPlacementId(),
                                    new WMAdapterError(error.getErrorCode(), error.getMessage()));
                            // Filtered normal header-bidding entries still add a no-token
                            // placeholder, so the server hears of them and completion counting
                            // includes them.
                            if (strategy.isHbNormal()) {
                                HeaderBidding pBidding = new HeaderBidding.Builder()
                                        .channel_id(strategy.getChannelId())
                                        .p_id(strategy.getPlacementId())
                                        .tag(1)
                                        .build();
                                biddingNoTokenList.add(pBidding);
                            }
                            continue;
                        }

                        if (strategy.getBidType() == 1) {
                            ctcStrategyList.add(strategy);
                        } else {
                            stsStrategyList.add(strategy);
                        }
                    } else {
                        normalStrategyList.add(strategy);
                    }
                }

                if (stsStrategyList != null && stsStrategyList.size() > 0) {
                    for (final AdStrategy strategy : stsStrategyList) {
                        // Token requests start before pricing; each answer is checked against
                        // completion by checkBiddingComplete.
                        startBidding(strategy);
                    }
                }
            }
            WMLogUtil.d(WMLogUtil.TAG, "ctcStrategyList:" + ctcStrategyList.size() + ":stsStrategyList:" + stsStrategyList.size() + ":normalStrategyList:" + normalStrategyList.size() + ":biddingList:" + biddingSuccessList.size());

            if (pendingStrategies != null) {
                for (int i = 0; i < pendingStrategies.size(); i++) {
                    AdStrategy strategy = pendingStrategies.get(i);
                    if (strategy != null) {
                        // Every entry records the bid type as its load times (0 or 1).
                        strategy.setLoadTimes(getBidType());
                    }
                }
            }

            // 没有竞价策略时直接分发
            if (ctcStrategyList.size() == 0 && stsStrategyList.size() == 0) {
                dispatchStrategies(pendingStrategies, true);
            } else {
                // Message 1 starts CTC pricing, or goes straight to the deadline when there are no
                // CTC entries.
                timeoutHandler.sendEmptyMessage(1);
                if (config.preloadEnabled) {
                    if (normalStrategyList.size() > 0) {
                        // 竞价期间预加载普通策略
                        biddingRound = new PreloadController(adnController, normalStrategyList, ctcStrategyList,
                                config.preloadCount, resultListener, adRequest);
                        biddingRound.loadPrimaryStrategies();
                    }
                }
            }
        }

        @Override
        public void onStrategyError(List<AdStrategy> strategies, AdStrategy adStrategy, int errorCode, String message) {
            WMLogUtil.e("----StrategyRequest-----onErrorResponse---:" + errorCode + " msg: " + message + " ");
            List<AdStrategy> tokenStrategyList = new ArrayList<>();
            try {
                if (!strategies.isEmpty()) {
                    for (int i = 0; i < strategies.size(); i++) {
                        AdStrategy adStrategy1 = strategies.get(i);
                        int channelId = adStrategy1.getChannelId();
                        if (AdapterClassUtils.isGdtPlatform(channelId) && adStrategy1.getHbResponse() != null) {
                            tokenStrategyList.add(adStrategy1);
                        }
                    }
                }
            } catch (Exception ignored) {

            }
            WindMillError errorCopy = WindMillError.ERROR_STRATEGY_REQUEST.copy();
            // Example: errorCode 5 with message "timeout" gives "error_code:5 msg:timeout".
            errorCopy.setMessage("error_code:" + errorCode + " msg:" + message);
            WindEventReporter.reportError("error", "load", adRequest, adStrategy, StrategyLoader.this, errorCode, "", message, new WindEventReporter.ExtraCallback() {
                @Override
                public void onAddExtra(Object object) {
                    if (object instanceof PointEntityWind) {
                        PointEntityWind pe = (PointEntityWind) object;
                        pe.setIs_success("0");
                        pe.setIs_out_sdk("0");

                    }
                }
            });
            if (strategies != null && strategies.size() > 0) {
                for (int i = 0; i < strategies.size(); i++) {
                    AdStrategy strategy = strategies.get(i);
                    // Normal header-bidding entries with sort index 1 are reported as bidding
                    // failures. Those with a bid response on channels isGdtPlatform rejects get a
                    // "lose" notice sent to their loss URL.
                    if (strategy != null && strategy.isHbNormal()) {
                        if (adnController != null && strategy.getSortIndex() == 1) {
                            WMAdSourceStatusListener statusListener = adnController.getAdSourceStatusListener();
                            if (statusListener != null) {
                                AdStrategy.BidResponse bidResponse = strategy.getHbResponse();
                                WMAdapterError adapterError = new WMAdapterError(0, "获取价格失败，未知错误");
                                if (bidResponse != null) {
                                    adapterError.setErrorCode(bidResponse.responseCode);
                                    adapterError.setMessage(bidResponse.extraInfo);
                                }
                                AdInfo adInfo = new AdInfo(strategy);
                                adInfo.fillData(adRequest);
                                statusListener.onAdSourceBiddingFailed(adInfo, adapterError);
                            }
                        }
                        AdStrategy.BidResponse hbResponse = strategy.getHbResponse();
                        if (hbResponse != null && !AdapterClassUtils.isGdtPlatform(strategy.getChannelId())) {
                            WMLogUtil.i("--------WMStrategyManager---sendTracking ");
                            StrategyLimit.sendTracking(hbResponse.getLossNoticeUrl(), "lose", strategy, adRequest);
                        }
                    }
                }
            }
            if (biddingRound != null) {
                // The preload round's backup index is reset so it does not continue where it
                // stopped.
                biddingRound.resetBackupIndex();
            }

            if (resultListener != null) {
                // The load ends here with the strategy request error.
                resultListener.onLoadError(errorCopy, adRequest.getPlacementId(), strategies);
            }
        }
    };

    public void startDispatcher() {
        if (dispatcher != null) {
            dispatcher.start();
        }
    }

    public List<AdStrategy> getDispatcherList() {
        if (dispatcher != null) {
            // Null until dispatchStrategies has built a dispatcher.
            return dispatcher.getStrategies();
        }
        return null;
    }

    public void cancelDispatcher() {
        if (dispatcher != null) {
            // Ignored when nothing has been dispatched.
            dispatcher.cancel();
        }
    }

    public Map<String, WMAdapterError> getFailureMap() {
        // Returns the live map, not a copy.
        return failureMap;
    }

    public Waterfall getWaterfall() {
        // The waterfall of the latest successful callback, or null after loadAd until one arrives.
        return waterfall;
    }

    /**
     * 为服务端竞价策略获取 token，结果记入对应列表后检查竞价是否完成
     */
    private void startBidding(final AdStrategy strategy) {
        // Asks the listener for a token. Answers for strategies no longer in the STS list, such as
        // those from an earlier load, are ignored.
        WMLogUtil.d(WMLogUtil.TAG, "onBiddingStart for " + strategy.getName() + " channel = " + strategy.getChannelId() + " placementID = " + strategy.getPlacementId());
        resultListener.onBiddingStart(strategy, new BiddingTokenCallback() {
            @Override
            public void onBiddingFailed(AdInfo adInfo, AdStrategy strategy1, int errorCode, String errorMsg) {
                if (strategy1 != null && stsStrategyList.contains(strategy1)) {
                    WMLogUtil.d(WMLogUtil.TAG, "onBiddingFailed for " + strategy1.getName() + " channel = " + strategy1.getChannelId() +
                            " placementID = " + strategy1.getPlacementId() + " code = " + errorCode + " message = " + errorMsg);
                    // The page index is set on the captured strategy; sendNextStrategyRequest
                    // reads it to decide which STS entries need a placeholder.
                    strategy.setPageIndex(errorCode);
                    HeaderBidding pBidding = new HeaderBidding.Builder()
                            .channel_id(strategy.getChannelId())
                            .p_id(strategy.getPlacementId())
                            .no_token_reason(errorCode)
                            .tag(1)
                            .build();
                    biddingNoTokenList.add(pBidding);
                    // Completion is checked before the s2s event is reported.
                    checkBiddingComplete();
                    WindEventReporter.reportS2sEvent(strategy1.getPlacementId(), strategy1, new WindEventReporter.ExtraCallback() {
                        @Override
                        public void onAddExtra(Object o) {
                            if (o instanceof PointEntityWind) {
                                PointEntityWind pe = (PointEntityWind) o;
                                Map<String, String> options = new HashMap<>();
                                options.put("reason", String.valueOf(errorCode));
                                pe.setOptions(options);
                            }
                        }
                    });

                }
            }

            @Override
            public void onBiddingSuccess(AdInfo adInfo, AdStrategy strategy1, Map<String, String> options) {
                if (strategy1 != null && stsStrategyList.contains(strategy1)) {
                    WMLogUtil.d(WMLogUtil.TAG, "onBiddingSuccess for " + strategy1.getName() + " channel = " + strategy1.getChannelId() + " placementID = " + strategy1.getPlacementId());
                    // Index 0 marks an answered token.
                    strategy.setPageIndex(0);
                    HeaderBidding.Builder builder = new HeaderBidding.Builder()
                            .channel_id(strategy.getChannelId())
                            .p_id(strategy.getPlacementId());
                    if (options != null) {
                        builder.options(options);
                    }
                    // Test-mode strategies and channel 998 add their SaaS parameters to the bid
                    // options.
                    if (strategy1.isTestMode() || strategy1.getChannelId() == 998) {
                        Map<String, String> saasParams = strategy1.getSaasParams();
                        if (saasParams != null) {
                            builder.options.putAll(saasParams);
                        }
                    }
                    biddingSuccessList.add(builder.build());
                    checkBiddingComplete();
                }
            }
        });


    }

    /**
     * 客户端竞价（CTC）价格回调
     */
    private final BiddingPriceCallback priceCallback = new BiddingPriceCallback() {
        @Override
        public void onPriceTimeout(WMAdapterError error) {
            WMLogUtil.d(WMLogUtil.TAG, ctcStrategyList.size() + "--------PriceTimeOut---------" + priceResultMap.size() + " isPriceTimeOut:" + isPriceTimeOut);
            if (isPriceTimeOut) return;
            isPriceTimeOut = true;
            //存在竞价未返回
            if (priceResultMap.size() < ctcStrategyList.size()) {
                for (int i = 0; i < ctcStrategyList.size(); i++) {
                    final AdStrategy strategy = ctcStrategyList.get(i);
                    strategy.needPrecache = true;
                    if (!priceResultMap.keySet().contains(strategy)) {
                        failureMap.put(strategy.getName() + "-" + strategy.getPlacementId(), error);
                        notifyBidFailure(strategy, error);
                        if (biddingRound != null) {
                            biddingRound.loadNextBackup(strategy);
                        }
                    }
                }
            }
            // Moves on whether or not all prices arrived; late answers are then dropped or, in
            // stage 2, merged into the controller's list.
            sendNextStrategyRequest();

        }

        @Override
        public void onPriceFail(AdStrategy strategy, WMAdapterError error) {

            // The status listener hears of the failure (unless the strategy was preloaded) and
            // isAutoPlay is set, even after the deadline, so the fallback in
            // sendNextStrategyRequest drops the entry.
            WMLogUtil.d(WMLogUtil.TAG, isPriceTimeOut + "--------PriceFail---------" + error.toString());

            if (adnController != null) {
                WMAdSourceStatusListener statusListener = adnController.getAdSourceStatusListener();
                if (statusListener != null && !strategy.isPreloaded()) {
                    AdInfo adInfo = new AdInfo(strategy);
                    adInfo.fillData(adRequest);
                    statusListener.onAdSourceBiddingFailed(adInfo, error);
                }
            }
            strategy.isAutoPlay = true;
            // After the deadline nothing else is recorded, because the timeout already counted
            // this entry as failed.
            if (isPriceTimeOut) return;

            // 数据上报,竞价信息
            notifyBidFailure(strategy, error);
            if (biddingRound != null) {
                biddingRound.loadNextBackup(strategy);
            }

            // The fail entry carries the showing flag and load count along with tag 1.
            HeaderBidding pBidding = new HeaderBidding.Builder()
                    .channel_id(strategy.getChannelId())
                    .p_id(strategy.getPlacementId())
                    .is_pdb(strategy.isShowing)
                    .pdb_priority(strategy.loadCount)
                    .tag(1)
                    .build();
            biddingFailList.add(pBidding);
            // false still counts toward the price results checked by checkBiddingComplete.
            priceResultMap.put(strategy, false);
            failureMap.put(strategy.getName() + "-" + strategy.getPlacementId(), error);
            checkBiddingComplete();
        }

        @Override
        public void onPriceSuccess(AdStrategy strategy, String ecpm) {

            // A null strategy is ignored.
            WMLogUtil.d(WMLogUtil.TAG, isPriceTimeOut + "--------PriceSuccess---------" + ecpm + "strategy_stage:" + strategyStage);
            if (strategy == null) {
                return;
            }
            // A price that arrives after the deadline, once stage 2 has loaded, updates the entry
            // with the same placement id in the controller's list (or appends the strategy) with
            // the raw eCPM and fresh rates. All other late prices are dropped.
            if (isPriceTimeOut && "2".equals(strategyStage)) {

                if (adnController != null && adnController.strategyList != null && !adnController.strategyList.isEmpty()) {
                    List<AdStrategy> copyOfS5List = new ArrayList<>(adnController.strategyList);
                    boolean hasStrategy = false;

                    for (int i = 0; i < copyOfS5List.size(); i++) {
                        AdStrategy adStrategy = copyOfS5List.get(i);
                        String adId = adStrategy.getPlacementId();
                        if (!TextUtils.isEmpty(adId) && !TextUtils.isEmpty(strategy.getPlacementId()) && adId.equals(strategy.getPlacementId())) {
                            adStrategy.setECpm(ecpm);
                            adStrategy.setPrice(ecpm);
                            fillCurrencyRate(adStrategy);
                            hasStrategy = true;
                            break;
                        }
                    }

                    //如果没有的话就添加
                    if (!hasStrategy) {
                        strategy.setECpm(ecpm);
                        strategy.setPrice(ecpm);
                        fillCurrencyRate(strategy);
                        adnController.strategyList.add(strategy);
                    } else {
                        // When a match was updated, the copy holding it replaces the controller's
                        // list.
                        adnController.strategyList = copyOfS5List;
                    }
                }
                return;
            }
            if (isPriceTimeOut) return;
            // The raw price is stored here; splitBidResults converts it later using the rate and
            // scale set below.
            strategy.setECpm(ecpm);
            strategy.setPrice(ecpm);

            if (adnController != null) {
                WMAdSourceStatusListener statusListener = adnController.getAdSourceStatusListener();
                if (statusListener != null && !strategy.isPreloaded()) {
                    AdInfo adInfo = new AdInfo(strategy);
                    adInfo.fillData(adRequest);
                    statusListener.onAdSourceBiddingSuccess(adInfo);
                }
            }

            // Rates are filled before the bid_c2c event so that the event reports the scale and
            // exchange rate used.
            fillCurrencyRate(strategy);
            // 关联竞价
            if (adRequest != null) {
                WindEventReporter.reportAdEvent("bid_c2c", adRequest, strategy, StrategyLoader.this,
                        new WindEventReporter.ExtraCallback() {
                            @Override
                            public void onAddExtra(Object o) {
                                if (o instanceof PointEntityWind) {
                                    PointEntityWind pe = (PointEntityWind) o;

                                    pe.setLoad_id(adRequest.getLoadId());
                                    // "1" marks a successful price, against "0" in
                                    // notifyBidFailure.
                                    pe.setHb_response("1");
                                    pe.setCurrency_coefficient(String.valueOf((strategy.getPriceScale())));
                                    Float fBidRate = strategy.getBidRate();
                                    if (fBidRate != null) {
                                        pe.setExchange_rate(String.valueOf(fBidRate));
                                    }
                                    if(strategy.getHbResponse()!=null){
                                        pe.setHb_id(strategy.getHbResponse().getBidId());
                                    }
                                }
                            }
                        });
            }

            if (biddingRound != null) {
                // Each answer lets the preload round move on to its next backup entry.
                biddingRound.loadNextBackup(strategy);
            }

            priceResultMap.put(strategy, true);
            Map<String, String> options = new HashMap<>();
            options.put("price", ecpm);
            // The success entry carries the raw price as an option together with its currency and
            // showing flags.
            HeaderBidding ok = new HeaderBidding.Builder()
                    .channel_id(strategy.getChannelId())
                    .options(options)
                    .cur(strategy.getCurrency())
                    .p_id(strategy.getPlacementId())
                    .is_pdb(strategy.isShowing)
                    .pdb_priority(strategy.loadCount)
                    .build();
            biddingSuccessList.add(ok);
            // May be the last answer, which triggers the next phase.
            checkBiddingComplete();
        }
    };


    public HashMap<String, String> getRequestHeaders() {
        // Returns the live header map merged in loadAd.
        return requestHeaders;
    }

    // Implemented by the caller: receives the final list or error and performs the actual token,
    // price and preload requests that this class coordinates.
    public interface LoadListener {
        /**
         * Receives the list before removals, together with the config of the response.
         */
        void onStrategiesReady(List<AdStrategy> strategies, LoadModelInfo config);

        /**
         * The strategy list is null for no fill and may be null for request errors.
         */
        void onLoadError(WindMillError error, String placementId, List<AdStrategy> adStrategies);

        void onStrategyFiltered(AdStrategy strategy);

        void onPreloadStart(AdStrategy strategy, PreloadController.PreloadListener listener);

        /**
         * The callback must be answered once per STS strategy, or completion waits for the
         * first-stage timeout.
         */
        void onBiddingStart(AdStrategy strategy, BiddingTokenCallback callback);

        /**
         * Must answer through the given callback for pricing to complete before the bidding
         * deadline.
         */
        void onPriceStart(AdStrategy strategy, BiddingPriceCallback callback);

        void onStrategyError(AdStrategy strategy, WindMillError error);

        void onStrategyReady(AdStrategy strategy);
    }

    // Implemented by priceCallback. The timeout comes from timeoutHandler's message 2; success and
    // failure come from the listener.
    public interface BiddingPriceCallback {

        void onPriceTimeout(WMAdapterError error);

        void onPriceSuccess(final AdStrategy strategy, String ecpm);

        void onPriceFail(final AdStrategy strategy, WMAdapterError error);

    }


    // The stage decides whether onStrategySuccess starts bidding (0 or 1) or dispatches directly
    // (any other stage).
    public interface StrategyCallback {
        void onStrategySuccess(int stage, List<AdStrategy> strategies, LoadModelInfo config, Waterfall waterfall);

        void onStrategyError(List<AdStrategy> strategies, AdStrategy adStrategy, int error, String message);
    }


    // Stops pending work in the preload round, if one was started.
    public void cancelRound() {
        if (biddingRound != null) {
            biddingRound.cancelPending();
        }
    }


}
