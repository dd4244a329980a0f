/*
 * Serves as the process-wide entry point of an ad mediation SDK: one lazily created instance holds
 * the app id, the application context and the user's privacy settings. initSDK runs once under the
 * instance lock and sets up client metadata, networking, frequency control, the privacy checker
 * and configured ad networks. It then queries the GDPR region, and either outcome leads to
 * startServices, which starts reporting, tracking retries and crash hooks on a background pool.
 * Setters only store privacy values before init and also forward them to PrivacyChecker after it;
 * getters fill unknown values lazily from shared preferences.
 */
package com.quatatix.vivatb;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.quatatix.vivacn.common.ClientMetadata;
import com.quatatix.vivacn.common.ThreadPool.ThreadPoolFactory;
import com.quatatix.vivacn.common.exceptions.CrashHandler;
import com.quatatix.vivacn.common.json.JSONSerializer;
import com.quatatix.vivacn.common.mta.PointEntitySuper;
import com.quatatix.vivacn.common.network.JsonRequest;
import com.quatatix.vivacn.common.network.Networking;
import com.quatatix.vivacn.common.track.AdTracker;
import com.quatatix.vivacn.common.track.TrackManager;
import com.quatatix.vivacn.common.utils.ImageManager;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivasg.consent.ConsentStatus;
import com.quatatix.vivasg.consent.WindAdConsentInformation;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.common.ActiveIdProvider;
import com.quatatix.vivatb.common.AdController;
import com.quatatix.vivatb.common.AdnInitializer;
import com.quatatix.vivatb.common.PrivacyChecker;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;
import com.quatatix.vivatb.models.WMFilter;
import com.quatatix.vivatb.point.PointEntityWMCommon;
import com.quatatix.vivatb.point.PointEntityWMCrash;
import com.quatatix.vivatb.strategy.RequestParams;
import com.quatatix.vivatb.strategy.WMSdkConfig;
import com.quatatix.vivatb.strategy.ReportDispatcher;
import com.quatatix.vivatb.strategy.FreqController;
import com.quatatix.vivatb.utils.DeviceInfoProvider;
import com.quatatix.vivatb.utils.FileUtils;
import com.quatatix.vivatb.utils.NetworkInitListenerWrapper;
import com.quatatix.vivatb.utils.QuickAppIntentChecker;
import com.quatatix.vivatb.utils.InstallTimeUtil;
import com.quatatix.vivatb.utils.AdapterClassUtils;
import com.quatatix.vivatb.utils.WindEventReporter;
import com.quatatix.vivatb.utils.SharedPrefsProvider;
import com.quatatix.vivatb.utils.WindMillTracker;
import com.quatatix.vivatb.utils.crash.CrashReporter;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.json.JSONObject;

public class WindMillAd {
    /**
     * Volatile so the double-checked locking in sharedAds never hands out a half-built instance to
     * another thread.
     */
    private static volatile WindMillAd instance = null;
    /**
     * Static, yet cleared by the constructor and written by initSDK through the instance; getAppId
     * returns it.
     */
    public static String mAppId = "";
    /**
     * Set true only at the end of a successful initSDK; it makes later initSDK calls succeed at
     * once and decides whether setters push changes to PrivacyChecker.
     */
    private boolean initialized = false;
    private Context context;
    /**
     * The Unknown value acts as "not loaded": getAgeRestrictedStatus reads "age_restricted_status"
     * from preferences while it stays Unknown, and gdprConsentStatus below works the same way with
     * "consent_status".
     */
    private WindMillUserAgeStatus ageRestrictedStatus = WindMillUserAgeStatus.WindAgeRestrictedStatusUnknown;
    private WindMillConsentStatus gdprConsentStatus = WindMillConsentStatus.UNKNOWN;
    private boolean personalizedAdvertisingOn = true;
    private boolean adult = true;
    /**
     * Zero means unset; getUserAge keeps reading "user_age" from preferences while the value is
     * zero.
     */
    private int userAge = 0;
    /**
     * Collects non-fatal init problems, such as file check results and frequency manager errors;
     * after a successful init with a listener, a non-empty buffer is reported as "init_exception".
     */
    private StringBuffer initErrors = new StringBuffer();
    private boolean supportMultiProcess = false;
    private String wxOpenAppId = "";
    /**
     * Static, so every caller of getTobidHandlerLooper shares one background thread, created and
     * started on first use.
     */
    private static HandlerThread handlerThread = null;
    private Handler handler;
    private WeakReference<Activity> activityRef;
    private WMNetworkInitListener networkInitListener;
    private String oaidVersion;

    private WMAdConfig adConfig;
    private WMNetworkConfig networkConfig;


    private WindMillAd() {
        this.mAppId = "";
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Builds one "aggre_init" event and commits it; startServices calls it on the background pool
     * after the region lookup.
     */
    private void reportInit() {
        PointEntitySuper pointEntity = new PointEntityWMCommon();
        pointEntity.setAc_type("666");
        pointEntity.setCategory("aggre_init");
        pointEntity.setIs_mediation("1");
        int isEnableLocation = 0;
        int isSdkLocation = 0;
        // When the remote config does not disable location upload, client metadata is switched to
        // allow location and the first flag becomes 1.
        boolean location_enabled = !WMSdkConfig.sharedInstance().isDisable_up_location();
        if (location_enabled) {
            ClientMetadata.getInstance().setEnableLocation(true);
            isSdkLocation = 1;
        }
        WMCustomController customController = null;
        if (adConfig != null) {
            customController = adConfig.getCustomController();
        }
        // Location counts as allowed unless a custom controller both forbids it and supplies no
        // location; with no adConfig at all the flag is 1.
        if (customController == null || customController.isCanUseLocation() || customController.getLocation() != null) {
            isEnableLocation = 1;
        }
        HashMap<String, String> options = new HashMap<>();
        try {
            if (ReportDispatcher.getInstance().getCustomInfo() != null) {
                String customInfo = JSONSerializer.Serialize(ReportDispatcher.getInstance().getCustomInfo());
                if (!TextUtils.isEmpty(customInfo)) {
                    options.put("custom_info", customInfo);
                    // The same map object is attached again below, so keys added later still reach
                    // the event, and it is attached even when no custom info exists.
                    pointEntity.setOptions(options);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Written as "sdk,app" flags, for example "1,0" when the config permits location but the
        // custom controller forbids it and gives none.
        pointEntity.setLocation_switch(isSdkLocation + "," + isEnableLocation);
        // Both values are inverted relative to the fields: adult true gives "is_minor" "0", and
        // personalized ads off gives "is_unpersonalized" "1".
        options.put("is_minor", adult ? "0" : "1");
        options.put("is_unpersonalized", personalizedAdvertisingOn ? "0" : "1");
        pointEntity.setOptions(options);

        pointEntity.commit();
    }


    /**
     * Registers the config, log and strategy URLs with Networking before initializing it with the
     * application context.
     */
    private static void initNetworking(final Context context) {
        Networking.AddSigmobServerURL(WMSdkConfig.getConfigUrl());
        Networking.AddSigmobServerURL(WMSdkConfig.sharedInstance().getLogUrl());
        Networking.AddSigmobServerURL(WMSdkConfig.sharedInstance().getStrategyUrl());
        Networking.initializeMill(context);
    }

    /**
     * Runs asynchronously and returns at once; both callbacks end in startServices, so background
     * services start whether the lookup fails or succeeds.
     */
    private void requestGdprRegion() {
        JsonRequest jsonRequest = new JsonRequest(WMSdkConfig.getGDPRRegionURL(), new JsonRequest.Listener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PrivacyChecker.getInstance().onRegionRequestFailed();
                startServices();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        // optBoolean yields false when the key is absent, so a response without it
                        // marks the request as outside the EEA.
                        boolean is_request_in_eea_or_unknown = jsonObject.optBoolean("is_request_in_eea_or_unknown");
                        PrivacyChecker.getInstance().setRequestInEeaOrUnknown(Boolean.valueOf(is_request_in_eea_or_unknown).booleanValue());
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
                startServices();
            }
        }, 0);
        Networking.getRequestQueue().add(jsonRequest);
    }


    /**
     * Pushes the privacy settings and starts the background services.
     */
    private void startServices() {
        // Pushes every privacy value again with true, as the setters do after init, while initSDK
        // pushed them with false.
        PrivacyChecker.getInstance().updateAdult(adult, true);
        PrivacyChecker.getInstance().updatePersonalizedAdvertising(personalizedAdvertisingOn, true);
        PrivacyChecker.getInstance().updateUserAge(getUserAge(), true);
        PrivacyChecker.getInstance().updateAgeRestrictedStatus(getAgeRestrictedStatus().getValue(), true);
        // Everything below runs off the network callback thread, in order: init report, config
        // update, tracking listener, retry start, crash hooks, image cache cleanup.
        ThreadPoolFactory.BackgroundThreadPool.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                reportInit();
                WMSdkConfig.sharedInstance().startUpdate();
                // The listener is set before startRetryTracking so results of retried trackers
                // also reach AdController.
                TrackManager.getInstance().setToBidTrackListener(new TrackManager.Listener() {
                    @Override
                    public void onSuccess(AdTracker request, NetworkResponse networkResponse) {
                        WMLogUtil.d(WMLogUtil.TAG,"-------startServices---trackingEvent------onSuccess----------");
                        // Success is passed as 1 and failure as 0; on failure the network response
                        // may be null when the error itself is null.
                        AdController.onTrackingResult(request, 1, networkResponse);
                    }

                    @Override
                    public void onErrorResponse(AdTracker request, VolleyError error) {
                        WMLogUtil.d(WMLogUtil.TAG,"------startServices----trackingEvent------onErrorResponse----------");
                        AdController.onTrackingResult(request,0,error != null?error.networkResponse:null);
                    }
                });

                TrackManager.getInstance().startRetryTracking();
                // The crash listener is added only when the remote config enables crash reporting,
                // and it forwards only messages that contain the given package string.
                if (WMSdkConfig.sharedInstance().isEnable_report_crash()) {
                    CrashHandler.getInstance().add(new CrashHandler.CrashHandlerListener() {
                        @Override
                        public void reportCrash(String message) {
                            if (!TextUtils.isEmpty(message) && message.contains("com.windmill")) {
                                PointEntityWMCrash.WindCrash(message).sendServe();
                            }
                        }
                    });
                }

                CrashReporter.reportNdkCrashes();

               clearImageCache();
            }
        });
    }


    private void clearImageCache() {
       ImageManager.with(context).clearCache();
    }

    /**
     * Reads the stored consent status; if still UNKNOWN, takes it from the consent information.
     */
    private WindMillConsentStatus fetchConsentStatus() {
        try {
            // Called for its side effect: it fills gdprConsentStatus from preferences when that is
            // still UNKNOWN.
            getUserGDPRConsentStatus();
            if (gdprConsentStatus == WindMillConsentStatus.UNKNOWN) {
                ConsentStatus consentStatus = WindAdConsentInformation.getInstance(context).getConsentStatus();
                switch (consentStatus) {
                    case UNKNOWN:
                        gdprConsentStatus = WindMillConsentStatus.UNKNOWN;
                        // Goes through the setter; during initSDK initialized is still false, so
                        // only the field is set and initSDK pushes the value itself.
                        setUserGDPRConsentStatus(gdprConsentStatus);
                        break;
                    case ACCEPT:
                        gdprConsentStatus = WindMillConsentStatus.ACCEPT;
                        setUserGDPRConsentStatus(gdprConsentStatus);
                        break;
                    case DENIED:
                        gdprConsentStatus = WindMillConsentStatus.DENIED;
                        setUserGDPRConsentStatus(gdprConsentStatus);
                        break;
                    // Any other consent status leaves gdprConsentStatus UNKNOWN.
                    default:
                        break;
                }
            }
        } catch (Throwable throwable) {
            //no-op
        }
        // Any Throwable while reading consent is swallowed, and whatever value the field holds at
        // that point is returned.
        return gdprConsentStatus;
    }

    /**
     * Initializes the ad networks only when setInitNetworkConfig was called before initSDK;
     * exceptions are printed and do not stop init.
     */
    private void initAdnConfigs() {
        try {
            if (this.networkConfig != null) {
                AdnInitializer.getInstance().init(context, this.networkConfig.getAdnInitConfigList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getUserId() {
        return ClientMetadata.getUserId();
    }

    /**
     * Fixed SDK version string, also written to the init log.
     */
    public static String getVersion() {
        return "4.8.81";
    }

    /**
     * Compares the main looper's thread with the current thread; any exception yields false.
     */
    public static boolean isMainUI() {
        try {
            return Looper.getMainLooper().getThread().equals(
                    Thread.currentThread());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Acts only on API 23 and above; if any one of the three permissions is missing, all three are
     * requested with request code 0, and the result goes to the activity's own permission
     * callback.
     */
    public static void requestPermission(Activity activity) {
        if (activity != null && Build.VERSION.SDK_INT >= 23) {
            boolean canWritePhoneState = ClientMetadata.isPermissionGranted(activity, Manifest.permission.READ_PHONE_STATE);
            boolean canWriteStorage = ClientMetadata.isPermissionGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean canWriteLocatio = ClientMetadata.isPermissionGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION);
            if (!canWritePhoneState || !canWriteStorage || !canWriteLocatio) {
                activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION}, 0);
            }
        }
    }

    public static void setUserId(String userId) {
        ClientMetadata.setUserId(userId);
    }

    /**
     * Double-checked locking creates the instance once; the log level is set to INFO only at
     * creation, and setDebugEnable can change it later.
     */
    public static WindMillAd sharedAds() {
        if (instance == null) {
            synchronized (WindMillAd.class) {
                if (instance == null) {
                    instance = new WindMillAd();
                    // init log level
                    SigmobLog.setSdkHandlerLevel(Level.INFO);
                }
            }
        }
        return instance;
    }

    public void addFilter(WMFilter filter) {

        // Only WMWaterfallFilter instances are forwarded; any other filter, null included, is
        // ignored without notice.
        if (filter instanceof WMWaterfallFilter) {
            synchronized (this) {
                ReportDispatcher.getInstance().addFilter(filter);
            }
        }

    }

    public void addQuickAppScheme(String scheme) {
        QuickAppIntentChecker.addQuickAppScheme(scheme);
    }

    public boolean canCollectPersonalInformation() {
        return PrivacyChecker.canCollectPersonalInformation();
    }

    public void enableQuickAppCheck(boolean enable) {
        QuickAppIntentChecker.setCheckEnabled(enable);
    }

    public WMAdConfig getAdConfig() {
        return adConfig;
    }

    /**
     * Returns the age restriction status, reading the stored value while it is unknown.
     */
    public WindMillUserAgeStatus getAgeRestrictedStatus() {
        try {
            // While no context exists the status stays Unknown and is read again on the next call.
            if (this.ageRestrictedStatus == WindMillUserAgeStatus.WindAgeRestrictedStatusUnknown) {
                if (context != null) {
                    int type = SharedPrefsProvider.getSharedPreferences(context).getInt("age_restricted_status", WindMillUserAgeStatus.WindAgeRestrictedStatusUnknown.getValue());
                    // Stored integers map back through getValue: the NO value or the YES value
                    // gives that status, and anything else gives Unknown.
                    if (type == WindMillUserAgeStatus.WindAgeRestrictedStatusNO.getValue()) {
                        this.ageRestrictedStatus = WindMillUserAgeStatus.WindAgeRestrictedStatusNO;
                    } else if (type == WindMillUserAgeStatus.WindAgeRestrictedStatusYES.getValue()) {
                        this.ageRestrictedStatus = WindMillUserAgeStatus.WindAgeRestrictedStatusYES;
                    } else {
                        this.ageRestrictedStatus = WindMillUserAgeStatus.WindAgeRestrictedStatusUnknown;
                    }
                }
            }
        } catch (Throwable throwable) {
            //no-op
        }
        return this.ageRestrictedStatus;
    }

    public String getAppId() {
        return mAppId;
    }

    public Context getContext() {
        // Throws NullPointerException before initSDK has stored a context.
        return context.getApplicationContext();
    }

    public Handler getHandler() {
        // Recreated on demand if ever null, always bound to the main looper.
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }
        return this.handler;
    }

    public WMNetworkInitListener getNetworkInitListener() {
        return networkInitListener;
    }

    public String getOaidVersion() {
        return oaidVersion;
    }

    public Looper getTobidHandlerLooper() {
        synchronized (this) {
            try {
                // The thread is started at most once; getLooper waits until it has started, and on
                // any exception, such as starting a thread that has already ended, the main looper
                // is returned.
                if (handlerThread == null) {
                    handlerThread = new HandlerThread("Tobid_HandlerThread");
                }
                if (!handlerThread.isAlive()) {
                    handlerThread.start();
                }
                return handlerThread.getLooper();
            } catch (Exception e) {
                return Looper.getMainLooper();
            }
        }
    }

    public int getUserAge() {
        try {
            // A stored zero keeps the field at zero, so preferences are read again on every call
            // until a real age is set.
            if (userAge == 0) {
                if (context != null) {
                    userAge = SharedPrefsProvider.getSharedPreferences(context).getInt("user_age", 0);
                }
            }
        } catch (Throwable throwable) {
            //no-op
        }
        return userAge;
    }


    public WindMillConsentStatus getUserGDPRConsentStatus() {
        // Reads preferences only while the status is UNKNOWN and a context exists; unrecognized
        // stored values stay UNKNOWN.
        if (gdprConsentStatus == WindMillConsentStatus.UNKNOWN) {
            if (context != null) {
                try {
                    int type = SharedPrefsProvider.getSharedPreferences(context).getInt("consent_status", WindMillConsentStatus.UNKNOWN.getValue());
                    if (type == WindMillConsentStatus.ACCEPT.getValue()) {
                        gdprConsentStatus = WindMillConsentStatus.ACCEPT;
                    } else if (type == WindMillConsentStatus.DENIED.getValue()) {
                        gdprConsentStatus = WindMillConsentStatus.DENIED;
                    } else {
                        gdprConsentStatus = WindMillConsentStatus.UNKNOWN;
                    }
                } catch (Throwable throwable) {
                    //no-op
                }
            }
        }
        return gdprConsentStatus;
    }

    public String getWxOpenAppId() {
        return wxOpenAppId;
    }

    public void initCustomMap(Map<String, String> initCustomMap) {
        ReportDispatcher.getInstance().initCustomMap(initCustomMap);
    }

    public void initPlacementCustomMap(String placementId, Map<String, String> initCustomMap) {
        ReportDispatcher.getInstance().initPlacementCustomMap(placementId, initCustomMap);
    }

    public boolean initSDK(Context context, String appId, WindMillAdInitListener initListener) {
        synchronized (this) {
            if (context != null && !TextUtils.isEmpty(appId)) {
                // Thrown outside the try below, so it reaches the caller instead of onInitFailed
                // when the common library requires a version above 202.
                if (202 < AdapterClassUtils.getRequiredCommonVersion()) {
                    throw new SecurityException("please integration right common version and must be equal or higher than " + AdapterClassUtils.getRequiredCommonVersion());
                }
                // A repeated call only reports success again; none of the setup below runs twice.
                if (initialized) {
                    if (initListener != null) {
                        initListener.onInitSuccess();
                    }
                } else {
                    try {
                        WMLogUtil.d("-----initSDK:version " + getVersion() + " c_version202");
                        this.mAppId = appId;
                        this.context = context.getApplicationContext();
                        // Install time is put into the custom info here so that reportInit, run
                        // later, serializes it as "custom_info".
                        ReportDispatcher.getInstance().getCustomInfo().put("installTime", InstallTimeUtil.getInstallTime(this.context));
                        // A non-empty result from the file check is kept as an init error but does
                        // not stop init.
                        String windmillName = FileUtils.checkSdkFiles(this.context, "windmill");
                        if (!TextUtils.isEmpty(windmillName)) {
                            this.initErrors.append(windmillName);
                        }
                        // initialize the clients meta data
                        ClientMetadata.getInstance().initialize(this.context);
                        initNetworking(this.context);
                        // The controller comes from adConfig, so the startWithAppId overloads
                        // store adConfig before calling here; without one the device info provider
                        // gets null.
                        if (this.adConfig != null && this.adConfig.getCustomController() != null) {
                            WMCustomController customController = this.adConfig.getCustomController();
                            DeviceInfoProvider.getInstance().setCustomController(customController);
                        } else {
                            DeviceInfoProvider.getInstance().setCustomController(null);
                        }

                        // Frequency and request parameter failures are recorded in initErrors and
                        // do not abort init.
                        try {
                            FreqController.getInstance().init(this.context);
                            RequestParams.getInstance().init();
                        } catch (Exception e) {
                            this.initErrors.append("WMFrequencyManager: ").append(e.getMessage());
                        }

                        PrivacyChecker.getInstance().init(this.context);
                        // Values are pushed with false during init; startServices pushes them
                        // again with true once the region is known.
                        PrivacyChecker.getInstance().updateAdult(adult, false);
                        PrivacyChecker.getInstance().updatePersonalizedAdvertising(personalizedAdvertisingOn, false);
                        PrivacyChecker.getInstance().updateUserAge(getUserAge(), false);
                        PrivacyChecker.getInstance().updateAgeRestrictedStatus(getAgeRestrictedStatus().getValue(), false);
                        // Consent is resolved from preferences first, then from the consent
                        // information, before it is handed over.
                        PrivacyChecker.getInstance().updateConsentStatus(fetchConsentStatus().getValue(), false);
                        // The cast requires the application context to be an Application; a
                        // ClassCastException would be caught below and fail init.
                        ActiveIdProvider.init((Application) context.getApplicationContext());
                        this.initAdnConfigs();
                        // Returns at once; background services start later from the region
                        // callback.
                        requestGdprRegion();

                        SharedPreferences sp = SharedPrefsProvider.getSharedPreferences(this.context);
                        // A persisted marker that moves from empty to "1" on the first init and to
                        // "2" on the next; for example, the first launch stores "1", the second
                        // stores "2", and later launches leave "2".
                        String status = sp.getString("init_status", "");
                        if (TextUtils.isEmpty(status)) {
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("init_status", "1");// init only
                            edit.commit();
                        } else if (status.equals("1")) {
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("init_status", "2");// inited
                            edit.commit();
                        }

                        // Set before the listener runs, so if onInitSuccess or a later step
                        // throws, the catch below does not also call onInitFailed.
                        this.initialized = true;
                        if (initListener != null) {
                            initListener.onInitSuccess();
                            // Init errors are reported only when a listener was given.
                            if (!TextUtils.isEmpty(this.initErrors.toString())) {
                                WindEventReporter.reportError("error",
                                        "init_exception",
                                        null,
                                        null,
                                        null,
                                        WindMillError.ERROR_INIT_FAIL.getErrorCode(),
                                        "",
                                        this.initErrors.toString(),
                                        null);
                            }
                        }
                        // Receives the caller's context, not the stored application context.
                        WindMillTracker.initSdk(context,appId);

                    } catch (Throwable throwable) {
                        try {
                            // The full stack trace is rendered as text so it can go both to the
                            // listener and to the error report.
                            StringWriter stringWriter = new StringWriter();
                            PrintWriter printWriter = new PrintWriter(stringWriter);
                            throwable.printStackTrace(printWriter);
                            String str = stringWriter.toString();
                            if (!this.initialized && initListener != null) {
                                initListener.onInitFailed(WindMillError.ERROR_INIT_FAIL.getErrorCode(), str);
                            }
                            WMLogUtil.d("----startWithOptions throwable:" + throwable.getMessage() + " " +
                                    str);
                            WindEventReporter.reportError("error",
                                    "init",
                                    null,
                                    null,
                                    null,
                                    WindMillError.ERROR_INIT_FAIL.getErrorCode(),
                                    "",
                                    str,
                                    null);
                        } catch (Throwable str) {
                            str.printStackTrace();
                        }
                    }
                }
                // Logged on the first call and on every repeated call alike, followed by the
                // current init flag.
                WMLogUtil.d("already startWithOptions");
                return this.initialized;
            }
            // Reached when the context is null or appId is empty; the listener gets the init
            // failure code.
            WMLogUtil.d("startWithOptions with invalid parameter!");
            if (initListener != null) {
                initListener.onInitFailed(WindMillError.ERROR_INIT_FAIL.getErrorCode(), "AppId \u4e3a\u7a7a\u6216\u8005context\u4e3a\u7a7a");
            }
            return false;
        }
    }

    public boolean isAdult() {
        return adult;
    }

    public boolean isInit() {
        return initialized;
    }

    /**
     * True when no adapter proxy exists for the id or its init status is -1 or 1; any Throwable
     * gives false.
     */
    public boolean isNeedInit(Integer adnId) {
        synchronized (this) {
            try {
                synchronized (this) {
                    WMCustomAdapterProxy adapter = AdnInitializer.getInstance().getAdapterProxy(adnId);
                    if (adapter == null) {
                        return true;
                    }
                    return adapter.getInitStatus() == -1 || adapter.getInitStatus() == 1;
                }
            } catch (Throwable throwable) {
                //no-op
            }
        }
        return false;
    }


    public boolean isPersonalizedAdvertisingOn() {
        return personalizedAdvertisingOn;
    }

    public int isQuickApp(Intent intent) {
        return QuickAppIntentChecker.checkIntent(intent);
    }

    public boolean isSupportMultiProcess() {
        return supportMultiProcess;
    }

    public void removeFilterWithPlacementIds(String... placementIds) {

        synchronized (this) {
            ReportDispatcher.getInstance().removeFilterWithPlacementIds(placementIds);
        }


    }

    public void removeFilters() {
        synchronized (this) {
            ReportDispatcher.getInstance().removeFilters();
        }
    }

    @Deprecated
    public void removeIdsFilter(String... placementIds) {
        synchronized (this) {
            ReportDispatcher.getInstance().removeFilterWithPlacementIds(placementIds);
        }
    }

    public void reportSceneExposure(String place, String sceneId) {

        synchronized (this) {
            // Returns without reporting when place is empty.
            if (TextUtils.isEmpty(place))
                return;
            PointEntityWMCommon pointEntity = new PointEntityWMCommon();
            pointEntity.setAc_type("608");
            pointEntity.setCategory("scene_show");
            // place and sceneId fill the same field: for example, place "home" with sceneId ""
            // reports "home", while sceneId "s1" replaces it with "s1".
            pointEntity.setSceneId(place);
            if (!TextUtils.isEmpty(sceneId)) {
                pointEntity.setSceneId(sceneId);
            }
            pointEntity.setIs_mediation("1");
            pointEntity.commit();
        }
    }

    /**
     * Before init the value is only stored; initSDK and startServices push it later. The other
     * privacy setters below follow the same rule.
     */
    public void setAdult(boolean isAdult) {
        this.adult = isAdult;
        if (initialized) {
            PrivacyChecker.getInstance().updateAdult(adult, true);
        }
    }

    public void setDebugEnable(boolean isEnableLog) {
        // When logging is disabled, the SDK handler level is raised to SEVERE.
        WMLogUtil.isEnableLog = isEnableLog;
        SigmobLog.setSdkHandlerLevel(isEnableLog ? Level.INFO : Level.SEVERE);
    }

    @Deprecated
    public void setFilterNetworkFirmIdList(String placementId, List<String> idsList) {

        synchronized (this) {
            ReportDispatcher.getInstance().setFilterNetworkFirmIdList(placementId, idsList);
        }
    }

    public void setInitNetworkConfig(WMNetworkConfig config) {
        this.networkConfig = config;
    }

    public void setIsAgeRestrictedUser(WindMillUserAgeStatus userAgeStatus) {
        this.ageRestrictedStatus = userAgeStatus;
        if (initialized) {
            PrivacyChecker.getInstance().updateAgeRestrictedStatus(this.ageRestrictedStatus.getValue(), true);
        }
    }

    public void setLocalStrategyAssetPath(Context context, String fileName) {
        synchronized (this) {
            ReportDispatcher.getInstance().setLocalStrategyAssetPath(context, fileName);
        }
    }

    public void setNetworkInitListener(WMNetworkInitListener networkInitListener) {
        // The given listener is stored wrapped, so getNetworkInitListener returns the wrapper
        // rather than the object passed in.
        this.networkInitListener = new NetworkInitListenerWrapper(networkInitListener);
    }

    public void setOAIDCertPem(String oaidCertPem) {
        // Any Throwable, for example when the OAID module is absent, is logged instead of being
        // thrown.
        try {
            ClientMetadata.setOAIDCertPem(oaidCertPem);
        } catch (Throwable throwable) {
            SigmobLog.e("not support OAID Module");
        }

    }

    public void setOaidVersion(String oaidVersion) {
        this.oaidVersion = oaidVersion;
    }

    public void setPersonalizedAdvertisingOn(boolean personalizedAdvertisingOn) {
        this.personalizedAdvertisingOn = personalizedAdvertisingOn;
        if (initialized) {
            PrivacyChecker.getInstance().updatePersonalizedAdvertising(this.personalizedAdvertisingOn, true);
        }
    }

    public void setSupportMultiProcess(boolean isSupportMultiProcess) {
        this.supportMultiProcess = isSupportMultiProcess;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
        if (this.initialized) {
            PrivacyChecker.getInstance().updateUserAge(userAge, true);
        }
    }

    public void setUserGDPRConsentStatus(WindMillConsentStatus gdprConsentStatus) {
        this.gdprConsentStatus = gdprConsentStatus;
        if (this.initialized) {
            PrivacyChecker.getInstance().updateConsentStatus(gdprConsentStatus.getValue(), true);
        }
    }

    public void setWxOpenAppId(String wxAppId) {
        this.wxOpenAppId = wxAppId;
    }

    /**
     * Stores the config before init so initSDK can read its custom controller; after init, this
     * only replaces the config.
     */
    public void startWithAppId(Context context, String appId, WMAdConfig config, WindMillAdInitListener initListener) {
        this.adConfig = config;
        this.startWithAppId(context, appId, initListener);
    }

    public void startWithAppId(Context context, String appId, WindMillAdInitListener initListener) {
        initSDK(context, appId, initListener);
    }

    public boolean startWithAppId(Context context, String appId) {
        return initSDK(context, appId, null);
    }

    public boolean startWithAppId(Context context, String appId, WMAdConfig config) {
        this.adConfig = config;
        return this.startWithAppId(context, appId);
    }

    public interface WindMillAdInitListener {
        void onInitFailed(int errorCode, String str);

        void onInitSuccess();
    }
}
