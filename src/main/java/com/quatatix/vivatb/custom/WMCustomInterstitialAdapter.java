/*
 * Base for custom interstitial adapters: subclasses implement loadAd and showAd and report results
 * through the final call methods, which log and forward to the ad connector. loadCustomAd resets
 * the close, load-failure and reward flags before calling loadAd. Each load therefore reports
 * close once, failure once, and at most one reward from the click or close paths. Load success
 * fills the strategy with the channel object, tracking parameters, ad id and creative id before
 * notifying the connector, and bidding type 1 switches reporting to bidding mode. Strategy options
 * also supply the interstitial sub type and the show tips.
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
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.strategy.AdStrategy;
import com.quatatix.vivatb.utils.WindMillTracker;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class WMCustomInterstitialAdapter extends WMAdBaseAdapter implements IWMCustomVideoEvent {

    private static final String TAG = "WMCustomInterstitialAdapter";
    /**
     * True after the first close is reported; later closes are ignored until the next
     * loadCustomAd.
     */
    private boolean closed = false;
    /**
     * Limits load-failure reports to one per load; reset in loadCustomAd.
     */
    private Boolean loadFailReported = false;
    /**
     * Shared by the click and close reward paths so only one of them grants a reward per load;
     * callVideoAdReward neither checks nor sets it.
     */
    private boolean rewardGiven = false;

    /**
     * True only when the strategy exists and its ad type is 1; a null strategy or any exception
     * gives false.
     */
    private boolean putStrategyParams() {
        try {
            if (adStrategy == null) {
                return false;
            }
            return adStrategy.getAdType() == 1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final void callLoadBiddingSuccess(BidPrice ecpm) {
        // ecpm must not be null, since its price is read here first.
        SigmobLog.i(TAG + "---" + "callLoadBiddingSuccess " + ecpm.getPrice());
        if (getBiddingType() == 1) {
            adapterReadyTime = System.currentTimeMillis();
            isBidding = true;
            adStrategy.setECpm(ecpm.getPrice());
            adStrategy.setPrice(ecpm.getPrice());
            adStrategy.isShowing = ecpm.is_pdb;
            adStrategy.loadCount = ecpm.pdb_priority;
            adStrategy.setPriceInfo(ecpm.pecpm);
            if (TextUtils.isEmpty(adStrategy.getCurrency()) && !TextUtils.isEmpty(ecpm.getCurrency())) {
                adStrategy.setCurrency(ecpm.getCurrency());
            }
            // Tracking parameters from the channel info are stored only when the channel returns
            // some.
            Map<String, String> para = getSaasChannelInfo();
            if (para != null) {
                adStrategy.setTrackingParams(para);
            }
            AdStrategy.BidResponse response = new AdStrategy.BidResponse("", "", hashCode() + String.valueOf(System.currentTimeMillis()), "", null, 0, null);
            adStrategy.setHbResponse(response);
            WMAdBaseConnector connector = getAdConnector();
            if (connector != null) {
                connector.adapterDidLoadBiddingPriceSuccess(this, adStrategy, ecpm.getPrice());
            }
        }
    }

    @Override
    public final void callLoadFail(WMAdapterError error) {
        SigmobLog.i(TAG + "---callLoadFail()");
        bidLoadFailed = true;
        // In bidding mode only the flag is set and the connector is not told.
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
    public final void callLoadSuccess() {
        SigmobLog.i(TAG + "---callLoadSuccess()");
        adapterReadyTime = System.currentTimeMillis();
        loadSuccess = true;
        // Needs a non-null adStrategy. The channel object is attached together with whether the
        // channel id is in the strategy's errorCodes list.
        adStrategy.setWeakObject(getChannelObject(), AdStrategy.errorCodes.contains(adStrategy.getChannelId()));
        Map<String, String> para = getSaasChannelInfo();
        if (para != null) {
            adStrategy.setTrackingParams(para);
        }
        // Ad id and creative id are applied before the connector is notified, so the ready and
        // success callbacks see them.
        applyAdId();
        applyCrid();
        WMAdConnector connector = getAdConnector();
        if (connector != null) {
            connector.adapterDidLoadAdReady(this, adStrategy);
        }
        // Ready is reported in both modes; success is reported only outside bidding mode.
        if (isBidding) {
            return;
        }
        if (connector != null) {
            connector.adapterDidLoadAdSuccessAd(this, adStrategy);
        }
    }

    public final void callLoadSuccess(final Object channelObject) {
        callLoadSuccess();
        WindMillTracker.reportFieldValue(TAG, channelObject, adStrategy);
    }

    @Override
    public final void callVideoAdClick() {
        SigmobLog.i(TAG + "---callVideoAdClick()");
        WMAdConnector adConnector = getAdConnector();
        if (adConnector != null) {
            adConnector.adapterDidAdClick(this, adStrategy, Collections.<String, String>emptyMap());
        }
        // With ad type 1 and reward type 2 the reward is granted on the first click; for example,
        // two clicks still give one reward.
        if (putStrategyParams() && getRewardType() == 2) {
            if (!rewardGiven && adConnector != null) {
                rewardGiven = true;
                adConnector.adapterDidRewardAd(this, adStrategy, true);
            }
        }
    }

    @Override
    public void callVideoAdClickDownload() {
        SigmobLog.i(TAG + "---callVideoAdClick()");
        WMAdConnector adConnector = getAdConnector();
        if (adConnector != null) {
            adConnector.adapterDidAdClickDownload(this, adStrategy);
        }
    }

    @Override
    public final void callVideoAdClosed() {
        SigmobLog.i(TAG + "---callVideoAdClosed()");
        if (!closed) {
            WMAdConnector adConnector = getAdConnector();
            // With ad type 1 and reward type 1 the reward is granted at the first close, before
            // the close itself is reported, unless a click already granted it.
            if (putStrategyParams() && getRewardType() == 1) {
                if (!rewardGiven && adConnector != null) {
                    rewardGiven = true;
                    adConnector.adapterDidRewardAd(this, adStrategy, true);
                }
            }
            if (adConnector != null) {
                adConnector.adapterDidCloseAd(this, adStrategy);
            }
            // Set even when no connector exists, so a later close is still ignored.
            closed = true;
        }
    }

    @Override
    public final void callVideoAdPlayComplete() {
        SigmobLog.i(TAG + "---callVideoAdPlayComplete()");
        WMAdConnector adConnector = getAdConnector();
        if (adConnector != null) {
            adConnector.adapterDidPlayEndAd(this, adStrategy);
        }
    }

    @Override
    public final void callVideoAdPlayError(WMAdapterError error) {
        SigmobLog.i(TAG + "---callVideoAdPlayError()");
        WMAdBaseConnector adConnector = getAdConnector();
        if (adConnector != null) {
            adConnector.adapterDidFailToPlayingAd(this, adStrategy, error);
        }
    }

    /**
     * Passes the verify flag straight through and is not limited by the one-reward guard.
     */
    @Override
    public final void callVideoAdReward(boolean rewardVerify) {
        SigmobLog.i(TAG + "---callVideoAdReward " + rewardVerify);
        WMAdConnector connector = getAdConnector();
        if (connector != null) {
            connector.adapterDidRewardAd(this, adStrategy, rewardVerify);
        }
    }

    @Override
    public final void callVideoAdShow() {
        SigmobLog.i(TAG + "---callVideoAdShow()");
        Map<String, Object> extra = getNetworkOption();
        if (extra != null) {
            adStrategy.setExtraInfo(extra);
        }
        // The channel object is attached again at show time, in the same way as on load success.
        adStrategy.setWeakObject(getChannelObject(), AdStrategy.errorCodes.contains(adStrategy.getChannelId()));
        WMAdConnector adConnector = getAdConnector();
        if (adConnector != null) {
            adConnector.adapterDidStartPlayingAd(this, adStrategy, Collections.<String, String>emptyMap());
        }
    }

    @Override
    public final void callVideoAdSkipped() {
        SigmobLog.i(TAG + "---callVideoAdSkipped()");
        WMAdConnector adConnector = getAdConnector();
        if (adConnector != null) {
            adConnector.adapterDidSkipAd(this, adStrategy);
        }
    }

    /**
     * Tells whether the close has already been handled for the current load.
     */
    public boolean getCloseToOut() {
        return closed;
    }

    /**
     * Reads the "subType" strategy option; returns -1 when the strategy, its options or the value
     * is missing, or when parsing throws.
     */
    public final int getInterstitialAdType() {
        try {
            if (adStrategy != null && adStrategy.getOptions() != null) {

                Object subTypeStr = adStrategy.getOptions().get("subType");
                if (subTypeStr != null) {
                    return WMBidUtil.parseInt(subTypeStr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Falls back to an empty string, so the result is never null.
     */
    public String getTips() {
        String tips = "";
        if (adStrategy != null && adStrategy.adCacheKey != null) {
            tips = adStrategy.adCacheKey;
        }
        return tips;
    }

    public abstract void loadAd(Context context, Map<String, Object> options, Map<String, Object> extra);

    @Override
    public final void loadCustomAd(Context context, ViewGroup container, WindMillAdRequest request, AdStrategy adStrategy) {
        SigmobLog.i(TAG + "---loadCustomAd--" + adStrategy.getName() + ":" + adStrategy.getPlacementId());
        // The flags are reset before loadAd so the callbacks of this load are judged on their own.
        closed = false;
        loadFailReported = false;
        rewardGiven = false;
        loadAd(context, request.getOptions(), adStrategy.getOptions());
    }

    public abstract void showAd(Activity activity, HashMap<String, String> options, Map<String, Object> extra);

    @Override
    public final void showCustomAd(Activity activity, ViewGroup container, AdStrategy adStrategy) {
        SigmobLog.i(TAG + "----showInnerAd--" + adStrategy.getName() + ":" + adStrategy.getPlacementId());
        // The option map is passed as the show options and the strategy options as extras.
        showAd(activity, adStrategy.getOptionMap(), adStrategy.getOptions());
    }

    @Override
    public final void updateAdStrategy(AdStrategy adStrategy) {
        super.updateAdStrategy(adStrategy);
    }
}
