/*
 * Declares a reward-video ad type with a static, key-based preload API, a per-instance load, show
 * and destroy lifecycle, and a serializable record for a locally described reward ad. As written,
 * the static checks answer false, consumePreloaded answers null and the instance methods do
 * nothing. A caller that tests hasValidPreload or isReadyForShow first therefore always takes its
 * non-preloaded path.
 */
package com.allarix.oms.app.mm.mh.ui.bwad.csj;

import android.app.Activity;

import com.allarix.oms.app.mm.mh.ui.bwad.BaseAd;
import com.allarix.oms.app.mm.mh.ui.bwad.TTAdShow;

import java.io.Serializable;

/**
 * @name RewardVideo
 * @Description 穿山甲激励视频广告
 *
 */
public class RewardVideo {

    /**
     * Serializable, so it can travel in an Intent or Bundle; it holds only public fields with no
     * checks.
     */
    public static class LocalRewardAd implements Serializable {
        public long comic_id;
        public String name;
        public String title;
        public String vertical_cover;
        public int skip_time;
    }

    public static boolean markPreloadInFlight(String key) {
        return false;
    }

    public static boolean isPreloadInFlight(String key) {
        return false;
    }

    public static void clearPreloadInFlight(String key) {
    }

    public static boolean hasValidPreload(Activity activity, String key) {
        return false;
    }

    public static RewardVideo consumePreloaded(Activity activity, String key, TTAdShow.OnRewardVerify onRewardVerify, TTAdShow.OnRewardShow onRewardShow) {
        return null;
    }

    public static void clearPreloaded(Activity activity, String key) {
    }

    public RewardVideo(Activity activity, BaseAd baseAd, TTAdShow.OnRewardVerify onRewardVerify, TTAdShow.OnRewardShow onRewardShow) {
    }

    public boolean isReadyForShow() {
        return false;
    }

    public void show() {
    }

    public void destroy() {
    }

    public void preload(String key) {
    }

    public void showRewardVideoAd() {
    }
}
