package com.quatatix.toutiao;

/**
 * Template ("express") video (draw) feed ads: loadExpressDrawFeedAd, each ad rendered by the SDK.
 */
public class NativeTemplateVideoAdDelegate extends NativeTemplateAdDelegate {

    public NativeTemplateVideoAdDelegate(TouTiaoNativeAdAdapter adapter) {
        super(adapter);
    }

    /**
     * Always true: this delegate is the draw (video) variant of the template feed delegate.
     */
    @Override
    boolean draw() {
        return true;
    }
}
