/*
 * Holds one ad source entry from a waterfall: its configuration and its runtime state while it
 * loads, bids and shows. The constructor fixes the placement, strategy group and experiment
 * identity. Setters fill the rest as the configuration is parsed, and flags are updated as a load
 * moves on. Derived checks read these fields: expiry, header-bidding mode, validity and option
 * lookups. reset() clears single-load state so the same entry can run again. The nested
 * BidResponse keeps a bid result, and setChannelId re-reads its notice URLs.
 */
package com.quatatix.vivatb.strategy;

import android.text.TextUtils;

import com.quatatix.vivacn.common.ClientMetadata;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import okio.ByteString;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告源的策略配置及运行状态
 */
public class AdStrategy {
    /**
     * These fields identify the placement, strategy group and experiment this entry belongs to and
     * are assigned in the constructor; ruleId and localOptions also come from there but are not
     * final.
     */
    private final int adType;
    private final String wmPlacementId;
    private Map<String, String> localOptions;
    private final String strategyId;
    private String ruleId;
    private final int abTestFlag;
    private final int experimentId; // 实验ID
    private final int subExperimentId; // 子实验ID
    private final boolean enableAbTest;

    private String name;
    private int channelId;
    private String appId;
    private String placementId;
    private String appKey;
    private int expiredTime; // 过期时间，单位秒
    private int channelTimeout; // 加载超时，单位毫秒
    private String sigLoadId;
    private String adSourceName;
    private String sourceTag;
    private String sourceId;
    private int elementId;
    private String eCpm;
    private String priceInfo;
    private String price;

    /**
     * Public and defaults to an empty string, so it can be read before setRequestId is called.
     */
    public String requestId = "";
    private int priorityIndex;
    private HashMap<String, String> optionMap;
    private Map<String, Object> extraInfo;

    /**
     * Created empty here so putAppOptions can merge into it without a null check; isHbReturnSwitch
     * reads its HbReturnSwitch key.
     */
    private Map<String, Object> appOptions = new HashMap();
    private Boolean isTestMode;
    public boolean isAutoPlay;
    private int frequencyDay = 0;
    private int frequencyHour = 0;
    private int frequencySecs = 0;
    private String sceneId; // 场景ID
    /**
     * Created empty so putOptions can merge into it; getTemplateType, getNativeTemplateId,
     * getSubType and optionInt read keys from this map.
     */
    private Map<String, Object> options = new HashMap<String, Object>();
    /**
     * hb and bidType together select the header-bidding mode: hb 1 with bidType 0 is normal, hb 1
     * with bidType 1 is bidding, and hb 0 makes all three isHb checks false.
     */
    private int hb = 0;
    private int bidType = 0;
    private int playIndex = 0;
    private int loadPriority = 0;
    private int playPriority = 0;
    private String currency;
    public Boolean isCustom;
    public String adInitClass;
    public String adClass;
    /**
     * Starts true; within this class only setIsAvailable changes it.
     */
    private boolean isAvailable = true;
    private boolean isCallbackSent = false;
    private boolean isShowed = false;
    private boolean hasLoadError = false;
    private boolean isNeedReload = false;
    public boolean enabled = true;
    public boolean forceLoad = false;
    public boolean needPrecache = false;
    private int tryCount = 0;
    private int maxTryCount = 0;
    private boolean isPlayed = false;
    private double priceScale = 1.0;
    private int loadTimes = 0;
    public Map<String, String> extraData = null; // 广告中的透传参数
    /**
     * Starts as the string "-1" rather than null, so readers get a value even before any error
     * code is recorded.
     */
    private String lastErrorCode = "-1";
    private Map<String, String> saasParams = null;
    private int loadTimeout = 0;
    private long createTime = 0;
    private int pageIndex = 1;
    /**
     * Volatile so a change made on one thread is seen by threads calling isLoadingAd; no other
     * field in this class has that guarantee.
     */
    private volatile boolean isLoadingAd = false;
    private boolean isAdClosed = false;
    private boolean isVideoPlayed = false;
    public int adWeight = 0;
    private List<String> excludeList;
    private boolean isLoaded = false;
    public int sessionIndex;
    public boolean pendingPlay = false;
    public boolean isCanceled = false;
    private boolean isPreloaded;
    private WMAdapterError lastError;
    public int bidStatus;
    public int showStatus;
    public String adCacheKey;
    public boolean isDestroyed = false;
    public boolean isHandled;
    // <<<bidding 参数
    private double bidPrice = -1.0;
    private String bidderName = "";
    private String bidderId = "";
    private String bidderTag = "";
    private String bidExtra = "";
    private String bidToken = "";
    private BidResponse hbResponse;
    private boolean hasBid;
    public String statusText;
    public int subAdType;
    // >>>bidding 参数

    private String adSource;
    private int sortIndex;
    private boolean reportedFlag;
    private String adIdentifier;
    private String adClassName;
    private Map<String, String> headers;
    private Map<String, String> trackingParams;
    private Map<String, String> reportParams;
    private String placementAlias;
    private int renderTypeValue;
    private Integer priorityLevel;
    private Float bidRate;
    private Integer timeoutSeconds;
    /**
     * Held through a WeakReference so this entry does not keep the object alive; getWeakObject
     * returns null once it is collected or when nothing was stored.
     */
    private WeakReference<Object> weakObject;
    private boolean rightObject = false;
    public boolean isClosed = false;
    /**
     * Shared by all instances and filled once by the static block below; it is public and mutable,
     * so any caller can change its contents.
     */
    public static final Set<Integer> errorCodes = new HashSet<>();
    private boolean extraCloseCallBack;

    static {
        errorCodes.add(16);
        errorCodes.add(46);
        errorCodes.add(13);
        errorCodes.add(22);
        errorCodes.add(19);
        errorCodes.add(45);
        errorCodes.add(21);
    }

    /**
     * 初始化，加载本地策略信息用
     *
     * @param adType            广告类型
     * @param wmPlacementId     广告ID
     * @param localOptions      本地配置参数
     * @param strategyId        策略组ID
     * @param ruleId            规则ID
     * @param enableAbTest      是否开启AB实验
     * @param adSourceName      广告源名
     * @param abTestFlag        AB测试分组
     * @param experimentId      实验ID
     * @param subExperimentId   子实验ID
     * @param priorityIndex     优先级
     * @param sourceTag         来源标记
     * @param createTime        创建时间
     * @param loadTimeout       加载超时
     */
    public AdStrategy(int adType, String wmPlacementId,
                      Map<String, String> localOptions, String strategyId, String ruleId, boolean enableAbTest,
                      String adSourceName, int abTestFlag, int experimentId, int subExperimentId,
                      int priorityIndex, String sourceTag, long createTime, int loadTimeout) {
        // Arguments are stored as given; localOptions keeps the caller's map by reference, so
        // later changes by the caller show through getLocalOptions.
        this.adType = adType;
        this.wmPlacementId = wmPlacementId;
        this.localOptions = localOptions;
        this.strategyId = strategyId;
        this.ruleId = ruleId;
        this.enableAbTest = enableAbTest;
        this.adSourceName = adSourceName;
        this.abTestFlag = abTestFlag;
        this.experimentId = experimentId;
        this.subExperimentId = subExperimentId;
        this.priorityIndex = priorityIndex;
        this.sourceTag = sourceTag;
        this.createTime = createTime;
        this.loadTimeout = loadTimeout;
        this.isDestroyed = false;
        this.isClosed = false;
    }

    public boolean isCallbackSent() {
        return isCallbackSent;
    }

    public boolean isHbNormal() {
        return hb == 1 && bidType == 0;
    }

    /**
     * True for any bidType once hb is 1, so a bidType other than 0 or 1 counts as enabled yet is
     * neither normal nor bidding.
     */
    public boolean isHbEnabled() {
        return hb == 1;
    }

    public boolean isHbBidding() {
        return hb == 1 && bidType == 1;
    }

    public boolean hasBid() {
        return hasBid;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    /**
     * Returns -1 when options is null, the templateType key is absent, or parsing throws; the
     * exception is printed and not rethrown.
     */
    public final int getTemplateType() {
        try {
            if (options != null) {
                Object object = options.get("templateType");
                if (object != null) {
                    return WMBidUtil.parseInt(object);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public Map<String, Object> getInnerConfig() {
        return innerConfig;
    }

    public int getAdWeight() {
        return adWeight;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public Boolean isCustom() {
        return isCustom;
    }

    public String getAdInitClass() {
        return adInitClass;
    }

    public String getAdClass() {
        return adClass;
    }

    public int getSessionIndex() {
        return sessionIndex;
    }

    public String getCurrency() {
        return currency;
    }

    public int getLoadPriority() {
        return loadPriority;
    }

    public int getPlayPriority() {
        return playPriority;
    }

    public int getPlayIndex() {
        return playIndex;
    }

    public boolean isLoaded() {
        return isLoaded;
    }


    public String getECpm() {
        return eCpm;
    }

    public String getPriceInfo() {
        return priceInfo;
    }

    public String getPrice() {
        return price;
    }

    public int getHb() {
        return hb;
    }

    public int getBidType() {
        return bidType;
    }


    public String getLastErrorCode() {
        return lastErrorCode;
    }

    public void setPriceScale(double priceScale) {
        this.priceScale = priceScale;
    }

    /**
     * Overwrites all six bid fields together, so a null argument replaces the empty-string default
     * of that field.
     */
    public void setBidInfo(double bidPrice, String bidderName, String bidderId, String bidderTag, String bidExtra, String bidToken) {
        this.bidPrice = bidPrice;
        this.bidderName = bidderName;
        this.bidderId = bidderId;
        this.bidderTag = bidderTag;
        this.bidExtra = bidExtra;
        this.bidToken = bidToken;
    }


    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * A unit of 0 means seconds and is multiplied by 1000; any other unit is taken as
     * milliseconds. For example (5, 0) and (5000, 1) both store 5000.
     */
    public void setChannelTimeout(int channelTimeout, int channelTimeoutUnit) {
        // 0 秒 其他为毫秒
        this.channelTimeout = channelTimeoutUnit == 0 ? channelTimeout * 1000 : channelTimeout;
    }

    /**
     * isExpired subtracts this value from System.currentTimeMillis, so it must be on the same
     * millisecond clock.
     */
    public void setReadyTime(long readyTime) {
        this.readyTime = readyTime;
    }

    public void setHbResponse(BidResponse hbResponse) {
        this.hbResponse = hbResponse;
    }

    /**
     * Holds one bid result: notice URLs, bid id, the bids JSON and a byte copy of the raw payload.
     * Its fields are package-private, so classes in this package can read them without the
     * getters.
     */
    public static class BidResponse {
        byte[] rawBytes;
        String winNoticeUrl;
        String lossNoticeUrl;
        String bidsJson;
        String bidId;
        int responseCode;
        String extraInfo;

        public BidResponse(String winNoticeUrl, String lossNoticeUrl,
                           String bidId, String bidsJson, ByteString rawBytes,
                           int responseCode, String extraInfo) {
            this.winNoticeUrl = winNoticeUrl;
            this.lossNoticeUrl = lossNoticeUrl;
            this.bidId = bidId;
            this.bidsJson = bidsJson;
            this.responseCode = responseCode;
            this.extraInfo = extraInfo;
            // A null payload leaves rawBytes null; otherwise ByteString.toByteArray copies the
            // contents into a new array.
            if (rawBytes != null) {
                this.rawBytes = rawBytes.toByteArray();
            }
        }

        public String getWinNoticeUrl() {
            return winNoticeUrl;
        }

        /**
         * 渠道19和45从bidsJson中解析第一条竞价的通知地址
         */
        public void parseBidUrls(int channel) {
            // Only channel values 19 and 45 with a non-empty bidsJson are parsed. URLs come from
            // the first element of adBids, and optString gives an empty string for a missing key,
            // replacing any URL set before.
            try {
                if ((channel == 19 || channel == 45)
                        && !TextUtils.isEmpty(bidsJson)) {
                    JSONObject result = new JSONObject(bidsJson);
                    JSONArray adBids = result.optJSONArray("adBids");
                    if (adBids != null && adBids.length() > 0) {
                        // A first element that is not an object throws ClassCastException; this
                        // and any JSON error are caught below, leaving both URLs unchanged.
                        JSONObject adBid = (JSONObject) adBids.get(0);
                        this.winNoticeUrl = adBid.optString("winNoticeUrl");
                        this.lossNoticeUrl = adBid.optString("lossNoticeUrl");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public void setWinNoticeUrl(String winNoticeUrl) {
            this.winNoticeUrl = winNoticeUrl;
        }

        public String getLossNoticeUrl() {
            return lossNoticeUrl;
        }

        public void setLossNoticeUrl(String lossNoticeUrl) {
            this.lossNoticeUrl = lossNoticeUrl;
        }

        public String getBidsJson() {
            return bidsJson;
        }

        public String getBidId() {
            return bidId;
        }

        /**
         * Returns the internal array itself, so a caller that writes into it changes this
         * response.
         */
        public byte[] getRawBytes() {
            return rawBytes;
        }
    }

    public void setIsCustom(Boolean isCustom) {
        this.isCustom = isCustom;
    }

    public void setBidRate(Float bidRate) {
        this.bidRate = bidRate;
    }

    public void setTimeoutSeconds(Integer timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public void setWeakObject(Object weakObject) {
        setWeakObject(weakObject, false);
    }

    /**
     * Stores the object only when isWeak is true and the object is non-null; otherwise the
     * previous reference stays in place.
     */
    public void setWeakObject(Object weakObject, boolean isWeak) {
        if (isWeak && weakObject != null) {
            this.weakObject = new WeakReference<>(weakObject);
        }
    }

    public void setLastErrorCode(String errorCode) {
        lastErrorCode = errorCode;
    }

    public void setOptionMap(HashMap<String, String> optionMap) {
        this.optionMap = optionMap;
    }

    public void setExcludeList(List<String> excludeList) {
        this.excludeList = excludeList;
    }

    public void setExtraData(Map<String, String> extraData) {
        this.extraData = extraData;
    }

    public void setIsLoadingAd(boolean isLoadingAd) {
        this.isLoadingAd = isLoadingAd;
    }

    /**
     * Sets the flag and the error together; reset() clears both.
     */
    public void setLoadError(boolean loadError, WMAdapterError error) {
        hasLoadError = loadError;
        lastError = error;
    }

    public String getBidderId() {
        return bidderId;
    }

    public String getBidderTag() {
        return bidderTag;
    }

    public boolean isRightObject() {
        return rightObject;
    }

    /**
     * Joins channel id, channel placement id and sub ad type with colons: channelId 7, placementId
     * "p1" and subAdType 2 give "7:p1:2". A null placementId appears as "null".
     */
    public String getReportKey() {
        return channelId + ":" + placementId + ":" + subAdType;
    }

    public int getElementId() {
        return elementId;
    }


    public void resetReadyTime() {
        // 清空后不做过期判断
        this.readyTime = 0;
    }

    /**
     * 根据配置的时间判断是否已过期
     */
    public boolean isExpired() {
        // A zero or negative expiredTime means the entry never expires. Otherwise the age since
        // readyTime is compared in milliseconds: with expiredTime 1800, an age of 1,800,001 ms
        // exceeds 1,800,000 and is expired, while exactly 1,800,000 is not.
        if (this.expiredTime <= 0) {
            return false;
        }
        long delta = System.currentTimeMillis() - (long) this.readyTime;
        // The 1000L keeps the product in long arithmetic, so a large expiredTime does not overflow
        // int here.
        return delta > this.expiredTime * 1000L;
    }

    public long getReadyTime() {
        return readyTime;
    }

    public boolean isExtraCloseCallBack() {
        return extraCloseCallBack;
    }

    public String getSigLoadId() {
        return sigLoadId;
    }

    public int getAdType() {
        return adType;
    }

    public String getWmPlacementId() {
        return wmPlacementId;
    }

    public int getExpiredMillis() {
        return expiredTime * 1000;
    }

    public int getChannelId() {
        return channelId;
    }

    /**
     * 读取appOptions中的HbReturnSwitch开关
     */
    public boolean isHbReturnSwitch() {
        // Only the String "1" turns the switch on. A missing key, another string, or a non-String
        // value such as Integer 1 gives false.
        if (appOptions != null) {
            Object switcher = appOptions.get("HbReturnSwitch");
            if (switcher instanceof String) {
                return "1".equals(switcher);
            }
        }
        return false;
    }

    public String getName() {
        return name;
    }

    public String getSceneId() {
        return sceneId;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public String getNativeTemplateId() {
        // Returns "" when options is null or the key is missing or empty, so callers never get
        // null; the stored value is cast to String and must be one.
        if (options != null) {
            String id = (String) options.get("nativeTemplateId");
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        }
        return "";
    }

    public String getSubType() {
        // Returns "" for a null or empty options map or a missing key; a present value is cast to
        // String and returned as is, even when empty.
        if (options != null && options.size() > 0) {
            Object value = options.get("subType");
            if (value != null) {
                return (String) value;
            }
        }
        return "";
    }

    public Map<String, Object> getAppOptions() {
        return appOptions;
    }

    public String getAppId() {
        return appId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public int getAbTestFlag() {
        return abTestFlag;
    }

    public HashMap<String, String> getOptionMap() {
        // Creates the map lazily, so this getter never returns null and callers can put into the
        // returned map; otherwise it is the same instance setOptionMap stored.
        if (optionMap == null) {
            optionMap = new HashMap<>();
        }
        return optionMap;
    }

    public int getChannelTimeout() {
        return channelTimeout;
    }

    public int getFrequencyDay() {
        return frequencyDay;
    }

    public int getFrequencyHour() {
        return frequencyHour;
    }

    public int getFrequencySecs() {
        return frequencySecs;
    }

    public BidResponse getHbResponse() {
        return hbResponse;
    }

    public String getRuleId() {
        return ruleId;
    }

    public int getBidFloor() {
        return bidFloor;
    }

    public String getAdSourceName() {
        return adSourceName;
    }

    public Map<String, String> getLocalOptions() {
        return localOptions;
    }

    public int getPriorityIndex() {
        return priorityIndex;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public String getSourceId() {
        return sourceId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getLoadTimeout() {
        return loadTimeout;
    }

    public String getAdIdentifier() {
        return adIdentifier;
    }

    public String getAdClassName() {
        return adClassName;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getReportParams() {
        return reportParams;
    }

    public Boolean isTestMode() {
        return isTestMode;
    }

    public String getPlacementAlias() {
        return placementAlias;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getBidToken() {
        return bidToken;
    }

    public String getBidExtra() {
        return bidExtra;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public String getBidderName() {
        return bidderName;
    }

    public void setLoadTimes(int loadTimes) {
        this.loadTimes = loadTimes;
    }

    public void setIsTestMode(Boolean isTestMode) {
        this.isTestMode = isTestMode;
    }

    public void setPriorityLevel(Integer priorityLevel) {
        this.priorityLevel = priorityLevel;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setTrackingParams(Map<String, String> trackingParams) {
        this.trackingParams = trackingParams;
    }

    public void setIsAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    public boolean isLoadingAd() {
        return isLoadingAd;
    }

    public boolean isEnableAbTest() {
        return enableAbTest;
    }

    public int getExperimentId() {
        return experimentId;
    }

    public int getSubExperimentId() {
        return subExperimentId;
    }

    public String getAdCacheKey() {
        return adCacheKey;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setTryCount(int tryCount) {
        this.tryCount = tryCount;
    }

    public void setAdInitClass(String adInitClass) {
        this.adInitClass = adInitClass;
    }

    /**
     * On the first non-null call the map is copied, the fixed saas_ keys are filled from current
     * fields, and the caller's entries are applied again, so they override filled keys with the
     * same name. Later calls only putAll, so filled keys keep the values from that first call even
     * if channelId or bidType change later. A null argument is ignored.
     */
    public void mergeSaasParams(Map<String, String> params) {
        if (params != null) {
            if (this.saasParams == null) {
                this.saasParams = new HashMap<>(params);
                fillSaasParams(this.saasParams); // 更新保存的参数
            }
            // 出现要替换时，则外部来覆盖更新
            this.saasParams.putAll(params);
        }
    }

    /**
     * Each value goes through String.valueOf, so a null wmPlacementId or strategyId is stored as
     * the text "null". The channel keys are added only when ReportDispatcher returns a custom info
     * map, and they hold null if that map lacks them.
     */
    private void fillSaasParams(Map<String, String> params) {
        if (params != null) {
            params.put("saas_ad_channel_id", String.valueOf(getChannelId()));
            params.put("saas_adtype", String.valueOf(this.adType));
            params.put("saas_placement_id", String.valueOf(this.wmPlacementId));
            params.put("saas_group_id", String.valueOf(this.strategyId));
            params.put("saas_ab_test", String.valueOf(this.abTestFlag));
            params.put("saas_exp_id", String.valueOf(this.experimentId));
            params.put("saas_subexp_id", String.valueOf(this.subExperimentId));
            params.put("saas_element_id", String.valueOf(this.elementId));
            params.put("saas_bidding_type", String.valueOf(this.bidType));
            params.put("saas_sub_adtype", String.valueOf(this.subAdType));
            params.put("saas_sdkversion", "4.8.81");
            params.put("saas_appversion", ClientMetadata.getInstance().getAppVersion());

            Map<String, String> channelMap = ReportDispatcher.getInstance().getCustomInfo();
            if (channelMap != null) {
                String channel = channelMap.get("channel");
                String subChannelId = channelMap.get("sub_channel");
                params.put("saas_channel_id", channel);
                params.put("saas_sub_channel_id", subChannelId);
            }
        }
    }

    /**
     * Copies sigLoadId into saas_load_id on every call, so setSigLoadId takes effect on the next
     * read. Returns null until mergeSaasParams has run, and otherwise the live map, not a copy.
     */
    public Map<String, String> getSaasParams() {
        // 每次返回都要更新load id
        if (this.saasParams != null) {
            this.saasParams.put("saas_load_id", this.sigLoadId);
        }
        return saasParams;
    }

    public void setReportedFlag(boolean reportedFlag) {
        this.reportedFlag = reportedFlag;
    }

    public void setMaxTryCount(int maxTryCount) {
        this.maxTryCount = maxTryCount;
    }


    public void setAdClass(String adClass) {
        this.adClass = adClass;
    }

    public void setExtraInfo(Map<String, Object> extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setIsPreloaded(boolean isPreloaded) {
        this.isPreloaded = isPreloaded;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setRenderTypeValue(int renderTypeValue) {
        this.renderTypeValue = renderTypeValue;
    }


    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setInnerConfig(Map<String, Object> innerConfig) {
        this.innerConfig = innerConfig;
    }

    public void setIsPlayed(boolean isPlayed) {
        this.isPlayed = isPlayed;
    }

    public boolean getReportedFlag() {
        return reportedFlag;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setSubAdType(int subAdType) {
        this.subAdType = subAdType;
    }

    public void setECpm(String eCpm) {
        this.eCpm = eCpm;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setIsNeedReload(boolean needReload) {
        isNeedReload = needReload;
    }

    public Integer getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public void setBidStatus(int status) {
        bidStatus = status;
    }

    public void setPriceInfo(String priceInfo) {
        this.priceInfo = priceInfo;
    }

    public void setReportParams(Map<String, String> reportParams) {
        this.reportParams = reportParams;
    }

    public void setIsShowed(boolean isShowed) {
        this.isShowed = isShowed;
    }

    public Map<String, String> getExtraData() {
        return extraData;
    }

    public void setAdWeight(int adWeight) {
        this.adWeight = adWeight;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Merges into the existing map, so earlier keys absent from optionMap remain; a null argument
     * makes HashMap.putAll throw.
     */
    public void putOptions(Map<String, Object> optionMap) {
        options.putAll(optionMap);
    }

    public void setIsCallbackSent(boolean isCallbackSent) {
        this.isCallbackSent = isCallbackSent;
    }

    public Object getWeakObject() {
        return weakObject != null ? weakObject.get() : null;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Same merge rule as putOptions, applied to appOptions.
     */
    public void putAppOptions(Map<String, Object> appOptions) {
        this.appOptions.putAll(appOptions);
    }

    public void setIsAdClosed(boolean adClosed) {
        isAdClosed = adClosed;
    }

    public boolean isAdClosed() {
        return isAdClosed;
    }

    public Map<String, String> getTrackingParams() {
        return trackingParams;
    }

    public boolean isVideoPlayed() {
        return isVideoPlayed;
    }

    public void setSessionIndex(int sessionIndex) {
        this.sessionIndex = sessionIndex;
    }

    public void setAdIdentifier(String adIdentifier) {
        this.adIdentifier = adIdentifier;
    }

    public void setIsVideoPlayed(boolean videoPlayed) {
        isVideoPlayed = videoPlayed;
    }

    public int getLoadTimes() {
        return loadTimes;
    }

    // 扩展字段
    Map<String, Object> innerConfig;

    public void setLoadPriority(int loadPriority) {
        this.loadPriority = loadPriority;
    }

    public void setAdClassName(String adClassName) {
        this.adClassName = adClassName;
    }

    public void setHasBid(boolean hasBid) {
        this.hasBid = hasBid;
    }

    public Float getBidRate() {
        return bidRate;
    }

    public void setPlayPriority(int playPriority) {
        this.playPriority = playPriority;
    }

    public void setPlacementAlias(String placementAlias) {
        this.placementAlias = placementAlias;
    }

    public void setIsLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    public double getPriceScale() {
        return priceScale;
    }

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setRightObject(boolean rightObject) {
        this.rightObject = rightObject;
    }

    public void setHb(int hb) {
        this.hb = hb;
    }


    public void setSigLoadId(String sigLoadId) {
        this.sigLoadId = sigLoadId;
    }

    public void setExtraCloseCallBack(boolean extraCloseCallBack) {
        this.extraCloseCallBack = extraCloseCallBack;
    }

    public boolean isPreloaded() {
        return isPreloaded;
    }

    public int getTryCount() {
        return tryCount;
    }

    public void setBidType(int bidType) {
        this.bidType = bidType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMaxTryCount() {
        return maxTryCount;
    }

    public void setFrequencyDay(int frequencyDay) {
        this.frequencyDay = frequencyDay;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setFrequencyHour(int frequencyHour) {
        this.frequencyHour = frequencyHour;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public boolean isPlayed() {
        return isPlayed;
    }

    public int getRenderType() {
        return renderTypeValue;
    }

    public void setFrequencySecs(int frequencySecs) {
        this.frequencySecs = frequencySecs;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public int getSubAdType() {
        return subAdType;
    }

    /**
     * 底价
     */
    private int bidFloor;

    public void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public int getBidStatus() {
        return bidStatus;
    }

    public void setElementId(int elementId) {
        this.elementId = elementId;
    }

    /**
     * 有效期，单位秒
     */
    public void setExpiredTime(int expired_time) {
        // The value is in seconds; zero or negative makes isExpired always return false.
        this.expiredTime = expired_time;
    }

    /**
     * 设置渠道ID，并据此更新竞价通知地址
     */
    public void setChannelId(int channelId) {
        // Notice URLs are re-parsed only when a bid response is already attached, so setHbResponse
        // must come first for URLs to be taken from bidsJson. A later call can overwrite URLs set
        // through the BidResponse setters.
        this.channelId = channelId;
        if (getHbResponse() != null) {
            getHbResponse().parseBidUrls(channelId);
        }
    }

    public boolean isNeedReload() {
        return isNeedReload;
    }

    public boolean isShowed() {
        return isShowed;
    }

    public boolean hasLoadError() {
        return hasLoadError;
    }

    public List<String> getExcludeList() {
        return excludeList;
    }

    public WMAdapterError getLastError() {
        return lastError;
    }

    @Override
    public String toString() {
        // Lists configuration and some status fields; hbResponse prints as the default
        // Object.toString, because BidResponse does not override it.
        return "{" +
                "adType=" + adType +
                ", wm_placement_id='" + wmPlacementId + '\'' +
                ", strategy_id='" + strategyId + '\'' +
                ", ab_flag=" + abTestFlag +
                ", experiment_id=" + experimentId +
                ", sub_experiment_id=" + subExperimentId +
                ", enable_ab_test=" + enableAbTest +
                ", name='" + name + '\'' +
                ", appOptions=" + appOptions +
                ", options=" + options +
                ", channel_id=" + channelId +
                ", appId='" + appId + '\'' +
                ", appKey='" + appKey + '\'' +
                ", placement_id='" + placementId + '\'' +
                ", element_id=" + elementId +
                ", expired_time=" + expiredTime +
                ", isExtraCloseCallBack=" + extraCloseCallBack +
                ", sig_load_id='" + sigLoadId + '\'' +
                ", ready_time=" + readyTime +
                ", isRightObject=" + rightObject +
                ", channel_timeout=" + channelTimeout +
                ", frequency_day=" + frequencyDay +
                ", frequency_hour=" + frequencyHour +
                ", frequency_secs=" + frequencySecs +
                ", eCpm='" + eCpm + '\'' +
                ", price='" + price + '\'' +
                ", hb=" + hb +
                ", bid_type=" + bidType +
                ", playIndex=" + playIndex +
                ", loadPriority=" + loadPriority +
                ", playPriority=" + playPriority +
                ", currency='" + currency + '\'' +
                ", is_custom=" + isCustom +
                ", ad_init_class='" + adInitClass + '\'' +
                ", ad_class='" + adClass + '\'' +
                ", isLoaded=" + isLoaded +
                ", option=" + optionMap +
                ", hbResponse=" + hbResponse +
                ", rule_id='" + ruleId + '\'' +
                ", bid_floor=" + bidFloor +
                '}';
    }

    /**
     * 缓存对象的就绪时间
     */
    private long readyTime;

    // pdb 标记及优先级（is_pdb / pdb_priority）
    public boolean isShowing;
    public int loadCount;
    public String rewardGuidePrompt;
    public boolean autoLoad;

    // 瀑布流下发的其他参数
    private Map<String, String> customSetting;
    /**
     * These waterfall fields are only stored by their setters. Within this class, tag is read by
     * getCtcType, channelParsed by isValid, and renderType is mirrored into renderTypeValue.
     */
    private Map<String, String> channelOptions;
    private String mask;
    private String m;
    private String bidFloorCurrency;
    private Integer tag;
    private Integer renderType;
    private Integer rewardType;
    private Integer order;
    private Integer biddingTimeout;
    private Integer fillType;
    private Integer countdownAutoCloseTimer;
    private Boolean weightSwitch;
    private Boolean enableClickAutoClose;
    private Boolean saasAdx;
    private boolean ready;
    private int ratio;
    private boolean channelParsed;

    // 单次加载的状态
    private boolean loadStarted;
    /**
     * Also serves as the backup-preload flag: isBackupPreload returns this same field.
     */
    private boolean requested;
    private boolean backupPending;
    private boolean preloadPending;
    private boolean sourceStatusNotified;
    private int breakType;
    private String groEcpm;
    private String biddingPrice;

    public void setCustomSetting(Map<String, String> customSetting) {
        this.customSetting = customSetting;
    }

    public void setChannelOptions(Map<String, String> channelOptions) {
        this.channelOptions = channelOptions;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setBidFloorCurrency(String bidFloorCurrency) {
        this.bidFloorCurrency = bidFloorCurrency;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }

    public void setRenderType(Integer renderType) {
        // Keeps the boxed value and the int read by getRenderType in step, and null maps to 0;
        // setRenderTypeValue writes only the int.
        this.renderType = renderType;
        // Render type 1: the slot is served with the network's native ad (the "N" adapters).
        this.renderTypeValue = renderType != null ? renderType : 0;
    }

    public void setRewardType(Integer rewardType) {
        this.rewardType = rewardType;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setBiddingTimeout(Integer biddingTimeout) {
        this.biddingTimeout = biddingTimeout;
    }

    public void setFillType(Integer fillType) {
        this.fillType = fillType;
    }

    public void setCountdownAutoCloseTimer(Integer countdownAutoCloseTimer) {
        this.countdownAutoCloseTimer = countdownAutoCloseTimer;
    }

    public void setWeightSwitch(Boolean weightSwitch) {
        this.weightSwitch = weightSwitch;
    }

    public void setEnableClickAutoClose(Boolean enableClickAutoClose) {
        this.enableClickAutoClose = enableClickAutoClose;
    }

    public void setSaasAdx(Boolean saasAdx) {
        this.saasAdx = saasAdx;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setChannelParsed(boolean channelParsed) {
        this.channelParsed = channelParsed;
    }

    /**
     * 渠道参数已解析且有渠道广告位ID的策略才可用
     */
    public boolean isValid() {
        // Both conditions are needed: a parsed entry with a null or empty placementId is invalid,
        // and so is one with a placement id while setChannelParsed(true) has not been called.
        return channelParsed && !TextUtils.isEmpty(placementId);
    }

    /**
     * 客户端竞价的类型，取瀑布流元素的tag，未下发为0
     */
    public int getCtcType() {
        return tag != null ? tag : 0;
    }

    /**
     * 超时处理方式，取元素参数timeout_mode，未配置为0
     */
    public int getTimeoutMode() {
        return optionInt("timeout_mode");
    }

    /**
     * 超时后缓存的使用方式，取元素参数timeout_cache_mode，未配置为0
     */
    public int getTimeoutCacheMode() {
        return optionInt("timeout_cache_mode");
    }

    private int optionInt(String key) {
        // A null options map or a missing key gives 0. Unlike getTemplateType, nothing here
        // catches an exception from WMBidUtil.parseInt.
        Object value = options != null ? options.get(key) : null;
        Integer result = value != null ? WMBidUtil.parseInt(value) : null;
        return result != null ? result : 0;
    }

    public void setBreakType(int breakType) {
        this.breakType = breakType;
    }

    public void setGroEcpm(String groEcpm) {
        this.groEcpm = groEcpm;
    }

    public void setBiddingPrice(String biddingPrice) {
        this.biddingPrice = biddingPrice;
    }

    public void setLoadStarted(boolean loadStarted) {
        this.loadStarted = loadStarted;
    }

    /**
     * 竞价阶段由PreloadController提前发起加载
     */
    public void setRequested(boolean requested) {
        this.requested = requested;
    }

    public boolean isBackupPreload() {
        return requested;
    }

    public boolean isBackupPending() {
        return backupPending;
    }

    public void setBackupPending(boolean backupPending) {
        this.backupPending = backupPending;
    }

    public boolean isPreloadPending() {
        return preloadPending;
    }

    public void setPreloadPending(boolean preloadPending) {
        this.preloadPending = preloadPending;
    }

    /**
     * 只有已开始加载的策略才回调广告源状态
     */
    public boolean isSourceStatusEnabled() {
        return loadStarted;
    }

    public boolean isSourceStatusNotified() {
        return sourceStatusNotified;
    }

    public void setSourceStatusNotified(boolean sourceStatusNotified) {
        this.sourceStatusNotified = sourceStatusNotified;
    }

    /**
     * 清除单次加载的状态
     */
    public void reset() {
        // Clears only per-load state. Show and play flags, bid data, readyTime and configuration
        // are kept, and sourceStatusNotified reads false again for the next load.
        loadStarted = false;
        requested = false;
        backupPending = false;
        preloadPending = false;
        sourceStatusNotified = false;
        isLoadingAd = false;
        isLoaded = false;
        hasLoadError = false;
        lastError = null;
    }
}
