package com.quatatix.vivatb.widget;

import android.content.Context;

import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.natives.WMNativePrivacyInfo;

import java.util.Map;

/**
 * A native ad shown in a template (splash, interstitial, banner): the ad, the template settings
 * from the strategy's options (by the getter's name, numbers as text) and the listener.
 */
public abstract class AdControl {

    /**
     * The privacy page's show and dismiss.
     */
    public interface AdViewCallback {
        void onShown();

        void onDismiss();
    }

    protected WMNativeAdData nativeAdData;
    protected Map<String, Object> options;
    protected ViewInteractionListener listener;

    public AdControl(WMNativeAdData nativeAdData, Map<String, Object> options, ViewInteractionListener listener) {
        this.nativeAdData = nativeAdData;
        this.options = options;
        this.listener = listener;
    }

    public WMNativeAdData getNativeAdData() {
        return nativeAdData;
    }

    public ViewInteractionListener getListener() {
        return listener;
    }

    public String getNativeTemplateId() {
        // Any value is turned to text, so an Integer option and a String option with the same
        // digits match alike.
        Object value = options != null ? options.get("nativeTemplateId") : null;
        return value != null ? String.valueOf(value) : null;
    }

    /**
     * An integer option; 0 when missing or not a number.
     */
    private int getInt(String key) {
        Object value = options != null ? options.get(key) : null;
        // Turned to text first, so numbers stored as Integer or as String both parse.
        return value != null ? WMBidUtil.parseInt(String.valueOf(value)) : 0;
    }

    public int getAutoPlayMuted() {
        return getInt("autoPlayMuted");
    }

    public int getNativeEnableFullScreenClick() {
        return getInt("nativeEnableFullScreenClick");
    }

    public int getNativeBtnStyle() {
        return getInt("nativeBtnStyle");
    }

    /**
     * Seconds the template stays up; the default when the strategy gives none.
     */
    public int getNativeTotalTime(int defaultSeconds) {
        int seconds = getInt("nativeTotalTime");
        // Zero or negative counts as not given: 0 with default 5 gives 5.
        return seconds > 0 ? seconds : defaultSeconds;
    }

    public int getNativeSkipTime() {
        return getInt("nativeSkipTime");
    }

    public int getNativeIsAutoClose() {
        return getInt("nativeIsAutoClose");
    }

    public int getNativeShakeAd() {
        return getInt("nativeShakeAd");
    }

    public int getMistake_click_rate() {
        return getInt("mistake_click_rate");
    }

    public int getClose_position() {
        return getInt("close_position");
    }

    public int getClose_style() {
        return getInt("close_style");
    }

    /**
     * The ad's privacy page, or null when the ad names none.
     */
    public CircleWebView getAdView(Context context, AdViewCallback callback) {
        WMNativeAdData.AppInfo appInfo = nativeAdData != null ? nativeAdData.getAppInfo() : null;
        // Only a WMNativePrivacyInfo with a url gives a page. callback must not be null here.
        // onShown runs before the view is returned, so before the caller attaches it.
        if (appInfo instanceof WMNativePrivacyInfo && ((WMNativePrivacyInfo) appInfo).getPrivacyUrl() != null) {
            CircleWebView webView = new CircleWebView(context);
            webView.loadUrl(((WMNativePrivacyInfo) appInfo).getPrivacyUrl());
            callback.onShown();
            return webView;
        }
        return null;
    }

    public void destroy() {
        if (nativeAdData != null) {
            nativeAdData.destroy();
        }
        // Only the listener is cleared. options and the ad reference stay, so the ad's getters
        // still answer after destroy.
        listener = null;
    }
}
