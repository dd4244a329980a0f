/*
 * Sets up the process-wide application object and starts the app's services. On creation it stores
 * itself in a static field. Only when the user has agreed and this is the main process does it run
 * initApp. initApp opens the ObjectBox store, registers the activity lifecycle listener, schedules
 * cache and storage maintenance and starts the SDKs. Push registration passes the device id it
 * gets to syncDeviceID, which posts it with the user's details to the server. An in-flight
 * signature field and a stored signature keep identical details from being posted twice.
 */
package com.allarix.oms.app.mm.mh.base;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.hjq.permissions.XXPermissions;
import com.lzx.starrysky.StarrySky;
import com.tencent.bugly.crashreport.CrashReport;
import com.allarix.oms.app.mm.mh.MyObjectBox;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.eventbus.UseNightModeEvent;
import com.allarix.oms.app.mm.mh.net.OkHttp3;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.net.ResultCallback;
import com.allarix.oms.app.mm.mh.stat.AppInstallIdManager;
import com.allarix.oms.app.mm.mh.stat.AppStatReporter;
import com.allarix.oms.app.mm.mh.ui.bwad.hj.HjAdManagerHolder;
import com.allarix.oms.app.mm.mh.ui.utils.Cockroach;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.utils.FileManager;
import com.allarix.oms.app.mm.mh.utils.ShareUitls;
import com.allarix.oms.app.mm.mh.utils.SystemUtil;
import com.allarix.oms.app.mm.mh.utils.UserUtils;
import com.allarix.oms.app.mm.mh.utils.cache.ClearCacheManager;
import com.allarix.oms.app.mm.mh.utils.cache.DownloadStorageManager;
import com.allarix.oms.app.mm.mh.utils.cache.LocalStateExpiryManager;
import com.allarix.oms.app.mm.mh.utils.cache.PublicCacheManager;

import io.objectbox.BoxStore;

import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class BWNApplication extends Application {

    /**
     * Preference key for the push device id; syncDeviceID reads it back when called with a null
     * token.
     */
    private static final String KEY_PUSH_TOKEN = "PUSH_TOKEN";
    /**
     * Preference key for the signature of the last sync the server answered; a call with an equal
     * signature sends nothing.
     */
    private static final String KEY_LAST_SYNC_DEVICE_SIGNATURE = "LAST_SYNC_DEVICE_SIGNATURE";
    /**
     * Assigned in onCreate before initApp runs, because createNotificationChannel and
     * initStarrySky read this static field rather than this.
     */
    public static BWNApplication applicationContext;
    private boolean IsMainActivityStartUp;
    private BoxStore boxStore;
    /**
     * Set only through setActivity; nothing in this class clears it.
     */
    private FragmentActivity activity;
    private ActivityLifecycleListener activityLifecycleListener;
    /**
     * Filled on the first getMyResources call; later calls return the same object.
     */
    private Resources resources;
    /**
     * Signature of the sync request in flight, empty when none. Callbacks clear it only if it
     * still equals their own signature, so an older callback cannot wipe a newer request's mark.
     */
    private String syncingDeviceSignature = "";

    public static void setApplicationContext(BWNApplication application) {
        BWNApplication.applicationContext = application;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The WebView suffix is set only after user agreement and on API 28 or later, where
        // setDataDirectorySuffix exists. It has to run before any WebView is created in the
        // process.
        if (Constant.isAgreeUser(this)) {
            if (Build.VERSION.SDK_INT >= 28) {
                String processName = getProcessName(this);
                String packageName = getPackageName();
                // Only the process named like the package gets the suffix; a null name from
                // getProcessName fails equals and nothing is set.
                if (packageName.equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        }
    }

    /**
     * 创建通知渠道
     */
    private void createNotificationChannel() {
        // 适配android 8.0以上设备
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is the package name; creating a channel whose id already exists
            // updates it instead of adding a second one.
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String id = applicationContext.getPackageName();
            String name = "mChannel";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mNotificationChannel = new NotificationChannel(id, name, importance);
            mNotificationChannel.setDescription("notification");
            mNotificationChannel.enableLights(true);
            mNotificationChannel.setLightColor(Color.GREEN);
            mNotificationChannel.enableVibration(true);
            // 震动周期
            mNotificationChannel.setVibrationPattern(new long[]{0, 180, 80, 120});
            manager.createNotificationChannel(mNotificationChannel);
        }
    }

    private void initCloudChannel(final Context applicationContext) {
        // 创建notificaiton channel
        PushServiceFactory.init(this);
        createNotificationChannel();
        PushServiceFactory.getCloudPushService().register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                MyToash.Log("initCloudChannel", response);
                // The id is read from the push service, not from response. It is stored even when
                // empty, but only a non-empty id triggers a sync.
                String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
                ShareUitls.putString(BWNApplication.this, KEY_PUSH_TOKEN, deviceId);
                if (!TextUtils.isEmpty(deviceId)) {
                    syncDeviceID(deviceId);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                MyToash.Log("initCloudChannel", errorCode + "---" + errorMessage);
            }
        });
    }

    private void initStarrySky() {
        StarrySky.init(applicationContext)
                .setDebug(false)
                .connService(false)//关联播放通知
                .setNotificationSwitch(false)//通知栏开关
                .setOpenCache(false) //是否开启缓存
                .setCacheDestFileDir(FileManager.getSDCardRoot() + "/audio/") //设置缓存路径
                .apply();
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public ActivityLifecycleListener getActivityLifecycleListener() {
        return activityLifecycleListener;
    }

    public BoxStore getBoxStore() {
        return boxStore;
    }

    public void setBoxStore(BoxStore boxStore) {
        this.boxStore = boxStore;
    }

    /**
     * Lazy: the first call caches getResources(), and later calls reuse it.
     */
    public Resources getMyResources() {
        if (resources == null) {
            resources = getResources();
        }
        return resources;
    }

    /**
     * Matches this pid against the running app processes; returns null for a null context, a null
     * process list or no match.
     */
    public String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager.getRunningAppProcesses() == null) return null;
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    public void initApp() {
        AppInstallIdManager.getInstallId(this);
        //异常处理，不保存崩溃信息
        Cockroach.install((t, e) ->
                MyToash.Log("app_throwable", e.getMessage()));
        // The flag under key "1.0.6" makes the ObjectBox clear run once: it is false the first
        // time, the cache is cleared, then the flag is stored true. It precedes the build below so
        // the store opens after clearing.
        if (!ShareUitls.getBoolean(this, "1.0.6", false)) {
            //升级删除原缓存
            ClearCacheManager.clearObjectBoxAllCache(applicationContext);
            ShareUitls.putBoolean(this, "1.0.6", true);
        }
        // boxStore stays null when initApp is skipped, so getBoxStore can return null in other
        // processes or before agreement.
        boxStore = MyObjectBox.builder().androidContext(applicationContext).build();
        activityLifecycleListener = new ActivityLifecycleListener();
        registerActivityLifecycleCallbacks(activityLifecycleListener);
        PublicCacheManager.scheduleAutoTrim(applicationContext, 5000);
        DownloadStorageManager.scheduleBackfill(applicationContext, 8000);
        LocalStateExpiryManager.scheduleAutoCleanup(applicationContext, 12000);
        initSdk();
        AppStatReporter.reportPending(this);

    }

    public void initSdk() {
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        XXPermissions.setDebugMode(false); //是否为debug模式
        XXPermissions.setScopedStorage(true);//是否启用分区存储特性
        // syncDeviceID(null) runs right after registration starts and uses the token stored by an
        // earlier run, because register answers asynchronously; onSuccess later calls it again
        // with the new id.
        initCloudChannel(this);
        syncDeviceID(null);
        initStarrySky();
        // The ad SDK starts only when Constant.isHasAd says ads are on.
        if (Constant.isHasAd(this)) {
            HjAdManagerHolder.init(this, null);
        }
    }

    public boolean isMainActivityStartUp() {
        return IsMainActivityStartUp;
    }

    public void setMainActivityStartUp(boolean mainActivityStartUp) {
        IsMainActivityStartUp = mainActivityStartUp;
    }

    /**
     * True only when the entry for this pid has the package name as its process name.
     */
    public boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfo = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfo) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;

    }

    public boolean isUseNightMode() {
        return ShareUitls.getBoolean(this, "UseNightMode", false);
    }

    /**
     * Toggles rather than sets: it flips the stored flag, saves it, posts the new value to
     * EventBus subscribers and returns it. With false stored it writes true, posts true and
     * returns true.
     */
    public boolean setUseNightMode() {
        boolean useNightMode = !isUseNightMode();
        ShareUitls.putBoolean(this, "UseNightMode", useNightMode);
        EventBus.getDefault().post(new UseNightModeEvent(useNightMode));
        return useNightMode;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;
        SystemUtil.getMd5SHA1SHA256(this);
        if (Constant.isAgreeUser(this)) {
            // Same main-process test as attachBaseContext; other processes skip initApp and keep
            // boxStore and the lifecycle listener null.
            if (getPackageName().equals(getProcessName(this))) {
                initApp();
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // The listener exists only after initApp, so calls before that, or in skipped processes,
        // are ignored.
        if (activityLifecycleListener != null) {
            activityLifecycleListener.onLowMemory();
        }
    }

    /**
     * 当某些应用进入后台时（暂停或停止），系统将尝试通过回调onTrimMemory（int）方法来告知用户，使用的内存已经达到某种水平，回调中的一个参数，指示该进程的内存情况
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Forwards the trim level unchanged; the same null guard as onLowMemory applies.
        if (activityLifecycleListener != null) {
            activityLifecycleListener.onTrimMemory(level);
        }
    }

    /**
     * Joins uid, version name, channel, sync id and push token with "|", with a null token written
     * as empty. A change in any part, such as another user logging in, gives a new signature and
     * so a new sync. With sync id abc and no token the result ends in "|abc|".
     */
    private String buildSyncDeviceSignature(String syncDeviceId, String pushToken) {
        return UserUtils.getUID(this) + "|"
                + UserUtils.getAppVersionName(this) + "|"
                + UserUtils.getChannelName(this) + "|"
                + syncDeviceId + "|"
                + (pushToken == null ? "" : pushToken);
    }

    /**
     * Prefers the stored UUID and falls back to the push token when the UUID is empty.
     */
    private String resolveSyncDeviceId(String pushToken) {
        String uuid = UserUtils.getUUID(getBaseContext());
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        return pushToken;
    }

    public void syncDeviceID(String token) {
        String pushToken = token;
        // A null token means the caller has none, so the stored one is used, or "" if nothing was
        // stored.
        if (pushToken == null) {
            pushToken = ShareUitls.getString(BWNApplication.this, KEY_PUSH_TOKEN, "");
        }
        // When logged out nothing is sent or recorded, so a call after login still syncs.
        if (!UserUtils.isLogin(getBaseContext())) {
            return;
        }
        String syncDeviceId = resolveSyncDeviceId(pushToken);
        // Both the UUID and the token are empty, so there is no id to send.
        if (TextUtils.isEmpty(syncDeviceId)) {
            return;
        }
        String deviceSignature = buildSyncDeviceSignature(syncDeviceId, pushToken);
        // Skips when the same details are in flight or were already answered by the server.
        if (TextUtils.equals(deviceSignature, syncingDeviceSignature)
                || TextUtils.equals(deviceSignature, ShareUitls.getString(BWNApplication.this, KEY_LAST_SYNC_DEVICE_SIGNATURE, ""))) {
            return;
        }
        // Marked in flight before posting, so a repeat call with the same details returns at the
        // check above.
        syncingDeviceSignature = deviceSignature;
        MyToash.Log("PUSH_TOKEN", pushToken);
        ReaderParams params = new ReaderParams(getBaseContext());
        params.putExtraParams("device_id", syncDeviceId);
        // device_id is always sent; push_device_id only when a token exists.
        if (!TextUtils.isEmpty(pushToken)) {
            params.putExtraParams("push_device_id", pushToken);
        }
        OkHttp3 ok = OkHttp3.getInstance(getBaseContext());
        ok.postAsyncHttp("/user/sync-device", params.generateParamsJson(), new ResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                // On failure only the in-flight mark is cleared and the stored signature stays
                // unchanged, so the next call retries.
                if (TextUtils.equals(deviceSignature, syncingDeviceSignature)) {
                    syncingDeviceSignature = "";
                }
            }

            @Override
            public void onResponse(final String response) {
                // Any response, whatever its content, records the signature as synced.
                ShareUitls.putString(BWNApplication.this, KEY_LAST_SYNC_DEVICE_SIGNATURE, deviceSignature);
                if (TextUtils.equals(deviceSignature, syncingDeviceSignature)) {
                    syncingDeviceSignature = "";
                }
            }
        });
    }


}
