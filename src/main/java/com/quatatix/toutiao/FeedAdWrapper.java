package com.quatatix.toutiao;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.quatatix.gromore.FeedAdView;

/**
 * One self-rendered CSJ feed ad as native ad data for the mediation's own splash, interstitial and
 * banner templates: the same as the GroMore family's FeedAdView, over the same SDK ad type.
 */
public class FeedAdWrapper extends FeedAdView {

    /**
     * Adds nothing to FeedAdView; the ad and networkId are passed to it unchanged.
     */
    public FeedAdWrapper(TTFeedAd feedAd, int networkId) {
        super(feedAd, networkId);
    }
}
