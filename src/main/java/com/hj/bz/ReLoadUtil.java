package com.hj.bz;

import android.content.Context;

import com.dalrilor.fusion.BeiZis;
import com.velmetra.libs.log.LogBuilder;

/**
 * @description 重加载
 */
public class ReLoadUtil {
    private static String TAG = "HJ-BZ-ReLoadUtil";
    /**
     * Runs SDK init again with the given appId. onLoadAd runs even if init throws, so the load
     * itself reports the failure.
     */
    public static void reLoadChannelBz(Context mContext , String appId , LoadAdListener loadAdListener) {
        try {
                BeiZis.init(mContext, appId);
        } catch (Throwable e) {
                LogBuilder.of("##############reLoadChannelBz appId error:  ").append(e.getMessage()).append(" appid: ").append(appId).toString();
            }
        loadAdListener.onLoadAd();
    }
}
