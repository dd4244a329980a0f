// Stand-in for the CSJ / GroMore ad SDK's loader (not served by Maven Central): a load answers on
// the main looper a moment later with a fill (the slot's ad count of placeholder ads) or the
// no-fill error, as csj.nofill says. No network is asked.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

final class AdLoader implements TTAdNative {

    private final Context context;

    AdLoader(Context context) {
        this.context = context;
    }

    /** Runs fill or, for a slot that gets none, tells the error. */
    private void answer(final AdSlot slot, final Runnable fill, final NoFill noFill) {
        StandIn.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.listed("csj.nofill", slot.getCodeId())) {
                    Log.i(StandIn.TAG, "no fill " + slot.getCodeId());
                    noFill.onError(StandIn.NO_FILL, "no fill, reason: " + StandIn.NO_FILL);
                } else {
                    Log.i(StandIn.TAG, "fill " + slot.getCodeId());
                    fill.run();
                }
            }
        });
    }

    private interface NoFill {
        void onError(int code, String message);
    }

    @Override
    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        answer(slot, new Runnable() {
            @Override
            public void run() {
                List<TTFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < slot.getAdCount(); i++) {
                    ads.add(new TTFeedAd(context, slot, true));
                }
                listener.onFeedAdLoad(ads);
            }
        }, listener::onError);
    }

    @Override
    public void loadDrawFeedAd(final AdSlot slot, final DrawFeedAdListener listener) {
        answer(slot, new Runnable() {
            @Override
            public void run() {
                List<TTDrawFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < slot.getAdCount(); i++) {
                    ads.add(new TTDrawFeedAd(context, slot, true));
                }
                listener.onDrawFeedAdLoad(ads);
            }
        }, listener::onError);
    }

    private void loadExpress(final AdSlot slot, final NativeExpressAdListener listener) {
        answer(slot, new Runnable() {
            @Override
            public void run() {
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < slot.getAdCount(); i++) {
                    ads.add(new TTNativeExpressAd(context, slot));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        }, listener::onError);
    }

    @Override
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    @Override
    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    @Override
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    @Override
    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        answer(slot, new Runnable() {
            @Override
            public void run() {
                TTRewardVideoAd ad = new TTRewardVideoAd(slot.getCodeId());
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            }
        }, listener::onError);
    }

    @Override
    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        answer(slot, new Runnable() {
            @Override
            public void run() {
                TTFullScreenVideoAd ad = new TTFullScreenVideoAd(slot.getCodeId());
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            }
        }, listener::onError);
    }

    @Override
    public void loadSplashAd(final AdSlot slot, final CSJSplashAdListener listener, int timeout) {
        answer(slot, new Runnable() {
            @Override
            public void run() {
                CSJSplashAd ad = new CSJSplashAd(slot.getCodeId());
                listener.onSplashLoadSuccess(ad);
                listener.onSplashRenderSuccess(ad);
            }
        }, new NoFill() {
            @Override
            public void onError(int code, String message) {
                listener.onSplashLoadFail(new CSJAdError(code, message));
            }
        });
    }
}
