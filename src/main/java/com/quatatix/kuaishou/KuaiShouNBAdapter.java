package com.quatatix.kuaishou;

import android.content.Context;
import android.view.View;

import com.quatatix.vivatb.custom.WMCustomBannerAdapter;

import java.util.Map;

/**
 * Banner slot served with a Kuaishou native ad rendered in the mediation's banner template.
 */
public class KuaiShouNBAdapter extends WMCustomBannerAdapter {

    private KsNativeRenderer renderer;

    @Override
    public void destroyAd() {
        // Only the reference is dropped. The renderer and its native adapter are not destroyed
        // here.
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
        // False before load and after destroy.
        return renderer != null && renderer.isReady();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        // Subtype 3 is the banner template.
        renderer = new KsNativeRenderer(3);
        renderer.load(context, this, localExtra, serverExtra);
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String reason, Map<String, Object> result) {
        if (renderer != null) {
            renderer.notifyBiddingResult(isWin, reason, result);
        }
    }
}
