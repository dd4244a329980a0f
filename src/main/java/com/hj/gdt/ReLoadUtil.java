package com.hj.gdt;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;

public class ReLoadUtil {
  private static String TAG = "HJ-GDT-ReLoadUtil";

  /**
   * Re-initializes and starts the SDK before each load. The listener runs only when start
   * succeeds.
   */
  public static void reLoadChannelGdt(Context context, String appId, LoadAdListener listener) {
    try {
      GDTAdSdk.initWithoutStart(context, appId);
      GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
        @Override
        public void onStartFailed(Exception exception) {
          // the listener is not notified when the SDK fails to start
        }

        @Override
        public void onStartSuccess() {
          listener.onLoadAd();
        }
      });
    } catch (Throwable e) {
      // initialization errors are swallowed; no ad is loaded
    }
  }
}
