package com.quatatix.vivask.base.common;

import com.quatatix.vivacn.common.mta.PointEntitySuper;
import com.quatatix.vivask.base.models.BaseAdUnit;
import com.quatatix.vivask.base.models.LoadAdRequest;
import com.quatatix.vivask.base.mta.PointEntitySigmob;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the ad SDK's report points (request, respond, ready, show...) through the log queue.
 */
public class PointReporter {

    /** Lets a caller add to a point before it is sent. */
    public interface PointCallback {
        void onAddExtra(PointEntitySuper point);
    }

    /**
     * Sends the event with no unit, options or callback, so placement, ad type and load id come
     * from the request.
     */
    public static void reportEvent(String category, String subCategory, LoadAdRequest request) {
        reportAdEvent(category, subCategory, null, null, request, null);
    }

    public static void reportAdEvent(String category, String subCategory, BaseAdUnit unit, Map<String, String> options,
                                     LoadAdRequest request, PointCallback callback) {
        // Both ac_type and category get the same category value.
        PointEntitySigmob point = new PointEntitySigmob();
        point.setAc_type(category);
        point.setCategory(category);
        point.setSub_category(subCategory);
        // The options are copied into a new map. A null options map gives an empty one, and the
        // point never holds the caller's map.
        Map<String, String> all = new HashMap<>();
        if (options != null) {
            all.putAll(options);
        }
        point.setOptions(all);
        // The unit wins over the request. With neither one, placement, ad type and load id stay
        // unset.
        if (unit != null) {
            point.setPlacement_id(unit.getAdslot_id());
            point.setAdtype(String.valueOf(unit.getAd_type()));
            point.setLoad_id(unit.getLoad_id());
        } else if (request != null) {
            point.setPlacement_id(request.getPlacementId());
            point.setAdtype(String.valueOf(request.getAdType()));
            point.setLoad_id(request.getLoadId());
        }
        // The callback runs after every field is filled and before commit, so it can read or
        // overwrite any of them.
        if (callback != null) {
            callback.onAddExtra(point);
        }
        point.commit();
    }
}
