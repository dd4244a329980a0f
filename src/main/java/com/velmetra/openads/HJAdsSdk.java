/*
 * Wraps the WindMillAd singleton in a lazily created, process-wide instance from sharedAds(),
 * which binds the ads field once. The debug, adult and personalized setters pass their values to
 * the SDK straight away. The multi-process flag and the init listener are only stored, and
 * startWithAppId reads them, so set them before calling it. startWithAppId may add a config for
 * network 22, then starts the SDK, registers a network init listener and reports the start through
 * Requester. The setInitFor methods save ids to shared preferences, and destroy drops both this
 * wrapper and the SDK's static instance.
 */
package com.velmetra.openads;

import android.app.Activity;
import android.app.Application;
import android.os.Process;
import android.text.TextUtils;

import com.velmetra.libs.ads.AdHolder;
import com.velmetra.libs.ads2.DebugLog;
import com.velmetra.libs.ads2.IdNormalizer;
import com.velmetra.libs.http.Requester;
import com.velmetra.libs.log.LogBuilder;
import com.velmetra.openads.core.HJAdManger;
import com.velmetra.openads.domain.HJPrevDto;
import com.velmetra.openads.listener.OnAdsSdkListener;
import com.kwad.sdk.api.SdkConfig;
import com.quatatix.vivatb.WMNetworkConfig;
import com.quatatix.vivatb.WMNetworkInitListener;
import com.quatatix.vivatb.WindMillAd;

import java.lang.reflect.Field;
import java.util.HashMap;

public class HJAdsSdk {

    /**
     * Created once, under the class lock, in sharedAds(), and set back to null by destroy().
     */
    private static HJAdsSdk mInstance;

    private WindMillAd ads;
    private WindMillAd.WindMillAdInitListener listener;
    private boolean debug;
    private boolean multiProcess;
    /**
     * Set when the SDK says network 19 is about to initialize, and null until then. It is static
     * and destroy() leaves it as is.
     */
    public static SdkConfig.Builder ksSdkConfigBuilder;

    public void setInitForGdt(Application application, String sid) {
        if (application == null) return;
        LogBuilder.of("___").append(
                        Process.myPid()).append("___HJAdsSdk_Init_setInitForGdt=")
                .append(sid).toString();
        // Stores sid under its own key in the "Ads_Init_hj" preferences in mode 0. commit() writes
        // synchronously, and a later call overwrites the earlier value. The three methods below
        // work the same way with their own keys.
        application.getSharedPreferences("Ads_Init_hj", 0).edit().putString("InitForGdt", sid).commit();
    }
    public void setInitForGromore(Application application, String sid) {
        if (application == null) return;
        LogBuilder.of("___").append(
                        Process.myPid()).append("___HJAdsSdk_Init_setInitForGromore=")
                .append(sid).toString();
        application.getSharedPreferences("Ads_Init_hj", 0).edit().putString("InitForGromore", sid).commit();
    }
    public void setInitForKuaishou(Application application, String sid) {
        if (application == null) return;
        LogBuilder.of("___").append(
                        Process.myPid()).append("___HJAdsSdk_Init_setInitForKuaishou=")
                .append(sid).toString();
        application.getSharedPreferences("Ads_Init_hj", 0).edit().putString("InitForKuaishou", sid).commit();
    }
    public void setInitForPangle(Application application, String sid) {
        if (application == null) return;
        LogBuilder.of("___").append(
                        Process.myPid()).append("___HJAdsSdk_Init_setInitForPangle=")
                .append(sid).toString();
        application.getSharedPreferences("Ads_Init_hj", 0).edit().putString("InitForPangle", sid).commit();
    }

    /**
     * Passes the earlier-ad data and the activity to AdHolder. Any exception is logged as a
     * warning and not rethrown, so the caller gets no sign of failure.
     */
    public void startAdPreviously(Activity activity, HJPrevDto prev) {
        try {
            AdHolder.getInstance().showPrevious(prev, activity);
        } catch (Exception e) {
            DebugLog.logWarning("SDK previously error: " + e.getMessage());
        }
    }

    public void startWithAppId(Application application, String appId, String appId22, OnAdsSdkListener adsSdkListener) {
        // TextUtils.isEmpty is true for both null and "", so either value returns before the SDK
        // starts, and adsSdkListener is never called.
        if (TextUtils.isEmpty(appId)) {
            if (HJAdManger.getInstance().debug) {
                new StringBuilder().append("[S] ").append("SDK初始化失败：请检查应用id是否为空").toString();
            }

            return;
        }

        LogBuilder.of("___").append(Process.myPid()).append("___HJAdsSdk_Init_startWithAppId=").append(appId).toString();
        String appId22Log = "___" + Process.myPid() + "___HJAdsSdk_Init_startWithAppId22=" + appId22;

        // The network 22 config is added only when a listener and a non-empty appId22 are both
        // given. The two-argument overload passes nulls, so it skips this. The config is set
        // before the start call below, and its app key is an empty string.
        if (adsSdkListener != null && !TextUtils.isEmpty(appId22)) {

            final String appId1 = appId22;
            WMNetworkConfig.Builder builder = new WMNetworkConfig.Builder()
                    .addInitConfig(new WMNetworkConfig.WMAdnInit() {
                        @Override
                        public int getAdnId() {
                            return 22;
                        }

                        @Override
                        public String getAppId() {
                            return appId1;
                        }

                        @Override
                        public String getAppKey() {
                            return "";
                        }
                    });
            ads.setInitNetworkConfig(builder.build());
        }

        // Uses the listener from setWindMillAdInitListener if one was set beforehand. Setting a
        // listener later does not change this start.
        if (listener == null) {
            ads.startWithAppId(application, IdNormalizer.normalizeId(appId));
        } else {
            ads.startWithAppId(application, IdNormalizer.normalizeId(appId), listener);
        }

        // Reads the flag stored by setSupportMultiProcess, so that setter must run before
        // startWithAppId.
        ads.setSupportMultiProcess(multiProcess);

        // Registered after the start call. Init failures are ignored, and only a successful init
        // of network 22 reaches adsSdkListener.
        WindMillAd.sharedAds().setNetworkInitListener(new WMNetworkInitListener() {
            @Override
            public void onNetworkInitFailed(int adnId, int code, String message) {
            }

            @Override
            public void onNetworkInitBefore(int adnId, Object o) {
                LogBuilder.of("___").append(Process.myPid()).append("___HJAdsSdk_Init_onNetworkInitBefore=").append(adnId).append(":").append(o).toString();

                // Only the init object for network 19 is kept, cast to SdkConfig.Builder and
                // stored in the static field.
                if (adnId == 19) {
                    ksSdkConfigBuilder = (SdkConfig.Builder) o;
                }

            }

            @Override
            public void onNetworkInitSuccess(int adnId) {
                LogBuilder.of("___").append(Process.myPid()).append("___HJAdsSdk_Init_onNetworkInitSuccess=").append(adnId).toString();
                // adsSdkListener is null when the two-argument overload is used, hence this check.
                if (adsSdkListener != null && adnId == 22) {
                    adsSdkListener.onNetworkInitBefore22();
                }
            }
        });

        HashMap<String, Object> params = new HashMap<>();
        params.put("appId", IdNormalizer.normalizeId(appId));
        // The start report is best effort. An exception is only logged, and the SDK stays started.
        try {
            Requester.submitUserStart(HJStorage.getInstance(), params);
        } catch (Exception e) {
            DebugLog.logWarning("SDK config error: " + e.getMessage());
        }
    }

    private HJAdsSdk() {

    }

    public void setAdult(boolean adult) {
        // ads is bound by sharedAds() when the instance is created, so this passes the flag on at
        // once without waiting for startWithAppId.
        this.ads.setAdult(adult);
    }

    public void setDebugEnable(boolean enable) {
        this.debug = enable;

        // Copies the flag into HJAdManger, whose debug field startWithAppId reads when appId is
        // empty.
        HJAdManger.getInstance().debug = this.debug;

        ads.setDebugEnable(this.debug);
    }

    public void setPersonalizedAdvertisingOn(boolean personalizedAdvertisingOn) {
        this.ads.setPersonalizedAdvertisingOn(personalizedAdvertisingOn);
    }

    public void setSupportMultiProcess(boolean multiProcess) {
        this.multiProcess = multiProcess;
    }

    public void setWindMillAdInitListener(WindMillAd.WindMillAdInitListener listener) {
        this.listener = listener;
    }

    public void startWithAppId(Application application, final String appId) {
        startWithAppId(application, appId, null, null);
    }

    /**
     * mInstance is cleared first, so it is null even if the reflective lookup or write fails. Such
     * an exception is printed and swallowed. The next sharedAds() builds a new wrapper and calls
     * WindMillAd.sharedAds() again.
     */
    public static void destroy() {
        try {
            mInstance = null;

            Field field = WindMillAd.class.getDeclaredField("a");
            field.setAccessible(true);
            field.set(null, null); // clear the SDK's cached static instance

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static HJAdsSdk sharedAds() {
        if (mInstance == null) {
            // The second null check inside the lock makes sure two threads cannot both create a
            // wrapper. ads is bound right after construction, while the lock is still held.
            synchronized (HJAdsSdk.class) {
                if (mInstance == null) {
                    mInstance = new HJAdsSdk();
                    mInstance.ads = WindMillAd.sharedAds();
                }
            }
        }
        return mInstance;
    }
}
