/*
 * Holds the SDK's remote configuration as a process-wide singleton. Construction builds a built-in
 * fallback config, then restores a cached config from disk if its stored version tag matches;
 * until a real config is applied, getSdkConfig serves the fallback. startUpdate starts a refresh
 * loop on the main-thread handler: each pass checks network and privacy consent, requests the
 * config over Volley, applies and persists a good response, then reschedules itself from the
 * config's refresh period. Init listeners are answered at once when a config snapshot exists,
 * otherwise after a timeout.
 */
package com.quatatix.vivatb.strategy;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quatatix.vivacn.common.ClientMetadata;
import com.quatatix.vivacn.common.models.Config;
import com.quatatix.vivacn.common.network.Networking;
import com.quatatix.vivacn.common.track.TrackManager;
import com.quatatix.vivatb.WMAdnInitConfig;
import com.quatatix.vivatb.WMNetworkConfig;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.common.AdnInitializer;
import com.quatatix.vivatb.common.PrivacyChecker;
import com.quatatix.vivatb.models.Android;
import com.quatatix.vivatb.models.ChannelConfig;
import com.quatatix.vivatb.models.Common;
import com.quatatix.vivatb.models.CommonEndpointsConfig;
import com.quatatix.vivatb.models.SdkConfig;
import com.quatatix.vivatb.models.SdkConfigResponse;
import com.quatatix.vivatb.utils.FileUtils;
import com.quatatix.vivatb.utils.SharedPrefsProvider;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WMSdkConfig {


    /**
     * Appended to FileUtils.getStorageDir() to form the cache file path shared by saveToFile and
     * loadFromFile.
     */
    private static final String CONFIG_FILE_NAME = "/tb_config";

    /**
     * Primary config endpoint; getConfigUrl falls back to it only when neither backupConfigUrl nor
     * lance is set.
     */
    private static final String SDK_CONFIG_URL = "https://api.example/w/config";

    private static final String SDK_GDPR_URL = "https://api.example/extconfig?";


    //核心config的 备份地址
    //当 主地址请求失败，则在下次更新时采用 备份地址
    private static String lance = "";
    /**
     * Seeded as endpoints.config in the default config, so getBackupConfigUrl resolves to this
     * address while no downloaded config overrides that endpoint.
     */
    private static final String SDK_CONFIG_URL_BACK = "https://backup.example/w/config";

    /**
     * SharedPreferences key for the version tag written with the cache file; loadFromFile ignores
     * the file unless the stored tag equals ver.
     */
    private final static  String SDK_CONFIG_VER = "sdkConfigVer";

    /**
     * Passed to Config.update every time a config is applied and returned by isGDPRRegion.
     */
    private static boolean mIsGDPRRegion = false;

    /**
     * Suffix appended to a placement id to form the SharedPreferences key read by loadAdTimeout.
     */
    public static String _TIMEOUT = "_timeout";
    /**
     * A cache written under any other tag is ignored at startup, and loadFromFile then applies the
     * defaults.
     */
    private final String ver = "tb-4.8.81";

    /**
     * Refresh period in milliseconds, derived from configRefresh seconds;
     * scheduleRefreshTimerIfEnabled raises anything below 30000 to 30000.
     */
    private long mRefreshTimeMillis = 0;

    /**
     * Stays null until handleUpdateConfig accepts a config.
     */
    private SdkConfig mSdkConfig = null;

    /**
     * Built once in the constructor; getSdkConfig returns it while mSdkConfig is null, and
     * loadFromFile applies it when no usable cache exists.
     */
    private SdkConfig mDefaultSDKConfig = null;

    /**
     * These built-in endpoints are seeded into the default config and also returned by the URL
     * getters when the current config's endpoint is empty.
     */
    private String STRATEGY_URL = "https://api.example/strategy/v6";

    private String BIDDING_URL = "https://api.example/waterfall/v1";

    private String SDK_LOG_URL = "https://dc.example/log";

    /**
     * Bound to the main looper, so every refresh pass posted through it runs on the main thread.
     */
    private final Handler mHandler;

    private SdkUpdateListener mOnSDKUpdateListener;

    /**
     * Created lazily by sharedInstance.
     */
    private static WMSdkConfig gInstance;
    /**
     * Keyed by the caller's key, so registering again under the same key replaces the earlier
     * listener; entries are not removed in this class, so handListener notifies every listener
     * registered so far.
     */
    private static ConcurrentHashMap<String, InitConfigListener> initListenerMap = new ConcurrentHashMap<>();

    /**
     * Config snapshot handed to init listeners; once handListener sets it, later registrations are
     * answered immediately.
     */
    private static SdkConfig rewardSdkConfig = null;
    /**
     * Once a request fails, this holds the backup URL, which already carries the query string;
     * getConfigUrl then prefers it over every other address.
     */
    private static String backupConfigUrl = "";

    /**
     * When false, scheduleRefreshTimerIfEnabled stops queuing further refresh passes.
     */
    private boolean mCurrentAutoRefreshStatus = true;
    /**
     * Marks that the previous request failed, so the first error retries immediately while a
     * second consecutive error waits for the normal timer; any response received clears it.
     */
    private static boolean isRetry = false;


    /**
     * onConfigFailed is called with a null error when the wait ends and no config has been loaded.
     */
    public interface InitConfigListener {

        void onConfigLoaded(SdkConfig sdkConfig);

        void onConfigFailed(VolleyError error);
    }

    /**
     * The default config must exist before loadFromFile runs, because each of its failure branches
     * applies mDefaultSDKConfig.
     */
    private WMSdkConfig() {
        mHandler = new Handler(Looper.getMainLooper());
        // 初始化一个 默认的 SdkConfig，用来容灾
        initDefaultSDKConfig();
        // 直接加载原有的 configCach
        loadFromFile();
    }


    /**
     * If the snapshot exists, the new listener is answered at once. Otherwise the first
     * registration arms a one-shot timer on the SDK handler's looper, and when it fires
     * handListener answers every listener. The delay is 2000 ms unless the current config's
     * init_sync_timeout is positive, e.g. 500 gives 500 ms. Exceptions are swallowed.
     */
    public static void addSDKInitConfigListener(String key, WMSdkConfig.InitConfigListener initConfigListener) {
        try {
            initListenerMap.put(key, initConfigListener);
            if (rewardSdkConfig != null && initConfigListener != null) {
                WMLogUtil.i("------addSDKInitConfigListener: " + rewardSdkConfig.hashCode());
                initConfigListener.onConfigLoaded(rewardSdkConfig);
            }


            // A non-null runnable means a timer is already pending, so later registrations join
            // that wait instead of arming another.
            if (rewardSdkConfig == null && runnable == null) {
                handler = new Handler(WindMillAd.sharedAds().getHandler().getLooper());
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        handListener();
                    }
                };
                long delayTime = 2 * 1000;
                // Calling sharedInstance() creates the singleton if needed, which loads the cached
                // config first, so the timeout can come from a previously saved config.
                if (sharedInstance().mSdkConfig != null && sharedInstance().mSdkConfig.android_config != null && sharedInstance().mSdkConfig.android_config.init_sync_timeout > 0) {
                    delayTime = sharedInstance().mSdkConfig.android_config.init_sync_timeout;
                }
                handler.postDelayed(runnable, delayTime);

            }

        } catch (Exception e) {
        }
    }

    /**
     * Pending timeout pair; runnable is cleared when it fires, so if no config had arrived a later
     * registration can arm a fresh timer.
     */
    private static Handler handler;
    private static Runnable runnable;

    /**
     * Copies mSdkConfig rather than getSdkConfig(), so listeners get onConfigFailed(null) while
     * only the built-in defaults are in use. The whole map is iterated, so listeners answered by
     * an earlier firing are called again.
     */
    private static void handListener() {
        runnable = null;

        if (initListenerMap != null) {
            Iterator<WMSdkConfig.InitConfigListener> iterator = initListenerMap.values().iterator();
            if (sharedInstance().mSdkConfig != null) {
                rewardSdkConfig = sharedInstance().mSdkConfig;

            }
            while (iterator.hasNext()) {
                WMSdkConfig.InitConfigListener initListener = iterator.next();
                if (rewardSdkConfig != null) {
                    initListener.onConfigLoaded(rewardSdkConfig);
                } else {
                    initListener.onConfigFailed(null);
                }
            }
        }
    }


    /**
     * Appends the query string to the current config's endpoints.config, using '&' when the URL
     * already contains '?': a URL ending in "?x=1" becomes "...?x=1&appId=...". If the URL is
     * empty or reading it throws, the built-in backup address is used.
     */
    private String getBackupConfigUrl() {

        try {
            String url = getCommonConfig().endpoints.config;

            if (!TextUtils.isEmpty(url)) {
                if (url.indexOf('?') == -1) {
                    return url + "?" + getServerQueryString();
                } else {
                    return url + "&" + getServerQueryString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "https://backup.example/w/config" + "?" + getServerQueryString();
    }


    /**
     * Priority order: backupConfigUrl after a failure, then lance, then the primary endpoint.
     */
    public static String getConfigUrl() {
        if (!TextUtils.isEmpty(backupConfigUrl))
            return backupConfigUrl;
        if (!TextUtils.isEmpty(lance))
            return lance + "?" + getServerQueryString();
        return SDK_CONFIG_URL + "?" + getServerQueryString();
    }


    public static String getGDPRRegionURL() {
        return SDK_GDPR_URL + getServerQueryString();
    }

    /**
     * The version in this query is a literal separate from the ver field, so changing one does not
     * change the other.
     */
    public static String getServerQueryString() {

        return "appId=" + WindMillAd.sharedAds().getAppId() + "&sdkVersion=4.8.81";

    }


    /**
     * The first call builds the instance, which reads the cache file synchronously on the calling
     * thread.
     */
    public static WMSdkConfig sharedInstance() {
        if (gInstance == null) {
            synchronized (WMSdkConfig.class) {
                if (gInstance == null) gInstance = new WMSdkConfig();
            }
        }

        return gInstance;
    }

    /**
     * The getters below read through getSdkConfig(), which falls back to the defaults, and return
     * a fixed value when the section or field is missing; here an unset flag means location upload
     * is disabled.
     */
    public boolean isDisable_up_location() {
        return (getSdkConfig() != null
                && getCommonConfig().disable_up_location != null) ?
                getCommonConfig()
                        .disable_up_location : true;
    }

    public boolean isEnable_debug_level() {
        return (getSdkConfig() != null
                && getCommonConfig().enable_debug_level != null) ?
                getCommonConfig()
                        .enable_debug_level : false;
    }

    public List<String> getQuickAppSchemes() {
        return (getSdkConfig() != null
                && getAndroidConfig() != null) ?
                getAndroidConfig()
                        .quick_app_schema : null;
    }

    /**
     * The ratio is boxed, so a missing value yields 0 instead of unboxing null.
     */
    public int getQuickAppSchenemCollectionRatio() {

        return (getSdkConfig() != null
                && getAndroidConfig() != null
                && getAndroidConfig().redirect_link_collection_ratio != null) ?
                getAndroidConfig()
                        .redirect_link_collection_ratio : 0;
    }

    /**
     * Values below 10, including an unset 0, become 180: 5 gives 180, 60 stays 60.
     */
    public int getTracking_retry_interval() {
        return (getCommonConfig() != null
                && getCommonConfig().tracking_retry_interval >= 10) ?
                getCommonConfig()
                        .tracking_retry_interval : 180;
    }

    /**
     * Values below 1 become 86400 (24 * 3600).
     */
    public int getTracking_expiration_time() {

        return (getCommonConfig() != null
                && getCommonConfig().tracking_expiration_time >= 1) ?
                getCommonConfig()
                        .tracking_expiration_time : 24 * 3600;
    }

    public boolean isEnableAppCheck() {
        return (getSdkConfig() != null
                && getAndroidConfig() != null) ?
                getAndroidConfig()
                        .redirect_link_collection_switch : false;
    }

    /**
     * Defaults to true when the Android section is missing.
     */
    public boolean isDisableBootMark() {

        return (getSdkConfig() != null
                && getAndroidConfig() != null) ?
                getAndroidConfig()
                        .disable_boot_mark : true;
    }


    public boolean getOaidApiDisable() {
        return (getSdkConfig() != null && getAndroidConfig() != null) ?
                getAndroidConfig().oaid_api_is_disable : true;
    }

    public int getDisable_up_OAid() {
        return (getSdkConfig() != null && getAndroidConfig() != null) ?
                getAndroidConfig().disable_up_oaid : 0;
    }

    public boolean isEnable_report_crash() {
        return (getSdkConfig() != null && getAndroidConfig() != null) ?
                getAndroidConfig().enable_report_crash : false;
    }


    public boolean isEnable_permission() {

        return (getSdkConfig() != null
                && getAndroidConfig() != null) ?
                getAndroidConfig()
                        .enable_permission : false;
    }

    public List<Integer> getLogBlackList() {
        return getCommonConfig().dclog_blacklist;
    }

    /**
     * Floors the interval at 3: 0 or 2 give 3, 10 stays 10.
     */
    public int getSendLogInterval() {

        int interval = getCommonConfig().send_log_interval;
        return interval < 3 ? 3 : interval;
    }

    /**
     * Values below 10 are replaced by 100, not 10: 5 gives 100, 50 stays 50.
     */
    public int getMaxSendLogRecords() {

        int maxCount = getCommonConfig().max_send_log_records;
        return maxCount < 10 ? 100 : maxCount;
    }

    public List<String> getGMPricePackages() {
        return (getSdkConfig() != null && getAndroidConfig() != null) ?
                getAndroidConfig().gm_price_packages : new ArrayList<>();
    }

    /**
     * Enabled unless the switch is exactly 2; a missing config or section also counts as enabled.
     */
    public boolean isEnableGmPriceCache() {
        return (getSdkConfig() == null || getAndroidConfig() == null || getAndroidConfig().gm_price_cache_switch != 2);
    }

    public int getGMPricePercent() {
        return (getSdkConfig() != null && getAndroidConfig() != null) ?
                getAndroidConfig().gm_price_percent : 0;
    }

    public boolean getLog_enc() {

        return getCommonConfig() != null ? getCommonConfig().log_enc : false;
    }

    public int enableReport_log() {
        return (getSdkConfig() != null && getAndroidConfig() != null) ?
                getAndroidConfig().report_log : 0;
    }


    /**
     * The config endpoint is the backup address, and configRefresh 1000 seconds gives
     * mRefreshTimeMillis 1,000,000 ms (about 16.7 minutes) when applied. An empty channel map
     * keeps getChannelConfigs non-null.
     */
    private void initDefaultSDKConfig() {
        if (mDefaultSDKConfig == null) {
            SdkConfig.Builder builder = new SdkConfig.Builder();
            Common.Builder builder2 = new Common.Builder();
            Android.Builder builder3 = new Android.Builder();
            CommonEndpointsConfig.Builder endpointBuilder = new CommonEndpointsConfig.Builder();

            endpointBuilder.log(SDK_LOG_URL);
            endpointBuilder.strategy(STRATEGY_URL);
            endpointBuilder.bidding_url(BIDDING_URL);
            endpointBuilder.config(SDK_CONFIG_URL_BACK);


            builder2.endpoints(endpointBuilder.build());

            builder2.configRefresh(1000);
            builder2.disable_up_location(true);
            builder2.is_gdpr_region(false);
            builder2.enable_debug_level(false);
            builder3.disable_boot_mark(true);
            builder3.oaid_api_is_disable(true);

            builder3.enable_permission(false);
            builder3.enable_report_crash(false);

            builder3.gm_price_percent(Android.DEFAULT_GM_PRICE_PERCENT);
            builder3.quick_app_schema = new ArrayList<String>();

            builder3.redirect_link_collection_switch(false);
            builder3.redirect_link_collection_ratio(0);

            builder.common_config(builder2.build());
            builder.android_config(builder3.build());
            builder.channel_configs(new HashMap<Integer, ChannelConfig>());
            mDefaultSDKConfig = builder.build();

        }
    }

    /**
     * Converts seconds to milliseconds: 5 gives 5000, while null or values below 1 give 0.
     */
    public long getLoadPeriodTime() {

        Integer validTime = getCommonConfig().load_interval;
        if (validTime == null || validTime < 1) {
            return 0;
        }

        return validTime * 1000;
    }

    /**
     * An unset value of 0 becomes 900 seconds, i.e. 900000 ms; the multiply uses a long.
     */
    public long getReadyExpired() {
        // 默认15分钟
        int validTime = getCommonConfig().ready_expire_timestamp;
        if (validTime < 1) {
            validTime = 15 * 60;
        }

        return validTime * 1000L;
    }

    /**
     * Same pattern as getBackupConfigUrl: the configured strategy endpoint with the query appended
     * by '?' or '&', else the built-in one.
     */
    public String getStrategyUrl() {
        String url = getCommonConfig().endpoints.strategy;

        if (!TextUtils.isEmpty(url)) {
            if (url.indexOf('?') == -1) {
                return url + "?" + getServerQueryString();
            } else {
                return url + "&" + getServerQueryString();
            }
        }
        return STRATEGY_URL + "?" + getServerQueryString();
    }

    public String getBiddingUrl() {
        String url = getCommonConfig().endpoints.bidding_url;

        if (!TextUtils.isEmpty(url)) {
            if (url.indexOf('?') == -1) {
                return url + "?" + getServerQueryString();
            } else {
                return url + "&" + getServerQueryString();
            }
        }
        return BIDDING_URL + "?" + getServerQueryString();
    }

    public String getLogUrl() {
        String url = getCommonConfig().endpoints.log;
        if (!TextUtils.isEmpty(url)) {
            if (url.indexOf('?') == -1) {
                return url + "?" + getServerQueryString();
            } else {
                return url + "&" + getServerQueryString();
            }
        }
        return SDK_LOG_URL + "?" + getServerQueryString();
    }

    /**
     * Returns 0 when the key is absent or the preferences cannot be read.
     */
    public long loadAdTimeout(String placementId) {
        int timeout = 0;
        try {
            timeout = SharedPrefsProvider.getSharedPreferences(ClientMetadata.getInstance().getContext()).getInt(placementId + _TIMEOUT, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeout;
    }

    /**
     * Replaces the cache file, then records ver under SDK_CONFIG_VER. The tag is written only
     * after encode succeeds, so an encode failure does not set the tag that loadFromFile checks.
     * IO errors are only logged.
     */
    private void saveToFile(SdkConfig config) {
        if (config != null) {
            File yourFile = new File(FileUtils.getStorageDir() + CONFIG_FILE_NAME);

            if (yourFile.exists()) {
                yourFile.delete();
            }

            yourFile.getParentFile().mkdirs();
            ObjectOutputStream oos = null;

            try {
                oos = new ObjectOutputStream(new FileOutputStream(yourFile));
                config.encode(oos);
                SharedPrefsProvider.getSharedPreferences(ClientMetadata.getInstance().getContext()).edit().putString(SDK_CONFIG_VER, ver).apply();
            } catch (IOException e) {
                WMLogUtil.e(e.getMessage());

            } finally {

                if (oos != null) {
                    try {
                        oos.close();
                    } catch (IOException e) {
                        WMLogUtil.e(e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Without ClientMetadata the defaults apply. The cache is used only when the stored tag equals
     * ver and the file exists; a decode failure applies the defaults instead. A successful restore
     * also pre-initializes the ad networks.
     */
    private void loadFromFile() {

        ClientMetadata clientMetadata = ClientMetadata.getInstance();

        if (clientMetadata == null) {
            handleUpdateConfig(mDefaultSDKConfig);
            return;
        }

        //判断config版本
        SharedPreferences preferences = SharedPrefsProvider.getSharedPreferences(ClientMetadata.getInstance().getContext());
        String localVer = preferences.getString(SDK_CONFIG_VER, null);

        File yourFile = new File(FileUtils.getStorageDir() + CONFIG_FILE_NAME);

        // ver.equals handles a null localVer, which occurs when nothing was ever saved, by
        // returning false.
        if (ver.equals(localVer) && yourFile.exists()) {


            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(new FileInputStream(yourFile));

                SdkConfig sdkConfig = SdkConfig.ADAPTER.decode(ois);

                handleUpdateConfig(sdkConfig);
                preInitAdn(sdkConfig);

            } catch (Throwable e) {

                handleUpdateConfig(mDefaultSDKConfig);
                WMLogUtil.e(e.getMessage());
            } finally {
                if (ois != null) {
                    try {
                        ois.close();
                    } catch (Throwable e) {
                        WMLogUtil.e(e.getMessage());
                    }
                }
            }

        } else {

            handleUpdateConfig(mDefaultSDKConfig);
        }


    }

    /**
     * Builds one init entry per channel that has a non-empty channel_appId, using the map key as
     * the network id; channels without one are skipped, and nothing is initialized when none
     * qualify. Errors are swallowed.
     */
    private void preInitAdn(SdkConfig sdkConfig) {
        try {
            Map<Integer, ChannelConfig> configs = sdkConfig.channel_configs;

            if (configs == null || configs.isEmpty()) return;

            ArrayList<WMNetworkConfig.WMAdnInit> wmAdnInitArrayList = new ArrayList<>();

            for (Map.Entry<Integer, ChannelConfig> entry : configs.entrySet()) {
                Integer adId = entry.getKey();
                ChannelConfig channelConfig = entry.getValue();

                if (!TextUtils.isEmpty(channelConfig.channel_appId)) {
                    wmAdnInitArrayList.add(new WMAdnInitConfig(adId, channelConfig.channel_appId, channelConfig.channel_appkey));
                }

            }

            if (!wmAdnInitArrayList.isEmpty()) {
                AdnInitializer.getInstance().init(ClientMetadata.getInstance().getContext(), wmAdnInitArrayList);
            }
        } catch (Throwable e) {
        }
    }


    /**
     * The default config exists from construction on, so this returns non-null as long as no null
     * config is stored.
     */
    public SdkConfig getSdkConfig() {

        return mSdkConfig == null ? mDefaultSDKConfig : mSdkConfig;
    }

    public Common getCommonConfig() {
        return getSdkConfig().common_config;
    }

    public Android getAndroidConfig() {
        return getSdkConfig().android_config;
    }

    public Map<Integer, ChannelConfig> getChannelConfigs() {
        return getSdkConfig().channel_configs;
    }


    /**
     * Configs without a common section are ignored and the previous one stays. mSdkConfig must be
     * set before the Config and TrackManager calls, because their getters read the new config;
     * configRefresh 600 gives 600000 ms.
     */
    private void handleUpdateConfig(SdkConfig update) {
        if (update != null && update.common_config != null) {

            mSdkConfig = update;
            mRefreshTimeMillis = update.common_config.configRefresh * 1000;

            if (mOnSDKUpdateListener != null) {
                mOnSDKUpdateListener.onSdkUpdated();
            }

            Config.sharedInstance().update(mIsGDPRRegion, isDisableBootMark(), getOaidApiDisable(), getDisable_up_OAid(), getLogUrl(), getSendLogInterval(), getMaxSendLogRecords(), getLog_enc());
            TrackManager.getInstance().setRetryExpiredTime(getTracking_expiration_time());
            TrackManager.getInstance().setRetryInterval(getTracking_retry_interval());

        }

    }


    /**
     * Cancelling first keeps at most one refresh queued, so repeated calls do not stack timers.
     */
    public void startUpdate() {

        cancelRefreshTimer();

        if (mHandler != null) {
            mHandler.post(mRefreshRunnable);
        }
    }


    /**
     * With no ClientMetadata the pass returns without rescheduling, so the loop stops until
     * startUpdate is called again. No network or no consent skips the request but keeps the timer
     * going.
     */
    private void scheduleRefreshSDKConfigRunnable() {


        if (ClientMetadata.getInstance() == null) {
            return;
        }


        boolean network = ClientMetadata.getInstance().isNetworkConnected(getConfigUrl());
        // 网络连接有问题或则不能收集用户信息，直接返回
        boolean can = !PrivacyChecker.canCollectPersonalInformation();


        if (!network || can) {
            WMLogUtil.e("Can't load an ad because  is no network or can not CollectPersonalInformation");
            scheduleRefreshTimerIfEnabled();
            return;
        }


        loadConfig();
    }

    /**
     * Delay is at least 30000 ms: a configRefresh of 10 gives 10000, raised to 30000, while the
     * defaults' 1,000,000 ms is used unchanged.
     */
    private void scheduleRefreshTimerIfEnabled() {


        cancelRefreshTimer();


        if (!mCurrentAutoRefreshStatus) {
            return;
        }

        long interval = mRefreshTimeMillis;

        mHandler.postDelayed(mRefreshRunnable, Math.max(30000, interval));
    }

    private void cancelRefreshTimer() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mRefreshRunnable);
        }
    }

    /**
     * A single instance, so removeCallbacks in cancelRefreshTimer can find and drop any pending
     * post.
     */
    private final Runnable mRefreshRunnable = new Runnable() {
        public void run() {
            scheduleRefreshSDKConfigRunnable();
        }
    };

    /**
     * A response with code 0 and a config is applied and saved; any other response is logged.
     * Either way the timer is rescheduled. A missing queue also reschedules instead of dropping
     * the loop.
     */
    private void loadConfig() {
        RequestQueue queue = Networking.getRequestQueue();
        String url = getConfigUrl();

        ConfigRequest configRequest = new ConfigRequest(url, new ConfigRequest.ConfigResponseListener() {
            @Override
            public void onSuccess(SdkConfigResponse response) {
                WMLogUtil.dd(WMLogUtil.TAG, "SdkConfigResponse:" + response.toString());
                isRetry = false;
                SdkConfig sdkConfig = response.config;

                if (response.code == 0 && sdkConfig != null) {
                    handleUpdateConfig(sdkConfig);
                    saveToFile(sdkConfig);
                } else {
                    WMLogUtil.e("ConfigResponseError:" + response.error_message);
                }
                scheduleRefreshTimerIfEnabled();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                WMLogUtil.e("ConfigResponseError:" + error.toString());
                // Not cleared on later successes, so getConfigUrl keeps returning the backup URL
                // from here on.
                backupConfigUrl = getBackupConfigUrl();
                if (isRetry) {
                    scheduleRefreshTimerIfEnabled();
                } else {
                    isRetry = true;
                    mHandler.post(mRefreshRunnable);
                }
            }
        });


        if (queue != null) {
            queue.add(configRequest);
            WMLogUtil.i(WMLogUtil.TAG, "start update sdk config");
        } else {
            WMLogUtil.e("queue is null");
            scheduleRefreshTimerIfEnabled();
        }
    }


    /**
     * Returns the singleton so calls can be chained.
     */
    public WMSdkConfig setOnSDKUpdateListener(SdkUpdateListener onSDKUpdateListener) {
        mOnSDKUpdateListener = onSDKUpdateListener;
        return gInstance;
    }

    public interface SdkUpdateListener {

        void onSdkUpdated();
    }

    public static boolean isGDPRRegion() {
        return mIsGDPRRegion;
    }
}
