package com.quatatix.vivacn.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowInsets;

import java.util.Locale;

/**
 * Device and app facts the SDK sends with its requests, read from the system on demand.
 * initialize must run once with a context before the instance getters are used.
 */
public class ClientMetadata {

    /**
     * Created eagerly, one per process.
     */
    private static final ClientMetadata instance = new ClientMetadata();

    /**
     * These are volatile, so a value set on one thread is seen by getters on any other.
     */
    private static volatile String uid;
    private static volatile String userId;
    private static volatile String oaidCertPem;

    private Context context;
    private boolean enableLocation;
    private WindowInsets windInsets;

    private ClientMetadata() {
    }

    public static ClientMetadata getInstance() {
        return instance;
    }

    /**
     * A null context leaves any earlier one in place. The application context is preferred so that
     * no Activity is held past its life.
     */
    public synchronized void initialize(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public Context getContext() {
        return context;
    }

    public Locale getDeviceLocale() {
        // Returns null before initialize.
        if (context == null) {
            return null;
        }
        return context.getResources().getConfiguration().locale;
    }

    public String getAppVersion() {
        try {
            // Before initialize, the null context throws. That case and a missing package both
            // give "".
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public String getAndroidId() {
        try {
            // Also gives "" before initialize, when context is still null.
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return "";
        }
    }

    public String getDeviceId() {
        return getDeviceId(-1);
    }

    /**
     * The IMEI of the given slot (-1: the default one). Empty without READ_PHONE_STATE or when
     * the system refuses to give it.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getDeviceId(int slot) {
        try {
            if (!isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE)) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A slot below zero asks for the default IMEI. getImei exists only from API 26; on
            // older systems the call throws an error, which the Throwable catch turns into "".
            String id = slot < 0 ? tm.getImei() : tm.getImei(slot);
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * No OAID provider module is bundled, so the OAID is unknown.
     */
    public String getOAID() {
        return "";
    }

    public void setEnableLocation(boolean enableLocation) {
        this.enableLocation = enableLocation;
    }

    /**
     * The last known location, only when location use is enabled and a location permission is
     * granted.
     */
    @SuppressLint("MissingPermission")
    public Location getLocation() {
        // Location stays off until setEnableLocation(true) is called.
        if (!enableLocation || context == null) {
            return null;
        }
        try {
            if (!isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    && !isPermissionGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                return null;
            }
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // The network provider's fix is tried first, and the GPS fix only when that is
            // missing.
            Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null) {
                location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            return location;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * MCC and MNC of the network operator, as "46000".
     */
    public String getNetworkOperatorForUrl() {
        TelephonyManager tm = telephony();
        // Returns "" when there is no telephony service or no context.
        return tm == null ? "" : tm.getNetworkOperator();
    }

    public String getNetworkOperatorName() {
        TelephonyManager tm = telephony();
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    private TelephonyManager telephony() {
        try {
            // Before initialize, the null context throws here, and the method returns null.
            return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Whether the device has a connected network through which url can be reached. Without the
     * network state permission the network is taken as connected.
     */
    @SuppressLint("MissingPermission")
    public boolean isNetworkConnected(String url) {
        // Before initialize, the network is reported as not connected.
        if (context == null) {
            return false;
        }
        if (!isPermissionGranted(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            // Without the permission the state cannot be read, so the network is assumed to be up.
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * ConnectionType of the active network: 1 ethernet, 2 wifi, 3 mobile, 0 unknown or none.
     */
    @SuppressLint("MissingPermission")
    public int getActiveNetworkType() {
        try {
            // Before initialize, the null context throws here, and the method returns 0.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return 0;
            }
            // Any other type, such as Bluetooth or VPN, gives 0.
            switch (info.getType()) {
                case ConnectivityManager.TYPE_ETHERNET:
                    return 1;
                case ConnectivityManager.TYPE_WIFI:
                    return 2;
                case ConnectivityManager.TYPE_MOBILE:
                    return 3;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public void setWindInsets(WindowInsets windInsets) {
        this.windInsets = windInsets;
    }

    /**
     * An instance method, but it writes the shared static field.
     */
    public void setUid(String uid) {
        ClientMetadata.uid = uid;
    }

    public static String getUid() {
        return uid;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        ClientMetadata.userId = userId;
    }

    public static void setOAIDCertPem(String certPem) {
        oaidCertPem = certPem;
    }

    /**
     * A null context gives false.
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        try {
            return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            return false;
        }
    }

    public static int generateViewId() {
        return View.generateViewId();
    }
}
