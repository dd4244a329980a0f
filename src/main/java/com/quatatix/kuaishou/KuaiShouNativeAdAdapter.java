package com.quatatix.kuaishou;

import android.content.Context;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMAdBaseAdapter;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.custom.WMCustomSplashAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Native adapter: draw ads when the native type is 2, express feed ads for the template type 0,
 * self-render native ads otherwise. When it serves a splash, interstitial or banner slot through
 * baseAdapter (KsNativeRenderer), it loads one self-render ad for that slot and forwards its show
 * and click.
 */
public class KuaiShouNativeAdAdapter extends WMCustomNativeAdapter implements BaseNativeAdapter.LoadListener {

    private final String logTag = getClass().getSimpleName();
    private BaseNativeAdapter loader;

    @Override
    public void callNativeAdClick(WMNativeAdData nativeAdData) {
        // When serving a splash or interstitial slot, the click is reported on that slot's
        // adapter. Banner and plain native fall through to the native callback.
        WMAdBaseAdapter baseAdapter = this.baseAdapter;
        if (baseAdapter instanceof WMCustomSplashAdapter) {
            ((WMCustomSplashAdapter) baseAdapter).callSplashAdClick();
        } else if (baseAdapter instanceof WMCustomInterstitialAdapter) {
            ((WMCustomInterstitialAdapter) baseAdapter).callVideoAdClick();
        } else {
            super.callNativeAdClick(nativeAdData);
        }
    }

    @Override
    public void callNativeAdShow(WMNativeAdData nativeAdData) {
        // Show follows the same routing as click.
        WMAdBaseAdapter baseAdapter = this.baseAdapter;
        if (baseAdapter instanceof WMCustomSplashAdapter) {
            ((WMCustomSplashAdapter) baseAdapter).callSplashAdShow();
        } else if (baseAdapter instanceof WMCustomInterstitialAdapter) {
            ((WMCustomInterstitialAdapter) baseAdapter).callVideoAdShow();
        } else {
            super.callNativeAdShow(nativeAdData);
        }
    }

    @Override
    public void destroyAd() {
        if (loader != null) {
            loader.destroy();
            loader = null;
        }
        // The adapter is cleared after the loader, so a destroyed loader has no adapter to report
        // to.
        setAdapter(null);
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        return loader != null ? loader.getRequestInfo() : null;
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        // Never null; the list is empty before a load.
        return loader != null ? loader.getAds() : new ArrayList<WMNativeAdData>();
    }

    @Override
    public boolean isReady() {
        return loader != null && loader.hasAds();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            String placementId = (String) serverExtra.get("placementId");
            // Stored before a loader is chosen, so the loader's load can read it.
            setAdapterServerExtra(serverExtra);
            // The previous loader is destroyed so its listener is cleared before it is replaced.
            if (loader != null) {
                loader.destroy();
            }
            // A template slot always gets a self-render ad, whatever the native type.
            if (loadListener != null) {
                loader = new KuaiShouNativeAdapter(this);
            } else if (getNativeType() == 2) {
                loader = new KuaiShouDrawAdLoader(this);
            } else if (getNativeAdType() == 0) {
                loader = new KuaiShouFeedAdapter(this);
            } else {
                loader = new KuaiShouNativeAdapter(this);
            }
            SigmobLog.i(logTag + " loadAd " + placementId + " with " + loader.getClass().getSimpleName());
            loader.loadAd(this, placementId, localExtra, serverExtra);
        } catch (Throwable e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void onNativeAdFailToLoad(WMAdapterError error) {
        // When serving another slot, failures go to loadListener and never to callLoadFail.
        if (loadListener != null) {
            loadListener.onNativeAdResponseLoadFail(error.getErrorCode(), error.getMessage());
        } else {
            callLoadFail(error);
        }
    }

    @Override
    public void onNativeAdLoadSuccess(List<WMNativeAdData> ads, String ecpm) {
        if (loadListener != null) {
            // Only the first ad is used, so ads must not be empty. ecpm goes through as an int.
            loadListener.onNativeAdResponseLoadSuccess(ads.get(0), WMBidUtil.parseInt(ecpm));
            return;
        }
        // Under bidding type 1 the bid price is reported before the load succeeds.
        if (getBiddingType() == 1) {
            callLoadBiddingSuccess(new BidPrice(ecpm));
        }
        callLoadSuccess(new ArrayList<>(ads));
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String reason, Map<String, Object> result) {
        if (loader != null) {
            // Serving another slot, the channel is that slot's.
            int channelId = baseAdapter != null ? baseAdapter.getChannelId() : getChannelId();
            loader.notifyBiddingResult(isWin, KuaiShouAdapterProxy.getBiddingInfo(channelId, isWin, result));
        }
    }
}
