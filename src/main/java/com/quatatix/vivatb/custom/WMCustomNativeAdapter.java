/*
 * Connects a third-party native ad source to the mediation layer. A subclass implements loadAd and
 * reports back through the call* methods. Each method forwards its event, with an AdStrategy, to
 * the connector from getAdConnector. loadCustomAd clears per-load state before calling loadAd.
 * callLoadBiddingSuccess, callLoadSuccess and callLoadFail share the isBidding flag, so once a bid
 * price is reported only the price and the ready signal reach the connector. On a successful load
 * each ad object is mapped to the strategy then in force, and later show, click and landing-page
 * events look up their strategy in that map.
 */
package com.quatatix.vivatb.custom;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.base.WMAdBaseConnector;
import com.quatatix.vivatb.base.WMAdConnector;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.strategy.AdStrategy;
import com.quatatix.vivatb.utils.WindMillTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 第三方 原生融合接入基类，非聚合基类
 */
public abstract class WMCustomNativeAdapter extends WMAdBaseAdapter implements IWMCustomNativeEvent {

    private static final String TAG = WMCustomNativeAdapter.class.getSimpleName();
    /**
     * Makes sure callLoadFail forwards a failure to the connector at most once per load;
     * loadCustomAd resets it to false.
     */
    private Boolean loadFailReported = false;

    /**
     * Cached placement description: built lazily by getAdInFo, rebuilt by updateAdStrategy and set
     * to null by loadCustomAd, so a new load does not reuse the previous one.
     */
    private AdInfo adInfo;
    /**
     * Records which strategy each loaded ad object arrived under. Entries are added but never
     * removed, and lookups depend on the equals and hashCode of WMNativeAdData.
     */
    private Map<WMNativeAdData, AdStrategy> adStrategyMap = new HashMap<>();

    protected WMAdBaseAdapter baseAdapter;

    public void setAdapter(WMAdBaseAdapter baseAdapter) {
        this.baseAdapter = baseAdapter;
    }

    protected NativeAdResponseLoadListener loadListener;

    public void setLoadNativeAdResponseLoadListener(NativeAdResponseLoadListener listener) {
        this.loadListener = listener;
    }

    /**
     * 此处加载自定义广告
     *
     * @param activityContext:     活动上下文
     * @param options:             请求参数
     * @param strategyInfoOptions: 策略里面的信息，配置请求参数，广告id等等
     */
    abstract public void loadAd(final Context activityContext, final Map<String, Object> options, final Map<String, Object> strategyInfoOptions);

    @Override
    public void callNativeAdLangPageShow(WMNativeAdData nativeAd) {
        SigmobLog.i(TAG + " callNativeAdLangPageShow()");
        WMAdConnector adConnector = getAdConnector();
        if (adConnector != null) {
            // offer_id carries the ad object's hashCode, so the connector can tell apart several
            // ads from the same load.
            Map<String, String> callbackInfo = new HashMap<String, String>();
            callbackInfo.put("offer_id", String.valueOf(nativeAd.hashCode()));
            adConnector.adapterDidShowLangPageAd(this, findStrategy(nativeAd), callbackInfo);
        }
    }

    @Override
    public final void callLoadSuccess(final List<WMNativeAdData> nativeADDataList) {
        SigmobLog.i(TAG + " callLoadSuccess()");
        loadSuccess = true;
        // Stamped at fill time; if a bid price came first, this overwrites the time set in
        // callLoadBiddingSuccess.
        adapterReadyTime = System.currentTimeMillis();
        applyAdId();
        applyCrid();
        try {
            if (nativeADDataList != null && nativeADDataList.size() > 0) {
                // Only the first ad's media extras become the strategy's tracking parameters; the
                // other ads' extras are not read.
                WMNativeAdData mWMNativeAdData = nativeADDataList.get(0);
                if (mWMNativeAdData != null) {
                    adStrategy.setTrackingParams(mWMNativeAdData.getMediaExtraOption());
                }
                for (int i = 0; i < nativeADDataList.size(); i++) {
                    WMNativeAdData nativeADDataRef = nativeADDataList.get(i);
                    // Null entries are skipped, and an ad that is already mapped keeps its first
                    // strategy. For a list [a, null, b] where a was mapped by an earlier load,
                    // only b is added.
                    if (nativeADDataRef != null && !adStrategyMap.containsKey(nativeADDataRef)) {
                        adStrategyMap.put(nativeADDataRef, adStrategy);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        WMAdConnector adConnector = getAdConnector();
        if (adConnector != null) {
            adConnector.adapterDidLoadAdReady(this, adStrategy);
        }
        // In bidding mode the connector gets only the ready signal and no load-success call.
        if (isBidding) {
            return;
        }
        if (adConnector != null) {
            adConnector.adapterDidLoadAdSuccessAd(this, adStrategy);
        }
    }

    /**
     * 自定义广告填充成功
     *
     * @param customObject 这里在SDK内作为响应信息存在，SDK上层无需填写
     */
    public final void callLoadSuccess(final Object customObject) {
        // Only passes the object to the tracker; unlike the list overload it neither marks the
        // load successful nor notifies the connector.
        WindMillTracker.reportFieldValue(TAG, customObject, adStrategy);
    }

    @Override
    public final void callLoadFail(final WMAdapterError error) {
        SigmobLog.i(TAG + " callLoadFail()");
        // bidLoadFailed is set even when the failure is not forwarded, so the bidding state still
        // records it.
        bidLoadFailed = true;
        // After a bid price has been reported, load failures are not forwarded to the connector.
        if (isBidding) {
            return;
        }
        if (!loadFailReported) {
            WMAdBaseConnector adConnector = getAdConnector();
            if (adConnector != null) {
                adConnector.adapterDidFailToLoadAd(this, adStrategy, error);
            }
            loadFailReported = true;
        }
    }

    @Override
    public final void callLoadBiddingSuccess(final BidPrice price) {
        SigmobLog.i(TAG + " callLoadBiddingSuccess " + price.getPrice());
        // Prices are handled only when getBiddingType() returns 1; for any other value the call
        // has no effect.
        if (getBiddingType() == 1) {
            adapterReadyTime = System.currentTimeMillis();
            // isBidding is set even when there is no connector, so a later callLoadSuccess still
            // skips the success callback. The strategy fields below are written only when a
            // connector exists.
            isBidding = true;
            WMAdBaseConnector connector = getAdConnector();
            if (connector != null) {
                adStrategy.setECpm(price.getPrice());
                adStrategy.setPrice(price.getPrice());
                adStrategy.setPriceInfo(price.pecpm);
                // A currency already on the strategy is kept; the bid's currency fills only an
                // empty one.
                if (TextUtils.isEmpty(adStrategy.getCurrency()) && !TextUtils.isEmpty(price.getCurrency())) {
                    adStrategy.setCurrency(price.getCurrency());
                }
                // Synthetic bid response. Its third field joins this adapter's hashCode and the
                // current millis, so hash 42 at time 1000 gives "421000".
                adStrategy.setHbResponse(new AdStrategy.BidResponse("", "", (this.hashCode() + "") + System.currentTimeMillis(), "", null, 0, null));
                connector.adapterDidLoadBiddingPriceSuccess(this, adStrategy, price.getPrice());
            }
        }
    }

    @Override
    public void callNativeAdShow(WMNativeAdData nativeAd) {
        SigmobLog.i(TAG + "---callNativeAdShow()");
        WMAdConnector adConnector = getAdConnector();
        if (adConnector != null) {
            Map<String, String> callbackInfo = new HashMap<String, String>();
            callbackInfo.put("offer_id", String.valueOf(nativeAd.hashCode()));
            adConnector.adapterDidStartPlayingAd(this, findStrategy(nativeAd), callbackInfo);
        }
    }

    @Override
    public final void callNativeAdShowError(final WMNativeAdData nativeAdData, final WMAdapterError error) {
        SigmobLog.i(TAG + " callNativeAdShowError()");
        WMAdBaseConnector adConnector = getAdConnector();
        if (adConnector != null) {
            adConnector.adapterDidFailToPlayingAd(this, findStrategy(nativeAdData), error);
        }
    }

    @Override
    public void callNativeAdClick(final WMNativeAdData nativeAd) {
        // The log line shows whether a native connector and the ad are present.
        SigmobLog.i(TAG + " callNativeAdClick() " + (getNativeAdConnector() != null) + " " + (nativeAd != null));
        WMAdConnector adConnector = getAdConnector();
        if (adConnector != null) {
            Map<String, String> callbackInfo = new HashMap<String, String>();
            callbackInfo.put("offer_id", String.valueOf(nativeAd.hashCode()));
            adConnector.adapterDidAdClick(this, findStrategy(nativeAd), callbackInfo);
        }
    }

    /**
     * 加载当前策略的广告
     */
    @Override
    public final void loadCustomAd(final Context activityContext, final ViewGroup containerView,
                                   final WindMillAdRequest adRequest, final AdStrategy adStrategy) {
        SigmobLog.i(TAG + "------------loadCustomAd------------" + adStrategy.getName() + ":" + adStrategy.getPlacementId());
        // Clearing adInfo and the failure guard starts each load fresh. adStrategyMap is not
        // cleared, so ad objects from earlier loads keep their strategy.
        adInfo = null;
        loadFailReported = false;
        loadAd(activityContext, adRequest.getOptions(), adStrategy.getOptions());
    }

    @Override
    public final void showCustomAd(final Activity activity, final ViewGroup containerView, final AdStrategy adStrategy) {
    }


    @Override
    public final void updateAdStrategy(AdStrategy strategy) {
        // Any exception is printed and swallowed. If the super call throws, the previous adInfo is
        // kept; if fillData throws, adInfo may be left only partly filled.
        try {
            super.updateAdStrategy(strategy);
            adInfo = new AdInfo(strategy);
            adInfo.fillData(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final int getAdCount() {
        // Returns 1 when no request is attached.
        if (adRequest != null) {
            return adRequest.getAdCount();
        }
        return 1;
    }

    /**
     * 获取广告位数据
     */
    @Deprecated
    public final AdInfo getAdInFo() {
        // Builds from the current strategy on first use. After that the same object is returned
        // until updateAdStrategy or loadCustomAd replaces or clears it.
        if (adInfo == null) {
            adInfo = new AdInfo(this.adStrategy);
            adInfo.fillData(adRequest);
        }
        return adInfo;
    }

    public final AdInfo getAdInFo(final WMNativeAdData adData) {
        // The ad's own strategy is used only when nothing is cached yet. Otherwise the cached info
        // is returned whatever ad is passed, so ads from different strategies can get the same
        // info.
        if (adInfo == null) {
            adInfo = new AdInfo(findStrategy(adData));
            adInfo.fillData(adRequest);
        }
        return adInfo;
    }

    public final int getNativeType() {
        try {
            // Returns -1 when the strategy or its options are missing, or when the lookup throws.
            if (adStrategy != null && adStrategy.getOptions() != null) {
                return WMBidUtil.parseInt(adStrategy.getOptions().get("subType"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return -1;
    }

    public final int getNativeAdType() {
        try {
            // Same fallback as getNativeType, but reads the templateType option.
            if (adStrategy != null && adStrategy.getOptions() != null) {
                return WMBidUtil.parseInt(adStrategy.getOptions().get("templateType"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return -1;
    }

    private AdStrategy findStrategy(final WMNativeAdData nativeAdData) {
        AdStrategy adStrategy1 = null;
        // Returns the current adStrategy for a null ad, an empty map or an ad that was never
        // mapped.
        if (nativeAdData != null && adStrategyMap.size() > 0 && (adStrategy1 = adStrategyMap.get(nativeAdData)) != null) {
            return adStrategy1;
        }
        return adStrategy;
    }

    @Override
    public abstract List<WMNativeAdData> getNativeAdDataList();
}
