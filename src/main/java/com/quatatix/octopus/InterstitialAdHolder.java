package com.quatatix.octopus;

import android.app.Activity;
import android.content.Context;

import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;

import java.util.Map;

/**
 * One Octopus ad object behind OctopusInterstitialAdapter (full-screen video or plain
 * interstitial). Its callbacks go to the interstitial adapter passed to loadAd.
 */
public abstract class InterstitialAdHolder {

    /**
     * The outcome of the load, and later the show events, reach interstitialAdapter rather than
     * being returned.
     */
    public abstract void loadAd(Context context, WMCustomInterstitialAdapter interstitialAdapter, Map<String, Object> serverExtra);

    public abstract void showAd(Activity activity);

    public abstract boolean isReady();

    public abstract void destroyAd();

    public abstract Object getChannelObject();
}
