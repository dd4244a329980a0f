/*
 * Connects a third-party rewarded video source to the mediation layer. A subclass implements
 * loadAd and showAd and reports progress through the call* methods. Each method forwards to the
 * connector from getAdConnector, together with the single current adStrategy. loadCustomAd resets
 * the per-load guards before calling loadAd, and showCustomAd passes the strategy's options on to
 * showAd. The success and bid callbacks copy channel data, prices and tracking info onto
 * adStrategy before notifying the connector. The shared isBidding flag limits a bidding load to
 * the price and ready signals.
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
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.strategy.AdStrategy;
import com.quatatix.vivatb.utils.WindMillTracker;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class WMCustomRewardAdapter extends WMAdBaseAdapter implements IWMCustomVideoEvent {

    /**
     * This static field is not final, so a subclass that assigns it changes the tag for every
     * reward adapter.
     */
    protected static String TAG = WMCustomRewardAdapter.class.getSimpleName();
    /**
     * Makes sure callLoadFail forwards a failure at most once per load; loadCustomAd resets it.
     */
    private Boolean loadFailReported = false;
    /**
     * Makes sure callVideoAdClosed reports a close once per load; loadCustomAd resets it.
     */
    private boolean closeReported = false;

    /**
     * 此处加载自定义广告
     *
     * @param activityContext     活动上下文
     * @param options             请求参数
     * @param strategyInfoOptions 策略里面的信息，配置请求参数，广告id等等
     */
    abstract public void loadAd(final Context activityContext, final Map<String, Object> options, final Map<String, Object> strategyInfoOptions);

    /**
     * 自定义展示广告的方法
     */
    abstract public void showAd(final Activity activity, final HashMap<String, String> options, final Map<String, Object> strategyInfoOptions);

    /**
     * 传回奖励反馈结果
     */
    @Override
    final public void callVideoAdReward(boolean verify) {
        SigmobLog.i(TAG + "---callVideoAdReward()");
        WMAdConnector connector = getAdConnector();
        if (connector != null) {
            connector.adapterDidRewardAd(this, adStrategy, verify);
        }
    }

    public final void callVideoAdRewardWithData(boolean isRewardValid, Map<String, Object> rewardParams) {
        SigmobLog.i(TAG + "---callVideoAdRewardWithData()");
        WMAdConnector connector = getAdConnector();
        if (connector != null) {
            // Reward parameters replace the strategy's inner config only when they are non-null
            // and a connector exists.
            if (rewardParams != null) {
                adStrategy.setInnerConfig(rewardParams);
            }
            connector.adapterDidRewardAd(this, adStrategy, isRewardValid);
        }
    }

    public final void callLoadSuccess(final Object weakObject) {
        // The full success path runs first, so the tracker sees the strategy after the success
        // updates.
        callLoadSuccess();
        WindMillTracker.reportFieldValue(TAG, weakObject, adStrategy);
    }

    @Override
    public final void callLoadSuccess() {
        SigmobLog.i(TAG + "---callLoadSuccess()");
        loadSuccess = true;
        adapterReadyTime = System.currentTimeMillis();
        // Attaches the channel object with a flag that is true when the channel id is listed in
        // AdStrategy.errorCodes.
        adStrategy.setWeakObject(getChannelObject(), AdStrategy.errorCodes.contains(adStrategy.getChannelId()));

        // Tracking parameters are replaced only when the subclass returns channel info.
        Map<String, String> trackingInfo = getSaasChannelInfo();
        if (trackingInfo != null) {
            adStrategy.setTrackingParams(trackingInfo);
        }

        applyAdId();
        applyCrid();
        WMAdConnector connector = getAdConnector();
        if (connector != null) {
            connector.adapterDidLoadAdReady(this, adStrategy);
        }
        // In bidding mode the connector gets only the ready signal and no load-success call.
        if (isBidding) {
            return;
        }
        if (connector != null) {
            connector.adapterDidLoadAdSuccessAd(this, adStrategy);
        }
    }

    @Override
    final public void callLoadFail(WMAdapterError error) {
        SigmobLog.i(TAG + "---callLoadFail()");
        // bidLoadFailed is set even when the failure is not forwarded; after a bid price, failures
        // go no further.
        bidLoadFailed = true;
        if (isBidding) {
            return;
        }
        if (!loadFailReported) {
            WMAdBaseConnector connector = getAdConnector();
            if (connector != null) {
                connector.adapterDidFailToLoadAd(this, adStrategy, error);
            }
            loadFailReported = true;
        }
    }

    @Override
    public final void callLoadBiddingSuccess(BidPrice price) {
        SigmobLog.i(TAG + "---callLoadBiddingSuccess " + price.getPrice());
        // Unlike the native adapter, the strategy here is updated even without a connector; only
        // the notification needs one.
        if (getBiddingType() == 1) {
            isBidding = true;
            adapterReadyTime = System.currentTimeMillis();
            adStrategy.setECpm(price.getPrice());
            adStrategy.setPriceInfo(price.pecpm);
            adStrategy.setPrice(price.getPrice());
            // The bid's is_pdb and pdb_priority values are copied onto the strategy's isShowing
            // and loadCount fields.
            adStrategy.isShowing = price.is_pdb;
            adStrategy.loadCount = price.pdb_priority;

            // A currency already on the strategy is kept; the bid's currency fills only an empty
            // one.
            if (TextUtils.isEmpty(adStrategy.getCurrency()) && !TextUtils.isEmpty(price.getCurrency())) {
                adStrategy.setCurrency(price.getCurrency());
            }
            Map<String, String> trackingInfo = getSaasChannelInfo();
            if (trackingInfo != null) {
                adStrategy.setTrackingParams(trackingInfo);
            }
            // Synthetic bid response whose third field joins this adapter's hashCode and the
            // current millis, so hash 7 at time 500 gives "7500".
            adStrategy.setHbResponse(new AdStrategy.BidResponse("", "", (this.hashCode() + "") + System.currentTimeMillis(), "", null, 0, null));
            WMAdBaseConnector connector = getAdConnector();
            if (connector != null) {
                connector.adapterDidLoadBiddingPriceSuccess(this, adStrategy, price.getPrice());
            }
        }
    }

    @Override
    final public void callVideoAdShow() {
        SigmobLog.i(TAG + "---callVideoAdShow()");
        // Network options, when present, become the strategy's extra info. The channel object is
        // attached again, so the show report carries its state at display time.
        Map<String, Object> netParams = getNetworkOption();
        if (netParams != null) {
            adStrategy.setExtraInfo(netParams);
        }
        adStrategy.setWeakObject(getChannelObject(), AdStrategy.errorCodes.contains(adStrategy.getChannelId()));
        WMAdConnector adConnector = getAdConnector();
        if (adConnector != null) {
            adConnector.adapterDidStartPlayingAd(this, adStrategy, Collections.emptyMap());
        }
    }

    @Override
    final public void callVideoAdPlayError(WMAdapterError error) {
        SigmobLog.i(TAG + "---callVideoAdPlayError()");
        WMAdBaseConnector adConnector = getAdConnector();
        if (adConnector != null) {
            adConnector.adapterDidFailToPlayingAd(this, adStrategy, error);
        }
    }

    @Override
    final public void callVideoAdPlayComplete() {
        SigmobLog.i(TAG + "---callVideoAdPlayComplete()");
        WMAdConnector adConnector = getAdConnector();
        if (adConnector != null) {
            adConnector.adapterDidPlayEndAd(this, adStrategy);
        }
    }

    @Override
    final public void callVideoAdClosed() {
        SigmobLog.i(TAG + "---callVideoAdClosed()");
        // Repeated close callbacks within one load are ignored after the first.
        if (!closeReported) {
            WMAdConnector adConnector = getAdConnector();
            if (adConnector != null) {
                adConnector.adapterDidCloseAd(this, adStrategy);
            }
            closeReported = true;
        }
    }

    @Override
    final public void callVideoAdSkipped() {
        SigmobLog.i(TAG + "---callVideoAdSkipped()");
        WMAdConnector adConnector = getAdConnector();
        if (adConnector != null) {
            adConnector.adapterDidSkipAd(this, adStrategy);
        }
    }

    @Override
    final public void callVideoAdClick() {
        SigmobLog.i(TAG + "---callVideoAdClick()");
        WMAdConnector adConnector = getAdConnector();
        if (adConnector != null) {
            adConnector.adapterDidAdClick(this, adStrategy, Collections.emptyMap());
        }
    }

    @Override
    public void callVideoAdClickDownload() {
        SigmobLog.i(TAG + "---callVideoAdClickDownload()");
        WMAdConnector adConnector = getAdConnector();
        if (adConnector != null) {
            adConnector.adapterDidAdClickDownload(this, adStrategy);
        }
    }

    /**
     * 加载当前策略的广告
     * 自定义广告的加载相关逻辑实现
     */
    @Override
    final public void loadCustomAd(final Context activityContext, final ViewGroup containerView,
                                   final WindMillAdRequest adRequest, final AdStrategy adStrategy) {
        SigmobLog.i(TAG + "-----loadCustomAd---" + adStrategy.getName() + ":" + adStrategy.getPlacementId());
        // Both guards are cleared so failure and close can each be reported again for the new
        // load.
        closeReported = false;
        loadFailReported = false;
        loadAd(activityContext, adRequest.getOptions(), adStrategy.getOptions());
    }

    /**
     * 展示当前策略的广告
     * 自定义广告展示相关逻辑实现
     */
    @Override
    final public void showCustomAd(final Activity activity, final ViewGroup containerView, final AdStrategy adStrategy) {
        SigmobLog.i(TAG + "----showCustomAd--" + adStrategy.getName() + ":" + adStrategy.getPlacementId());
        // The strategy's option map goes to showAd as its display options, and its options as the
        // strategy info.
        showAd(activity, adStrategy.getOptionMap(), adStrategy.getOptions());
    }


    @Override
    final public void updateAdStrategy(AdStrategy adStrategy) {
        // Only delegates to the base class. The method is declared final, so subclasses cannot
        // change how the strategy is updated.
        super.updateAdStrategy(adStrategy);
    }
}
