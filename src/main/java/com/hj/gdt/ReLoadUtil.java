package com.hj.gdt;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;

public class ReLoadUtil {
  private static String TAG = "HJ-GDT-ReLoadUtil";

  /**
   * Re-initializes and starts the SDK before each load. The listener runs whether or not start
   * succeeds, so that the load itself reports any error.
   */
  public static void reLoadChannelGdt(Context context, String appId, LoadAdListener listener) {
    try {
      GDTAdSdk.initWithoutStart(context, appId);
      GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
        @Override
        public void onStartFailed(Exception exception) {
          // proceed with the load so that its own error callback reports the failure
          listener.onLoadAd();
        }

        @Override
        public void onStartSuccess() {
          listener.onLoadAd();
        }
      });
    } catch (Throwable e) {
      // proceed with the load so that its own error callback reports the failure
      listener.onLoadAd();
    }
  }
}
