package com.quatatix.vivatb.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.quatatix.vivacn.common.models.AdStatus;
import com.quatatix.vivacn.common.track.AdTracker;
import com.quatatix.vivatb.WMAdFilter;
import com.quatatix.vivatb.WMAdSourceStatusListener;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.AutoAdLoadListener;
import com.quatatix.vivatb.base.WMAdBaseConnector;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMAdBaseAdapter;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.models.WMFilter;
import com.quatatix.vivatb.point.PointEntityWind;
import com.quatatix.vivatb.strategy.AdStrategy;
import com.quatatix.vivatb.strategy.LoadModelInfo;
import com.quatatix.vivatb.strategy.StrategyLoader;
import com.quatatix.vivatb.utils.AdapterClassUtils;
import com.quatatix.vivatb.utils.WindEventReporter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Base of the splash, video and native controllers: the state of one placement's loads, the
 * adapters created for its strategies, the listeners an ad object shares with it, and the
 * helpers the controllers run their loads and reports with.
 */
public abstract class AdController {

    /**
     * What the checks before a load decided.
     */
    public enum FilterResult {
        WindFilterKeepGoing,
        WindFilterInit,
        WindFilterParameter,
        WindFilterGdpr,
        WindFilterLoadingBreak,
        WindFilterLoadInterval,
        WindFilterAdCount
    }

    protected WindMillAdRequest adRequest;
    public volatile AdStatus adStatus = AdStatus.AdStatusNone;
    protected StrategyLoader strategyLoader;
    public List<AdStrategy> strategyList = new ArrayList<>();
    protected Map<String, AdStrategy> readyStrategies = new HashMap<>();
    protected Map<String, WMAdapterError> loadErrors = new HashMap<>();
    protected LoadModelInfo loadModelInfo;
    protected AdInfo adInfo;
    // The stage a load is in when the total timeout fires (strategy, then load).
    protected String loadStage = "strategy";
    protected boolean strategiesReady;
    protected boolean loadCancelled;
    protected boolean loadFailHandled;
    protected boolean loadPending;
    protected boolean isAutoLoad;
    protected boolean readyFound;
    public boolean isCtc;
    // Report keys whose load/bidding start was told to the source listener.
    protected final Set<String> loadingClassNames = new HashSet<>();
    protected AutoAdLoadListener autoAdLoadListener;

    private WeakReference<Activity> activityRef;
    private final ConcurrentHashMap<String, WMAdBaseAdapter> adapterMap = new ConcurrentHashMap<>();
    private WMAdSourceStatusListener adSourceStatusListener;
    private AdEventCallback eventCallback;
    private AdEventListener eventListener;
    private ActivityFilterModel activityFilterModel;
    private AdFilterHolder adFilterHolder;
    private AdSourceModel adSourceModel;
    private AutoAdLoadModel autoAdLoadModel;
    private CustomGroupHolder customGroupHolder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs a load step (1 preload, 2 bidding price, 3 load) that was handed to the executor.
     */
    protected abstract void handleLoadStep(int step, AdStrategy strategy);

    /** Orders higher values first, as StrategyLoader.compareStrategies ranks bids (the head wins). */
    public static int compare(int x, int y) {
        // The arguments are swapped, so larger values sort first. Example: compare(5, 3) is -1, so
        // 5 comes before 3.
        return Integer.compare(y, x);
    }

    /**
     * Result of a tracking url sent for a strategy (1 sent, 0 failed).
     */
    public static void onTrackingResult(AdTracker tracker, int result, NetworkResponse response) {
        WMLogUtil.d("tracking " + (tracker != null ? tracker.getUrl() : "") + " result " + result + " " + (response != null ? response.statusCode : 0));
    }

    public void setActivity(Activity activity) {
        // Held weakly so a controller that outlives the page does not keep the activity alive;
        // null clears it.
        activityRef = activity != null ? new WeakReference<>(activity) : null;
    }

    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    public void setActivityFilterModel(ActivityFilterModel activityFilterModel) {
        this.activityFilterModel = activityFilterModel;
    }

    public void setAdFilterHolder(AdFilterHolder adFilterHolder) {
        this.adFilterHolder = adFilterHolder;
    }

    public void setAdSourceModel(AdSourceModel adSourceModel) {
        this.adSourceModel = adSourceModel;
    }

    public void setAutoAdLoadModel(AutoAdLoadModel autoAdLoadModel) {
        this.autoAdLoadModel = autoAdLoadModel;
    }

    public void setCustomGroupHolder(CustomGroupHolder customGroupHolder) {
        this.customGroupHolder = customGroupHolder;
    }

    public void setAdEventCallback(AdEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    /**
     * The callback set on this controller, else one giving the filters the ad object set.
     */
    public AdEventCallback getEventCallback() {
        // With neither a callback nor a holder this returns null; the fallback is a new object on
        // each call and reads the holder's filter at call time.
        if (eventCallback != null || adFilterHolder == null) {
            return eventCallback;
        }
        return new AdEventCallback() {
            @Override
            public WMFilter getFilter() {
                return null;
            }

            @Override
            public WMAdFilter getEventData() {
                return adFilterHolder.getFilter();
            }
        };
    }

    public void setAdEventListener(AdEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public AdEventListener getEventListener() {
        return eventListener;
    }

    public void setAdSourceStatusListener(WMAdSourceStatusListener listener) {
        this.adSourceStatusListener = listener;
    }

    /**
     * The listener set on this controller, else the one the ad object shares through its model.
     */
    public WMAdSourceStatusListener getAdSourceStatusListener() {
        if (adSourceStatusListener != null) {
            return adSourceStatusListener;
        }
        // Null when neither a listener nor a model was set.
        return adSourceModel != null ? adSourceModel.getStatusAdapter() : null;
    }

    public void setAutoAdLoadListener(AutoAdLoadListener listener) {
        this.autoAdLoadListener = listener;
    }

    /**
     * Whether the waterfall asks for the next ad to be loaded while this one plays.
     */
    public boolean shouldReload() {
        // False until a waterfall has arrived.
        return loadModelInfo != null && loadModelInfo.playingAutoLoad;
    }

    public StrategyLoader getStrategyLoader() {
        return strategyLoader;
    }

    /**
     * Marks where the strategy of this load came from ("0" cache or preset, "1" network).
     */
    public void markStrategySource(WindMillAdRequest request, String source) {
        if (request != null) {
            // The value is written into the request's options, replacing any earlier source.
            request.getOptions().put("strategy_source", source);
        }
    }

    /**
     * A preload of a strategy ran out of time.
     */
    public abstract void notifyPreloadTimeOut(AdStrategy strategy, WMAdapterError error);

    public abstract List<AdInfo> getReadyAdInfoList();

    /**
     * Whether a ready strategy can still be shown.
     */
    protected boolean isStrategyValid(AdStrategy strategy) {
        // Null counts as not valid.
        return strategy != null && !strategy.isExpired();
    }

    public String getLoadFailMessages() {
        // An empty string means no source failed in this load.
        if (loadErrors == null || loadErrors.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, WMAdapterError> entry : loadErrors.entrySet()) {
            if (builder.length() > 0) {
                builder.append(';');
            }
            // Entries read "key:error" joined by ';', in HashMap order, so their order is not
            // fixed. Example: "A-p1:err1;B-p2:err2".
            builder.append(entry.getKey()).append(':').append(entry.getValue());
        }
        return builder.toString();
    }

    /**
     * Checks made before each load, in order.
     */
    protected FilterResult filterBeforeLoad(boolean autoLoad, WindMillAdRequest request) {
        // The order matters: SDK setup is checked first, then the placement id, then consent, and
        // the loading check comes last.
        if (TextUtils.isEmpty(WindMillAd.mAppId) || WindMillAd.sharedAds().getContext() == null) {
            return FilterResult.WindFilterInit;
        }
        if (request == null || TextUtils.isEmpty(request.getPlacementId())) {
            return FilterResult.WindFilterParameter;
        }
        if (!PrivacyChecker.canCollectPersonalInformation()) {
            return FilterResult.WindFilterGdpr;
        }
        // Only a manual load is refused while one runs; an automatic refresh passes this check.
        if (adStatus == AdStatus.AdStatusLoading && !autoLoad) {
            return FilterResult.WindFilterLoadingBreak;
        }
        return FilterResult.WindFilterKeepGoing;
    }

    /**
     * Whether a strategy's load steps run on the executor (adapters that want the main thread do not).
     */
    protected boolean needsAsyncLoad(AdStrategy strategy) {
        // Null gives false, so a null strategy is never sent to the executor.
        return strategy != null && !needsUiLoad(strategy);
    }

    /**
     * Networks whose SDK loads only on the main thread.
     */
    protected boolean needsUiLoad(AdStrategy strategy) {
        return strategy != null && AdapterClassUtils.isGdtPlatform(strategy.getChannelId());
    }

    protected ExecutorService createExecutor(final String name) {
        // Two core threads and an unbounded queue: extra tasks wait in the queue rather than start
        // threads three and four. The threads are daemons, so they never keep the process alive.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), r -> {
            Thread thread = new Thread(r, name);
            thread.setDaemon(true);
            return thread;
        });
        // Idle core threads also end after 30 s, so an unused executor holds no threads.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    protected void dispatchLoadStep(ExecutorService executor, final int step, final AdStrategy strategy, WindMillAdRequest request) {
        // Without an executor the step runs on the caller's thread before this returns.
        if (executor == null) {
            handleLoadStep(step, strategy);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                handleLoadStep(step, strategy);
            }
        });
    }

    protected void postToMain(Runnable runnable) {
        // On the main thread the runnable runs before this returns; from any other thread it runs
        // later, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Makes (or reuses) the adapter of a strategy, found by its class name.
     */
    protected WMAdBaseAdapter createAdapter(WindMillAdRequest request, AdStrategy strategy, String className, WMAdBaseConnector connector) {
        // Adapters are kept one per report key; a reused adapter is given the newest strategy and
        // is not set up again.
        String key = strategy.getReportKey();
        WMAdBaseAdapter adapter = adapterMap.get(key);
        if (adapter != null) {
            adapter.updateAdStrategy(strategy);
            return adapter;
        }
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            // The class is loaded by name, so a missing class, a wrong type or a failing setup all
            // land in the catch.
            adapter = (WMAdBaseAdapter) Class.forName(className).newInstance();
            WMCustomAdapterProxy proxy = AdnInitializer.getInstance().getAdapterProxy(strategy);
            adapter.initWithAdConnector(proxy, connector);
            // Starts the network (app id/key from the strategy) unless it is started or starting.
            adapter.initializeSdk(getLoadContext(strategy.getChannelId()), strategy, null);
            // Stored only after setup succeeds, so a failed creation is tried again on the next
            // call.
            adapterMap.put(key, adapter);
            return adapter;
        } catch (Throwable e) {
            WMLogUtil.e("createAdapter " + className + " " + e.getMessage());
            return null;
        }
    }

    /**
     * Ends the client-bidding auction of this load once an ad is shown: a bidding source that is
     * shown hears it won, every other bidding source of the load hears it lost to the shown one.
     */
    protected void notifyBiddingResults(AdStrategy winner) {
        // Works on a copy so the load's list may change while results go out.
        List<AdStrategy> bidders = new ArrayList<>(strategyList);
        // Client bids the device ranked itself: their losers are left out of the load's list.
        if (loadModelInfo != null && loadModelInfo.getBidFailStrategies() != null) {
            bidders.addAll(loadModelInfo.getBidFailStrategies());
        }
        for (AdStrategy strategy : bidders) {
            WMAdBaseAdapter adapter = getAdapter(strategy);
            // Strategies that never got an adapter, and those not bidding on the client, get no
            // result.
            if (adapter == null || !strategy.isHbBidding()) {
                continue;
            }
            // Matched by identity: only the very object that was shown wins.
            if (strategy == winner) {
                adapter.notifyAdapterBiddingResult(true, "", WMBidUtil.getWinOriginalBidInfo(winner, strategy, null));
            } else {
                adapter.notifyAdapterBiddingResult(false, "1", WMBidUtil.getLossOriginalBidInfo(winner, strategy, null));
            }
        }
    }

    protected WMAdBaseAdapter getAdapter(AdStrategy strategy) {
        return strategy != null ? adapterMap.get(strategy.getReportKey()) : null;
    }

    protected ConcurrentHashMap<String, WMAdBaseAdapter> getAdapterMap() {
        return adapterMap;
    }

    /**
     * An adapter that cannot load this strategy gives an error, else null.
     */
    protected WMAdapterError validateAdapter(WMAdBaseAdapter adapter, AdStrategy strategy) {
        // Render type 1 passes whatever its ad type; any other render type must match the
        // request's type.
        if (strategy.getAdType() != adRequest.getAdType() && strategy.getRenderType() != 1) {
            return new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), WindMillError.ERROR_AD_ADAPTER_LOAD.getMessage());
        }
        return null;
    }

    /**
     * A bidding adapter still loading from its price request is not loaded again.
     */
    protected boolean tryHbRetry(AdStrategy strategy) {
        // True means a load is already running for the strategy, and it is not loaded again.
        return strategy.isLoadingAd();
    }

    protected void bindLoadingAdapter(AdStrategy strategy, WMAdBaseAdapter adapter) {
        strategy.setIsLoadingAd(true);
    }

    /**
     * The context an adapter loads with: the activity when there is one, else the app's.
     */
    protected Context getLoadContext(int channelId) {
        Activity activity = getActivity();
        // Falls back to the application context when the activity is gone or was never set.
        return activity != null ? activity : WindMillAd.sharedAds().getContext();
    }

    protected AdStrategy getCurrentStrategy() {
        AdStrategy current = null;
        for (AdStrategy strategy : new ArrayList<>(strategyList)) {
            // The lowest load priority among strategies that have an adapter wins; on a tie the
            // earlier one in the list stays.
            if (getAdapter(strategy) != null && (current == null || strategy.getLoadPriority() < current.getLoadPriority())) {
                current = strategy;
            }
        }
        return current;
    }

    protected AdStrategy findBackupStrategy(StrategyLoader loader, AdStrategy failed) {
        // Walks a copy of the ready map in HashMap order and skips the strategy that just failed.
        for (AdStrategy strategy : new ArrayList<>(readyStrategies.values())) {
            WMAdBaseAdapter adapter = getAdapter(strategy);
            if (strategy != failed && isStrategyValid(strategy) && adapter != null && adapter.isLoadSuccess() && verifyStrategy(loader, strategy)) {
                return strategy;
            }
        }
        return null;
    }

    /**
     * Whether a loaded strategy may be returned now: every better-placed strategy of the list has
     * failed or finished.
     */
    protected boolean verifyStrategy(StrategyLoader loader, AdStrategy strategy) {
        // Without a loader or a list, any loaded strategy may be returned.
        if (loader == null || strategyList == null) {
            return true;
        }
        // Walks the list in order up to the strategy itself. Example: with [A, B, C] and B loaded,
        // B waits while A still loads and passes once A fails or is ready.
        for (AdStrategy other : new ArrayList<>(strategyList)) {
            if (other == strategy) {
                return true;
            }
            // Errors are keyed "name-placementId", the key adapterDidFailToLoadAd stores them
            // under.
            if (!loadErrors.containsKey(other.getName() + "-" + other.getPlacementId()) && !readyStrategies.containsValue(other)) {
                return false;
            }
        }
        return true;
    }

    protected void applyReadyRequest(WindMillAdRequest request) {
        // Another request of the same load takes the current load id.
        if (request != null && adRequest != null && request != adRequest) {
            request.setLoadId(adRequest.getLoadId());
        }
    }

    protected void attachLoadId(WindMillAdRequest request, AdStrategy strategy, String loadId) {
        request.setLoadId(loadId);
        strategy.setSigLoadId(loadId);
    }

    protected void cancelTimeouts(Handler handler) {
        if (handler != null) {
            // The refresh message (2000) is not removed, so a scheduled refresh outlives the
            // timeouts.
            handler.removeMessages(1000);
            handler.removeMessages(1001);
            handler.removeMessages(1003);
            handler.removeMessages(1004);
        }
    }

    /**
     * First stage of the total timeout, asked for by the strategy loader (message 1003).
     */
    protected void scheduleStep(Handler handler, int delay) {
        // Replaces any pending first-stage timer, so only the newest delay counts.
        loadStage = "strategy";
        if (handler != null) {
            handler.removeMessages(1000);
            handler.sendEmptyMessageDelayed(1000, delay);
        }
    }

    /**
     * Second stage of the total timeout, once strategies are loading (message 1004).
     */
    protected void scheduleRetry(Handler handler, int delay) {
        // Drops the first-stage timer, so only this one remains and a timeout from now on reports
        // "load".
        loadStage = "load";
        if (handler != null) {
            handler.removeMessages(1000);
            handler.removeMessages(1001);
            handler.sendEmptyMessageDelayed(1001, delay);
        }
    }

    protected void stopStrategyLoader(StrategyLoader loader) {
        // Set before the round is cancelled, so an error the cancelled round still reports is
        // ignored by the listener.
        loadCancelled = true;
        if (loader != null) {
            loader.cancelRound();
        }
    }

    protected void onReleaseComplete() {
        // Each adapter is destroyed in its own try, so one that throws does not stop the rest.
        for (WMAdBaseAdapter adapter : adapterMap.values()) {
            try {
                adapter.destroy();
            } catch (Throwable ignore) {
            }
        }
        adapterMap.clear();
        readyStrategies.clear();
        loadingClassNames.clear();
        // Ends in the close state; the next load sets loading again.
        adStatus = AdStatus.AdStatusClose;
    }

    protected String getAdapterInfo(WMAdBaseAdapter adapter) {
        return adapter != null ? adapter.getTobidId() : null;
    }

    protected Map<String, Object> getAdapterExtras(WMAdBaseAdapter adapter) {
        return adapter != null ? adapter.getExtraOption() : null;
    }

    /**
     * Adds the adapter's versions to a point before it goes out.
     */
    protected void reportEvent(WMAdBaseAdapter adapter, PointEntityWind point) {
        // Points without an options map go out unchanged.
        if (adapter != null && point != null && point.getOptions() != null) {
            point.getOptions().put("adapter_version", adapter.getAdapterPluginVersion());
            point.getOptions().put("network_version", adapter.getChannelSdkVersion());
        }
    }

    private void report(String category, final WindMillAdRequest request, AdStrategy strategy, final String loadId, final WindMillError error, final String stage) {
        WindEventReporter.reportAdEvent(category, request, strategy, strategyLoader, new WindEventReporter.ExtraCallback() {
            @Override
            public void onAddExtra(Object info) {
                if (info instanceof PointEntityWind) {
                    PointEntityWind point = (PointEntityWind) info;
                    if (loadId != null) {
                        point.setLoad_id(loadId);
                    }
                    // "0" once this load's strategies have arrived, else "1".
                    point.setExecution_scene(strategiesReady ? "0" : "1");
                    if (loadModelInfo != null) {
                        point.setLoad_model(String.valueOf(loadModelInfo.loadModel));
                        point.setConcurrent_count(String.valueOf(loadModelInfo.concurrentCount));
                    }
                    if (error != null) {
                        point.getOptions().put("error_code", String.valueOf(error.getErrorCode()));
                        point.getOptions().put("error_message", error.getMessage());
                    }
                    if (stage != null) {
                        point.getOptions().put("stage", stage);
                    }
                }
            }
        });
    }

    protected void reportLoadFailure(WindMillAdRequest request, List<AdStrategy> strategies, String loadId) {
        // Reports the stage the total timeout was in when it fired.
        report("timeout", request, null, loadId, WindMillError.ERROR_LOAD_AD_TIME_OUT, loadStage);
    }

    protected void reportStrategyFail(List<AdStrategy> strategies, WindMillAdRequest request) {
        report("strategy_fail", request, null, request != null ? request.getLoadId() : null, null, null);
    }

    /**
     * Reports a failed load; waterfall is whatever the controller has of the load's waterfall.
     */
    protected void reportLoadResult(AdStrategy strategy, Object waterfall, String loadId, WindMillAdRequest request, WindMillError error, String stage) {
        report("load_fail", request, strategy, loadId, error, stage);
    }

    protected void reportAdLoaded(WMAdBaseAdapter adapter, AdStrategy strategy, String loadId, WindMillAdRequest request) {
        report("load_success", request, strategy, loadId, null, null);
    }

    protected void reportLoadSuccess(WindMillAdRequest request, List<AdStrategy> strategies, AdStrategy strategy, String loadId) {
        report("load_ready", request, strategy, loadId, null, null);
    }

    protected void reportRelease(boolean abandon, String loadId, WindMillAdRequest request, AdStrategy strategy) {
        report(abandon ? "destroy" : "release", request, strategy, loadId, null, null);
    }

    protected void trackStrategy(WindMillAdRequest request, AdStrategy strategy) {
        report("play", request, strategy, strategy != null ? strategy.getSigLoadId() : null, null, null);
    }

    protected void trackPlayStatus(String status, AdStrategy strategy, WindMillAdRequest request) {
        report(status, request, strategy, strategy != null ? strategy.getSigLoadId() : null, null, null);
    }

    /**
     * A shown strategy is no longer ready.
     */
    protected void handleStart(WindMillAdRequest request, AdStrategy strategy) {
        if (strategy != null) {
            // Ready strategies are keyed by report key, so this removes the shown one.
            readyStrategies.remove(strategy.getReportKey());
        }
        adStatus = AdStatus.AdStatusPlaying;
    }
}
