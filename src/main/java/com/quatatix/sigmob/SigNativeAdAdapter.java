package com.quatatix.sigmob;

import android.content.Context;
import android.text.TextUtils;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Bridges Sigmob native ads (self-rendered, NativeAdWrapper) into the mediation: NativeAdLoader
 * loads them and this adapter reports the batch and its price.
 */
public class SigNativeAdAdapter extends WMCustomNativeAdapter implements NativeAdapterBase.NativeAdLoadCallback {

    private NativeAdLoader loader;
    /**
     * Final and reused. It is cleared on each load and on destroy, and the mediation reads this
     * same list through getNativeAdDataList.
     */
    private final List<WMNativeAdData> nativeAdDataList = new ArrayList<>();

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // Drops the previous batch, so isReady is false while the load runs.
            nativeAdDataList.clear();
            String placementId = (String) serverExtra.get("placementId");
            SigmobLog.i("SigNativeAdAdapter#loadAd: placementId = " + placementId);
            // The count defaults to 1, and values below 1 become 1; for example, 0 or -3 both ask
            // for one ad.
            int adCount = 1;
            Object count = localExtra == null ? null : localExtra.get("ad_key_ad_count");
            if (count != null) {
                adCount = Math.max(WMBidUtil.parseInt(count), 1);
            }
            // This adapter is passed twice: once as the adapter and once as the load callback.
            loader = new NativeAdLoader(this, this);
            loader.loadAd(placementId, localExtra, serverExtra, adCount);
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void onNativeAdFailToLoad(WMAdapterError error) {
        SigmobLog.e("SigNativeAdAdapter#onNativeAdFailToLoad: " + error);
        callLoadFail(error);
    }

    @Override
    public void onNativeAdLoadSuccess(List<WMNativeAdData> ads, String ecpm) {
        // Replaces rather than appends, so a second success leaves only the newest batch.
        nativeAdDataList.clear();
        nativeAdDataList.addAll(ads);
        // Under client bidding the SDK's price goes in before the load success.
        if (getBiddingType() == 1) {
            // An empty eCPM is reported as "0".
            callLoadBiddingSuccess(new BidPrice(TextUtils.isEmpty(ecpm) ? "0" : ecpm));
        }
        callLoadSuccess(nativeAdDataList);
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        return nativeAdDataList;
    }

    @Override
    public boolean isReady() {
        return !nativeAdDataList.isEmpty();
    }

    @Override
    public Object getChannelObject() {
        // The Sigmob ad object the loader holds. It is null before any load and after destroy.
        return loader == null ? null : loader.nativeUnifiedAd;
    }

    @Override
    public void destroyAd() {
        if (loader != null) {
            loader.destroy();
            loader = null;
        }
        nativeAdDataList.clear();
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String price, Map<String, Object> infoMap) {
        SigmobLog.i("SigNativeAdAdapter#notifyBiddingResult: isWin = " + isWin + ", price = " + price);
        // No loader means nothing was loaded or it was already destroyed, so there is nothing to
        // notify.
        if (loader == null) {
            return;
        }
        try {
            Map<String, String> referBidInfo = WMBidUtil.getBidInfoToOut(isWin, infoMap);
            Map<String, String> bidInfo = WMBidUtil.getBidInfoWithChannel(getChannelId(), isWin, infoMap, referBidInfo);
            Map<String, Object> map = SigAdapterProxy.castBiddingInfo(isWin, bidInfo == null ? referBidInfo : bidInfo);
            if (isWin) {
                loader.sendWinNotification(map);
            } else {
                loader.sendLossNotification(map);
            }
        } catch (Exception e) {
            SigmobLog.e("SigNativeAdAdapter#notifyBiddingResult: error = " + e.getMessage());
        }
    }
}
