package com.hj.ks;

import com.kwad.sdk.api.KsVideoPlayConfig;

/**
 * Settings the custom Kuaishou adapters share: how a reward video plays (portrait, with sound).
 */
public class HjKsManager {

    private static final HjKsManager INSTANCE = new HjKsManager();

    /**
     * This is one shared instance, so a change here affects every reward video the adapters play.
     */
    public KsVideoPlayConfig rewardVideoConfig = new KsVideoPlayConfig.Builder()
            .showLandscape(false)
            .videoSoundEnable(true)
            .build();

    public static HjKsManager getInstance() {
        return INSTANCE;
    }

    private HjKsManager() {
    }
}
