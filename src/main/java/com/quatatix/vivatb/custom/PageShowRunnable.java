/*
 * Shows a splash ad into the shared static container WMCustomSplashAdapter.aPageVGroup. When that
 * container's tag is an IWMCustomSplashEvent, the adapter keeps a weak reference to it, so later
 * show, click, close and skip callbacks are also passed to it. Any failure goes back through
 * callSplashAdShowError with the adapter play error code.
 */
package com.quatatix.vivatb.custom;

import android.app.Activity;
import android.widget.FrameLayout;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.strategy.AdStrategy;

import java.lang.ref.WeakReference;

class PageShowRunnable implements Runnable {

    final WMCustomSplashAdapter adapter;
    final Activity activity;
    final AdStrategy strategy;

    PageShowRunnable(WMCustomSplashAdapter adapter, Activity activity, AdStrategy strategy) {
        this.adapter = adapter;
        this.activity = activity;
        this.strategy = strategy;
    }

    @Override
    public void run() {
        try {
            FrameLayout aPageVGroup = WMCustomSplashAdapter.aPageVGroup;
            // The static field is read again after the null check, so the tag test and the capture
            // both use the current container.
            if (aPageVGroup != null && aPageVGroup.getTag() != null && WMCustomSplashAdapter.aPageVGroup.getTag() instanceof IWMCustomSplashEvent) {
                this.adapter.eventRef = new WeakReference<>((IWMCustomSplashEvent) WMCustomSplashAdapter.aPageVGroup.getTag());
            }
            // The container may be null here. Any Throwable is reported as a show error.
            this.adapter.showAd(this.activity, WMCustomSplashAdapter.aPageVGroup, this.strategy.getOptions());
        }catch (Throwable e){
            // e.getMessage() can be null, and it is passed on unchanged as the error text.
            this.adapter.callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }
}
