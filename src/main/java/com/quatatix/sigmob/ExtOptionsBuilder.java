package com.quatatix.sigmob;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.custom.WMAdBaseAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * The mediation's side of a Sigmob request (its placement, channel, bidding type and user), given
 * to the SDK as the request's extra options.
 */
final class ExtOptionsBuilder {

    static Map<String, Object> buildExtOptions(String tag, WMAdBaseAdapter adapter) {
        Map<String, Object> options = new HashMap<>();
        options.put("tobid_placement_id", adapter.getTobidId());
        // Channel and bidding type go in as strings. Placement and user ids are passed just as the
        // adapter returns them.
        options.put("channel_id", String.valueOf(adapter.getChannelId()));
        options.put("bidding_type", String.valueOf(adapter.getBiddingType()));
        options.put("user_id", adapter.getUserId());
        // The tag is prefixed with no separator, so callers end it with one, such as "#".
        SigmobLog.i(tag + "extOptions = " + options);
        return options;
    }

    private ExtOptionsBuilder() {
    }
}
