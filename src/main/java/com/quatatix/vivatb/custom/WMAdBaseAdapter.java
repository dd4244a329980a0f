/*
 * Abstract base for custom ad-network adapters: it holds the current strategy, request and server
 * extras, drives network init through a WMCustomAdapterProxy, and reports outcomes to a connector.
 * The bidding path runs loadBidding, then dispatchBiddingLoad, which picks a branch by the proxy's
 * init status and either passes a token to the BiddingTokenCallback or reports failure to both the
 * callback and the connector. The load path runs loadInnerAd, which merges strategy extras into
 * options and then calls loadAd2 at once or after an init listener fires; loadAd2 may replay an
 * earlier bidding-phase result instead of calling loadCustomAd. The showing path runs showInnerAd,
 * then showCustomAd, then clears the load flags. initWithAdConnector has to come first, because
 * without a proxy both load paths do nothing, and destroy detaches the init listener and the
 * connector.
 */
package com.quatatix.vivatb.custom;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdBaseConnector;
import com.quatatix.vivatb.base.WMAdConnector;
import com.quatatix.vivatb.base.WMAdNativeConnector;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.models.BidInfo;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.models.ChannelConfig;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.point.PointEntityWind;
import com.quatatix.vivatb.splash.IWMSplashEyeAd;
import com.quatatix.vivatb.strategy.AdStrategy;
import com.quatatix.vivatb.strategy.ReportDispatcher;
import com.quatatix.vivatb.strategy.ChannelConfigManager;
import com.quatatix.vivatb.strategy.StrategyLoader;
import com.quatatix.vivatb.utils.AdapterPool;
import com.quatatix.vivatb.utils.AdapterClassUtils;
import com.quatatix.vivatb.utils.WindEventReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class WMAdBaseAdapter implements AdapterPool.LifecycleCallback {

    private static final String TAG = "WMAdBaseAdapter";
    /**
     * Current strategy, replaced by initializeSdk, loadInnerAd, showInnerAd and updateAdStrategy;
     * getters such as getBidFloor, getCurrency, getBanPkgNames and getSaasOptions use it without a
     * null check, so it must be set before they run.
     */
    AdStrategy adStrategy;
    WindMillAdRequest adRequest;
    Map<String, Object> serverExtra;
    /**
     * isBidding, loadSuccess and bidLoadFailed let loadAd2 replay a bidding-phase load result;
     * resetLoadState clears all three together with adapterReadyTime.
     */
    boolean isBidding = false;
    boolean loadSuccess = false;
    boolean bidLoadFailed = false;
    long adapterReadyTime = 0L;
    /**
     * 无回调的也认为是成功
     */
    public boolean isGdtLoadSuc = false;
    /**
     * adapterProxy and connector are set only by initWithAdConnector; destroy sets connector to
     * null, so every failure report after that is dropped by the null checks.
     */
    private WMCustomAdapterProxy adapterProxy;
    private WMAdBaseConnector connector;
    private Context context;
    /**
     * Cached result of getMediaExtraOption, filled lazily by getExtraOption and cleared at the
     * start of each load so a new load reads fresh values.
     */
    private Map<String, Object> extraOption;

    /**
     * Starts or replays a load. When force is false and the strategy is header-bidding, an earlier
     * bidding-phase load is replayed instead of loading again. Example: isBidding true and
     * loadSuccess false with bidLoadFailed false clears isBidding, reports nothing and returns.
     * With force true, the flags are reset, strategy params are written and loadCustomAd runs.
     */
    private void loadAd2(Context ctx, final ViewGroup container, final WindMillAdRequest request, final boolean force) {
        if (!force && adStrategy.isHbBidding()) {
            // bidding 阶段已发起过加载时，直接回报已有的加载结果
            if (isBidding) {
                WMAdConnector c = this.getAdConnector();
                if (loadSuccess) {
                    if (c != null) {
                        c.adapterDidLoadAdSuccessAd(this, adStrategy);
                    }
                } else {
                    // Clearing isBidding here means a second call does not replay again and
                    // instead reaches the enabled check below.
                    isBidding = false;
                    if (bidLoadFailed) {
                        if (c != null) {
                            c.adapterDidFailToLoadAd(this, adStrategy, new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "bid after load fail immediately"));
                        }
                    }
                }
                return;
            }
            // A header-bidding strategy with enabled set returns without a fresh load when force
            // is false.
            if (adStrategy.enabled) {
                return;
            }
        }
        resetLoadState();
        putStrategyParams();
        loadCustomAd(ctx, container, request, adStrategy);
    }

    private static void putAdTypeExtra(WindMillAdRequest request, AdStrategy strategy, Map<String, Object> options) {
        // Only channel 13 gets an "adtype" option. A render type of 1 gives 5 whatever the request
        // type. Otherwise the first matching branch wins, and 7 is kept when none matches.
        // Example: render type 0, request type 5 and sub type "2" give 9.
        if (strategy.getChannelId() == 13) {

            int renderType = strategy.getRenderType();
            int adType = 7;
            if (renderType == 1) {
                adType = 5;
            } else {
                if (request.getAdType() == 2 ||
                        (strategy.getAdType() == 1 && strategy.getSubAdType() == 2)) {
                    adType = 3;
                } else if (request.getAdType() == 4 ||
                        (strategy.getAdType() == 1 && strategy.getSubAdType() == 4)) {
                    adType = 8;
                } else if (request.getAdType() == 7) {
                    adType = 1;
                } else if (request.getAdType() == 5 && "2".equals(strategy.getSubType())) {
                    adType = 9;
                } else if (request.getAdType() == 5 && "1".equals(strategy.getSubType())) {
                    adType = 5;
                }
            }
            // With a null options map the type is still computed but stored nowhere.
            if (options != null) {
                options.put("adtype", adType);
            }
        }
    }

    /**
     * Routes a bidding token request. Failure codes passed to the callback are 1 for a null
     * strategy, 2 for an init failure and 3 for an empty or null token. Status 0 asks for the
     * token at once, status 2 waits on an init listener, and any other status fails.
     */
    private void dispatchBiddingLoad(final AdInfo adInfo, Context context, final AdStrategy adStrategy, final StrategyLoader.BiddingTokenCallback bt, Map<String, Object> options) {
        // A null strategy is reported only to the callback; the connector is not told.
        if (adStrategy == null) {
            if (bt != null) {
                bt.onBiddingFailed(adInfo, adStrategy, 1, "adStrategy is null");
            }
            return;
        }
        // Channel 42 takes its own branch, which asks this adapter's getBiddingToken for the
        // token, while the other branches ask the proxy.
        if (adStrategy.getChannelId() == 42) {
            handleBiddingInit(adInfo, context, adStrategy, bt, options);
        } else {
            int initStatus = adapterProxy.getInitStatus();
            if (initStatus == 0) {
                requestBiddingToken(adInfo, context, adStrategy, bt, options);
            } else if (initStatus == 2) {
                addBiddingInitListener(adInfo, context, adStrategy, bt, options);
            } else {
                reportInitFailure(adInfo, adStrategy, bt);
            }
        }
    }

    /**
     * Sends code 2 to the callback and a load failure to the connector; each receiver is skipped
     * when it is null.
     */
    private void reportInitFailure(final AdInfo adInfo, final AdStrategy adStrategy, StrategyLoader.BiddingTokenCallback bt) {
        if (bt != null) {
            bt.onBiddingFailed(adInfo, adStrategy, 2, "init fail");
        }
        if (connector != null) {
            connector.adapterDidFailToLoadAd(WMAdBaseAdapter.this, adStrategy, new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "loadBidding init fail"));
        }
    }

    /**
     * Uses the same status branches as dispatchBiddingLoad, but the token comes from this class's
     * getBiddingToken. That method returns null unless a subclass overrides it, so by default this
     * path ends in failure code 3. A null context falls back to the one stored by initializeSdk.
     */
    private void handleBiddingInit(final AdInfo adInfo, final Context context, final AdStrategy adStrategy, final StrategyLoader.BiddingTokenCallback bt, Map<String, Object> options) {
        int initStatus = adapterProxy.getInitStatus();
        if (initStatus == 0) {
            if (bt != null) {
                Map<String, String> biddingToken = getBiddingToken((context == null ? getContext() : context), options, adStrategy.getOptions());
                if (biddingToken == null || biddingToken.isEmpty()) {
                    bt.onBiddingFailed(adInfo, adStrategy, 3, "bidding token is null");
                    if (connector != null) {
                        connector.adapterDidFailToLoadAd(WMAdBaseAdapter.this, adStrategy, new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "loadBidding init fail"));
                    }
                } else {
                    bt.onBiddingSuccess(adInfo, adStrategy, biddingToken);
                }
            }

        } else if (initStatus == 2) {
            // The listener is keyed by this adapter, so the removeInitListener call in destroy can
            // drop it if init finishes after destroy.
            adapterProxy.addInitListener(WMAdBaseAdapter.this, new WMCustomAdapterProxy.InitListener() {
                @Override
                public void onInitFailed(int errorCode, String message) {
                    if (bt != null) {
                        bt.onBiddingFailed(adInfo, adStrategy, 2, "init fail: " + errorCode + " " + message);
                    }
                    if (connector != null) {
                        connector.adapterDidFailToLoadAd(WMAdBaseAdapter.this, adStrategy, new WMAdapterError(errorCode, "init fail:" + message));
                    }
                }

                @Override
                public void onInitSuccess() {
                    if (bt != null) {
                        Map<String, String> biddingToken = getBiddingToken((context == null ? getContext() : context), options, adStrategy.getOptions());
                        if (biddingToken == null || biddingToken.isEmpty()) {
                            bt.onBiddingFailed(adInfo, adStrategy, 3, "bidding token is null");
                            if (connector != null) {
                                connector.adapterDidFailToLoadAd(WMAdBaseAdapter.this, adStrategy, new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "loadBidding init fail"));
                            }
                        } else {
                            bt.onBiddingSuccess(adInfo, adStrategy, biddingToken);
                        }
                    }
                }
            });
        } else {
            if (bt != null) {
                bt.onBiddingFailed(adInfo, adStrategy, 2, "init fail");
            }
            if (connector != null) {
                connector.adapterDidFailToLoadAd(WMAdBaseAdapter.this, adStrategy, new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "loadBidding init fail"));
            }
        }
    }

    /**
     * Defers the token request until the proxy's init finishes. On success with a null callback
     * nothing happens, while init failure still reaches the connector with the network's own error
     * code.
     */
    private void addBiddingInitListener(final AdInfo adInfo, final Context context, final AdStrategy adStrategy, final StrategyLoader.BiddingTokenCallback bt, final Map<String, Object> options) {
        adapterProxy.addInitListener(WMAdBaseAdapter.this, new WMCustomAdapterProxy.InitListener() {
            @Override
            public void onInitFailed(int errorCode, String message) {
                if (bt != null) {
                    bt.onBiddingFailed(adInfo, adStrategy, 2, "init fail: " + errorCode + " " + message);
                }
                if (connector != null) {
                    connector.adapterDidFailToLoadAd(WMAdBaseAdapter.this, adStrategy, new WMAdapterError(errorCode, "init fail:" + message));
                }
            }

            @Override
            public void onInitSuccess() {
                if (bt != null) {
                    Map<String, String> biddingToken = adapterProxy.getBiddingToken((context == null ? getContext() : context), options, adStrategy.getOptions());
                    if (biddingToken == null || biddingToken.isEmpty()) {
                        bt.onBiddingFailed(adInfo, adStrategy, 3, "bidding token is null");
                        if (connector != null) {
                            connector.adapterDidFailToLoadAd(WMAdBaseAdapter.this, adStrategy, new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "bidding token is null"));
                        }
                    } else {
                        bt.onBiddingSuccess(adInfo, adStrategy, biddingToken);
                    }
                }
            }
        });
    }

    /**
     * Asks the proxy for the token synchronously. A null or empty map is reported as code 3 to the
     * callback and as a load failure to the connector. When the callback is null, no token is
     * requested at all.
     */
    private void requestBiddingToken(final AdInfo adInfo, Context context, final AdStrategy adStrategy, final StrategyLoader.BiddingTokenCallback bt, Map<String, Object> options) {
        if (bt != null) {
            Map<String, String> biddingToken = adapterProxy.getBiddingToken((context == null ? getContext() : context), options, adStrategy.getOptions());
            if (biddingToken == null || biddingToken.isEmpty()) {
                bt.onBiddingFailed(adInfo, adStrategy, 3, "bidding token is null");
                if (connector != null) {
                    connector.adapterDidFailToLoadAd(WMAdBaseAdapter.this, adStrategy, new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "bidding token is null"));
                }
            } else {
                bt.onBiddingSuccess(adInfo, adStrategy, biddingToken);
            }
        }
    }

    /**
     * Writes strategy and request identifiers into the strategy options only for channels that
     * AdapterClassUtils.shouldPutStrategyParams approves. An empty strategy id is skipped, and the
     * experiment id is stored as a string.
     */
    private void putStrategyParams() {
        try {
            if (AdapterClassUtils.shouldPutStrategyParams(adStrategy.getChannelId())) {
                if (!TextUtils.isEmpty(adStrategy.getStrategyId())) {
                    adStrategy.getOptions().put("strategyId", adStrategy.getStrategyId());
                }
                adStrategy.getOptions().put("experimentId", "" + adStrategy.getExperimentId());
                adStrategy.getOptions().put("tobidId", adRequest.getPlacementId());
                adStrategy.getOptions().put("loadId", adRequest.getLoadId());
                adStrategy.getOptions().put("noAdUrl", adStrategy.statusText);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Returns the adapter to a not-loaded state, so that loadAd2 cannot replay a stale bidding
     * result.
     */
    private void resetLoadState() {
        adapterReadyTime = 0L;
        isBidding = false;
        loadSuccess = false;
        bidLoadFailed = false;
    }

    /**
     * Returns null when the connector is absent or is another connector subtype, which is why
     * every caller null-checks the result.
     */
    final WMAdConnector getAdConnector() {
        if (connector != null && connector instanceof WMAdConnector) {
            return (WMAdConnector) connector;
        }
        return null;
    }

    final WMAdNativeConnector getNativeAdConnector() {
        if (connector != null && connector instanceof WMAdNativeConnector) {
            return (WMAdNativeConnector) connector;
        }
        return null;
    }

    public final String getAdapterPluginVersion() {
        // Without a proxy, "-1" is returned for the plugin version, 0 for the two SDK version
        // getters and "" for the network SDK version.
        return adapterProxy != null ? adapterProxy.getAdapterPluginVersion() : "-1";
    }

    public final long getAdapterReadyTime() {
        return adapterReadyTime;
    }

    public final int getAdapterVersion() {
        return adapterProxy != null ? adapterProxy.getAdapterSdkVersion() : 0;
    }

    /**
     * Copies a String "adid" from the media extra option into the strategy's ad source. Any other
     * value type is ignored, and the base getMediaExtraOption returns null, so nothing happens
     * unless a subclass supplies the map.
     */
    void applyAdId() {
        Map<String, Object> mediaExtraOption = this.getMediaExtraOption();
        if (mediaExtraOption != null) {
            Object o = mediaExtraOption.get("adid");
            if (o instanceof String) {
                adStrategy.setAdSource((String) o);
            }
        }
    }

    /**
     * Same pattern as applyAdId, but the String "crid" value becomes the strategy's placement
     * alias.
     */
    void applyCrid() {
        Map<String, Object> mediaExtraOption = this.getMediaExtraOption();
        if (mediaExtraOption != null) {
            Object o = mediaExtraOption.get("crid");
            if (o instanceof String) {
                adStrategy.setPlacementAlias((String) o);
            }
        }
    }

    /**
     * The listener is removed first so that a pending init callback cannot start a load. The
     * connector is then set to null, the flags are reset, and the subclass releases its ad last.
     */
    public final void destroy() {
        if (adapterProxy != null) {
            adapterProxy.removeInitListener(WMAdBaseAdapter.this);
        }
        connector = null;
        resetLoadState();
        destroyAd();
    }

    public abstract void destroyAd();

    public void gdtNoadNotify(String noAdReason, HashMap<String, Object> extra) {
    }

    public List<String> getBanPkgNames() {
        return adStrategy.getExcludeList();
    }

    public View getBannerView() {
        return null;
    }

    public int getBaseOnToBidCustomVersion() {
        return adapterProxy != null ? adapterProxy.baseOnToBidCustomAdapterVersion() : 0;
    }

    public int getBidFloor() {
        return adStrategy.getBidFloor();
    }

    public String getBidFloorCurrency() {
        String adIdentifier = adStrategy.getAdIdentifier();
        // A null or empty ad identifier falls back to BidPrice.CNY.
        return TextUtils.isEmpty(adIdentifier) ? BidPrice.CNY : adIdentifier;
    }

    public int getBidTimeout() {
        // A fixed value unless a subclass overrides it.
        return 3000;
    }

    /**
     * The default returns null. In this class only handleBiddingInit calls it, and it treats null
     * as failure code 3.
     */
    public Map<String, String> getBiddingToken(Context context, Map<String, Object> requestOption, Map<String, Object> serverOption) {
        return null;
    }

    /* bidding 类型，非 bidding 时返回 -1 */
    public final int getBiddingType() {
        // The bid type is reported only when getHb() is exactly 1.
        if (adStrategy != null && adStrategy.getHb() == 1) {
            return adStrategy.getBidType();
        } else {
            return -1;
        }
    }

    public ChannelConfig getChannelConfigByChannel(int channelId) {
        return ChannelConfigManager.getInstance().getChannelConfig(channelId);
    }

    public int getChannelId() {
        return adStrategy != null ? adStrategy.getChannelId() : -1;
    }

    /**
     * @return 返回channel的sdk object
     */
    public Object getChannelObject() {
        return null;
    }

    public final String getChannelSdkVersion() {
        return adapterProxy != null ? adapterProxy.getNetworkSdkVersion() : "";
    }

    public Context getContext() {
        return context;
    }

    public String getCurrency() {
        String currency = adStrategy.getCurrency();
        // A null or empty strategy currency gives BidPrice.CNY.
        return TextUtils.isEmpty(currency) ? BidPrice.CNY : currency;
    }

    public final Map<String, Object> getExtraOption() {
        // Because the check is for null, a null media option is fetched again on every call. An
        // exception is logged and the cached value, possibly null, is returned.
        try {
            if (extraOption == null) {
                extraOption = getMediaExtraOption();
            }
        } catch (Exception e) {
            WMLogUtil.e("getExtraOption:" + e.getMessage());
        }
        return extraOption;
    }

    public final int getFillType() {
        return adStrategy != null ? adStrategy.getSessionIndex() : 0;
    }

    public String getGroEcpm() {
        // Shares the strategy's request id slot with setGroEcpm, so the value set there is read
        // back here; "" is returned when there is no strategy.
        return adStrategy != null ? adStrategy.getRequestId() : "";
    }

    public final byte[] getHbResponseBytes() {
        // Returns null when there is no bidding response, while getHbResponseStr returns "" in the
        // same case.
        if (adStrategy != null && adStrategy.getHbResponse() != null) {
            return adStrategy.getHbResponse().getRawBytes();
        }
        return null;
    }

    public final String getHbResponseStr() {
        if (adStrategy != null && adStrategy.getHbResponse() != null) {
            return adStrategy.getHbResponse().getBidsJson();
        }
        return "";
    }

    public BidInfo getLastBidInfo() {
        // Looks up the last bid by placement id and returns null when the request or its placement
        // id is missing.
        if (adRequest != null && !TextUtils.isEmpty(adRequest.getPlacementId())) {
            return ReportDispatcher.getInstance().getLastBidInfo(adRequest.getPlacementId());
        }
        return null;
    }

    public final String getLoadId() {
        return adRequest != null ? adRequest.getLoadId() : "";
    }

    public Map<String, Object> getMediaExtraOption() {
        return null;
    }

    public List<WMNativeAdData> getNativeAdDataList() {
        return null;
    }

    public Map<String, Object> getNetworkOption() {
        return null;
    }

    public Map<String, Object> getRewardExtraOption() {
        return null;
    }

    public final int getRewardType() {
        // Returns the strategy's bid status, or 1 when there is no strategy.
        return adStrategy != null ? adStrategy.getBidStatus() : 1;
    }

    public String getS2sResultUrl(boolean isWin, String price, HashMap<String, String> reportMap) {
        return "";
    }

    public Map<String, String> getSaasChannelInfo() {
        return null;
    }

    public Map<String, String> getSaasOptions() {
        return adStrategy.getSaasParams();
    }

    public Map<String, Object> getServerExtra() {
        return serverExtra;
    }

    public IWMSplashEyeAd getSplashEyeAd() {
        return null;
    }

    public String getTobidId() {
        return adRequest != null ? adRequest.getPlacementId() : "";
    }

    public final String getUserId() {
        return adRequest != null ? adRequest.getUserId() : "";
    }

    /**
     * Must run before any load, because loadBidding returns early and loadInnerAd does nothing
     * while the proxy is null.
     */
    public final void initWithAdConnector(WMCustomAdapterProxy adapterProxy, WMAdBaseConnector connector) {
        this.adapterProxy = adapterProxy;
        this.connector = connector;
    }

    public final void initializeSdk(Context context, AdStrategy adStrategy, WMCustomAdapterProxy.InitListener requestAdapterListener) {
        // Synchronized on this, as the two status checks below are. Init is started only for
        // statuses -1 and 1, so a call during status 0 or 2 does not start init again. The privacy
        // status is pushed right after the init call.
        synchronized (this) {
            this.context = context;
            this.adStrategy = adStrategy;
            if (adapterProxy != null && adStrategy != null) {
                int initStatus = adapterProxy.getInitStatus();
                SigmobLog.i("WMAdBaseAdapter initializeSdk: " + initStatus);
                if (initStatus == -1 || initStatus == 1) {
                    adapterProxy.initializeInnerADN(context, adStrategy.getAppOptions(), adStrategy.getChannelId(), requestAdapterListener);
                    adapterProxy.notifyPrivacyStatusChange();
                }
            }
        }
    }

    public final boolean isInitSuccess() {
        // True only for proxy status 0, the same status that lets the load and bidding paths
        // proceed at once.
        boolean initSuccess = false;
        synchronized (this) {
            if (adapterProxy == null) {
                return false;
            }
            if (adapterProxy.getInitStatus() == 0) {
                initSuccess = true;
            }
            return initSuccess;
        }
    }

    public final boolean isInitializing() {
        // True only for status 2, the status in which load and bidding paths register an init
        // listener instead.
        boolean initializing = false;
        synchronized (this) {
            if (adapterProxy == null) {
                return false;
            }
            if (adapterProxy.getInitStatus() == 2) {
                initializing = true;
            }
            return initializing;
        }
    }

    public final boolean isLoadSuccess() {
        // Needs both the recorded load flag and the subclass's live isReady check.
        return loadSuccess && isReady();
    }

    protected boolean isNativeRender(Map extra) {
        // Only the presence of the key matters; its value is ignored.
        return extra != null && extra.containsKey("nativeRenderType");
    }

    public abstract boolean isReady();

    public final boolean isReady(AdStrategy strategy) {
        // The strategy argument is ignored.
        return isReady();
    }

    public boolean isSucWithoutLoad() {
        return isGdtLoadSuc;
    }

    public final boolean isSupportRepeatInit(int channelId) {
        return ChannelConfigManager.getInstance().isSupportRepeatInit(channelId);
    }

    public final boolean isUseChannelIsReady() {
        // With no strategy this returns true.
        return adStrategy == null || adStrategy.isAvailable();
    }

    /**
     * The request is recorded, the cache cleared, the flags reset and the previous ad destroyed
     * before the proxy check, so even the early return leaves no earlier ad behind. "TB_UserId" is
     * added for channels approved by AdapterClassUtils.shouldPutUserId and for channel 13. An
     * exception reaches the connector as a load failure, but the token callback is not told.
     */
    public final void loadBidding(final AdInfo adInfo, Context context, WindMillAdRequest request, AdStrategy strategy, final StrategyLoader.BiddingTokenCallback bt) {
        adRequest = request;
        extraOption = null;
        resetLoadState();
        destroyAd();
        if (adapterProxy == null || strategy == null) return;
        WMLogUtil.i("------loadBidding:  context: " + context + " channel id:" + strategy.getChannelId());
        Map<String, Object> options = request.getOptions();
        if (options != null && (AdapterClassUtils.shouldPutUserId(strategy.getChannelId()) || strategy.getChannelId() == 13)) {
            options.put("TB_UserId", getUserId());
        }
        try {
            putStrategyParams();
            WMLogUtil.i("------getAdType:  adtype: " + strategy.getAdType() + " subType:" + strategy.getSubAdType());
            putAdTypeExtra(request, strategy, options);
            dispatchBiddingLoad(adInfo, context, strategy, bt, options);
        } catch (Exception e) {
            WMLogUtil.e(e.getMessage());
            if (connector != null) {
                connector.adapterDidFailToLoadAd(WMAdBaseAdapter.this, strategy, new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "init fail:" + e.getMessage()));
            }
        }
    }

    /**
     * Subclass hook that performs the network load; it is reached only through loadAd2.
     */
    abstract void loadCustomAd(Context ctx, final ViewGroup container, final WindMillAdRequest request, final AdStrategy adStrategy);

    /**
     * The strategy must be non-null because it is used right away. When getHb() is 1, the bid
     * floor goes into the options first, and extraData entries can overwrite it. The options map
     * is then stored as the server extra, so later puts into it show through getServerExtra.
     */
    public final void loadInnerAd(Context ctx, final ViewGroup container, final WindMillAdRequest request, AdStrategy strategy, final boolean force) {
        adStrategy = strategy;
        adRequest = request;
        extraOption = null;
        WMLogUtil.i("------loadInnerAd:  context: " + ctx + " channel id:" + strategy.getChannelId());
        if (strategy.getHb() == 1) {
            strategy.getOptions().put("bidFloor", strategy.getBidFloor());
        }
        Map<String, String> extraData = strategy.getExtraData();
        if (extraData != null && !extraData.isEmpty()) {
            strategy.getOptions().putAll(extraData);
        }
        try {
            if (adapterProxy != null) {
                setAdapterServerExtra(strategy.getOptions());
                int initStatus = adapterProxy.getInitStatus();
                // When the request is marked isLoadToOut, nothing is loaded and nothing is
                // reported in either the ready branch or the deferred branch.
                final boolean isLoadToOut = request.isLoadToOut;
                SigmobLog.i("---loadInnerAd:initStatus " + initStatus + ":isLoadToOut " + isLoadToOut + " " + Thread.currentThread() + "----hashcode: " + strategy.hashCode());
                if (initStatus == 0) {
                    if (!isLoadToOut) {
                        final Context c = ctx == null ? getContext() : ctx;
                        loadAd2(c, container, request, force);
                    }

                } else if (initStatus == 2) {
                    final Context initContext = ctx;
                    adapterProxy.addInitListener(WMAdBaseAdapter.this, new WMCustomAdapterProxy.InitListener() {
                        @Override
                        public void onInitFailed(int errorCode, String message) {
                            if (connector != null) {
                                connector.adapterDidFailToLoadAd(WMAdBaseAdapter.this, strategy, new WMAdapterError(errorCode, "init fail:" + message));
                            }
                        }

                        @Override
                        public void onInitSuccess() {
                            if (!isLoadToOut) {
                                final Context c = initContext == null ? getContext() : initContext;
                                loadAd2(c, container, request, force);
                            }
                        }
                    });
                } else {
                    if (connector != null) {
                        connector.adapterDidFailToLoadAd(WMAdBaseAdapter.this, adStrategy, new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "init fail:initStatus " + initStatus));
                    }
                }
            }
        } catch (Exception ignore) {
        }

    }

    /**
     * 支持ADN竞价结果通知，win_notice / lose_notice 为 "0" 时不通知
     */
    public final void notifyAdapterBiddingResult(boolean isWin, String reason, Map<String, Object> extra) {
        String value;
        // When reportParams is null, the value becomes "" and the notice is still sent; only an
        // explicit "0" suppresses it. The extra map must be non-null because entries are put into
        // it.
        Map<String, String> reportParams = adStrategy.getReportParams();
        if (isWin) {
            value = reportParams != null ? reportParams.get("win_notice") : "";
            if ("0".equals(value)) {
                return;
            }
        } else {
            value = reportParams != null ? reportParams.get("lose_notice") : "";
            if ("0".equals(value)) {
                return;
            }
        }
        // A "noAdUrl" value from the server extra is forwarded, and the AdInfo built from the
        // current strategy is added, before the subclass's three-argument notifyBiddingResult
        // runs. That method does nothing in this class.
        if (getServerExtra() != null && getServerExtra().containsKey("noAdUrl")) {
            extra.put("noAdUrl", getServerExtra().get("noAdUrl"));
        }
        AdInfo adInfo = new AdInfo(adStrategy);
        extra.put("AdInfo", adInfo);
        notifyBiddingResult(isWin, reason, extra);
    }

    /**
     * 实现接口的重写，在该处选择合适的竞价结果进行通知
     */
    @Deprecated
    public void notifyBiddingResult(boolean isWin, String reason) {

    }

    /**
     * 实现接口的重写，在该处通知胜负方价格
     * Map[string:object]
     * AdInfo表示本次竞价对象
     * noAdUrl 如果上个线路返回了 noadurl 则进行设置
     */
    public void notifyBiddingResult(boolean isWin, String reason, Map<String, Object> extra) {
    }

    /**
     * Empty AdapterPool.LifecycleCallback hooks that subclasses override when their network needs
     * activity lifecycle events.
     */
    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    /**
     * Stores the map reference as given; loadInnerAd passes the strategy's live options map.
     */
    public void setAdapterServerExtra(Map<String, Object> serverExtra) {
        this.serverExtra = serverExtra;
    }

    /**
     * Ignored when there is no strategy; otherwise the values are logged and stored on the
     * strategy.
     */
    public void setGroC2sPriceInfo(double highestPrice, String groVersion, String pluginVersion, String priceSource, String adRootObjectClasspath, String groPkgName) {
        if (adStrategy != null) {
            WMLogUtil.i("-----setGroC2sPriceInfo: set placementId = " + adStrategy.getPlacementId() + " highestPrice = " + highestPrice + " groVersion = " + groVersion + " pluginVersion = " + pluginVersion + " priceSource = " + priceSource + " adRootObjectClasspath = " + adRootObjectClasspath + " groPkgName = " + groPkgName);
            adStrategy.setBidInfo(highestPrice, groVersion, pluginVersion, priceSource, adRootObjectClasspath, groPkgName);
        }
    }

    public void setGroEcpm(String highestPrice) {
        if (adStrategy != null) {
            WMLogUtil.i("-----GroEcpm: set " + highestPrice);
            adStrategy.setRequestId(highestPrice);
        }
    }

    abstract void showCustomAd(Activity activity, ViewGroup viewGroup, AdStrategy adStrategy);

    /**
     * isGdtLoadSuc is cleared before showing. Header-bidding strategies get "eCpm" in their
     * options, and extraData is merged in. A null strategy still reaches showCustomAd.
     * resetLoadState runs after the show, so a later loadAd2 does not replay the load that was
     * just shown.
     */
    public final void showInnerAd(Activity activity, ViewGroup viewGroup, AdStrategy adStrategy) {
        this.adStrategy = adStrategy;
        isGdtLoadSuc = false;
        if (adStrategy != null) {
            if (adStrategy.getHb() == 1) {
                adStrategy.getOptions().put("eCpm", adStrategy.getECpm());
            }
            Map<String, String> extraData = adStrategy.getExtraData();
            if (extraData != null && !extraData.isEmpty()) {
                adStrategy.getOptions().putAll(extraData);
            }
            SigmobLog.i("WMAdBaseAdapter---showInnerAd:" + adStrategy.getOptionMap().toString() + ":" + adStrategy.getOptions().toString());
        }
        showCustomAd(activity, viewGroup, adStrategy);
        resetLoadState();
    }

    public void track(String ac_type, String category, Map<String, String> extraOptions) {
        // Needs both a request and a strategy, and a non-empty category. The callback sets ac_type
        // only when it is non-empty, always sets the request's load id and merges the extra
        // options into the point entity.
        if (adRequest != null && adStrategy != null) {
            if (TextUtils.isEmpty(category)) {
                SigmobLog.e("WMAdBaseAdapter track: category is empty, cannot track point entity");
                return;
            }
            WindEventReporter.reportAdEvent(category, adRequest, adStrategy, null, pointEntity -> {
                if (pointEntity instanceof PointEntityWind) {
                    PointEntityWind pointEntityWind = (PointEntityWind) pointEntity;
                    if (!TextUtils.isEmpty(ac_type)) {
                        pointEntityWind.setAc_type(ac_type);
                    }
                    pointEntityWind.setLoad_id(adRequest.getLoadId());
                    if (extraOptions != null) {
                        pointEntityWind.getOptions().putAll(extraOptions);
                    }
                }
            });
        } else {
            SigmobLog.e("WMAdBaseAdapter track: adRequest or adStrategy is null, cannot track point entity");
        }
    }

    public void updateAdStrategy(AdStrategy adStrategy) {
        // Replaces the strategy without touching the load flags or cached options.
        this.adStrategy = adStrategy;
    }
}
