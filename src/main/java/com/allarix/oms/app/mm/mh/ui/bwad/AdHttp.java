/*
 * Wraps three ad-related server calls, each building its parameters with ReaderParams and posting
 * them through the shared HttpUtils instance with an asynchronous listener. The two unlock-status
 * calls share syncComicUnlockStatus, which parses the response JSON into ComicAdUnlockManager
 * before the raw string is handed to the caller's AdClick. Request failures go only to the
 * optional AdError. getWebViewAD first checks the ad switch in Constant, then turns a non-empty
 * response into a BaseAd with Gson and passes it to GetBaseAd.
 */
package com.allarix.oms.app.mm.mh.ui.bwad;

import android.app.Activity;
import android.text.TextUtils;

import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.utils.ComicAdUnlockManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AdHttp {

    /**
     * Overload without an error callback, so a failed request produces no callback at all.
     */
    public static void getComicUnlockStatus(Activity activity, AdClick adClick) {
        getComicUnlockStatus(activity, adClick, null);
    }

    public static void getComicUnlockStatus(Activity activity, AdClick adClick, AdError adError) {
        ReaderParams readerParams = new ReaderParams(activity);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/advert/comic-unlock-status", readerParams.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String ss) {
                // The status is applied before adClick runs, so the caller already sees the
                // updated ComicAdUnlockManager state when its callback reads it.
                syncComicUnlockStatus(activity, ss);
                if (adClick != null) {
                    adClick.adClick(ss);
                }
            }

            @Override
            public void onErrorResponse(String ex) {
                if (adError != null) {
                    adError.onError(ex);
                }
            }
        });
    }

    /**
     * Same flow as the unlock-status query, but it reports a finished video to
     * "/advert/video-callback" and applies the returned status in the same way.
     */
    public static void advertVideoCallback(Activity activity, String nonceStr, AdClick adClick) {
        advertVideoCallback(activity, nonceStr, adClick, null);
    }

    public static void advertVideoCallback(Activity activity, String nonceStr, AdClick adClick, AdError adError) {
        ReaderParams readerParams = new ReaderParams(activity);
        // The nonceStr argument is sent under the key "type", not under a key of its own.
        readerParams.putExtraParams("type", nonceStr);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/advert/video-callback", readerParams.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String ss) {
                syncComicUnlockStatus(activity, ss);
                if (adClick != null) {
                    adClick.adClick(ss);
                }
            }

            @Override
            public void onErrorResponse(String ex) {
                if (adError != null) {
                    adError.onError(ex);
                }
            }
        });
    }

    /**
     * Does nothing for a null activity or an empty body, and a body that is not valid JSON is
     * dropped through the caught JSONException, so no status is applied in either case.
     */
    private static void syncComicUnlockStatus(Activity activity, String ss) {
        if (activity == null || TextUtils.isEmpty(ss)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(ss);
            // Missing keys read as 0 through optInt/optLong, except the daily free count, which
            // defaults to 3, and the unlock minutes, which default to 30.
            ComicAdUnlockManager.applyStatus(activity,
                    jsonObject.optInt("comic_ad_popup_free_active"),
                    jsonObject.optLong("comic_ad_popup_free_expire_at"),
                    jsonObject.optInt("comic_ad_day_free_finished_count"),
                    jsonObject.optInt("comic_ad_day_free_unlocked"),
                    jsonObject.optLong("comic_ad_day_free_expire_at"),
                    jsonObject.optLong("comic_ad_day_reset_at"),
                    jsonObject.optInt("comic_ad_day_free_num", 3),
                    jsonObject.optInt("comic_ad_unlock_free_minutes", 30),
                    jsonObject.optInt("comic_ad_skip_unlock_popup"));
        } catch (JSONException ignore) {
        }
    }

    public static void getWebViewAD(final Activity context, int type, int position, final GetBaseAd getBaseAd) {
        // When ads are switched off, the callback gets null at once and no request is sent.
        if (!Constant.isHasAd(context)) {
            //配置没有广告，直接返回空
            if (getBaseAd != null)
                getBaseAd.getBaseAd(null);
            return;
        }
        ReaderParams readerParams = new ReaderParams(context);
        readerParams.putExtraParams("type", type);
        readerParams.putExtraParams("position",position);
        HttpUtils.getInstance().sendRequestRequestParams(context, "/advert/video-check", readerParams.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String ex) {
                if (getBaseAd != null)
                    getBaseAd.getBaseAd(null);
            }

            @Override
            public void onResponse(final String ss) {

                // An empty body calls nothing, whereas the error path passes null, so a caller
                // waiting on GetBaseAd gets no answer in that case.
                if (!TextUtils.isEmpty(ss)) {
                    BaseAd baseAd = HttpUtils.getGson().fromJson(ss,BaseAd.class);
                    if (getBaseAd != null) {
                        getBaseAd.getBaseAd(baseAd);
                    }
                }
            }
        });
    }


    public interface GetBaseAd {
        void getBaseAd(BaseAd baseAd);
    }

    public interface AdError {
        void onError(String ss);
    }

    public interface AdClick {
        void adClick(String ss);
    }

}
