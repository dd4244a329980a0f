/*
 * Loads native ads for one placement and delivers them to a callback on the main thread, either
 * from a network request or, while the placement's request interval has not yet elapsed, from a
 * local ad cache. loadAds updates the per-placement state and counters, then rejects an ad count
 * below one, starts a network load guarded by a timeout message, or serves cached units at once.
 * The network path ends in onLoadSuccess or onLoadFailed, unless the timeout handler reports
 * failure first. Every outcome goes through deliverResult, and the delivered units are kept so the
 * bidding getters and addMacro can read the first unit afterward.
 */
package com.quatatix.vivask.nativead;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quatatix.vivacn.common.mta.PointEntitySuper;
import com.quatatix.vivasg.WindAdError;
import com.quatatix.vivasg.natives.WindNativeAdData;
import com.quatatix.vivasg.natives.WindNativeAdRequest;
import com.quatatix.vivask.base.AdSdkConfig;
import com.quatatix.vivask.base.common.AdCache;
import com.quatatix.vivask.base.common.PlacementCounter;
import com.quatatix.vivask.base.common.PlacementState;
import com.quatatix.vivask.base.common.PointReporter;
import com.quatatix.vivask.base.models.BaseAdUnit;
import com.quatatix.vivask.base.models.LoadAdRequest;
import com.quatatix.vivask.base.models.rtb.BiddingResponse;
import com.quatatix.vivask.base.mta.PointEntitySigmob;
import com.quatatix.vivask.base.network.AdRequestClient;
import com.quatatix.vivask.base.utils.CollectionUtils;
import com.quatatix.vivask.manager.AdUnitManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the request client's listener so that the network load started in loadAds reports
 * back to this same instance.
 */
public class NativeAdLoader implements AdRequestClient.LoadListener {

    /**
     * loadAds returns SUCCESS only when it has started a network request, and IDLE when it has
     * already delivered a result itself.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILED = 2;
    public static final int STATUS_TIMEOUT = 3;

    public static final int STATE_ACTIVE = 1;
    public static final int STATE_PAUSED = 2;

    private final WindNativeAdRequest request;
    /**
     * Message code that marks the load timeout on the handler, so it can be removed without
     * touching other messages.
     */
    private final int timeoutWhat = 0x5001;
    /**
     * Set by loadAds and cleared by deliverResult; the timeout fires a failure only while it is
     * still set.
     */
    private boolean loading;
    private NativeAdLoadCallback listener;

    /**
     * Units from the last delivery; every getter below reads only the element at index 0.
     */
    private List<BaseAdUnit> adUnits;

    /**
     * Bound to the main looper, so both timeout handling and listener callbacks run on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == timeoutWhat) {
                // If a result was already delivered, loading is false and a late timeout message
                // does nothing.
                if (loading) {
                    handler.removeMessages(timeoutWhat);
                    deliverResult(null, WindAdError.ERROR_SIGMOB_AD_TIME_OUT.getErrorCode(), WindAdError.ERROR_SIGMOB_AD_TIME_OUT.getMessage());
                }
            }
        }
    };

    public NativeAdLoader(WindNativeAdRequest request, NativeAdLoadCallback listener) {
        this.request = request;
        this.listener = listener;
    }

    private WindNativeAdData wrapAdData(BaseAdUnit adUnit) {
        return new NativeAdDataWrapper(adUnit);
    }

    /**
     * Clears the loading flag and any pending timeout before posting, so a timeout queued after
     * this point is ignored. A code of 0 means success and selects onNativeAdLoaded; any other
     * code selects onNativeAdLoadFail. A null listener drops the result.
     */
    private void deliverResult(final List<WindNativeAdData> windNativeAdData, final int code, final String message) {
        loading = false;
        handler.removeMessages(timeoutWhat);
        handler.post(() -> {
            if (listener == null) return;
            if (code == 0) {
                listener.onNativeAdLoaded(windNativeAdData);
            } else {
                listener.onNativeAdLoadFail(code, message);
            }
        });
    }

    public int loadAds(int adCount, String load_id, int current_floor, String current_currency, String trace_id) {
        int ecode = STATUS_SUCCESS;

        loading = true;

        String placementId = request.getPlacementId();
        PlacementState plc = PlacementState.get(placementId);
        LoadAdRequest loadAdRequest = new LoadAdRequest(request);
        loadAdRequest.setBidToken(load_id);
        loadAdRequest.setBidFloor(current_floor);
        loadAdRequest.setCurrency(current_currency);
        loadAdRequest.setAd_count(adCount);
        loadAdRequest.setTraceId(trace_id);

        // Both counters grow on every call, including calls rejected for a bad ad count.
        plc.requestCount ++;
        PlacementCounter country = PlacementCounter.get( placementId);
        country.requestCount++;

        if(adCount < 1 ){
            deliverResult(null, WindAdError.ERROR_SIGMOB_NATIVE_ADCOUNT.getErrorCode(), WindAdError.ERROR_SIGMOB_NATIVE_ADCOUNT.getMessage());
            ecode = STATUS_IDLE;
        }
        else if (plc.lastRequestTime <= 0 || (plc.lastRequestTime + plc.requestInterval * 1000L) <= System.currentTimeMillis()) {
            // The timeout is scheduled before the request starts, so the handler can end the load
            // if no callback arrives in time.
            handler.sendEmptyMessageDelayed(timeoutWhat, AdSdkConfig.getInstance().getLoadTimeout());
            plc.lastRequestTime = System.currentTimeMillis();
            AdRequestClient.loadAd(loadAdRequest, this);
        } else {
            final List<BaseAdUnit> retList = AdCache.getCachedAds(placementId, plc.cacheStrategy, adCount);
            if (!retList.isEmpty()) {
                adUnits = retList;
                ArrayList<WindNativeAdData> list = new ArrayList<>();
                BaseAdUnit ad;
                for (int i = 0; i < retList.size(); i++) {
                    ad = retList.get(i);
                    // Cached units are stamped with the current request's load id before they are
                    // wrapped.
                    ad.setLoad_id(loadAdRequest.getLoadId());
                    WindNativeAdData ret = wrapAdData(ad);
                    list.add(ret);
                    if (AdUnitManager.shouldCache( ad)) {
                        AdCache.getInstance().cacheAd(ad);
                    }
                }
                reportReady(adUnits.get(0), loadAdRequest);
                plc.readyCount += retList.size();
                country.readyCount += retList.size();
                deliverResult(list, 0, null);
            } else {
                deliverResult(null, WindAdError.ERROR_NO_AD.getErrorCode(), WindAdError.ERROR_NO_AD.getMessage());
            }
            // The cache path reports IDLE whether or not ads were found, because the result is
            // already posted.
            ecode = STATUS_IDLE;
        }
        // State and counters are saved on every branch, including the rejection.
        PlacementState.save(placementId, plc);
        PlacementCounter.save( placementId, country);
        return ecode;
    }

    /**
     * Returns the first unit's eCPM as a string, or null when no unit or bidding response is
     * present.
     */
    public String getEcpm() {
        if (adUnits == null || adUnits.isEmpty()) {
            return null;
        }
        BaseAdUnit adUnit = adUnits.get(0);
        if (adUnit != null && adUnit.bidding_response != null) {
            return String.valueOf(adUnit.bidding_response.ecpm);
        }
        return null;
    }

    @Override
    public void onLoadFailed(int code, String message, String local_code, LoadAdRequest loadAdRequest) {
        // Reports a respond event with "0" before passing the client's code and message on to the
        // callback.
        PointReporter.reportEvent("respond", "0", loadAdRequest);
        deliverResult(null, code, message);
    }

    public void reportReady(BaseAdUnit adUnit, LoadAdRequest loadAdRequest) {
        PointReporter.reportAdEvent("ready", null, adUnit, null, loadAdRequest, null);
    }

    /**
     * Adds a macro only to the first unit, and only when it carries a bidding response.
     */
    public void addMacro(String key, String val) {
        if (adUnits == null) {
            return;
        }
        BaseAdUnit adUnit = adUnits.get(0);
        if (adUnit == null || adUnit.bidding_response == null) {
            return;
        }
        adUnit.getMacroCommon().addMarcoKey(key, val);
    }

    @Override
    public void onLoadSuccess(List<BaseAdUnit> unitList, LoadAdRequest loadAdRequest) {
        // A null or empty list from the network is treated as no fill.
        if (CollectionUtils.isEmpty( unitList)) {
            deliverResult(null, WindAdError.ERROR_NO_AD.getErrorCode(), WindAdError.ERROR_NO_AD.getMessage());
            return;
        }

        // 上报 respond 埋点，附带返回的广告数量
        PointReporter.reportAdEvent("respond", "1", unitList.get(0), null, loadAdRequest, event -> {
            if (event instanceof PointEntitySigmob) {
                PointEntitySuper ptSigmob = (PointEntitySigmob) event;
                Map<String, String> options = ptSigmob.getOptions();
                options.put("ad_count", String.valueOf(unitList.size()));
                ptSigmob.setOptions(options);
            }
        });

        PlacementState plc = PlacementState.get(request.getPlacementId());
        List<BaseAdUnit> retList = unitList;
        // With caching enabled, the delivered list is drawn from the cache, with the request's own
        // ad count, in place of the list just received.
        if (plc != null && plc.cacheMode > 0) {
            int adCount = request.getAdCount();
            retList = AdCache.getCachedAds(request.getPlacementId(), plc.cacheStrategy, adCount);
            if (CollectionUtils.isEmpty( retList)) {
                adUnits = null;
                deliverResult(null, WindAdError.ERROR_NO_AD.getErrorCode(), WindAdError.ERROR_NO_AD.getMessage());
                return;
            }
        }
        adUnits = retList;
        PlacementCounter country = PlacementCounter.get( request.getPlacementId());
        // Ready counts grow by the number of units actually delivered, which may differ from the
        // number received.
        plc.readyCount += adUnits.size();
        country.readyCount+=adUnits.size();

        int index = 0;
        PlacementState.save(request.getPlacementId(), plc);
        PlacementCounter.save( request.getPlacementId(), country);
        ArrayList<WindNativeAdData> list = new ArrayList<>();
        BaseAdUnit ad;
        while (index < adUnits.size()) {
            ad = adUnits.get(index);
            WindNativeAdData ret = wrapAdData(ad);
            list.add(ret );
            if (AdUnitManager.shouldCache( ad)) {
                AdCache.getInstance().cacheAd(ad);
            }
            index++;
        }
        // The ready event is reported once, using the first delivered unit.
        reportReady(adUnits.get(0), loadAdRequest);
        deliverResult(list, 0, null);
    }

    public String getCurrency() {
        if (adUnits == null || adUnits.isEmpty()) {
            return null;
        }
        BaseAdUnit adUnit = adUnits.get(0);
        if (adUnit != null && adUnit.bidding_response != null) {
            return adUnit.bidding_response.currency;
        }
        return null;
    }

    /**
     * Builds a one-entry map from the first unit's request id to its bidding response, or returns
     * null when there is none.
     */
    public Map<String, BiddingResponse> getBiddingResponses() {
        if (adUnits == null) {
            return null;
        }
        BaseAdUnit adUnit = adUnits.get(0);
        if (adUnit == null || adUnit.bidding_response == null) {
            return null;
        }
        HashMap<String, BiddingResponse> map = new HashMap<>();
        map.put(adUnit.getRequestId(), adUnit.bidding_response);
        return map;
    }
}
