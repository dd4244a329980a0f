package com.allarix.oms.app.mm.mh.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.os.Build;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;

import java.security.MessageDigest;
import java.util.List;

/**
 * Device and system queries.
 */
public class SystemUtil {

    /**
     * True when the system is in night (dark) mode.
     */
    public static boolean isAppDarkMode(Context context) {
        // This reads the configuration of the given context, so an activity with its own night
        // mode answers for itself.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * The activity theme matching the current dark mode.
     */
    public static int getTheme(Context context) {
        return isAppDarkMode(context) ? R.style.AppTheme_Night : R.style.AppTheme;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static boolean checkAppInstalled(Context context, String packageName) {
        try {
            // From Android 11 a package that is not visible to this app also counts as not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when some installed activity can handle the intent.
     */
    public static boolean isValidIntent(Context context, Intent intent) {
        // From Android 11 the package visibility rules also limit which activities the query can
        // see.
        List<?> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list != null && !list.isEmpty();
    }

    public static boolean isServiceExisted(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // From Android 8 this lists only the app's own services, so only those can match.
        List<ActivityManager.RunningServiceInfo> list = manager.getRunningServices(Integer.MAX_VALUE);
        if (list == null) return false;
        for (ActivityManager.RunningServiceInfo info : list) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Logs the MD5, SHA1 and SHA256 fingerprints of the signing certificate (needed when the
     * app is registered with third-party platforms) and returns them, one a line.
     */
    @SuppressWarnings("deprecation")
    public static String getMd5SHA1SHA256(Context context) {
        StringBuilder builder = new StringBuilder();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // An empty string means no signatures could be read, here or after any exception.
            if (info.signatures == null) return "";
            for (Signature signature : info.signatures) {
                for (String type : new String[]{"MD5", "SHA1", "SHA256"}) {
                    byte[] digest = MessageDigest.getInstance(type).digest(signature.toByteArray());
                    builder.append(type).append(": ").append(toHex(digest)).append('\n');
                }
            }
        } catch (Exception e) {
            return "";
        }
        MyToash.Log("app_signature", builder.toString());
        return builder.toString();
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) hex.append(':');
            // Bytes print as two hex digits joined by colons, so {0x0A, 0xFF} gives "0A:FF".
            hex.append(String.format("%02X", bytes[i]));
        }
        return hex.toString();
    }
}
