package com.quatatix.sigmob;

import java.util.HashMap;
import java.util.Map;

/**
 * One Sigmob interstitial format behind SigInterstitialAdapter: loads, shows and takes the bidding
 * notices of its SDK ad object.
 */
abstract class InterstitialAdapterBase {

    /**
     * SigInterstitialAdapter passes its localExtra and serverExtra as extraInfo and biddingInfo.
     */
    public abstract void loadAd(String placementId, Map<String, Object> extraInfo, Map<String, Object> biddingInfo);

    /**
     * SigInterstitialAdapter passes the show options and its localExtra as customExt and
     * biddingInfo.
     */
    public abstract void showAd(HashMap<String, String> customExt, Map<String, Object> biddingInfo);

    public abstract Map<String, String> getExtraOptions();

    public abstract void sendWinNotification(Map<String, Object> map);

    public abstract void sendLossNotification(Map<String, Object> map);

    public abstract Object getInterstitialAd();

    public abstract boolean isReady();

    public abstract void destroy();
}
