package com.quatatix.vivatb.strategy;

import com.quatatix.vivatb.common.SplashAdController;
import com.quatatix.vivatb.splash.WMSplashAdRequest;

/**
 * 开屏只走瀑布流加载（不自动展示）的入口
 */
public class StrategyDispatcher {

    private static final StrategyDispatcher instance = new StrategyDispatcher();

    public static StrategyDispatcher getInstance() {
        return instance;
    }

    public void load(WMSplashAdRequest request, SplashAdController controller) {
        // Auto show is turned off before the load, so a loaded splash waits to be shown.
        controller.setAutoShow(false);
        controller.loadAndShow(null, request.isRefreshRequest());
    }
}
