package com.hj.sig;

import android.content.Context;
import android.text.TextUtils;

import com.quatatix.vivasg.OnInitializationListener;
import com.quatatix.vivasg.WindAdOptions;
import com.quatatix.vivasg.WindAds;
import com.velmetra.libs.log.LogBuilder;

import java.lang.reflect.Field;

/**
 * Runs the listener once WindAds holds the given app id, starting the SDK again with it (and the
 * custom channel's key) when it holds another one.
 */
public class ReLoadUtil {

    public static void reLoadChannelSig(Context context, String appId, LoadAdListener listener) {
        try {
            WindAds ads = WindAds.sharedAds();
            // When the id already matches there is no restart, and the listener runs at once on
            // the calling thread.
            if (TextUtils.equals(appId, ads.getAppId())) {
                listener.onLoadAd();
                return;
            }
            // A started SDK keeps its app id: clear its started flag, as SigCustomerProxy does.
            Field field = ads.getClass().getDeclaredField("b");
            field.setAccessible(true);
            field.set(ads, false);
            // The key comes from SigCustomerProxy's storage; the listener runs on init success and
            // on init failure alike.
            ads.init(context, new WindAdOptions(appId, SigCustomerProxy.Storage.getInstance().getAppKey()), new OnInitializationListener() {
                @Override
                public void onInitializationSuccess() {
                    listener.onLoadAd();
                }

                @Override
                public void onInitializationFail(String error) {
                    LogBuilder.of("reLoadChannelSig onFail:").append(error).append(" appid: ").append(appId).toString();
                    listener.onLoadAd();
                }
            });
        } catch (Throwable e) {
            // Anything thrown, including by the reflection, is only logged, and the listener is
            // not run.
            LogBuilder.of("##############reLoadChannelSig appId error:  ").append(e.getMessage()).append(" appid: ").append(appId).toString();
        }
    }
}
