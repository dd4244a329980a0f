package com.quatatix.gdt;

import com.qq.e.ads.splash.SplashAD;
import com.quatatix.vivatb.splash.IWMSplashEyeAd;

/**
 * The small window a GDT splash may leave on screen after it closes; destroy lets the splash go.
 */
public class GdtSplashEyeAd implements IWMSplashEyeAd {

    private SplashAD splashAd;

    public GdtSplashEyeAd(SplashAD splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void destroy() {
        // Only the reference is dropped. Nothing is called on the SplashAD here.
        splashAd = null;
    }
}
