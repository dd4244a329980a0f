package com.quatatix.vivask.base.common;

import com.quatatix.vivask.base.models.BaseAdUnit;
import com.quatatix.vivask.base.models.LoadAdRequest;

import java.util.Map;

/**
 * Reports what happens to a shown ad (vopen, click, close...).
 */
public class AdEventReporter {

    public static void report(String event, String subCategory, BaseAdUnit unit, Map<String, String> options,
                              LoadAdRequest request, PointReporter.PointCallback callback) {
        // All arguments are passed to PointReporter unchanged; this class adds no checks of its
        // own.
        PointReporter.reportAdEvent(event, subCategory, unit, options, request, callback);
    }
}
