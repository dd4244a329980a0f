// Stand-in for the CSJ / GroMore ad SDK's loaded draw (full-screen vertical video) feed ad (not
// served by Maven Central); see TTFeedAd.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTDrawFeedAd extends TTFeedAd {

    public interface DrawVideoListener {
        void onClickRetry();

        void onClick();
    }

    TTDrawFeedAd(Context context, AdSlot slot, boolean template) {
        super(context, slot, template);
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void setDrawVideoListener(DrawVideoListener listener) {
    }

    /** 15: a vertical video. */
    @Override
    public int getImageMode() {
        return 15;
    }
}
