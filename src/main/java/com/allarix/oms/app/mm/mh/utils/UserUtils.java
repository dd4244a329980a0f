package com.allarix.oms.app.mm.mh.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.allarix.oms.app.mm.mh.stat.AppInstallIdManager;

/**
 * The signed-in user (uid and token kept in ShareUitls) and app identity.
 */
public class UserUtils {

    /**
     * These are the preference keys. Renaming either loses the stored login of existing installs.
     */
    private static final String KEY_UID = "uid";
    private static final String KEY_TOKEN = "user_token";

    public static String getUID(Context context) {
        return ShareUitls.getString(context, KEY_UID, "");
    }

    public static void putUID(Context context, String uid) {
        ShareUitls.putString(context, KEY_UID, uid);
    }

    public static String getToken(Context context) {
        return ShareUitls.getString(context, KEY_TOKEN, "");
    }

    public static void putToken(Context context, String token) {
        ShareUitls.putString(context, KEY_TOKEN, token);
    }

    /**
     * Logged in means a token is stored; logout stores "".
     */
    public static boolean isLogin(Context context) {
        // Only the token decides, so a stored uid with an empty token still counts as logged out.
        return !TextUtils.isEmpty(getToken(context));
    }

    /**
     * The device id sent with requests: the id made once per install.
     */
    public static String getUUID(Context context) {
        return AppInstallIdManager.getInstallId(context);
    }

    /**
     * The CHANNEL meta-data of the manifest, "official" when absent.
     */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get("CHANNEL");
                // Both a missing key and a value whose text is empty fall back to "official".
                // Non-string values such as an integer are returned through toString.
                if (channel != null && !TextUtils.isEmpty(channel.toString())) {
                    return channel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "official";
    }

    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null. Returning "" keeps callers, such as the version check, from
            // sending null.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
