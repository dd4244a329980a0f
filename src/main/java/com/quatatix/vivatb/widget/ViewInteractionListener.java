package com.quatatix.vivatb.widget;

import com.quatatix.vivatb.base.WMAdapterError;

/**
 * Events of a native ad shown in one of the mediation's templates.
 */
public interface ViewInteractionListener {
    void onAdShow();

    /**
     * Also sent for an unknown template id, when nothing gets shown.
     */
    void onAdShowError(WMAdapterError error);

    void onAdClick();

    void onAdClose();
}
