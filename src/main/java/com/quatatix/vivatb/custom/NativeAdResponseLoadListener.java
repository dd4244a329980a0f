package com.quatatix.vivatb.custom;

import com.quatatix.vivatb.natives.WMNativeAdData;

/**
 * Result of a native load made on behalf of another ad type (Native2OtherManger).
 */
public interface NativeAdResponseLoadListener {
    /**
     * The price is an int here, while BidPrice keeps a string.
     */
    void onNativeAdResponseLoadSuccess(WMNativeAdData nativeAdData, int price);

    void onNativeAdResponseLoadFail(int errorCode, String message);
}
