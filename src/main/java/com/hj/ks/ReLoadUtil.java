/*
 * Makes sure KsAdSDK is initialized with a given app id before an ad request runs. reLoadChannelKs
 * compares the requested id with the SDK's current one and, when they differ, re-initializes and
 * starts the SDK and defers the listener to the start callback. The two splash adapters pass ids
 * from different proxy stores, so each call rebinds the SDK whenever the id changes.
 */
package com.hj.ks;

import android.content.Context;
import android.text.TextUtils;

import com.velmetra.libs.util.LogBuilder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;

public class ReLoadUtil {

    private static String TAG = "HJ-ReLoadUtil";

    public static void reLoadChannelKs(Context context, String appId, LoadAdListener listener)  {
        try {
            // With the same app id the listener runs at once on the calling thread. Otherwise it
            // runs from the init callback, on success or failure.
            if(!TextUtils.equals(appId, KsAdSDK.getAppId())) { // appid 没有初始化
                KsAdSDK.init(context, new SdkConfig.Builder()
                        .appId(appId)
                        .showNotification(true)
                        .debug(true)
                        .setStartCallback(new KsInitCallback() {
                            @Override
                            public void onSuccess() {
                                LogBuilder.newBuilder("reLoadChannelKs onSuccess:").append(appId).toString();
                                listener.onLoadAd();
                            }

                            @Override
                            public void onFail(int i, String s) {
                                String failMessage = "reLoadChannelKs onFail:" + s + " appid: " + appId;
                                LogBuilder.newBuilder(failMessage).toString();
                                // The listener runs after a failed init too, so the caller's ad
                                // request still goes ahead.
                                listener.onLoadAd();
                            }
                        })
                        .build());
                // The callbacks are registered as the start callback, so the listener waits for
                // this start to report back.
                KsAdSDK.start();
            }else {
                listener.onLoadAd();
            }
        }catch (Throwable e){
            // Throwable is caught, so errors from init or from a listener run at once are logged
            // here and do not reach the caller.
            LogBuilder.newBuilder("##############reLoadChannelKs appId error:  ").append(e.getMessage()).append(" appid: ").append(appId).toString();
        }
    }
}
