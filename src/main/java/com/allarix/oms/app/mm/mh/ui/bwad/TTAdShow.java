/*
 * Requests, preloads and shows reward-video ads, and places banner or native-feed ads into a given
 * container. The static reward helpers ask the server at "/advert/video-check" for an ad config,
 * then either reuse a preloaded HjRewardVideo stored under a key built from position and scene, or
 * create and show a fresh one. Outcomes go back through OnRewardVerify and OnRewardShow. An
 * instance holds one BaseAd and one container: loadAd checks the config and hands off to
 * HjBannerAd or HjNativeFeedAd, which report back through onSdkLoadError, onSdkRendered or showAd.
 * Only ad_type 6 passes the type checks; other types go down the failure or error path.
 */
package com.allarix.oms.app.mm.mh.ui.bwad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.bwad.hj.HjBannerAd;
import com.allarix.oms.app.mm.mh.ui.bwad.hj.HjNativeFeedAd;
import com.allarix.oms.app.mm.mh.ui.bwad.hj.HjRewardVideo;
import com.allarix.oms.app.mm.mh.ui.read.manager.ReadSettingManager;
import com.allarix.oms.app.mm.mh.ui.read.page.PageStyle;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.ImageUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;

public class TTAdShow {

    public static final String LOG_TAG = "HJ_AD";
    public static final String REWARD_SCENE_KEY = "reward_scene_key";
    private final Activity activity;
    private final BaseAd baseAd;
    /**
     * Set to -1 by the three-argument constructor. A value of 1 selects the edge-to-edge white
     * layout, and BaseAd.isBottomBannerPosition decides the banner path.
     */
    private final int positionFlag;
    private final FrameLayout showAdLayout;
    /**
     * Optional listener for load errors and render success; null when the three-argument
     * constructor is used.
     */
    private final SdkAdLoadResult sdkAdLoadResultOut;

    public interface OnRewardVerify {
        void onReward(boolean result, String advert_id);
    }

    public interface OnRewardShow {
        void onRewardShow(String advert_id);
    }

    /**
     * With this constructor, errors and render results reach no listener, and positionFlag -1
     * drives the layout choices.
     */
    public TTAdShow(Activity activity, FrameLayout showAdLayout, BaseAd baseAd) {
        this.activity = activity;
        this.showAdLayout = showAdLayout;
        this.baseAd = baseAd;
        this.positionFlag = -1;
        this.sdkAdLoadResultOut = null;
    }

    public TTAdShow(Activity activity, BaseAd baseAd, String adKey, int flag, FrameLayout showAdLayout,
                    SdkAdLoadResult sdkAdLoadResult) {
        this.activity = activity;
        this.baseAd = baseAd;
        this.positionFlag = flag;
        this.showAdLayout = showAdLayout;
        this.sdkAdLoadResultOut = sdkAdLoadResult;
    }

    /**
     * Pins four transparent 50dp squares to the container's corners, in the order top-left,
     * top-right, bottom-left, bottom-right. Nothing is added unless Constant.USE_VIP() is true.
     */
    public static void addAllView(Activity activity, FrameLayout show_ad_layout) {
        addView(activity, show_ad_layout, 50, Gravity.TOP, Gravity.LEFT);
        addView(activity, show_ad_layout, 50, Gravity.TOP, Gravity.RIGHT);
        addView(activity, show_ad_layout, 50, Gravity.BOTTOM, Gravity.LEFT);
        addView(activity, show_ad_layout, 50, Gravity.BOTTOM, Gravity.RIGHT);
    }

    private static void addView(Activity activity, FrameLayout show_ad_layout, int dp, int gravity1, int gravity2) {
        if (activity == null || show_ad_layout == null || !Constant.USE_VIP()) return;
        int dp1 = ImageUtil.dp2px(activity, dp);
        View view = new View(activity);
        view.setBackgroundColor(ContextCompat.getColor(activity,R.color.transparent));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dp1, dp1);
        // OR-ing the two gravity bits, e.g. TOP | LEFT, places the square in that corner.
        layoutParams.gravity = gravity1 | gravity2;
        show_ad_layout.addView(view, layoutParams);
    }

    /**
     * Warms a reward video for the bundle's position and scene. It returns early when ads are off,
     * the position is missing or negative, or a valid preload already exists or is in flight for
     * the same key.
     */
    public static void preloadRewardAd(Activity activity, Bundle bundle) {
        if (activity == null || bundle == null || !Constant.isHasAd(activity)) return;
        int position = bundle.getInt("position", -1);
        if (position < 0) {
            return;
        }
        String realKey = buildRewardPreloadKey(bundle);
        if (HjRewardVideo.hasValidPreload(activity, realKey) || HjRewardVideo.isPreloadInFlight(realKey)) {
            return;
        }
        // Proceeds only when the key was marked in flight here. Every failed or unsupported answer
        // clears the mark, so a later call can try again.
        if (HjRewardVideo.markPreloadInFlight(realKey)) {
            getReward(activity, position, new OnRewardAd() {
                @Override
                public void result(boolean isHad, BaseAd baseAd) {
                    if (!isHad || baseAd == null || TextUtils.isEmpty(baseAd.ad_android_key)
                            || baseAd.ad_type != 6) {
                        HjRewardVideo.clearPreloadInFlight(realKey);
                        return;
                    }
                    // Listeners are null because nobody waits on a preload; loadRewardAd attaches
                    // them when it consumes the preload.
                    HjRewardVideo rewardVideo = new HjRewardVideo(activity, baseAd, null, null);
                    rewardVideo.preload(realKey);
                }
            });
        }
    }

    public static void clearPreloadedRewardAd(Activity activity, int position) {
        clearPreloadedRewardAd(activity, position, null);
    }

    /**
     * Builds the key the same way preloadRewardAd does, so clearing position 3 with scene "x"
     * removes the entry "reward_preload_3_x".
     */
    public static void clearPreloadedRewardAd(Activity activity, int position, String sceneKey) {
        if (position < 0) {
            return;
        }
        String realKey = buildRewardPreloadKey(position, sceneKey);
        HjRewardVideo.clearPreloaded(activity, realKey);
    }

    public static void loadRewardAd(Activity activity, Bundle bundle,
                                    OnRewardVerify onRewardVerify) {
        loadRewardAd(activity, bundle, onRewardVerify, null);
    }

    /**
     * When ads are disabled, it reports failure with an empty advert id and shows an error toast.
     * Otherwise it tries the preload first and falls back to a fresh server request.
     */
    public static void loadRewardAd(Activity activity, Bundle bundle,
                                    OnRewardVerify onRewardVerify,
                                    OnRewardShow onRewardShow) {
        if (!Constant.isHasAd(activity)) {
            if (onRewardVerify != null) onRewardVerify.onReward(false, "");
            MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.app_ad_load_error));
            return;
        }
        // A missing position reads as 0 here, but the key builder reads it as -1. In that case the
        // preload lookup uses "reward_preload_-1" while the fresh request uses position 0.
        int position = bundle.getInt("position");
        long comic_id = bundle.getLong("comic_id", 0);
        long book_id = bundle.getLong("book_id", 0);
        // consumePreloaded receives the listeners, so a preload can report to them. If the preload
        // is not ready, it is destroyed before the fresh request so it does not linger.
        HjRewardVideo preloadedRewardVideo = HjRewardVideo.consumePreloaded(activity,
                buildRewardPreloadKey(bundle), onRewardVerify, onRewardShow);
        if (preloadedRewardVideo != null && preloadedRewardVideo.isReadyForShow()) {
            preloadedRewardVideo.showRewardVideoAd();
            return;
        }
        if (preloadedRewardVideo != null) {
            preloadedRewardVideo.destroy();
        }
        requestFreshRewardAd(activity, position, comic_id, book_id, onRewardVerify, onRewardShow);
    }

    private static String buildRewardPreloadKey(Bundle bundle) {
        return buildRewardPreloadKey(bundle.getInt("position", -1),
                bundle.getString(REWARD_SCENE_KEY));
    }

    /**
     * Position 2 with no scene gives "reward_preload_2". Position 2 with scene "chapter" gives
     * "reward_preload_2_chapter".
     */
    private static String buildRewardPreloadKey(int position, String sceneKey) {
        if (TextUtils.isEmpty(sceneKey)) {
            return "reward_preload_" + position;
        }
        return "reward_preload_" + position + "_" + sceneKey;
    }

    /**
     * Fetches an ad config and shows it at once. Every failure ends in onReward(false, id) when a
     * listener exists.
     */
    private static void requestFreshRewardAd(Activity activity, int position,
                                             long comic_id,
                                             long book_id,
                                             OnRewardVerify onRewardVerify,
                                             OnRewardShow onRewardShow) {
        getReward(activity, position, new OnRewardAd() {
            @Override
            public void result(boolean isHad, BaseAd baseAd) {
                // isHad is true with a null baseAd when the server returned an empty body; that
                // case falls to the else branch and reports an empty id.
                if (isHad && baseAd != null && !TextUtils.isEmpty(baseAd.ad_android_key)) {
                    if (baseAd.ad_type != 6) {
                        MyToash.Log(LOG_TAG, "skip reward ad by unsupported ad_type: "
                                + baseAd.ad_type + ", advertId=" + baseAd.advert_id);
                        if (onRewardVerify != null) {
                            onRewardVerify.onReward(false, baseAd.advert_id);
                        }
                        return;
                    }
                    // The comic and book ids are attached before HjRewardVideo is built, so the
                    // video carries them.
                    baseAd.setAd_comic_id(comic_id);
                    baseAd.setAd_book_id(book_id);
                    HjRewardVideo rewardVideo = new HjRewardVideo(activity, baseAd, onRewardVerify, onRewardShow);
                    rewardVideo.show();
                } else {
                    if (onRewardVerify != null)
                        onRewardVerify.onReward(false, baseAd == null ? "" : baseAd.advert_id);
                }
            }
        });
    }

    /**
     * Never shows anything: it reports failure with an empty advert id right away, then logs the
     * position.
     */
    public static void loadScreenAd(Activity activity, int position,
                                    OnRewardVerify onRewardVerify) {
        if (onRewardVerify != null) {
            onRewardVerify.onReward(false, "");
        }
        MyToash.Log(LOG_TAG, "full screen ad is not integrated for gray whale yet, position=" + position);
    }

    /**
     * Sends the message to "/advert/error"; both the response and any error are ignored.
     */
    public static void sendError(Activity activity, String msg) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("msg", msg);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/advert/error",
                params.generateParamsJson(), new HttpUtils.ResponseListener() {
                    @Override
                    public void onErrorResponse(String ex) {
                    }

                    @Override
                    public void onResponse(String result) {
                    }
                });
    }

    /**
     * Invokes the callback exactly once per response. A network error gives (false, null), an
     * empty body gives (true, null), and any other body is parsed with Gson into a BaseAd and
     * gives (true, ad).
     */
    private static void getReward(Activity activity, int position,
                                  OnRewardAd callback) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("position", position);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/advert/video-check",
                params.generateParamsJson(), new HttpUtils.ResponseListener() {
                    @Override
                    public void onErrorResponse(String ex) {
                        if (callback != null) callback.result(false, null);
                    }

                    @Override
                    public void onResponse(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            BaseAd baseAd = HttpUtils.getGson().fromJson(result, BaseAd.class);
                            if (callback != null) callback.result(true, baseAd);
                        } else {
                            if (callback != null) callback.result(true, null);
                        }
                    }
                });
    }

    /**
     * Replaces whatever the container holds. positionFlag 1 gets no padding and a white
     * background. Any other flag gets 2dp padding and a rounded shape: gray_bg when bgColor is 0,
     * otherwise the app background color. showAd passes positionFlag as bgColor, so flag 0 ends up
     * gray.
     */
    public void addAdView(View ad, int bgColor) {
        if (showAdLayout == null || this.activity == null || ad == null) return;
        showAdLayout.removeAllViews();
        if (this.positionFlag == 1) {
            showAdLayout.setPadding(0, 0, 0, 0);
            showAdLayout.setBackgroundColor(ContextCompat.getColor(activity,R.color.white));
            showAdLayout.addView(ad);
        } else {
            int dp2 = ImageUtil.dp2px(activity, 2.0F);
            showAdLayout.setPadding(dp2, dp2, dp2, dp2);
            showAdLayout.setBackground(MyShape.setMyShape(activity, 2,
                    bgColor == 0 ?
                            ContextCompat.getColor(activity,R.color.gray_bg) : ColorsUtil.getAppBackGroundColor(activity)));
            showAdLayout.addView(ad);
        }
    }

    /**
     * Checks run in order: container, ad switch, config, then type. Each failure goes through
     * loadAdError, so the container and the listener still get an error result.
     */
    public void loadAd() {
        if (activity == null || showAdLayout == null) {
            loadAdError(-1, "sdk ad container invalid");
            return;
        }
        if (!Constant.isHasAd(activity)) {
            loadAdError(-1, "sdk ad disabled");
            return;
        }
        if (this.baseAd == null || TextUtils.isEmpty(this.baseAd.ad_android_key)) {
            loadAdError(-1, "sdk ad config invalid");
            return;
        }
        if (this.baseAd.ad_type != 6) {
            notifyUnsupportedAdType("load_ad");
            return;
        }
        // Passing this lets the SDK wrappers call back into onSdkLoadError, onSdkRendered and
        // showAd on this instance.
        if (BaseAd.isBottomBannerPosition(positionFlag)) {
            new HjBannerAd(activity, this.baseAd, positionFlag, showAdLayout, this).load();
        } else {
            new HjNativeFeedAd(activity, this.baseAd, positionFlag, showAdLayout, this).load();
        }
    }

    public void loadFullScreenAd() {
        notifyUnsupportedAdType("full_screen_ad");
    }

    /**
     * Leaves the UI alone when the activity is finishing or the position is a bottom banner, but
     * always forwards to the listener. For flag 1 the container is cleared to transparent and its
     * click listener removed. Otherwise it shows a default ad image with 8dp bottom padding on a
     * rounded white_ad background, and a click logs the flag, code and message.
     */
    private void loadAdError(int code, String message) {
        if (showAdLayout != null && activity != null && !activity.isFinishing()
                && !BaseAd.isBottomBannerPosition(positionFlag)) {
            showAdLayout.removeAllViews();
            if (positionFlag == 1) {
                showAdLayout.setPadding(0, 0, 0, 0);
                showAdLayout.setBackgroundColor(Color.TRANSPARENT);
                showAdLayout.setOnClickListener(null);
            } else {
                showAdLayout.setPadding(0, 0, 0, ImageUtil.dp2px(activity, 8.0F));
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ImageView img = new ImageView(activity);
                img.setScaleType(ImageView.ScaleType.FIT_END);
                showAdLayout.addView(img, params);
                img.setImageResource(R.mipmap.icon_def_ad_white_bg);
                showAdLayout.setBackground(MyShape.setMyShape(activity, 8,
                        ContextCompat.getColor(activity,R.color.white_ad)));
                showAdLayout.setOnClickListener(view -> MyToash.Log(LOG_TAG, positionFlag + "---" + code + "---" + message));
            }
        }
        if (sdkAdLoadResultOut != null) {
            sdkAdLoadResultOut.onError(code, message);
        }
    }

    private void notifyUnsupportedAdType(String scene) {
        // Falls back to -1 and an empty id so the message can still be built when baseAd is null.
        int adType = this.baseAd == null ? -1 : this.baseAd.ad_type;
        String advertId = this.baseAd == null ? "" : this.baseAd.advert_id;
        String message = "unsupported sdk ad scene=" + scene
                + ", adType=" + adType + ", advertId=" + advertId;
        MyToash.Log(LOG_TAG, message);
        loadAdError(-1, message);
    }

    private void setLayoutBgColor(FrameLayout showAdLayout) {
        if (activity != null && showAdLayout != null) {
            if (ReadSettingManager.getInstance().getPageStyle() == PageStyle.BG_7) {
                showAdLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.black_bg));
            } else {
                showAdLayout.setBackgroundColor(ContextCompat.getColor(activity,R.color.white));
            }
        }
    }

    public void onSdkLoadError(int code, String message) {
        loadAdError(code, message);
    }

    /**
     * Only forwards the rendered view to the listener; unlike showAd, it does not touch the
     * container.
     */
    public void onSdkRendered(View adView, int width, int height) {
        if (sdkAdLoadResultOut != null) {
            sdkAdLoadResultOut.onRenderSuccess(adView, width, height);
        }
    }

    /**
     * Non-banner positions reuse addAdView's framing. Bottom banners get a full-width, wrap-height
     * view pinned to the bottom. The listener is told of success after the view is added.
     */
    public void showAd(View adView, int width, int height) {
        if (showAdLayout == null || adView == null) return;
        if (!BaseAd.isBottomBannerPosition(positionFlag)) {
            addAdView(adView, positionFlag);
        } else {
            showAdLayout.removeAllViews();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            showAdLayout.addView(adView, params);
        }
        if (sdkAdLoadResultOut != null) {
            sdkAdLoadResultOut.onRenderSuccess(adView, width, height);
        }
    }

    /**
     * isHad is true when the server answered, even with an empty body; it is false only on a
     * request error.
     */
    private interface OnRewardAd {
        void result(boolean isHad, BaseAd baseAd);
    }
}
