package com.quatatix.toutiao;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.natives.WMImage;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One way TouTiaoNativeAdAdapter loads native ads (self-rendered or template, image or video):
 * builds the slot, keeps the loaded ads as native ad data, tells the adapter through
 * NativeAdListener2 (with the first ad's price), and passes the bidding result to that ad.
 */
public abstract class NativeAdDelegate {

    /** Where a delegate tells its load; object is the price ("price" of the ad's extra info). */
    public interface NativeAdListener2 {
        void onNativeAdFailToLoad(WMAdapterError error);

        void onNativeAdLoadSuccess(List<WMNativeAdData> nativeAdDataList, Object object);
    }

    /**
     * Supplies bidding type, ad count, user and channel id, and receives each ad's show, click and
     * show error.
     */
    final TouTiaoNativeAdAdapter adapter;
    /**
     * Cleared and refilled on every load and never replaced, so a reference handed out stays
     * current.
     */
    final List<WMNativeAdData> nativeAdDataList = new ArrayList<>();
    /** The SDK's first loaded ad: its extra info, price and bidding result. */
    Object firstAd;

    NativeAdDelegate(TouTiaoNativeAdAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Implementations end each answer with loaded on success, or with
     * listener.onNativeAdFailToLoad on an error or an empty list.
     */
    public abstract void loadAd(Context context, NativeAdListener2 listener, String placementId, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    /** The slot every delegate asks with: ad count, user, the bid response for bidding type 0. */
    AdSlot.Builder slot(String placementId, Map<String, Object> localExtra) {
        // Under client bidding (type 1) only one ad is asked for, whatever the adapter's ad count.
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(placementId).setSupportDeepLink(true)
                .setAdCount(adapter.getBiddingType() == 1 ? 1 : adapter.getAdCount()).setUserID(adapter.getUserId());
        // Width defaults to 340 and height to 0. Only Integer values from the extras are taken;
        // other number types keep the defaults.
        int width = 340;
        int height = 0;
        // A width of 0 keeps the default, while a height of 0 is taken as given.
        if (localExtra != null && localExtra.get("ad_key_width") instanceof Integer && (Integer) localExtra.get("ad_key_width") != 0) {
            width = (Integer) localExtra.get("ad_key_width");
        }
        if (localExtra != null && localExtra.get("ad_key_height") instanceof Integer) {
            height = (Integer) localExtra.get("ad_key_height");
        }
        // The image size is fixed and does not follow the extras.
        builder.setExpressViewAcceptedSize(width, height).setImageAcceptedSize(690, 388);
        // Only header bidding (type 0) attaches the bid response.
        if (adapter.getBiddingType() == 0) {
            builder.withBid(adapter.getHbResponseStr());
        }
        return builder;
    }

    /** Keeps the loaded data and tells the listener, with the first ad's price. */
    void loaded(NativeAdListener2 listener, Object first, List<WMNativeAdData> data) {
        // The price and bidding result always go through the first ad, even when several were
        // loaded.
        firstAd = first;
        nativeAdDataList.clear();
        nativeAdDataList.addAll(data);
        // Must run after firstAd is set, since getMediaExtraInfo reads it. Without extra info the
        // price passed on is null.
        Map<String, Object> info = getMediaExtraInfo();
        listener.onNativeAdLoadSuccess(nativeAdDataList, info != null ? info.get("price") : null);
    }

    public Map<String, Object> getMediaExtraInfo() {
        // Only the native and template ad types have extra info; any other object gives null.
        if (firstAd instanceof com.bytedance.sdk.openadsdk.TTNativeAd) {
            return ((com.bytedance.sdk.openadsdk.TTNativeAd) firstAd).getMediaExtraInfo();
        } else if (firstAd instanceof TTNativeExpressAd) {
            return ((TTNativeExpressAd) firstAd).getMediaExtraInfo();
        }
        return null;
    }

    public List<WMNativeAdData> getNativeAdDataList() {
        return nativeAdDataList;
    }

    public boolean isReady() {
        return !nativeAdDataList.isEmpty();
    }

    /**
     * The win goes to the first ad only; an unknown type is ignored.
     */
    public void win(double price) {
        if (firstAd instanceof com.bytedance.sdk.openadsdk.TTNativeAd) {
            ((com.bytedance.sdk.openadsdk.TTNativeAd) firstAd).win(price);
        } else if (firstAd instanceof TTNativeExpressAd) {
            ((TTNativeExpressAd) firstAd).win(price);
        }
    }

    /**
     * The loss goes to the first ad only; an unknown type is ignored.
     */
    public void loss(double price, String reason, String winBidder) {
        if (firstAd instanceof com.bytedance.sdk.openadsdk.TTNativeAd) {
            ((com.bytedance.sdk.openadsdk.TTNativeAd) firstAd).loss(price, reason, winBidder);
        } else if (firstAd instanceof TTNativeExpressAd) {
            ((TTNativeExpressAd) firstAd).loss(price, reason, winBidder);
        }
    }

    public void destroy() {
        // Each ad's data is destroyed before the list is cleared, and then the first ad is
        // forgotten.
        for (WMNativeAdData data : nativeAdDataList) {
            data.destroy();
        }
        nativeAdDataList.clear();
        firstAd = null;
    }

    /**
     * A template ("express") ad as native ad data: render gives its view; its show, click and
     * dislike go to the adapter and to the listeners the app sets.
     */
    static final class ExpressAdData extends WMNativeAdData {

        /**
         * Set to null by destroy, so render and getExpressAdView do nothing afterwards.
         */
        private TTNativeExpressAd expressAd;
        private final TouTiaoNativeAdAdapter adapter;
        private final boolean draw;
        /**
         * Set by the app after construction, so each SDK callback checks it at call time.
         */
        private NativeAdInteractionListener interactionListener;

        ExpressAdData(TTNativeExpressAd expressAd, TouTiaoNativeAdAdapter adapter, boolean draw) {
            this.expressAd = expressAd;
            this.adapter = adapter;
            this.draw = draw;
            // Registered in the constructor, before render can be called.
            expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    // The app's listener is told before the adapter.
                    if (interactionListener != null) {
                        interactionListener.onADClicked(ExpressAdData.this.adapter.getAdInFo(ExpressAdData.this));
                    }
                    ExpressAdData.this.adapter.callNativeAdClick(ExpressAdData.this);
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onADExposed(ExpressAdData.this.adapter.getAdInFo(ExpressAdData.this));
                    }
                    ExpressAdData.this.adapter.callNativeAdShow(ExpressAdData.this);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    // A render failure reaches the adapter as a show error; the app's listener is
                    // not told.
                    ExpressAdData.this.adapter.callNativeAdShowError(ExpressAdData.this, new WMAdapterError(code, msg));
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // Only the app's listener hears of a rendered view; the adapter is not told.
                    if (interactionListener != null) {
                        interactionListener.onADRenderSuccess(ExpressAdData.this.adapter.getAdInFo(ExpressAdData.this), view, width, height);
                    }
                }
            });
        }

        @Override
        public void setInteractionListener(NativeAdInteractionListener listener) {
            this.interactionListener = listener;
        }

        @Override
        public void setDislikeInteractionCallback(Activity activity, final DislikeInteractionCallback callback) {
            // Without the ad or a callback, no dislike callback is registered.
            if (expressAd == null || callback == null) {
                return;
            }
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {
                    callback.onShow();
                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    callback.onSelected(position, value, enforce);
                }

                @Override
                public void onCancel() {
                    callback.onCancel();
                }
            });
        }

        @Override
        public void render() {
            if (expressAd != null) {
                expressAd.render();
            }
        }

        @Override
        public View getExpressAdView() {
            return expressAd != null ? expressAd.getExpressAdView() : null;
        }

        @Override
        public boolean isExpressAd() {
            return true;
        }

        @Override
        public boolean isNativeDrawAd() {
            return draw;
        }

        @Override
        public Object getOriginNativeAdData() {
            return expressAd;
        }

        @Override
        public int getNetworkId() {
            return adapter.getChannelId();
        }

        @Override
        public String getTitle() {
            // A template ad gives only its view. Title, text, icon, button, logo and images are
            // empty.
            return null;
        }

        @Override
        public String getDesc() {
            return null;
        }

        @Override
        public String getIconUrl() {
            return null;
        }

        @Override
        public String getCTAText() {
            return null;
        }

        @Override
        public Bitmap getAdLogo() {
            return null;
        }

        @Override
        public List<WMImage> getImageList() {
            return Collections.emptyList();
        }

        @Override
        public int getAdPatternType() {
            // Draw templates report a different pattern type from image templates.
            return draw ? 4 : 2;
        }

        @Override
        public int getInteractionType() {
            return 2;
        }

        @Override
        public void destroy() {
            if (expressAd != null) {
                expressAd.destroy();
                expressAd = null;
            }
            // Drops the app's listener, so later SDK callbacks reach the adapter only.
            interactionListener = null;
        }
    }
}
