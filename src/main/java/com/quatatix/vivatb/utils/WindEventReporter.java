package com.quatatix.vivatb.utils;

import android.text.TextUtils;

import com.quatatix.vivacn.common.json.JSONSerializer;
import com.quatatix.vivacn.common.mta.PointEntitySuper;
import com.quatatix.vivatb.WMAdConfig;
import com.quatatix.vivatb.WMCustomController;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.point.PointEntityWMError;
import com.quatatix.vivatb.point.PointEntityWind;
import com.quatatix.vivatb.strategy.AdStrategy;
import com.quatatix.vivatb.strategy.ReportDispatcher;
import com.quatatix.vivatb.strategy.StrategyLoader;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 负责广告事件上报的静态工具类，内部封装 MTA 数据组装逻辑。
 */
public class WindEventReporter {

    /**
     * When adRequest is null, the placement id and ad type go out as empty strings. The callback
     * runs last, just before commit, so it can overwrite any field set here.
     */
    public static void reportAdEvent(String category, WindMillAdRequest adRequest, AdStrategy adStrategy, StrategyLoader loader, ExtraCallback callback) {
        PointEntityWind pew;
        if (adRequest == null) {
            pew = PointEntityWind.WindTracking(category, "", "");
        } else {
            pew = PointEntityWind.WindTracking(category, adRequest.getPlacementId(), String.valueOf(adRequest.getAdType()));
        }
        if (adStrategy != null) {
            //加入platform
            pew.setPlatform(adStrategy.getName());
            int channelId = adStrategy.getChannelId();
            pew.setAggr_channel_id(String.valueOf(channelId));
            //加入对象ID
            pew.setAggr_appid(adStrategy.getAppId());
            pew.setAggr_placement_id(adStrategy.getPlacementId());
            //加入广告Waterfall Id
            pew.setAggr_waterfall_id(String.valueOf(adStrategy.getElementId()));
            pew.setGroup_id(String.valueOf(adStrategy.getStrategyId()));
            pew.setRule_id(adStrategy.getRuleId());
            //reward事件添加reward字段
            if ("reward".equals(category)) {
                pew.setReward(adStrategy.getReportedFlag() ? "1" : "0");
            }
            //添加gm_plugin_version
            if ("load".equals(category) && channelId == 22) {
                pew.getOptions().put("gm_plugin_version", adStrategy.getLastErrorCode());
            }
            // These gm_* keys are added only to channel 22 ready events with HB bidding on.
            if ("ready".equals(category) && channelId == 22 && adStrategy.isHbBidding()) {
                pew.getOptions().put("gm_plugin_version", adStrategy.getBidderId());
                pew.getOptions().put("gm_version", adStrategy.getBidderName());
                pew.getOptions().put("gm_price_source", adStrategy.getBidderTag());
                pew.getOptions().put("gm_pkgname", adStrategy.getBidToken());
                pew.getOptions().put("gm_ad_root_object_classpath", adStrategy.getBidExtra());

            }
            pew.setAb_test(String.valueOf(adStrategy.getAbTestFlag()));
            pew.setTraffic_weight(String.valueOf(adStrategy.getPriorityIndex()));
            pew.setExperiment_id(String.valueOf(adStrategy.getExperimentId()));
            pew.setSub_experiment_id(String.valueOf(adStrategy.getSubExperimentId()));
            pew.setHb(String.valueOf(adStrategy.getHb()));
            pew.setCurrency(adStrategy.getCurrency());
            pew.setEcpm(String.valueOf(adStrategy.getECpm()));
            pew.setSubType(adStrategy.getSubType());
            pew.setIs_pdb(adStrategy.isShowing);
            pew.setPdb_priority(adStrategy.loadCount);
            // express_ecpm is set only when requestId is non-empty, so an empty id leaves the
            // field unset.
            if (!TextUtils.isEmpty(adStrategy.requestId)) {
                WMLogUtil.i("-------Groecpm: " + adStrategy.requestId + " category: " + category);
                pew.setexpress_ecpm(adStrategy.requestId);
            }
            pew.setWeight(adStrategy.hasBid() ? "1" : "0");
            pew.setSdk_operation_bid_type(String.valueOf(adStrategy.getLoadTimes()));
            pew.setTemplate_id(adStrategy.getNativeTemplateId());
            pew.setIs_native(adStrategy.getRenderType() == 0 ? "0" : "1");
            pew.setElement_ad_type(String.valueOf(adStrategy.getSubAdType()));
            pew.setGuaranteed_ad(String.valueOf(adStrategy.getAdWeight()));
            // The bidding type is reported only when hb is 1.
            if (adStrategy.getHb() == 1) {
                pew.setBidding_type(String.valueOf(adStrategy.getBidType()));
            }
            // Strategy local options are merged after the built-in option keys, so they win on the
            // same key.
            if (adStrategy.getLocalOptions() != null) {
                Map<String, String> options = pew.getOptions();
                if (options != null) {
                    options.putAll(adStrategy.getLocalOptions());
                } else {
                    options = adStrategy.getLocalOptions();
                }
                pew.setOptions(options);
            }
            pew.setAuto_load(adStrategy.forceLoad ? "1" : "0");
            pew.setTimeOut(adStrategy.needPrecache ? "1" : "0");
        }
        applyTemplateType(pew, adStrategy, category);
        WMAdConfig adConfig = WindMillAd.sharedAds().getAdConfig();
        if (adConfig != null && adConfig.getCustomController() != null) {
            WMCustomController controller = adConfig.getCustomController();
            //0，表示使⽤权限，1，表示禁止使⽤权限
            pew.setIs_custom_imei(controller.isCanUsePhoneState() ? "0" : "1");
            //0,表示使⽤权限，1，表示禁止使⽤权限
            pew.setIs_custom_android_id(controller.isCanUseAndroidId() ? "0" : "1");
            //0,表示使用系统OAID，1,表示使⽤从CustomController获取的OAID
            pew.setIs_custom_oaid(TextUtils.isEmpty(controller.getDevOaid()) ? "0" : "1");
        } else {
            // With no controller, all three flags report the defaults: both permissions usable and
            // the system OAID.
            pew.setIs_custom_imei("0");
            pew.setIs_custom_android_id("0");
            pew.setIs_custom_oaid("0");
        }
        // A failure while filling scene info is printed and swallowed, so the event is still
        // committed.
        try {
            if (ReportDispatcher.getInstance().getCustomInfo() != null) {
                String str = JSONSerializer.Serialize(ReportDispatcher.getInstance().getCustomInfo());
                if (!TextUtils.isEmpty(str)) {
                    pew.setCustom_info(str);
                }
            }
            // The request's placement id is preferred. The strategy's WM placement id is used only
            // when the request has none.
            String placementId = null;
            if (adRequest != null && !TextUtils.isEmpty(adRequest.getPlacementId())) {
                placementId = adRequest.getPlacementId();
            }
            if (placementId == null && adStrategy != null && !TextUtils.isEmpty(adStrategy.getWmPlacementId())) {
                placementId = adStrategy.getWmPlacementId();
            }
            Map<String, String> scene = null;
            if (loader != null) {
                scene = loader.getRequestHeaders();
            }
            // An empty loader map is replaced only when a per-placement map exists. Otherwise the
            // empty map is still serialized.
            if ((scene == null || scene.isEmpty()) && !TextUtils.isEmpty(placementId)) {
                if (ReportDispatcher.getInstance().getCustomInfo(placementId) != null) {
                    scene = ReportDispatcher.getInstance().getCustomInfo(placementId);
                }
            }

            if (scene != null) {
                pew.setAd_position_custom_info(JSONSerializer.Serialize(scene));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Anything the callback throws, even an Error, is swallowed so that commit still happens.
        if (callback != null) {
            try {
                callback.onAddExtra(pew);
            } catch (Throwable ex) {
            }
        }
        pew.commit();
    }

    /**
     * adType 为 5 时，对指定事件打上 templateType 标签
     */
    private static void applyTemplateType(PointEntityWind pew, AdStrategy adStrategy, String category) {
        //添加模版类型
        if (!TextUtils.isEmpty(category)
                && pew != null
                && adStrategy != null
                && adStrategy.getAdType() == 5
                && (TextUtils.equals(category, "load")
                || TextUtils.equals(category, "bid_c2c")
                || TextUtils.equals(category, "ready")
                || TextUtils.equals(category, "hb_win")
                || TextUtils.equals(category, "hb_lose")
                || TextUtils.equals(category, "callback_ready")
                || TextUtils.equals(category, "start")
                || TextUtils.equals(category, "click"))) {
            pew.setTemplate_type(String.valueOf(adStrategy.getTemplateType()));
        }
    }

    /**
     * Unlike reportAdEvent, a callback exception is not caught here, so the point is never
     * committed. With a null adRequest, the ad fields stay unset.
     */
    public static void reportRequestEvent(String category, WindMillAdRequest adRequest, ExtraCallback callback) {
        PointEntityWind pew = new PointEntityWind();
        pew.setAc_type("666");
        if (adRequest != null) {
            pew.setAdtype(String.valueOf(adRequest.getAdType()));
            pew.setLoad_id(String.valueOf(adRequest.getLoadId()));
            pew.setPlacement_id(adRequest.getPlacementId());
            pew.setAuto_load(adRequest.isRefreshRequest() ? "1" : "0");
        }
        pew.setCategory(category);
        if (callback != null) {
            callback.onAddExtra(pew);
        }

        pew.commit();
    }

    /**
     * Nothing is reported for an empty category or a null strategy. The category is passed as the
     * second WindTracking argument, after the fixed label.
     */
    public static void reportS2sEvent(String category, AdStrategy adStrategy, ExtraCallback callback) {
        if (TextUtils.isEmpty(category) || adStrategy == null) {
            return;
        }
        PointEntitySuper pew = PointEntityWind.WindTracking("s2s_no_token", category, String.valueOf(adStrategy.getAdType()));
        pew.setAc_type("665");
        // A callback exception propagates and skips the commit.
        if (callback != null) {
            callback.onAddExtra(pew);
        }
        pew.commit();
    }

    /**
     * 上报错误打点事件。
     */
    public static void reportError(String category, String placementId, WindMillAdRequest adRequest, AdStrategy adStrategy, StrategyLoader scene, int errorCode, String externalErrorCode, String errorMessage, ExtraCallback callback) {
        // When externalErrorCode is empty, the internal code is used, so errorCode 700100 gives
        // "700100".
        PointEntityWMError pew = PointEntityWMError.WindError(category, placementId, errorCode, errorMessage);
        if (!TextUtils.isEmpty(externalErrorCode)) {
            pew.setExternal_error_code(externalErrorCode);
        } else {
            pew.setExternal_error_code(String.valueOf(errorCode));
        }
        if (adRequest != null) {
            pew.setAdtype(String.valueOf(adRequest.getAdType()));
            pew.setPlacement_id(adRequest.getPlacementId());
            // The request's load id is used only when the point has none yet and the request's id
            // is non-empty.
            if (TextUtils.isEmpty(pew.getLoad_id())
                    && !TextUtils.isEmpty(adRequest.getLoadId())) {
                pew.setLoad_id(adRequest.getLoadId());
            }
            // auto_load needs both a request and a strategy. A strategy alone leaves it unset.
            if (adStrategy != null) {
                pew.setAuto_load(adStrategy.forceLoad ? "1" : "0");
            }
        }
        if (adStrategy != null) {
            // For codes in ignoredErrorCodes, the channel fields (platform, channel, placement,
            // hb, ecpm) are omitted, but the remaining strategy fields are still set. errorCode is
            // boxed to Integer for the lookup.
            if (!ignoredErrorCodes.contains(errorCode)) {
                //加入platform
                pew.setPlatform(adStrategy.getName());
                pew.setAggr_channel_id(String.valueOf(adStrategy.getChannelId()));
                pew.setAggr_placement_id(adStrategy.getPlacementId());
                pew.setHb(String.valueOf(adStrategy.getHb()));
                pew.setEcpm(String.valueOf(adStrategy.getECpm()));
            }
            pew.setAggr_appid(adStrategy.getAppId());
            pew.setAggr_waterfall_id(String.valueOf(adStrategy.getElementId()));
            pew.setGroup_id(String.valueOf(adStrategy.getStrategyId()));
            pew.setRule_id(adStrategy.getRuleId());
            pew.setAb_test(String.valueOf(adStrategy.getAbTestFlag()));
            pew.setTraffic_weight(String.valueOf(adStrategy.getPriorityIndex()));
            pew.setExperiment_id(String.valueOf(adStrategy.getExperimentId()));
            pew.setSub_experiment_id(String.valueOf(adStrategy.getSubExperimentId()));
            pew.setIs_pdb(adStrategy.isShowing);
            pew.setPdb_priority(adStrategy.loadCount);
            pew.setSubType(adStrategy.getSubType());
            pew.setWeight(adStrategy.hasBid() ? "1" : "0");
            pew.setSdk_operation_bid_type(String.valueOf(adStrategy.getLoadTimes()));
            pew.setElement_ad_type(String.valueOf(adStrategy.getSubAdType()));
            pew.setGuaranteed_ad(String.valueOf(adStrategy.getAdWeight()));
            if (adStrategy.getHb() == 1) {
                pew.setBidding_type(String.valueOf(adStrategy.getBidType()));
            }
            // Same merge as in reportAdEvent: local options override built-in option keys with the
            // same name.
            if (adStrategy.getLocalOptions() != null) {
                Map<String, String> options = pew.getOptions();
                if (options != null) {
                    options.putAll(adStrategy.getLocalOptions());
                } else {
                    options = adStrategy.getLocalOptions();
                }
                pew.setOptions(options);
            }
        }
        WMAdConfig adConfig = WindMillAd.sharedAds().getAdConfig();
        if (adConfig != null && adConfig.getCustomController() != null) {
            WMCustomController controller = adConfig.getCustomController();
            pew.setIs_custom_imei(controller.isCanUsePhoneState() ? "0" : "1");
            pew.setIs_custom_android_id(controller.isCanUseAndroidId() ? "0" : "1");
            pew.setIs_custom_oaid(TextUtils.isEmpty(controller.getDevOaid()) ? "0" : "1");
        } else {
            pew.setIs_custom_imei("0");
            pew.setIs_custom_android_id("0");
            pew.setIs_custom_oaid("0");
        }
        //场景填充
        try {
            if (ReportDispatcher.getInstance().getCustomInfo() != null) {
                String str = JSONSerializer.Serialize(ReportDispatcher.getInstance().getCustomInfo());
                if (!TextUtils.isEmpty(str)) {
                    pew.setCustom_info(str);
                }
            }
            String realPlacementId = null;
            if (adRequest != null && !TextUtils.isEmpty(adRequest.getPlacementId())) {
                realPlacementId = adRequest.getPlacementId();
            }
            if (realPlacementId == null && adStrategy != null && !TextUtils.isEmpty(adStrategy.getWmPlacementId())) {
                realPlacementId = adStrategy.getWmPlacementId();
            }

            Map<String, String> sceneMap = null;
            if (scene != null) {
                sceneMap = scene.getRequestHeaders();
            }
            if ((sceneMap == null || sceneMap.isEmpty()) && !TextUtils.isEmpty(realPlacementId)) {
                if (ReportDispatcher.getInstance().getCustomInfo(realPlacementId) != null) {
                    sceneMap = ReportDispatcher.getInstance().getCustomInfo(realPlacementId);
                }
            }

            if (sceneMap != null) {
                pew.setAd_position_custom_info(JSONSerializer.Serialize(sceneMap));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Callback failures are swallowed here too, so the error point is always committed.
        if (callback != null) {
            try {
                callback.onAddExtra(pew);
            } catch (Throwable ex) {
            }
        }
        pew.commit();
    }

    // 这些错误码不上报渠道相关字段
    private static final List<Integer> ignoredErrorCodes = Arrays.asList(
            700000, 700100, 700200, 700300, 700400, 700410, 700600, 700610, 700630, 700640, 700650, 700660, 700670, 700680, 700690, 700700, 700800
    );

    /**
     * 上报回调：用于在提交前额外追加自定义字段
     * <p>
     * 调用方可通过实现此回调，在事件真正提交 MTA 之前，为 {@link PointEntitySuper} 追加自定义 KV。
     * </p>
     */
    public interface ExtraCallback {
        /**
         * Takes Object because callers pass PointEntityWind, PointEntityWMError or
         * PointEntitySuper, so implementations must check the type before casting.
         */
        void onAddExtra(Object point);
    }
}
