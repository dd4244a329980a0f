package com.quatatix.gromore;

import android.content.Context;

import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

/**
 * One way of loading native ads for GroNativeAdAdapter (feed or draw): loads, keeps the ads,
 * passes the bidding result on to them, and answers through AdLoadListener.
 */
public abstract class BaseNativeAdapter {

    /** Where a loader tells its result; object is the load's price report. */
    public interface AdLoadListener {
        void onNativeAdFailToLoad(WMAdapterError error);

        /**
         * ads are the loaded ads, and object is the load's price report, or null when none was
         * built.
         */
        void onNativeAdLoadSuccess(List<WMNativeAdData> ads, Object object);
    }

    /**
     * The result arrives through AdLoadListener, not as a return value.
     */
    public abstract void loadAd(Context context, WMCustomNativeAdapter customAdapter, String placementId, Map<String, Object> extra);

    public abstract boolean hasAds();

    public abstract void release();

    public abstract List<WMNativeAdData> getAds();

    public abstract void notifyWin(double price);

    /**
     * price is the winning price, winAdnId names the winning network, and reason says why these
     * ads lost.
     */
    public abstract void notifyLoss(double price, String winAdnId, String reason);
}
