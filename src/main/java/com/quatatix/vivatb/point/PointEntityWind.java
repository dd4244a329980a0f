/*
 * Holds one ad-tracking record as a flat set of mostly String fields, layered on PointEntityBase,
 * which supplies the ac type, category, ad type and placement id that this class sets but does not
 * declare. A record is usually started through WindTracking, then filled in through the setters,
 * and its values are read back through the matching getters. A few overrides compute their value
 * on each call instead of storing it: the app id comes from the WindMillAd singleton, the device
 * context comes from DeviceInfoProvider, and the sdk version is a fixed literal. isAcTypeBlock
 * decides whether the record may be reported, using the privacy check and the configured block
 * list. The game version code is a static field, so the first successful lookup is shared by every
 * instance.
 */
package com.quatatix.vivatb.point;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.quatatix.vivacn.common.mta.DeviceContext;
import com.quatatix.vivacn.common.mta.PointEntityBase;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.common.PrivacyChecker;
import com.quatatix.vivatb.strategy.WMSdkConfig;
import com.quatatix.vivatb.utils.DeviceInfoProvider;

public class PointEntityWind extends PointEntityBase {
    /**
     * Static and shared by all records. Zero means no version code has been stored yet;
     * getGameVersionCode fills it on first use, and any class in the package can also assign it
     * directly because it is public.
     */
    public static int gameVersionCode;
    /**
     * 是否开启ab实验
     */
    private String ab_test;
    private String ad_cnt;
    /**
     * 开发者传入的信息
     */
    private String ad_position_custom_info;
    /**
     * 单个广告位下适配器的版本号
     */
    private String adapter_version;
    /**
     * Stored per record and set only through its setter. It is separate from the value that
     * appId() reads live from WindMillAd, so the two can differ.
     */
    private String aggr_appid;
    /**
     * 广告渠道 id
     */
    private String aggr_channel_id;
    /**
     * 广告位
     */
    private String aggr_placement_id;
    /**
     * 瀑布流id
     */
    private String aggr_waterfall_id;
    /**
     * 是否自动拉取
     */
    private String auto_load;
    private String bidding_type;
    private String call_source;
    private String concurrent_count;
    private String currency;
    /**
     * Public, so callers can assign it directly as well as through its setter. Neither path parses
     * or checks the text.
     */
    public String currency_coefficient;
    private String custom_info;
    /**
     * Kept as a String like the other count and price fields, so nothing here checks its range or
     * format.
     */
    private String ecpm;
    private String element_ad_type;
    private String event_type;
    /**
     * 汇率
     */
    public String exchange_rate;
    /**
     * 广告执行场景
     */
    private String execution_scene;
    /**
     * 广告执行实验字段
     */
    private String experiment_id;
    /**
     * Public. Its setter is spelled setexpress_ecpm, not in the setExpress_ecpm form the other
     * setters follow.
     */
    public String express_ecpm;
    private String feed_cnt;
    private String gdpr_filters;
    /**
     * 广告组id
     */
    private String group_id;
    private String guaranteed_ad;
    private String hb;
    /**
     * bidding的交易id
     */
    private String hb_id;
    private String hb_response;
    private String higher_price;
    private String init_filters;
    private String interval_filters;
    private String is_custom_android_id;
    private String is_custom_imei;
    private String is_custom_oaid;
    private String is_enter_sdk;
    private String is_native;
    private String is_out_sdk;
    /**
     * One of only two non-String fields. A record that never calls setIs_pdb reports false.
     */
    private boolean is_pdb;
    /**
     * Written by setReward and read by getIs_reward. There is no setIs_reward.
     */
    private String is_reward;
    private String is_success;
    private String load_count;
    private String load_model;
    private String load_type;
    private String loading_filters;
    private String network_version;
    private String offer_id;
    /**
     * Defaults to 0 when setPdb_priority is never called, so an unset priority cannot be told
     * apart from an explicit 0.
     */
    private int pdb_priority;
    /**
     * 平台交易 id
     */
    private String platform_trans_id;
    private String playing_filters;
    private String pldempty_filters;
    private String reward_action;
    private String rule_id;
    private String sdk_operation_bid_type;
    private String strategy_stage;
    private String subType;
    /**
     * 实验id
     */
    private String sub_experiment_id;
    /**
     * 模板id
     */
    private String template_id;
    /**
     * 模板类型
     */
    public String template_type;
    /**
     * 是否超时
     */
    private String isTimeOut;
    private String traffic_weight;
    private String vlist_element;
    private String vlist_platform;
    private String weight;
    /**
     * 竞价获胜的广告平台
     */
    private String win_platform;

    /**
     * Builds a new record and always sets its ac type to the literal "666", whatever the arguments
     * are. It copies category, ad type and placement id into the base fields. Every field declared
     * in this class starts at its default: null for Strings, false for is_pdb and 0 for
     * pdb_priority. For example, WindTracking("load", "p1", "4") gives a record whose ecpm is
     * still null until setEcpm is called.
     */
    public static PointEntityWind WindTracking(String category, String placementId, String adtype) {
        PointEntityWind pe = new PointEntityWind();
        pe.setAc_type("666");
        pe.setCategory(category);
        pe.setAdtype(adtype);
        pe.setPlacement_id(placementId);
        return pe;
    }
    /**
     * Not stored on the record. Each call asks WindMillAd.sharedAds(), so the result follows the
     * SDK's current app id and not the id it had when the record was created.
     */
    @Override
    public String appId() {
        return WindMillAd.sharedAds().getAppId();
    }

    public String getAb_test() {
        return ab_test;
    }

    public String getAd_cnt() {
        return ad_cnt;
    }

    public String getAd_position_custom_info() {
        return ad_position_custom_info;
    }

    public String getAdapter_version() {
        return adapter_version;
    }

    public String getAggr_appid() {
        return aggr_appid;
    }

    public String getAggr_channel_id() {
        return aggr_channel_id;
    }

    public String getAggr_placement_id() {
        return aggr_placement_id;
    }

    public String getAggr_waterfall_id() {
        return aggr_waterfall_id;
    }

    public String getAuto_load() {
        return auto_load;
    }

    public String getBidding_type() {
        return bidding_type;
    }

    public String getCall_source() {
        return call_source;
    }

    public String getConcurrent_count() {
        return concurrent_count;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrency_coefficient() {
        return currency_coefficient;
    }

    public String getCustom_info() {
        return custom_info;
    }

    /**
     * Delegates to the DeviceInfoProvider singleton on every call, so device data is not captured
     * or frozen when the record is built.
     */
    @Override
    public DeviceContext getDeviceContext() {
        return DeviceInfoProvider.getInstance().getDeviceContext();
    }

    public String getEcpm() {
        return ecpm;
    }

    public String getElement_ad_type() {
        return element_ad_type;
    }

    public String getEvent_type() {
        return event_type;
    }

    public String getExchange_rate() {
        return exchange_rate;
    }

    public String getExecution_scene() {
        return execution_scene;
    }

    public String getExperiment_id() {
        return experiment_id;
    }

    public String getExpress_ecpm() {
        return express_ecpm;
    }

    public String getFeed_cnt() {
        return feed_cnt;
    }

    public int getGameVersionCode() {
        // cached after the first successful lookup
        if (gameVersionCode > 0) {
            return gameVersionCode;
        }
        // Runs only while the cached value is 0 or below. It uses the context held by WindMillAd,
        // so it depends on that singleton already having a context.
        try {
            Context context = WindMillAd.sharedAds().getContext();
            // Looks up this app's own package with flags 0, which is enough to get versionCode.
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            // A null result leaves the static value at 0. The lookup then runs again on the next
            // call instead of being cached.
            if (info != null) {
                gameVersionCode = info.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Rethrows as an unchecked exception, so callers need no catch clause, but a failed
            // lookup ends the call instead of returning 0.
            throw new RuntimeException(e);
        }
        // Returns 0 when no positive version code was found. An app whose versionCode really is 0
        // therefore triggers a new lookup on every call.
        return gameVersionCode;
    }

    public String getGdpr_filters() {
        return gdpr_filters;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getGuaranteed_ad() {
        return guaranteed_ad;
    }

    public String getHb() {
        return hb;
    }

    public String getHb_id() {
        return hb_id;
    }

    public String getHb_response() {
        return hb_response;
    }

    public String getHigher_price() {
        return higher_price;
    }

    public String getInit_filters() {
        return init_filters;
    }

    public String getInterval_filters() {
        return interval_filters;
    }

    public String getIs_custom_android_id() {
        return is_custom_android_id;
    }

    public String getIs_custom_imei() {
        return is_custom_imei;
    }

    public String getIs_custom_oaid() {
        return is_custom_oaid;
    }

    public String getIs_enter_sdk() {
        return is_enter_sdk;
    }

    public String getIs_native() {
        return is_native;
    }

    public String getIs_out_sdk() {
        return is_out_sdk;
    }

    /**
     * Uses the get prefix instead of is, to match the field name that the other getters mirror.
     */
    public boolean getIs_pdb() {
        return is_pdb;
    }

    public String getIs_reward() {
        return is_reward;
    }

    public String getIs_success() {
        return is_success;
    }

    /**
     * Reads isTimeOut. The getter name uses a different spelling from the field.
     */
    public String getIs_timeout() {
        return isTimeOut;
    }

    public String getLoad_count() {
        return load_count;
    }

    public String getLoad_model() {
        return load_model;
    }

    public String getLoad_type() {
        return load_type;
    }

    public String getLoading_filters() {
        return loading_filters;
    }

    public String getNetwork_version() {
        return network_version;
    }

    public String getOffer_id() {
        return offer_id;
    }

    /**
     * Returns 0 both for an explicit 0 and for a priority that was never set.
     */
    public int getPdb_priority() {
        return pdb_priority;
    }

    public String getPlatform_trans_id() {
        return platform_trans_id;
    }

    public String getPlaying_filters() {
        return playing_filters;
    }

    public String getPldempty_filters() {
        return pldempty_filters;
    }

    public String getReward_action() {
        return reward_action;
    }

    public String getRule_id() {
        return rule_id;
    }

    public String getSdk_operation_bid_type() {
        return sdk_operation_bid_type;
    }

    /**
     * Returns a literal and not a value from WMSdkConfig or the build, so this string must be
     * edited here for reports to show a different version.
     */
    @Override
    public String getSdkversion() {
        return "4.8.81";
    }

    public String getStrategy_stage() {
        return strategy_stage;
    }

    public String getSubType() {
        return subType;
    }

    public String getSub_experiment_id() {
        return sub_experiment_id;
    }

    public String getTemplate_id() {
        return template_id;
    }

    public String getTemplate_type() {
        return template_type;
    }

    public String getTraffic_weight() {
        return traffic_weight;
    }

    public String getVlist_element() {
        return vlist_element;
    }

    public String getVlist_platform() {
        return vlist_platform;
    }

    public String getWeight() {
        return weight;
    }

    public String getWin_platform() {
        return win_platform;
    }

    @Override
    public boolean isAcTypeBlock() {
        // when reporting is not allowed, every ac type is blocked
        if (PrivacyChecker.isLogAllowed()) {
            // Checks the record's ac type against each integer in the block list fetched from
            // WMSdkConfig at call time. An empty list blocks nothing.
            for (Integer type : WMSdkConfig.sharedInstance().getLogBlackList()) {
                // The comparison is between strings. An ac type of "666" matches a listed 666, but
                // "0666" would not, because String.valueOf(666) is "666".
                if (getAc_type().equals(String.valueOf(type))) {
                    // Logs only the first match found and returns at once, so any later entries
                    // are not checked.
                    WMLogUtil.e("block ac type " + getAc_type());
                    return true;
                }
            }
            // Reached when logging is allowed and no listed value matches, so the record may be
            // reported.
            return false;
        }
        // Reached only when PrivacyChecker.isLogAllowed() is false, so the block list is never
        // consulted in that case.
        return true;

    }

    public void setAb_test(String ab_test) {
        this.ab_test = ab_test;
    }

    public void setAd_cnt(String ad_cnt) {
        this.ad_cnt = ad_cnt;
    }

    public void setAd_position_custom_info(String ad_position_custom_info) {
        this.ad_position_custom_info = ad_position_custom_info;
    }

    public void setAdapter_version(String adapter_version) {
        this.adapter_version = adapter_version;
    }

    public void setAggr_appid(String aggr_appid) {
        this.aggr_appid = aggr_appid;
    }

    public void setAggr_channel_id(String aggr_channel_id) {
        this.aggr_channel_id = aggr_channel_id;
    }

    public void setAggr_placement_id(String aggr_placement_id) {
        this.aggr_placement_id = aggr_placement_id;
    }

    public void setAggr_waterfall_id(String aggr_waterfall_id) {
        this.aggr_waterfall_id = aggr_waterfall_id;
    }

    public void setAuto_load(String auto_load) {
        this.auto_load = auto_load;
    }

    public void setBidding_type(String bidding_type) {
        this.bidding_type = bidding_type;
    }

    public void setCall_source(String call_source) {
        this.call_source = call_source;
    }

    public void setConcurrent_count(String concurrent_count) {
        this.concurrent_count = concurrent_count;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrency_coefficient(String currency_coefficient) {
        this.currency_coefficient = currency_coefficient;
    }

    public void setCustom_info(String custom_info) {
        this.custom_info = custom_info;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public void setElement_ad_type(String element_ad_type) {
        this.element_ad_type = element_ad_type;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public void setExchange_rate(String exchange_rate) {
        this.exchange_rate = exchange_rate;
    }

    public void setExecution_scene(String execution_scene) {
        this.execution_scene = execution_scene;
    }

    public void setExperiment_id(String experiment_id) {
        this.experiment_id = experiment_id;
    }

    public void setFeed_cnt(String feed_cnt) {
        this.feed_cnt = feed_cnt;
    }

    public void setGdpr_filters(String gdpr_filters) {
        this.gdpr_filters = gdpr_filters;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setGuaranteed_ad(String guaranteed_ad) {
        this.guaranteed_ad = guaranteed_ad;
    }

    public void setHb(String hb) {
        this.hb = hb;
    }

    public void setHb_id(String hb_id) {
        this.hb_id = hb_id;
    }

    public void setHb_response(String hb_response) {
        this.hb_response = hb_response;
    }

    public void setHigher_price(String higher_price) {
        this.higher_price = higher_price;
    }

    public void setInit_filters(String init_filters) {
        this.init_filters = init_filters;
    }

    public void setInterval_filters(String interval_filters) {
        this.interval_filters = interval_filters;
    }

    public void setIs_custom_android_id(String is_custom_android_id) {
        this.is_custom_android_id = is_custom_android_id;
    }

    public void setIs_custom_imei(String is_custom_imei) {
        this.is_custom_imei = is_custom_imei;
    }

    public void setIs_custom_oaid(String is_custom_oaid) {
        this.is_custom_oaid = is_custom_oaid;
    }

    public void setIs_enter_sdk(String is_enter_sdk) {
        this.is_enter_sdk = is_enter_sdk;
    }

    public void setIs_native(String is_native) {
        this.is_native = is_native;
    }

    public void setIs_out_sdk(String is_out_sdk) {
        this.is_out_sdk = is_out_sdk;
    }

    /**
     * Sets one of the two non-String fields. Passing false is the same as never calling it.
     */
    public void setIs_pdb(boolean is_pdb) {
        this.is_pdb = is_pdb;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public void setLoad_count(String load_count) {
        this.load_count = load_count;
    }

    public void setLoad_model(String load_model) {
        this.load_model = load_model;
    }

    public void setLoad_type(String load_type) {
        this.load_type = load_type;
    }

    public void setLoading_filters(String loading_filters) {
        this.loading_filters = loading_filters;
    }

    public void setNetwork_version(String network_version) {
        this.network_version = network_version;
    }

    public void setOffer_id(String offer_id) {
        this.offer_id = offer_id;
    }

    /**
     * Accepts any int, including negatives. Nothing here limits the range.
     */
    public void setPdb_priority(int pdb_priority) {
        this.pdb_priority = pdb_priority;
    }

    public void setPlatform_trans_id(String platform_trans_id) {
        this.platform_trans_id = platform_trans_id;
    }

    public void setPlaying_filters(String playing_filters) {
        this.playing_filters = playing_filters;
    }

    public void setPldempty_filters(String pldempty_filters) {
        this.pldempty_filters = pldempty_filters;
    }

    /**
     * Writes is_reward, which getIs_reward returns. The name does not follow the setIs_ form that
     * the other is_ setters use.
     */
    public void setReward(String is_reward) {
        this.is_reward = is_reward;
    }

    public void setReward_action(String reward_action) {
        this.reward_action = reward_action;
    }

    public void setRule_id(String rule_id) {
        this.rule_id = rule_id;
    }

    public void setSdk_operation_bid_type(String sdk_operation_bid_type) {
        this.sdk_operation_bid_type = sdk_operation_bid_type;
    }

    public void setStrategy_stage(String strategy_stage) {
        this.strategy_stage = strategy_stage;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setSub_experiment_id(String sub_experiment_id) {
        this.sub_experiment_id = sub_experiment_id;
    }

    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }

    public void setTemplate_type(String template_type) {
        this.template_type = template_type;
    }

    /**
     * Writes the isTimeOut field, which getIs_timeout returns.
     */
    public void setTimeOut(String isTimeOut) {
        this.isTimeOut = isTimeOut;
    }

    public void setTraffic_weight(String traffic_weight) {
        this.traffic_weight = traffic_weight;
    }

    public void setVlist_element(String vlist_element) {
        this.vlist_element = vlist_element;
    }

    public void setVlist_platform(String vlist_platform) {
        this.vlist_platform = vlist_platform;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Stores the value as given. A null here reaches getWin_platform unchanged.
     */
    public void setWin_platform(String win_platform) {
        this.win_platform = win_platform;
    }

    /**
     * Writes the public express_ecpm field, which can also be assigned directly. Whichever write
     * comes last wins, and getExpress_ecpm returns that value.
     */
    public void setexpress_ecpm(String express_ecpm) {
        this.express_ecpm = express_ecpm;
    }

}
