package com.velmetra.openads;

import android.app.Activity;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.natives.WMNativeAd;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.natives.WMNativeAdRequest;
import com.velmetra.libs.ads.AdManager;
import com.velmetra.libs.ads2.IdNormalizer;
import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.domain.HJNativeAdData;
import com.velmetra.openads.listener.HJOnAdsNativeAdLoadListener;
import com.velmetra.openads.req.HJNativeAdRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Native (feed) ads of the HJ facade: one load asks for the request's ad count; after
 * onFeedAdLoad, getNativeAdDataList() holds the ads.
 */
public class HjAdsSdkNativeAd {

    private final Activity activity;
    private WMNativeAd nativeAd;
    private final List<HJNativeAdData> adDataList = new ArrayList<>();

    public HjAdsSdkNativeAd(Activity activity, HJNativeAdRequest request) {
        this.activity = activity;
        // Only the placement id goes through IdNormalizer. User id, ad count and options reach the
        // mediation request as given.
        this.nativeAd = new WMNativeAd(activity, new WMNativeAdRequest(IdNormalizer.normalizeId(request.getPlacementId()),
                request.getUserId(), request.getAdCount(), request.getOptions()));
    }

    public void loadAd(final HJOnAdsNativeAdLoadListener listener) {
        // destroy() sets nativeAd to null, so loading a destroyed instance does nothing and the
        // listener is never called.
        if (nativeAd == null) return;
        AdManager.bindActivity(activity);
        nativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
            @Override
            public void onError(WindMillError error, String placementId) {
                // Every mediation failure reaches the listener under the facade code 9902, with
                // the mediation's message.
                if (listener != null) listener.onError(HJAdError.parseErr("9902", error.getMessage()), placementId);
            }

            @Override
            public void onFeedAdLoad(String placementId) {
                // Each load replaces the list instead of appending to it, so the list holds only
                // the latest load's ads.
                adDataList.clear();
                // destroy() may run before this callback. The list then stays empty, but the
                // listener still gets onFeedAdLoad.
                List<WMNativeAdData> list = nativeAd == null ? null : nativeAd.getNativeADDataList();
                if (list != null) {
                    for (WMNativeAdData data : list) {
                        adDataList.add(new HJNativeAdData(data));
                    }
                }
                if (listener != null) listener.onFeedAdLoad(placementId);
            }
        });
    }

    public List<HJNativeAdData> getNativeAdDataList() {
        // Returns the live list, not a copy. It changes on the next load and empties on destroy().
        return adDataList;
    }

    /**
     * Destroys each wrapped ad first, then the mediation object. After this, loadAd() does
     * nothing.
     */
    public void destroy() {
        for (HJNativeAdData data : adDataList) {
            data.destroy();
        }
        adDataList.clear();
        if (nativeAd != null) nativeAd.destroy();
        nativeAd = null;
    }
}
