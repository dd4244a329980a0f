/*
 * Base for custom banner adapters: subclasses implement loadAd and getBannerView and report
 * through the final call methods, which log and forward each event to the ad connector when one
 * exists. Load events use the adStrategy field. Click, close, show and show error use the strategy
 * given to updateAdStrategy, if any. loadCustomAd hands the request options and strategy options
 * to loadAd, and showCustomAd does nothing, since the banner is taken from getBannerView.
 */
package com.quatatix.vivatb.custom;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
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
import java.util.Map;

public abstract class WMCustomBannerAdapter extends WMAdBaseAdapter implements IWMCustomBannerEvent {
    private static final String TAG = "WMCustomBannerAdapter";
    /**
     * Set by updateAdStrategy; when non-null it replaces adStrategy for the display events.
     */
    private AdStrategy overrideStrategy;

    @Override
    public final void callBannerAdClick() {
        SigmobLog.i(TAG + " callBannerAdClick()");
        WMAdConnector adConnector = getAdConnector();
        if (adConnector != null) {
            adConnector.adapterDidAdClick(this, putStrategyParams(), Collections.<String, String>emptyMap());
        }
    }

    @Override
    public final void callBannerAdClosed() {
        SigmobLog.i(TAG + " callBannerAdClosed()");
        WMAdConnector adConnector = getAdConnector();
        if (adConnector != null) {
            adConnector.adapterDidCloseAd(this, putStrategyParams());
        }
    }

    @Override
    public final void callBannerAdShow() {
        SigmobLog.i(TAG + " callBannerAdShow()");
        // Network options are copied into the strategy's extra info before show is reported, so
        // the connector receives them with the event.
        Map<String, Object> extra = getNetworkOption();
        if (extra != null) {
            putStrategyParams().setExtraInfo(extra);
        }
        WMAdConnector adConnector = getAdConnector();
        if (adConnector != null) {
            adConnector.adapterDidStartPlayingAd(this, putStrategyParams(), Collections.<String, String>emptyMap());
        }
    }

    @Override
    public final void callBannerAdShowError(WMAdapterError error) {
        SigmobLog.i(TAG + " callBannerAdShowError()");
        WMAdBaseConnector adConnector = getAdConnector();
        if (adConnector != null) {
            adConnector.adapterDidFailToPlayingAd(this, putStrategyParams(), error);
        }
    }

    @Override
    public final void callLoadBiddingSuccess(BidPrice ecpm) {
        // ecpm must not be null, since its price is read for this log line before anything else.
        SigmobLog.i(TAG + "---" + "callLoadBiddingSuccess " + ecpm.getPrice());
        // Only bidding type 1 records the price; for any other type the call does nothing after
        // logging.
        if (getBiddingType() == 1) {
            adapterReadyTime = System.currentTimeMillis();
            isBidding = true;
            adStrategy.setECpm(ecpm.getPrice());
            adStrategy.setPrice(ecpm.getPrice());
            // The deal flag and its priority are stored in these strategy fields as they are.
            adStrategy.isShowing = ecpm.is_pdb;
            adStrategy.loadCount = ecpm.pdb_priority;
            adStrategy.setPriceInfo(ecpm.pecpm);
            // A currency already on the strategy is kept; the bid's currency only fills an empty
            // one.
            if (TextUtils.isEmpty(adStrategy.getCurrency()) && !TextUtils.isEmpty(ecpm.getCurrency())) {
                adStrategy.setCurrency(ecpm.getCurrency());
            }
            // The response id joins hashCode and the current milliseconds as text; for example,
            // 12345 and 1000 give "123451000".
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
        SigmobLog.i(TAG + "---" + "callLoadFail()");
        // The flag is set before the bidding check, so it is recorded even when the connector is
        // not told.
        bidLoadFailed = true;
        if (isBidding) {
            return;
        }
        WMAdBaseConnector connector = getAdConnector();
        if (connector != null) {
            connector.adapterDidFailToLoadAd(this, adStrategy, error);
        }
    }

    @Override
    public final void callLoadSuccess() {
        SigmobLog.i(TAG + "---" + "callLoadSuccess()");
        adapterReadyTime = System.currentTimeMillis();
        loadSuccess = true;
        WMAdConnector connector = getAdConnector();
        if (connector != null) {
            connector.adapterDidLoadAdReady(this, adStrategy);
        }
        // Ready is reported in both modes, but the success callback is skipped in bidding mode.
        if (isBidding) {
            return;
        }
        if (connector != null) {

            connector.adapterDidLoadAdSuccessAd(this, adStrategy);

        }
    }

    /**
     * Reports success first, then passes the channel object and the strategy to the tracker.
     */
    public final void callLoadSuccess(final Object channelObject) {
        callLoadSuccess();
        WindMillTracker.reportFieldValue(TAG, channelObject, adStrategy);

    }

    @Override
    public abstract View getBannerView();

    public abstract void loadAd(Context context, Map<String, Object> options, Map<String, Object> extra);

    @Override
    public final void loadCustomAd(Context context, ViewGroup container, WindMillAdRequest request, AdStrategy adStrategy) {
        SigmobLog.i(TAG + "-----" + "loadCustomAd---" + adStrategy.getName() + ":" + adStrategy.getPlacementId());
        loadAd(context, request.getOptions(), adStrategy.getOptions());
    }

    @Override
    public final void showCustomAd(Activity activity, ViewGroup container, AdStrategy adStrategy) {
    }

    @Override
    public final void updateAdStrategy(AdStrategy adStrategy) {
        super.updateAdStrategy(adStrategy);
        this.overrideStrategy = adStrategy;
    }

    /**
     * Returns the strategy from updateAdStrategy when one was set, otherwise the adStrategy field.
     */
    private AdStrategy putStrategyParams() {
        if (overrideStrategy != null) {
            return overrideStrategy;
        }
        return adStrategy;
    }
}
