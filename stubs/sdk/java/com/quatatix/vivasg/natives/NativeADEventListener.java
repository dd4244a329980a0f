// Stand-in for the ad network SDK's native ad view callbacks (an ad service, not rebuilt).
package com.quatatix.vivasg.natives;

import com.quatatix.vivasg.WindAdError;

public interface NativeADEventListener {

    void onAdExposed();

    void onAdClicked();

    void onAdError(WindAdError error);

    void onAdDetailShow();

    void onAdDetailDismiss();
}
