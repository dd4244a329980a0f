package com.quatatix.vivask.nativead;

import com.quatatix.vivasg.natives.WindNativeAdData;

import java.util.List;

public interface NativeAdLoadCallback {

    void onNativeAdLoaded(List<WindNativeAdData> ads);

    void onNativeAdLoadFail(int code, String message);
}
