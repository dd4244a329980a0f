package com.quatatix.gromore;

import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMAdBaseAdapter;

/**
 * On show, puts the price the load found (PriceReport) on the adapter's strategy, so the
 * mediation's show report carries it. Nothing is put when the load built no report (no bidding).
 */
public final class AdShowReporter {

    /**
     * Same as report.
     */
    public static void reportShow(WMAdBaseAdapter adapter, PriceReport report) {
        report(adapter, report);
    }

    public static void report(WMAdBaseAdapter adapter, PriceReport report) {
        // A null adapter, or a null report from a load without bidding, does nothing, so callers
        // need no check.
        if (adapter == null || report == null) {
            return;
        }
        WMLogUtil.i("---AdShowReporter: " + report.highestPrice + " " + report.priceSource);
        adapter.setGroC2sPriceInfo(report.highestPrice, report.gmVersion, report.pluginVersion,
                report.priceSource, report.rootObjectClasspath, report.priceSourcePkg);
    }

    private AdShowReporter() {
    }
}
