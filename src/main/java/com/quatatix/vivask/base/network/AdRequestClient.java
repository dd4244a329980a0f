package com.quatatix.vivask.base.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quatatix.vivasg.WindAdError;
import com.quatatix.vivask.base.common.CreativeType;
import com.quatatix.vivask.base.models.BaseAdUnit;
import com.quatatix.vivask.base.models.LoadAdRequest;
import com.quatatix.vivask.base.models.rtb.BiddingResponse;
import com.quatatix.vivask.base.models.rtb.MaterialMeta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The ad SDK's ad request. Its ad server is an ad service, not rebuilt: the answer is made here,
 * on the main looper a moment later, with no network asked. Settings (System properties):
 * sigmob.price.&lt;placementId&gt; gives that placement's bid in cents (default 100);
 * sigmob.nofill lists placement ids (comma separated, "*" for all) that get no fill. A bid
 * under the request's floor is no fill too.
 */
public class AdRequestClient {

    public static final String TAG = "Sigmob";
    /** How long an answered unit may be shown. */
    private static final long EXPIRE_MILLIS = 30 * 60 * 1000L;
    private static final int AD_TYPE_NEW_INTERSTITIAL = 6;

    public interface LoadListener {
        void onLoadSuccess(List<BaseAdUnit> unitList, LoadAdRequest loadAdRequest);

        void onLoadFailed(int code, String message, String local_code, LoadAdRequest loadAdRequest);
    }

    /**
     * Every answer is posted to the main looper. Listener calls therefore run on the main thread
     * and never inside loadAd's own call.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void loadAd(final LoadAdRequest request, final LoadListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String placementId = request.getPlacementId();
                // Both properties are read on every load, so a change takes effect on the next
                // request.
                String noFill = System.getProperty("sigmob.nofill", "");
                // The price property must be a decimal integer. Integer.parseInt throws on
                // anything else.
                int price = Integer.parseInt(System.getProperty("sigmob.price." + placementId, "100"));
                // "*" must be the whole value. Ids are split on "," with no trimming, so "a, b"
                // lists " b". A price of 80 under a floor of 100 is no fill, while 100 against 100
                // fills.
                if (noFill.equals("*") || Arrays.asList(noFill.split(",")).contains(placementId) || price < request.getBidFloor()) {
                    Log.i(TAG, "no fill " + placementId);
                    listener.onLoadFailed(WindAdError.ERROR_NO_AD.getErrorCode(), WindAdError.ERROR_NO_AD.getMessage(), "", request);
                    return;
                }
                Log.i(TAG, "fill " + placementId);
                String requestId = UUID.randomUUID().toString();
                List<BaseAdUnit> units = new ArrayList<>();
                // An ad_count of 3 gives three units sharing one requestId. A count of 0 or less
                // still gives one unit.
                for (int i = 0; i < Math.max(request.getAd_count(), 1); i++) {
                    // Ad type 6 gets the new-interstitial creative with template id 1. Other types
                    // get a plain creative titled "Ad 1", "Ad 2" and so on.
                    MaterialMeta material = request.getAdType() == AD_TYPE_NEW_INTERSTITIAL
                            ? new MaterialMeta(CreativeType.CreativeTypeNewInterstitial.getValue(), 1, 0, 0, "Ad", "")
                            : new MaterialMeta(0, 0, 0, 0, "Ad " + (i + 1), "An ad of " + placementId);
                    BaseAdUnit unit = new BaseAdUnit(placementId, request.getAdType(), requestId, material,
                            System.currentTimeMillis() + EXPIRE_MILLIS);
                    unit.setLoad_id(request.getLoadId());
                    // The currency is always "CNY", whatever currency the request carries.
                    unit.bidding_response = new BiddingResponse(price, "CNY");
                    units.add(unit);
                }
                listener.onLoadSuccess(units, request);
            }
        });
    }
}
