/*
 * A concrete loader whose init and every load method have empty bodies, so constructing it or
 * calling any load method does nothing and never invokes the SdkAdLoadResult callback.
 */
package com.allarix.oms.app.mm.mh.ui.bwad;

import android.app.Activity;
import android.widget.FrameLayout;

public class GdtSdkAd extends BaseSdkAdUtils{
    public GdtSdkAd(Activity activity, BaseAd baseAd, String adKey, int positionFlag,
                    FrameLayout showAdLayout, SdkAdLoadResult sdkAdLoadResult) {
        super(activity, baseAd, adKey, positionFlag, showAdLayout, sdkAdLoadResult);
    }

    @Override
    public void init() {

    }


    @Override
    public void loadFullScreenAd() {

    }

    @Override
    public void loadSplashAd() {

    }

    @Override
    public void loadInformationFlowAd() {

    }

    @Override
    public void loadBannerAd() {

    }

    @Override
    public void loadRewardVideoAd() {

    }
}
