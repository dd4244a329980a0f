package com.quatatix.gdt;

import android.content.Context;
import android.view.View;

import com.quatatix.vivatb.custom.WMCustomBannerAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Banner slot served with a GDT native ad rendered in the mediation's banner template.
 */
public class GDTNBAdapter extends WMCustomBannerAdapter {

    private GdtNativeRenderer renderer;

    @Override
    public void destroyAd() {
        // Dropping the renderer makes isReady false and getBannerView and getChannelObject return
        // null.
        renderer = null;
    }

    @Override
    public View getBannerView() {
        return renderer != null ? renderer.getBannerView() : null;
    }

    @Override
    public Object getChannelObject() {
        return renderer != null ? renderer.getAd() : null;
    }

    @Override
    public boolean isReady() {
        return renderer != null && renderer.isReady();
    }

    @Override
    public void gdtNoadNotify(String noAdUrl, HashMap<String, Object> map) {
        GdtUtil.noAdReplace(noAdUrl, map);
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        // A fresh renderer is made for each load. GDTNIAdapter passes 2 to the same constructor.
        renderer = new GdtNativeRenderer(3);
        renderer.load(context, this, localExtra, serverExtra);
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String reason, Map<String, Object> bidInfo) {
        // With no renderer, the ad is passed as null to the bidding notice.
        GdtNotifyBiddingResult.notifyNativeBiddingResult(isWin, bidInfo, renderer != null ? renderer.getAd() : null, this);
    }
}
