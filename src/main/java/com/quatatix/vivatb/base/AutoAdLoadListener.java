package com.quatatix.vivatb.base;

import com.quatatix.vivatb.WindMillError;

/**
 * Told about loads the SDK starts by itself (reload after a show).
 */
public interface AutoAdLoadListener {

    void onAutoAdLoadSuccess(String placementId);

    /**
     * The error is a WindMillError, not the adapter's WMAdapterError.
     */
    void onAutoAdLoadFail(WindMillError error, String placementId);
}
