package com.quatatix.kuaishou;

import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

/**
 * One kind of Kuaishou native load (self-render, express feed or draw) behind
 * KuaiShouNativeAdAdapter: it loads for the adapter, keeps the ads and reports to its LoadListener.
 */
public abstract class BaseNativeAdapter {

    /**
     * A load reports exactly one of these per request.
     */
    public interface LoadListener {
        void onNativeAdFailToLoad(WMAdapterError error);

        void onNativeAdLoadSuccess(List<WMNativeAdData> ads, String ecpm);
    }

    public abstract void loadAd(WMCustomNativeAdapter adapter, String codeId, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract boolean hasAds();

    public abstract List<WMNativeAdData> getAds();

    public abstract void notifyBiddingResult(boolean isWin, Map<String, Object> bidInfo);

    /** The request id of the loaded ads ("request_id"), or null. */
    public Map<String, Object> getRequestId() {
        // The default has no request id. A loader with one overrides this.
        return null;
    }

    /**
     * Overriding either getRequestId or this method is enough for the native adapter's media
     * extra.
     */
    public Map<String, Object> getRequestInfo() {
        return getRequestId();
    }

    public void clearListener() {
    }

    public void destroy() {
        // destroy always goes through clearListener, so a loader's override also runs on destroy.
        clearListener();
    }
}
