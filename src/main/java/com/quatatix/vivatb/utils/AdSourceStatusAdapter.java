package com.quatatix.vivatb.utils;

import com.quatatix.vivatb.WMAdSourceStatusListener;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.models.AdInfo;

/**
 * Passes ad source events to the app's listener, if any; an exception from the app is logged and
 * goes no further.
 */
public class AdSourceStatusAdapter implements WMAdSourceStatusListener {

    private final WMAdSourceStatusListener listener;

    /**
     * A null listener is allowed. Every event then does nothing.
     */
    public AdSourceStatusAdapter(WMAdSourceStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdSourceBiddingStart(AdInfo adInfo) {
        if (listener == null) return;
        // Throwable is caught, errors included, so nothing thrown by the app's code reaches the
        // caller. Only the message is logged, not the stack.
        try {
            listener.onAdSourceBiddingStart(adInfo);
        } catch (Throwable t) {
            WMLogUtil.e("onAdSourceBiddingStart listener error: " + t.getMessage());
        }
    }

    @Override
    public void onAdSourceBiddingSuccess(AdInfo adInfo) {
        if (listener == null) return;
        try {
            listener.onAdSourceBiddingSuccess(adInfo);
        } catch (Throwable t) {
            WMLogUtil.e("onAdSourceBiddingSuccess listener error: " + t.getMessage());
        }
    }

    @Override
    public void onAdSourceBiddingFailed(AdInfo adInfo, WMAdapterError error) {
        if (listener == null) return;
        try {
            // The error is passed on as given.
            listener.onAdSourceBiddingFailed(adInfo, error);
        } catch (Throwable t) {
            WMLogUtil.e("onAdSourceBiddingFailed listener error: " + t.getMessage());
        }
    }

    @Override
    public void onAdSourceLoadStart(AdInfo adInfo) {
        if (listener == null) return;
        try {
            listener.onAdSourceLoadStart(adInfo);
        } catch (Throwable t) {
            WMLogUtil.e("onAdSourceLoadStart listener error: " + t.getMessage());
        }
    }

    @Override
    public void onAdSourceLoadSuccess(AdInfo adInfo) {
        if (listener == null) return;
        try {
            listener.onAdSourceLoadSuccess(adInfo);
        } catch (Throwable t) {
            WMLogUtil.e("onAdSourceLoadSuccess listener error: " + t.getMessage());
        }
    }

    @Override
    public void onAdSourceLoadFailed(AdInfo adInfo, WMAdapterError error) {
        if (listener == null) return;
        try {
            listener.onAdSourceLoadFailed(adInfo, error);
        } catch (Throwable t) {
            WMLogUtil.e("onAdSourceLoadFailed listener error: " + t.getMessage());
        }
    }
}
