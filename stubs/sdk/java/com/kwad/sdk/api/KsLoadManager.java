// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsLoadManager (not served by Maven Central):
// each load answers on the main looper with the scene's number of placeholder ads or a no-fill.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> adList);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> adList);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> adList);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> adList);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> adList);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> adList);
    }

    /** Makes one ad object of the scene's position. */
    private interface Maker<T> {
        T make(long posId);
    }

    /** Error listener of one load, and what it gets on a fill. */
    private interface Answer<T> {
        void onError(int code, String msg);

        void onFill(List<T> ads);
    }

    /**
     * This stub builds ads locally and answers on the main looper's next turn, where the real SDK
     * requests them from its ad servers over the network.
     */
    private static <T> void load(final KsScene scene, final Maker<T> maker, final Answer<T> answer) {
        Placeholder.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (!Placeholder.fills(scene.posId)) {
                    answer.onError(Placeholder.NO_FILL, "no ad");
                    return;
                }
                List<T> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(scene.adNum, 1); i++) {
                    ads.add(maker.make(scene.posId));
                }
                answer.onFill(ads);
            }
        });
    }

    public void loadSplashScreenAd(KsScene scene, final SplashScreenAdListener listener) {
        load(scene, new Maker<KsSplashScreenAd>() {
            @Override
            public KsSplashScreenAd make(long posId) {
                return new KsSplashScreenAd(posId);
            }
        }, new Answer<KsSplashScreenAd>() {
            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void onFill(List<KsSplashScreenAd> ads) {
                listener.onRequestResult(1);
                listener.onSplashScreenAdLoad(ads.get(0));
            }
        });
    }

    public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
        load(scene, new Maker<KsRewardVideoAd>() {
            @Override
            public KsRewardVideoAd make(long posId) {
                return new KsRewardVideoAd(posId);
            }
        }, new Answer<KsRewardVideoAd>() {
            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void onFill(List<KsRewardVideoAd> ads) {
                listener.onRewardVideoResult(ads);
                listener.onRewardVideoAdLoad(ads);
            }
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, final FullScreenVideoAdListener listener) {
        load(scene, new Maker<KsFullScreenVideoAd>() {
            @Override
            public KsFullScreenVideoAd make(long posId) {
                return new KsFullScreenVideoAd(posId);
            }
        }, new Answer<KsFullScreenVideoAd>() {
            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void onFill(List<KsFullScreenVideoAd> ads) {
                listener.onFullScreenVideoResult(ads);
                listener.onFullScreenVideoAdLoad(ads);
            }
        });
    }

    public void loadInterstitialAd(KsScene scene, final InterstitialAdListener listener) {
        load(scene, new Maker<KsInterstitialAd>() {
            @Override
            public KsInterstitialAd make(long posId) {
                return new KsInterstitialAd(posId);
            }
        }, new Answer<KsInterstitialAd>() {
            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void onFill(List<KsInterstitialAd> ads) {
                listener.onRequestResult(ads.size());
                listener.onInterstitialAdLoad(ads);
            }
        });
    }

    public void loadNativeAd(KsScene scene, final NativeAdListener listener) {
        load(scene, new Maker<KsNativeAd>() {
            @Override
            public KsNativeAd make(long posId) {
                return new KsNativeAd(posId);
            }
        }, new Answer<KsNativeAd>() {
            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void onFill(List<KsNativeAd> ads) {
                listener.onNativeAdLoad(ads);
            }
        });
    }

    public void loadConfigFeedAd(KsScene scene, final FeedAdListener listener) {
        load(scene, new Maker<KsFeedAd>() {
            @Override
            public KsFeedAd make(long posId) {
                return new KsFeedAd(posId);
            }
        }, new Answer<KsFeedAd>() {
            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void onFill(List<KsFeedAd> ads) {
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public void loadDrawAd(KsScene scene, final DrawAdListener listener) {
        load(scene, new Maker<KsDrawAd>() {
            @Override
            public KsDrawAd make(long posId) {
                return new KsDrawAd(posId);
            }
        }, new Answer<KsDrawAd>() {
            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void onFill(List<KsDrawAd> ads) {
                listener.onDrawAdLoad(ads);
            }
        });
    }
}
