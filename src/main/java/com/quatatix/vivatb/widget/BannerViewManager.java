/*
 * Picks the banner view for the ad's native template id and reports the outcome to a
 * BannerViewInteractionListener, with at most one error callback in all. The constructor builds
 * the view; render() later fills it and reports success.
 */
package com.quatatix.vivatb.widget;

import android.content.Context;
import android.text.TextUtils;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.Map;

/**
 * 自渲染广告管理者
 */
public class BannerViewManager extends AdControl {

    private BannerBaseView bannerView;
    /**
     * Set by the first reported error, so any later error report is dropped.
     */
    private boolean errorReported = false;

    public BannerViewManager(Context context, int containerWidth, int containerHeight, WMNativeAdData windMillNativeAd, Map<String, Object> cacheFlag, ViewInteractionListener splashInteractionListener) {
        super(windMillNativeAd, cacheFlag, splashInteractionListener);

        String nativeTemplateId = getNativeTemplateId();
        if (!TextUtils.isEmpty(nativeTemplateId)) {
            WMAdapterError adError = null;
            // Only "7002001" maps to a view; any other id leaves bannerView null and the "not
            // find" error is reported.
            switch (nativeTemplateId) {
                case "7002001":
                    bannerView = new BannerView_7002001(context, containerWidth, containerHeight, BannerViewManager.this);
                    break;
                default:
                    adError = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "nativeTemplateId is not find");
                    break;

            }
            if (bannerView == null) {
                reportRenderError(adError);
            }
        } else {
            reportRenderError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "nativeTemplateId is null"));
        }
    }

    private void reportRenderError(WMAdapterError adError) {
        // The flag is set even when the listener is not a BannerViewInteractionListener and
        // nothing is sent.
        if (!errorReported) {
            errorReported = true;
            if (listener != null && listener instanceof BannerViewInteractionListener) {
                ((BannerViewInteractionListener) listener).onAdRenderError(adError);
            }
        }
    }

    /**
     * 开始渲染
     */
    public void render() {
        if (bannerView != null) {
            bannerView.renderView();
            // Success is sent after renderView returns and carries the filled view.
            if (!errorReported && listener != null && listener instanceof BannerViewInteractionListener) {
                ((BannerViewInteractionListener) listener).onAdRenderSuccess(bannerView);
            }
        } else {
            // Calling render with no view reports an error, which is dropped if the constructor
            // already reported one.
            reportRenderError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "render bannerView is null"));
        }
    }

}
